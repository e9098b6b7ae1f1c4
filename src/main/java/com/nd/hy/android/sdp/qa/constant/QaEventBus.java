/*
 * Event names for the module; only CHANGE_QUESTION_LIST_PARAMS gets the private prefix, giving
 * "ele_qa_event_change_question_list_params". CREATE_QUESTION stays the bare "create_question",
 * the same string as BundleKey.CREATE_QUESTION.
 */
package com.nd.hy.android.sdp.qa.constant;

public class QaEventBus {

    private static final String EVENT_PREFIX = "ele_qa_event_";

    public static final String CREATE_QUESTION = "create_question";
    public static final String CHANGE_QUESTION_LIST_PARAMS = EVENT_PREFIX + "change_question_list_params";

    private QaEventBus() {
    }
}
