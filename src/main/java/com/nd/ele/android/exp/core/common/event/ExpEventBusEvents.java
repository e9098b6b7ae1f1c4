/*
 * Declares the string names of event-bus events for exam submission, clearing old data, upload
 * countdown and task counts, attachments and user-question collection. Every value is
 * ele.exp.core. followed by the constant's own name, and senders and receivers match on that
 * string.
 */
package com.nd.ele.android.exp.core.common.event;

/**
 * <p>EventBus<p/>
 */
public interface ExpEventBusEvents {

    /**
     * 提交成功
     */
    String EVENT_SUBMIT_ON_SUBMIT_SUCCESS = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_SUCCESS";
    /**
     * 提交开始
     */
    String EVENT_SUBMIT_ON_SUBMIT_START = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_START";
    /**
     * 提交错误
     */
    String EVENT_SUBMIT_ON_SUBMIT_ERROR = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_ERROR";

    /**
     * 需要清空试卷及答案数据
     */
    String EVENT_NEED_CLEAR_OLD_DATA = "ele.exp.core.EVENT_NEED_CLEAR_OLD_DATA";

    /**
     * 因提交状态错误退出
     */
    String EVENT_SUBMIT_EXIT_BY_STATE_ERROR = "ele.exp.core.EVENT_SUBMIT_EXIT_BY_STATE_ERROR";

    /** 倒计时 */
    String EVENT_UPLOAD_COUNT_DOWN = "ele.exp.core.EVENT_UPLOAD_COUNT_DOWN";

    /**
     * 上传任务数改变
     */
    String EVENT_UPLOAD_TASK_COUNT_CHANGE = "ele.exp.core.EVENT_UPLOAD_TASK_COUNT_CHANGE";

    /**
     * Interface fields are implicitly public static final, so these need no modifiers to be shared
     * as constants.
     */
    String EVENT_ATTACHMENT_UPLOAD_STATE_CHANGED = "ele.exp.core.EVENT_ATTACHMENT_UPLOAD_STATE_CHANGED";

    String EVENT_COLLECT_USER_QUESTIONS = "ele.exp.core.EVENT_COLLECT_USER_QUESTIONS";

    String EVENT_DELETE_USER_QUESTIONS = "ele.exp.core.EVENT_DELETE_USER_QUESTIONS";
}
