/*
 * Builds and opens a social share board for a web page. Callers set the link parts, title and
 * description through chained setters that each return this instance, then call share(). share()
 * turns the stored fields into a web media object and shows the board with four target platforms.
 * Feedback to the user comes only on failure, through the listener field, which logs the error and
 * shows a toast.
 */
package com.dorrenix.zhyg1.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrenix.zhyg1.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class Share {
    /**
     * Must be an Activity when share() runs, because it is cast to one to start the share action.
     * It is also used for the thumbnail images and the error toast.
     */
    private Context mContext;
    public Share(Context mContext) {
        this.mContext = mContext;
    }

    private  String id;
    private  String shareHtml;
    private  String title;
    private  String description;
    private  String iconUrl;
    private  int iconId;

    public String getId() {
        return id;
    }

    public Share setId(String id) {
        this.id = id;
        return this;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public Share setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Share setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Share setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Share setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public int getIconId() {
        return iconId;
    }

    public Share setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public  void share(){
        UMWeb web;
        // With no page path set, a fixed fallback link is shared. Otherwise the link is a fixed
        // prefix followed directly by shareHtml and then id, so shareHtml "topic/" and id "42" end
        // in "topic/42", and a null id adds the text "null".
        if (TextUtils.isEmpty(shareHtml)) {
            web = new UMWeb("http://url.weigongju.org/20087537");
        }else{
            web = new UMWeb("http://community.example/wisdomCommunitys/"+shareHtml+id);
        }
        Log.e("TopicDetailActivity","web urlhttp://community.example/wisdomCommunitys/"+shareHtml+id);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher_round));
        web.setDescription(description);//描述

        //友盟默认菜单样式
        ShareBoardConfig config = new ShareBoardConfig();
        // Hides the item background shapes, the title text and the page indicator, and gives the
        // board a white background.
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setTitleText("");
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setIndicatorVisibility(false);

        // The description also goes in as plain text, and both the launcher image and the web
        // object are attached as media. Results are reported to shareListener.
        new ShareAction((Activity) mContext).withText(description)
                .withMedia(new UMImage(mContext, R.mipmap.ic_launcher_round))
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,  SHARE_MEDIA.QZONE,  SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.WEIXIN_CIRCLE )
                .setCallback(shareListener)
                .open(config);
    }
    /**
     * Only onError does anything; the start, success and cancel callbacks are empty.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("TAG_F", "-------" + t.getMessage());
         // The toast shows the platform name followed by a failure message, using the application
         // context.
         Toast.makeText(mContext.getApplicationContext(), platform + " 分享失败", Toast.LENGTH_SHORT).show();

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
}
