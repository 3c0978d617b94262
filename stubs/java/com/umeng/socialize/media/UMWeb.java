// Stand-in for Umeng social's UMWeb (not served by any registry): the link being shared. ShareAction
// reads url and title; the thumbnail and description (the app also passes it as the text) are not sent.
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
