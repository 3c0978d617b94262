// Stand-in for Umeng social's SHARE_MEDIA (not served by any registry): the share platforms the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
