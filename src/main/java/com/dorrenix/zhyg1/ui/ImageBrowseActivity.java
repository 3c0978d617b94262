/*
 * Full-screen pager over image addresses passed in the intent. startActivity packs the list and
 * the start index as extras, and onCreate reads them back. It builds one Glide-loaded ImageView
 * per page and keeps the index label in step with swipes. Tapping any image closes the screen.
 */
package com.dorrenix.zhyg1.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows a list of images full screen, opened at the tapped one; swiping pages through them and
 * the label reads "position/count".
 */
public class ImageBrowseActivity extends BaseActivity {

    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        final TextView indexTv = (TextView) findViewById(R.id.image_index_tv);
        ViewPager pager = (ViewPager) findViewById(R.id.image_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing list gives zero pages, so the pager stays empty.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView returned by instantiateItem, so identity is
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageBrowseActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The same mipmap is shown while loading and when loading fails.
                Glide.with(ImageBrowseActivity.this).load(images.get(position))
                        .placeholder(R.mipmap.c1_image2).error(R.mipmap.c1_image2).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Drops the view of a page the pager releases so the container does not keep
                // growing.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexTv.setText((position + 1) + "/" + images.size());
            }
        });
        // With no extra the screen opens at the first image (0).
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position, false);
        // Set here because moving to the page that is already current (0) does not fire
        // onPageSelected; e.g. position 2 with 5 images reads "3/5".
        indexTv.setText((position + 1) + "/" + (images == null ? 0 : images.size()));
    }
}
