// Stand-in for the share SDK's platform list (a third-party share service, not served by any registry).
package com.nd.android.socialshare.sdk.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, FACEBOOK, FACEBOOK_MESSAGER, TWITTER, LINE, WHATSAPP, GENERIC
}
