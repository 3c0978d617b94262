/*
 * Boots the app under Robolectric with native graphics against StandInServer. It waits until both
 * home-screen lists have rows, then prints every visible text and saves a PNG screenshot of the
 * window.
 */
package com.dorrenix.zhyg1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrenix.zhyg1.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the server stand-in, then MainActivity as the launcher opens it; prints the
 * texts the home screen shows and saves a screenshot to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + standIn.server.baseUrl());
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Replies arrive on the main looper, so waitFor idles it until both RecyclerViews have
        // laid out at least one child.
        StandIn.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.index_bbs_rv)).getChildCount() > 0
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view is measured by setupActivity, which gives the bitmap its width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so only shown text is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
