/*
 * Lists the four share targets offered by the component. Each has a drawable selector, a label and
 * the id of the social component that handles it. Labels are looked up through AppContextUtil when
 * the enum class is first loaded, so the app context must be ready by then. The label text is
 * fixed from that moment onward.
 */
package com.nd.hy.android.share.model;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 分享平台及所需显示参数，与协议对应
 */
public enum SharePlatform {

    IM(R.drawable.ele_share_icon_friends_selector,
            AppContextUtil.getString(R.string.ele_share_tofriends),
            "com.nd.social.im"),
    WEIBO(R.drawable.ele_share_icon_circle_selector,
            AppContextUtil.getString(R.string.ele_share_tocircle),
            "com.nd.social.weibo"),
    QRCODE(R.drawable.ele_share_icon_qrcode_selector,
            AppContextUtil.getString(R.string.ele_share_tocode),
            "com.nd.social.qr-code"),
    /**
     * Its component id is the empty string, unlike the other three.
     */
    MORE(R.drawable.ele_share_icon_more_selector,
            AppContextUtil.getString(R.string.ele_share_more),
            "");

    private int resId;
    private String platformName;
    private String componentId;

    SharePlatform(int resId, String platformName, String componentId) {
        this.resId = resId;
        this.platformName = platformName;
        this.componentId = componentId;
    }

    public int getResId() {
        return resId;
    }

    public String getComponentId() {
        return componentId;
    }

}
