// Stand-in for Umeng social's ShareAction (not served by any registry): open() shows the platforms
// in a dialog; the chosen one gets the text and link through an ACTION_SEND intent addressed to that
// platform's app, and the listener hears onStart, then onResult, or onError when the app is missing.
// No network, no Umeng SDK.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** A plain-text share carries no image. */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The board is a plain list of enum names such as WEIXIN_CIRCLE. Umeng's share board shows
     * each platform's icon and label instead.
     */
    public void open(ShareBoardConfig config) {
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].toString();
        }
        AlertDialog.Builder board = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                });
        if (config != null && !TextUtils.isEmpty(config.titleText)) {
            board.setTitle(config.titleText);
        }
        board.show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (web != null) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(web.url);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, body.toString())
                .setPackage(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                        ? "com.tencent.mm" : "com.tencent.mobileqq");
        if (web != null && web.title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.title);
        }
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            }
            return;
        }
        activity.startActivity(send);
        // onResult fires as soon as the platform app is started. Umeng reports it only once that
        // app returns a successful share, and this stub never calls onCancel.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
