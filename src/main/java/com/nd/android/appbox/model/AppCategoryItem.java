/*
 * A single app entry within a category, mapped field by field to JSON keys such as id, name, icon,
 * address, type and version, with nested plat_cfg and ver_info objects. The type field is meant to
 * hold one of the APP_TYPE constants below. mAppMsg is excluded from JSON, so its value exists
 * only in memory.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AppCategoryItem extends AppBaseType {
    /**
     * These are the values compared against the type field: WEB is 1, CMP 2, SELF 3 and EXTERNAL
     * 4. Nothing here checks a parsed type against them, so any other integer is stored unchanged.
     */
    public static final int APP_TYPE_CMP = 2;
    public static final int APP_TYPE_EXTERNAL = 4;
    public static final int APP_TYPE_SELF = 3;
    public static final int APP_TYPE_WEB = 1;
    private static final long serialVersionUID = 1;
    @JsonProperty("addition")
    private String mAddition;
    @JsonProperty("addr_param")
    private String mAddrParam;
    @JsonProperty("address")
    private String mAddress;
    /**
     * Never read from or written to JSON; it is set only through setAppMsg.
     */
    @JsonIgnore
    private AppMsg mAppMsg;
    @JsonProperty("ver_info")
    private AppVerInfo mAppVerInfo;
    @JsonProperty("icon")
    private String mIcon;
    @JsonProperty("id")
    private String mId;
    @JsonProperty("msg_url")
    private String mMsgUrl;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("plat_cfg")
    private PlatformCfg mPlatformCfg;
    /**
     * Because this is a primitive int, a missing type key leaves 0, which matches none of the
     * APP_TYPE constants.
     */
    @JsonProperty("type")
    private int mType;
    /**
     * Also a primitive int, so a missing version key leaves 0 rather than null.
     */
    @JsonProperty("version")
    private int mVersion;

    @JsonProperty("id")
    public String getId() {
        return this.mId;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.mId = id;
    }

    @JsonProperty("name")
    public String getName() {
        return this.mName;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.mName = name;
    }

    @JsonProperty("icon")
    public String getIcon() {
        return this.mIcon;
    }

    @JsonProperty("icon")
    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    @JsonProperty("version")
    public int getVersion() {
        return this.mVersion;
    }

    @JsonProperty("version")
    public void setVersion(int version) {
        this.mVersion = version;
    }

    @JsonProperty("type")
    public int getType() {
        return this.mType;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.mType = type;
    }

    @JsonProperty("address")
    public String getAddress() {
        return this.mAddress;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.mAddress = address;
    }

    @JsonProperty("msg_url")
    public String getMsgUrl() {
        return this.mMsgUrl;
    }

    @JsonProperty("msg_url")
    public void setMsgUrl(String msgUrl) {
        this.mMsgUrl = msgUrl;
    }

    @JsonProperty("plat_cfg")
    public PlatformCfg getPlatformCfg() {
        return this.mPlatformCfg;
    }

    @JsonProperty("plat_cfg")
    public void setPlatformCfg(PlatformCfg platformCfg) {
        this.mPlatformCfg = platformCfg;
    }

    @JsonProperty("ver_info")
    public AppVerInfo getAppVerInfo() {
        return this.mAppVerInfo;
    }

    @JsonProperty("ver_info")
    public void setAppVerInfo(AppVerInfo appVerInfo) {
        this.mAppVerInfo = appVerInfo;
    }

    /**
     * PacketLaunchInfo's constructor reads pkg, view and func pairs from a string of this
     * pkg=...&view=... shape.
     */
    @JsonProperty("addr_param")
    public String getAddrParam() {
        return this.mAddrParam;
    }

    @JsonProperty("addr_param")
    public void setAddrParam(String addrParam) {
        this.mAddrParam = addrParam;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return this.mAddition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    @JsonIgnore
    public AppMsg getAppMsg() {
        return this.mAppMsg;
    }

    @JsonIgnore
    public void setAppMsg(AppMsg appMsg) {
        this.mAppMsg = appMsg;
    }
}
