/*
 * Holds the channel, content and CDN hosts for the whole process in a single enum instance and
 * fills them lazily through SdpConfigUtil. The channel and CDN getters call SdpConfigUtil.initUrl
 * whenever their field is blank, then return whatever the field holds after that call. The content
 * host instead stores the string that SdpConfigUtil.getContentUrlHost returns.
 */
package com.nd.hy.ele.channel;

import com.nd.hy.ele.channel.util.StringUtil;

public enum ChannelUrl {
    INSTANCE;

    private String ChannelUrl;
    private String ContentUrl;
    private String mCdnRequestHost;
    private String mCdnAreaRequestHost;
    /**
     * Changed only through setHasInit; while it is false, checkHasInit calls initUrl every time it
     * runs.
     */
    private boolean hasInit = false;

    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public String getChannelUrl() {
        if (StringUtil.isBlank(ChannelUrl)) {
            SdpConfigUtil.initUrl();
        }
        return ChannelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.ChannelUrl = channelUrl;
    }

    public String getCdnRequestHost() {
        if (StringUtil.isBlank(mCdnRequestHost)) {
            SdpConfigUtil.initUrl();
        }
        return mCdnRequestHost;
    }

    public void setCdnRequestHost(String _cdnRequestHost) {
        this.mCdnRequestHost = _cdnRequestHost;
    }

    public String getCdnAreaRequestHost() {
        if (StringUtil.isBlank(mCdnAreaRequestHost)) {
            SdpConfigUtil.initUrl();
        }
        return mCdnAreaRequestHost;
    }

    public void setCdnAreaRequestHost(String _cdnAreaRequestHost) {
        this.mCdnAreaRequestHost = _cdnAreaRequestHost;
    }

    public void checkHasInit(){
        if (!hasInit){
            SdpConfigUtil.initUrl();
        }
    }

    /**
     * 请求内容接口Host.
     *
     * @return 地址
     */
    public String getContentUrlHost() {
        // A blank result is not cached, so every call tries again until a non-blank host is
        // stored.
        if (StringUtil.isBlank(ContentUrl)) {
            ContentUrl = SdpConfigUtil.getContentUrlHost();
        }
        return ContentUrl;
    }

}
