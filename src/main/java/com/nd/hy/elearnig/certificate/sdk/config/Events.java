/*
 * Holds event name strings for closing the apply pages and the area dialog, apply and download
 * success, jumping to all certificates, and finishing an activity.
 */
package com.nd.hy.elearnig.certificate.sdk.config;

/**
 * event 配置
 */

public class Events {


    /**
     * 关闭证书申请界面地址填写界面
     */
    public static final String EVETT_ELE_CTF_CLOSE_APPLY_PAGE_ONE = "evett_ele_ctf_close_apply_page_one";

    /**
     * 关闭证书申请界面收集信息的界面
     */
    public static final String EVETT_ELE_CTF_CLOSE_APPLY_PAGE_TWO = "evett_ele_ctf_close_apply_page_two";

    /**
     * 申请证书成功
     */
    public static final String EVETT_ELE_CTF_CERTIFICATE_APPLY_SUCCESS = "event_ele_ctf_certificate_apply_success";

    /**
     * 关闭证书申请界面的选择地址弹窗
     */
    public static final String EVETT_ELE_CTF_CLOSE_AREA_DIALOG = "evett_ele_ctf_close_area_dialog";
    /**
     * 跳转到所有证书界面
     */
    public static final String EVETT_ELE_CTF_FIND_ALL_CERTIFICATE = "event_ele_ctf_find_certificate";

    /**
     * 下载证书成功事件
     */
    public static final String EVENT_DOWN_LOAD_SUCCESS = "event_download_success";

    /**
     * Its value matches its name in lower case, while several EVETT names above carry values
     * starting with event_ or evett_.
     */
    public static final String EVENT_ELE_CTF_FINISH_ACTIVITY = "event_ele_ctf_finish_activity";

}
