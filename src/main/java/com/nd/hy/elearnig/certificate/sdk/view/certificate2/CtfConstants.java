/*
 * Shared keys, mode values and host-app event names for the certificate screens. MODE_COURSE and
 * MODE_EXAM are the values stored under the "MODE" fragment argument and select layout and
 * behaviour. The EVENT_ strings are event names passed to AppFactory.triggerEvent, as the list
 * fragment does for the tab-switch and exam-applicable events.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

public class CtfConstants {

    /**
     * String keys for values exchanged with the host.
     */
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String FRAME_LAYOUT_ID = "FRAME_LAYOUT_ID";
    public static final String FRAGMENT_MANAGER = "FRAGMENT_MANAGER";
    public static final String CTF_BTN = "CTF_BTN";

    /**
     * 课程模式
     */
    public static final int MODE_COURSE = 0;

    /**
     * 考试模式
     */
    public static final int MODE_EXAM = 1;

    /**
     * 考试模式，是否存在证书
     */
    public static final String IS_EXIST = "IS_EXIST";

    /***************************************************************
     *                     app 事件处理
     ***************************************************************/

    /**
     * 切换到证书 事件
     */
    public static final String EVENT_SWITCH_TAB_TO_CTF = "EVENT_SWITCH_TAB_TO_CTF";

    /**
     * 切换到目录 事件
     */
    public static final String EVENT_SWITCH_TAB_TO_CATALOG = "EVENT_SWITCH_TAB_TO_CATALOG";

    /**
     * 请求全新的提供证书的类
     */
    public static final String EVENT_REQUEST_NEW_CTF_CLASS = "EVENT_REQUEST_NEW_CTF_CLASS";

    /**
     * 考试显示可申请的证书
     */
    public static final String EVENT_EXAM_CTF_APPLICABLE = "EVENT_EXAM_CTF_APPLICABLE";

    /**
     * 考试列表滚动到首行
     */
    public static final String EVENT_EXAM_SCROLL_TO_TOP = "EVENT_EXAM_SCROLL_TO_TOP";

    /**
     * 课程 已经结束，就可征订关系的情况
     */
    public static final String EVENT_FILL_EXAM_WITH_CTF = "EVENT_FILL_EXAM_WITH_CTF";

    /**
     * 向宿主APP查询当前对象是否存在证书
     */
    public static final String EVENT_QUERY_DOES_CTF_EXIST = "EVENT_QUERY_DOES_CTF_EXIST";

}
