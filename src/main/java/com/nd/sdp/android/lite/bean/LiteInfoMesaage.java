/*
 * Holds a light app's display name and icon string, which LiteAppCheckHelper fills and sends to
 * handlers as a message payload.
 */
package com.nd.sdp.android.lite.bean;

public class LiteInfoMesaage {

    private String liteName;

    private String liteIcon;

    public String getLiteName() {
        return liteName;
    }

    public void setLiteName(String liteName) {
        this.liteName = liteName;
    }

    public String getLiteIcon() {
        return liteIcon;
    }

    public void setLiteIcon(String liteIcon) {
        this.liteIcon = liteIcon;
    }
}
