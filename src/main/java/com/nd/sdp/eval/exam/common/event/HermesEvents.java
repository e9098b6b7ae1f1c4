/*
 * Names events as plain strings in two families: ele_exp_core_ names, and names under the
 * ele_exp_ped_ or ele.exp.ped. prefix, which mix underscore and dot separators. A listener matches
 * only the exact string, so each value must stay as written.
 */
package com.nd.sdp.eval.exam.common.event;

public class HermesEvents {

    public static final String EVENT_AI_GO_TO_EXAM = "ele_exp_core_ai_go_to_exam";
    public static final String EVENT_AI_FINISH_CURRENT_PAGE = "ele_exp_core_ai_finish_current_page";
    public static final String EVENT_DISMISS_SKIP_PREPARE_PAGE = "ele_exp_core_dismiss_skip_prepare_page";
    public static final String EVENT_AI_FINISH_ONLINE_EXAM_PREPARE = "ele_exp_core_ai_finish_online_exam_prepare";
    public static final String EVENT_AI_FINISH_ONLINE_EXAM_PREPARE_COUNT_DOWN = "ele_exp_core_ai_finish_online_exam_prepare_count_down";
    public static final String EVENT_AI_LAST_TIME_NOT_SHOW_ANYMORE = "ele_exp_core_ai_last_time_not_show_anymore";
    public static final String EVENT_DISMISS_SKIP_ANSWER_MODE_PAGE = "ele_exp_core_dismiss_answer_mode_page";
    public static final String EVENT_GO_ANSWER_RESPONSE_MODE = "ele_exp_core_go_answer_response_mode_page";
    /**
     * This is not the same string as ExpSdpEvents.ReceiverEventName.USER_EXAM_SESSION_RESULT, so
     * the two are distinct events.
     */
    public static final String EVENT_EXAM_SESSION_RESULT = "event_exam_session_result";

    public static final String REFRESH_PREPARE_FRAGMENT = "ele.exp.ped.refresh_prepare_fragment";
    public static final String ON_PREPARE_SHOW_CURRENT_RESULT = "ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT";
    public static final String ON_EXAM_COMPLETE_CLOSE_PREPARE = "ele.exp.ped.ON_EXAM_COMPLETE_CLOSE_PREPARE";

    public static final String EVENT_REFRESH_ROOM_LIST = "ele_exp_ped_refresh_room_list";

    public static final String EVENT_REFRESH_OFFLINE_EXAM_DETAIL = "ele_exp_ped_refresh_offline_exam_detail";

    public static final String EVENT_FINISH_ROOM_DETAIL = "ele_exp_ped_finish_room_detail";

    public static final String EVENT_AFTER_REFRESH_OFFLINE_EXAM_DETAIL = "ele_exp_ped_after_refresh_offline_exam_detail";

    /**
     * The string keeps the spelling "expended". Changing the value would stop it matching any code
     * that uses the current text.
     */
    public static final String EVENT_SET_APP_BAR_EXPENDED = "ele_exp_ped_set_app_bar_expended";

    public static final String EVENT_SHOW_STATUS_PICKER = "ele_exp_ped_show_status_picker";

    public static final String EVENT_STATUS_PICKER_DISMISS = "ele_exp_ped_status_picker_dismiss";

    /**
     * This is separate from ExpSdpEvents.ReceiverEventName.EVENT_EXAM_SCROLL_TO_TOP, whose text
     * has no ele.exp.ped. prefix. The same holds for the CTF name below.
     */
    public static final String ON_EXAM_SCROLL_TO_TOP = "ele.exp.ped.ON_EXAM_SCROLL_TO_TOP";

    public static final String ON_EXAM_CTF_APPLICABLE = "ele.exp.ped.ON_EXAM_CTF_APPLICABLE";


    public static final String EVENT_IS_SHOW_PAY_INFO = "ele.exp.ped.isShowPayInfo";

    public static final String EVENT_IS_SHOW_BUY_BTN = "ele.exp.ped.isShowBuyBtn";



}
