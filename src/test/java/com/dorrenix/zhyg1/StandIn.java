package com.dorrenix.zhyg1;

import android.content.Context;
import android.os.Looper;

import com.dorrenix.zhyg1.cache.CommonFunction;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for a test, points the app at it, and lets the test wait for replies.
 */
public class StandIn extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(0);
        System.setProperty("server.base", server.baseUrl());
    }

    @Override
    protected void after() {
        // Runs what a last click left queued, such as ButterKnife turning its click debouncer
        // back on, so that it does not stay off for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("server.base");
    }

    /** Runs the main looper until the condition holds (replies arrive on it), failing after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for the screen");
    }

    /** Stores the stand-in's user with this id as logged in, as a login does. */
    public void loginAs(Context context, String userId) {
        JsonObject user = StandInServer.find(server.list("users"), "id", userId).deepCopy();
        user.remove("password");
        CommonFunction.saveData(context, "user", user.toString());
        SharedPreferenceUtils.putBoolean(context, "is_login", true);
    }
}
