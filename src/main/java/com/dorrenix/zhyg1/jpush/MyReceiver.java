/*
 * Handles JPush broadcasts: when the EXTRA JSON carries a sysJpush entry, it is parsed into a
 * MessageModel, put at the front of the list cached under key_system_message in ACache, and posted
 * as a JpushEvent (on API 23 and above only once both storage permissions are granted). The action
 * is then dispatched: a custom message shows a notification and, while MainActivity is in front,
 * is forwarded to it by local broadcast; an opened notification either logs the user out when
 * loginFlag holds "0" or opens MessageActivity. The fields json, pushType and mMessageModelList
 * carry what the caching step found into receivingNotification and the opened-notification branch
 * of the same call. Any exception inside onReceive is swallowed by the empty catch at its end.
 */
package com.dorrenix.zhyg1.jpush;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dorrenix.zhyg1.Event.JpushEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.cache.ACache;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;
import com.dorrenix.zhyg1.model.MessageModel;
import com.dorrenix.zhyg1.ui.MainActivity;
import com.dorrenix.zhyg1.ui.me.MessageActivity;
import com.dorrenix.zhyg1.ui.me.MessageListActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.hyphenate.chat.EMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Parsed EXTRA; assigned only when the current broadcast has a non-empty EXTRA.
     */
    private JSONObject json ;

    private ACache mACache;
    /**
     * Cached system messages, newest first; null until the caching step runs.
     */
    private List<MessageModel> mMessageModelList;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    /**
     * pushType of the last stored sysJpush; the value "0" makes receivingNotification open
     * MessageListActivity.
     */
    private String pushType ;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null bundle throws on first use and ends up in the empty catch, so the broadcast is
        // dropped without a trace.
        final Bundle bundle = intent.getExtras();
        try {

            Log.e(TAG, "extra value" + bundle.getString("cn.jpush.android.EXTRA"));
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                 json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                Log.e(TAG, "json:" + json);
                // optString gives "" for a missing key, so the caching step needs a non-empty
                // sysJpush value.
                if (!TextUtils.isEmpty(json.optString("sysJpush"))) {
                    // Runtime permission checks exist only from API 23; below that the else branch
                    // stores without checking.
                    if (Build.VERSION.SDK_INT>=23){
                        Log.e(TAG, "version code"+Build.VERSION.SDK_INT );
                        int result = context.checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE);
                        int result2 = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (result == PackageManager.PERMISSION_GRANTED&&result2 == PackageManager.PERMISSION_GRANTED ){
                            Log.e(TAG, "get permission" );
                            // The list is read from and written back under key_system_message in
                            // the cache named ACache_system_message; the pre-23 branch repeats the
                            // same steps.
                            mACache = ACache.getFile(context, "ACache_system_message");

                            Log.e(TAG, "mACache.getAsObject" + mACache.getAsObject("key_system_message"));
                            if (mACache.getAsObject("key_system_message") != null) {
                                mMessageModelList = (List<MessageModel>) mACache.getAsObject("key_system_message");
                            } else {
                                mMessageModelList = new ArrayList<>();

                            }

                            MessageModel messageModel = new Gson().fromJson(json.optString("sysJpush"), MessageModel.class);
                            pushType=messageModel.pushType;
                            // Index 0 keeps the list newest first; receivingNotification reads
                            // element 0 as the message just stored.
                            mMessageModelList.add(0, messageModel);

                            Log.e(TAG, "add:" + "11"+"create date:"+messageModel.createDate);
                            // The whole list is written back, growing by one entry with each
                            // stored push.
                            mACache.put("key_system_message", (Serializable) mMessageModelList);
                            // Subscribers get the parsed model itself, not the cached list.
                            EventBus.getDefault().post(new JpushEvent(messageModel));

                        }else if (context instanceof Activity) {
                            // Only an Activity can ask; a manifest receiver's context cannot, so the
                            // message is then not stored (the launcher asks at start).
                            ((Activity)context).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }

                    }else {
                        Log.e(TAG, "version code"+Build.VERSION.SDK_INT );
                        // Same read, prepend, store and post as the API 23+ branch, without a
                        // permission check.
                        mACache = ACache.getFile(context, "ACache_system_message");
                        if (mACache.getAsObject("key_system_message") != null) {
                            mMessageModelList = (List<MessageModel>) mACache.getAsObject("key_system_message");
                        } else {
                            mMessageModelList = new ArrayList<>();

                        }

                        MessageModel messageModel = new Gson().fromJson(json.optString("sysJpush"), MessageModel.class);
                        pushType=messageModel.pushType;
                        mMessageModelList.add(0, messageModel);
                        Log.e(TAG, "add:" + "22"+"create date:"+messageModel.createDate);
                        mACache.put("key_system_message", (Serializable) mMessageModelList);
                        EventBus.getDefault().post(new JpushEvent(messageModel));
                    }

                    // mMessageModelList stays null if the user refused the permissions the launcher
                    // asks for; the action handling below still runs.
                    Log.e(TAG, "mMessageModelList.size():" + (mMessageModelList == null ? 0 : mMessageModelList.size()));

                }
            }
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));


            // Only MESSAGE_RECEIVED and NOTIFICATION_OPENED do more than log.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Called before processCustomMessage and after the caching step, so it sees the
                // pushType and list set above.
                receivingNotification(context, bundle);
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // openNotification only parses EXTRA; the routing below decides which screen
                // opens.
                openNotification(context, bundle);

                if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {

                    // json is only set when an extra was present on this call.
                    Log.e("onReceive______cj",json.optString("loginFlag"));
                    if ( !TextUtils.isEmpty(json.optString("loginFlag"))){
                        // loginFlag is itself a JSON string with its own loginFlag field: e.g.
                        // {"loginFlag":"{\"loginFlag\":\"0\"}"} takes the logout path, and invalid
                        // inner JSON throws into the outer catch.
                        if ( (new JSONObject(json.optString("loginFlag")).getString("loginFlag")).equals("0")){

                            Log.e("onReceive______cj",new JSONObject(json.optString("loginFlag")).getString("loginFlag"));
                            //被动退出登录
                            SharedPreferenceUtils.putBoolean(context,"is_login",false);
                            EMClient.getInstance().logout(true);
                            // The is_login flag is cleared and the chat client is logged out
                            // before LoginActivity opens.
                            Intent i = new Intent(context, LoginActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                            // receiver's context; CLEAR_TOP drops activities above an existing
                            // LoginActivity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);

                        }else {
                            // Any loginFlag other than "0" opens MessageActivity with the full
                            // push bundle.
                            Intent i = new Intent(context, MessageActivity.class);
                            i.putExtras(bundle);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);


                        }


                    }else {

                        Intent i = new Intent(context, MessageActivity.class);
                        i.putExtras(bundle);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);

                    }

                }else {

                    Intent i = new Intent(context, MessageActivity.class);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string with one line per bundle key; EXTRA is expanded into one line per
        // JSON field.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The id and the connection flag are read with typed getters, since Bundle.getString
            // returns null for non-string values.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                // A JSON error is only logged; the remaining keys are still printed.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // The custom message is forwarded only while MainActivity is in the foreground; otherwise
        // nothing is sent.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra("message", message);
            if (!JpushUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    // extras are attached only when they parse as a JSON object with at least one
                    // field.
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }


    }

    /**
     * Posts a notification with the fixed id 1, so each new one replaces the one before. When
     * pushType is "0" it also starts MessageListActivity at once and reuses that intent, wrapped
     * as a PendingIntent, for taps; for any other pushType the notification has no tap action.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Logger.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Logger.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Logger.d(TAG, "extras : " + extras);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
//设置点击notification后的action
        Intent listIntent;
        PendingIntent pendingIntent = null;

        Log.d(TAG, "pushType" + pushType);
        if (!TextUtils.isEmpty(pushType)) {
            if (pushType.equals("0")) {
                listIntent = new Intent(context, MessageListActivity.class);
                listIntent.putExtras(bundle);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(listIntent);
                pendingIntent = getDefaultIntent(context, PendingIntent.FLAG_UPDATE_CURRENT, listIntent);
            }
        }

        // The launcher icon is decoded on every notification to serve as its large icon.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // A sysJpush in this broadcast was just stored first in the list; any other custom message,
        // or one not stored for want of storage permission, shows its own title and text.
        boolean stored = !TextUtils.isEmpty(extras) && !TextUtils.isEmpty(json.optString("sysJpush")) && mMessageModelList != null;
        mBuilder.setContentTitle(stored ? mMessageModelList.get(0).title : bundle.getString("cn.jpush.android.TITLE"))
                .setContentText(stored ? mMessageModelList.get(0).content : bundle.getString("cn.jpush.android.MESSAGE"))
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setDefaults(Notification.DEFAULT_VIBRATE); //设置默认振动方式
        // notify with id 1 replaces any notification this receiver posted earlier.
        mNotificationManager.notify(1, mBuilder.build());

    }

    /**
     * Parses EXTRA and reads its myKey field; a missing or invalid EXTRA is logged and the method
     * returns.
     */
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        String myValue = "";
        try {
            JSONObject extrasJson = new JSONObject(extras);
            myValue = extrasJson.optString("myKey");
        } catch (Exception e) {
            Logger.e(TAG, "Unexpected: extras is not a valid json" + e);
            return;
        }


    }

    public PendingIntent getDefaultIntent(Context context, int flags, Intent intent) {
        // Request code 1 is shared by every call, so with FLAG_UPDATE_CURRENT a later intent that
        // matches replaces the extras of the earlier PendingIntent.
        return PendingIntent.getActivity(context, 1, intent, flags);

    }


}
