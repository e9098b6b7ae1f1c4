/*
 * Extra keys that carry the report title, business type and business ids from the caller's map
 * into the intent, and from there to the presenter.
 */
package com.nd.social.reportissue.sdk;

public class Constants {
    /**
     * 标题
     */
    public static final String KEY_TITLE = "title";
    /**
     * biz业务类型
     */
    public static final String KEY_BIZ_TYPE = "bizType";
    /**
     * 举报业务的各类业务id
     */
    public static final String KEY_BIZ_DATA = "bizData";

}
