/*
 * Tests MyReceiver, the push broadcast receiver, either by sending it push-service intents through
 * the manifest or by calling onReceive directly. The test class subscribes to EventBus to collect
 * posted JpushEvents. It then checks the ACache system-message cache, notification id 1, the
 * latest toast and the next started activity. The cases are custom messages with and without a
 * sysJpush payload, a push that arrives without storage permission, and opened notifications that
 * either open messages or force a logout.
 */
package com.dorrenix.zhyg1.jpush;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorrenix.zhyg1.Event.JpushEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.cache.ACache;
import com.dorrenix.zhyg1.model.MessageModel;
import com.dorrenix.zhyg1.ui.MainActivity;
import com.dorrenix.zhyg1.ui.me.MessageActivity;
import com.dorrenix.zhyg1.ui.me.MessageListActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Rule
    public StandIn standIn = new StandIn();

    private Application app;
    /**
     * Filled by onPush while the test instance is registered on the default EventBus.
     */
    private final List<MessageModel> posted = new ArrayList<>();

    @Subscribe
    public void onPush(JpushEvent event) {
        posted.add(event.getMessageModel());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Sends what the push service would, and lets MyReceiver (registered in the manifest) take it. */
    private void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.addCategory("com.dorrenix.zhyg1");
        intent.setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", "custom");
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        // The broadcast goes to manifest-registered receivers; idling the main looper delivers it,
        // and anything it posts, before the assertions run.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the extra JSON by concatenation, so id, title and pushType must contain no quotes;
     * the content field ends with the id, for example "801".
     */
    private static String sysJpush(String id, String title, String pushType) {
        return "{\"sysJpush\":{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"createDate\":\"2018-08-05\",\"pushType\":\""
                + pushType + "\",\"content\":\"内容" + id + "\"}}";
    }

    @Test
    public void customMessageIsStoredPostedNotifiedAndForwarded() {
        // a fresh install: the launcher asks for storage and the user allows it
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        // On first start the launcher asks for exactly these two storage permissions, in this
        // order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        // Both permissions are granted before any push arrives.
        shadowOf(app).grantPermissions(asked);
        // Registered only around the two pushes; unregistering in finally keeps a failure from
        // leaving the test on the default bus.
        EventBus.getDefault().register(this);
        try {
            push("cn.jpush.android.intent.MESSAGE_RECEIVED", sysJpush("801", "维修完成", "2"));
            push("cn.jpush.android.intent.MESSAGE_RECEIVED", sysJpush("802", "系统升级", "0"));
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // The newest message comes first: the second push, 802, is at index 0.
        List<MessageModel> cached = (List<MessageModel>) ACache.getFile(app, "ACache_system_message").getAsObject("key_system_message");
        assertEquals("系统升级", cached.get(0).title);
        assertEquals("维修完成", cached.get(1).title);
        assertEquals(2, posted.size());
        // Both pushes are posted on EventBus in arrival order, 801 first.
        assertEquals("801", posted.get(0).id);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The receiver reuses id 1, so 802's notification has replaced 801's.
        Notification shown = notifications.getNotification(1);
        assertEquals("系统升级", shadowOf(shown).getContentTitle().toString());
        assertEquals("内容802", shadowOf(shown).getContentText().toString());
        // The toast shows the intent's message text, here custom.
        assertEquals("custom", ShadowToast.getTextOfLatestToast());

        // then a custom message without sysJpush, to a new receiver as a phone builds one per broadcast
        Intent note = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        note.putExtra("cn.jpush.android.TITLE", "电梯");
        note.putExtra("cn.jpush.android.MESSAGE", "明早电梯检修");
        note.putExtra("cn.jpush.android.EXTRA", "{\"kind\":\"note\"}");
        // A fresh instance, so nothing kept by a receiver object carries over from the broadcasts
        // above.
        new MyReceiver().onReceive(app, note);
        shadowOf(Looper.getMainLooper()).idle();
        // Without sysJpush, the notification takes the intent's title and message.
        shown = notifications.getNotification(1);
        assertEquals("电梯", shadowOf(shown).getContentTitle().toString());
        assertEquals("明早电梯检修", shadowOf(shown).getContentText().toString());
        assertEquals("明早电梯检修", ShadowToast.getTextOfLatestToast());

        // A system message (type "0") opens the pushed messages at once, without a type.
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        // Opening the list with the intent that was started shows both cached messages.
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void withoutStorageASystemMessageIsStillNotified() {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.TITLE", "停水");
        push.putExtra("cn.jpush.android.MESSAGE", "周三停水");
        push.putExtra("cn.jpush.android.EXTRA", sysJpush("803", "停水", "2"));
        // No permission was granted in this test, yet the notification still shows the intent's
        // message text.
        new MyReceiver().onReceive(app, push);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("周三停水", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void openedNotificationOpensMessagesOrForcesLogout() {
        // A logged-in user gives the logout path a login state to clear.
        standIn.loginAs(app, "1");
        // An extra with orderId opens MessageActivity.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"orderId\":\"7\"}");
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A nested loginFlag of "0" sends the user to LoginActivity, clears the login state and
        // removes the cached system messages.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"loginFlag\":{\"loginFlag\":\"0\"}}");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new BaseActivity().isLogin(app));
        assertTrue(ACache.getFile(app, "ACache_system_message").getAsObject("key_system_message") == null);
    }
}
