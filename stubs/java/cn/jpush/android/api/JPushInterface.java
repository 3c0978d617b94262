// Stand-in for JPush's JPushInterface (not served by any registry): no push service is contacted;
// stopPush/resumePush only switch the stopped flag (readable in this package, e.g. by a test).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    static volatile boolean stopped;

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
