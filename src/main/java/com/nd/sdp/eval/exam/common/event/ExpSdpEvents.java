/*
 * Collects the string names that exam code uses for events it sends and receives, the string keys
 * for data carried with them, and two int codes. Key holds data keys, SendEventName holds names of
 * events posted outward, ReceiverEventName holds names of events listened for, and Value holds the
 * codes. A sender and a receiver only meet when both use exactly the same string, so the text of
 * each constant, not its Java name, is what must stay stable.
 */
package com.nd.sdp.eval.exam.common.event;

public class ExpSdpEvents {

    /**
     * Key strings mix snake_case and camelCase, for example showDialog and isSuccess. Each must
     * match the other party's spelling exactly, so changing the case breaks the lookup.
     */
    public static class Key {

        public static final String CODE = "code";
        public static final String LATEST_ANSWER_TIME = "latest_answer_time";
        public static final String SESSION_ID = "session_id";
        public static final String USER_ANSWER = "user_answer";
        public static final String TYPE = "type";
        public static final String VALUE = "value";
        public static final String SHOW_DIALOG = "showDialog";
        public static final String TIME = "time";
        public static final String BUSINESS_ID = "business_id";
        public static final String QUESTION = "question";
        public static final String USER_ID = "user_id";
        public static final String IS_SUCCESS = "isSuccess";
        public static final String ONLINE_EXAM_ID = "online_exam_id";
        public static final String HASH_CODE = "hash_code";
        public static final String PERIODIC_EXAM_ID = "periodic_exam_id";
        /**
         * This has the same Java name as SendEventName.QUESTION_TRAINING_RECEIVE_MESSAGE but a
         * different string: this one is a data key, while the other is the event name.
         */
        public static final String QUESTION_TRAINING_RECEIVE_MESSAGE = "key_question_training_receive_message";
        public static final String QUESTION_TRAINING_SEND_MESSAGE = "key_question_training_send_message";
        public static final String JSON_DATA = "json_data";
        public static final String FL_CONTAINER = "fl_container";
        public static final String WQ_FRAGMENTMANAGER = "WQ_FRAGMENTMANAGER";
        public static final String WQ_SELECTED_REASON = "WQ_SELECTED_REASON";
        public static final String WQ_GET_WQ_ID = "WQ_GET_WQ_ID";
        public static final String WQ_REASON_ID = "WQ_REASON_ID";
        /**
         * This is paired by name with ReceiverEventName.ELENROLL_IS_SHOW_PAY_INFO, but the strings
         * differ: this one names the carried value and the other names the event.
         */
        public static final String KEY_ELENROLL_IS_SHOW_PAY_INFO = "KEY_ELENROLL_IS_SHOW_PAY_INFO";

    }

    public static class SendEventName {
        public static final String PARTICLE_LOAD_QUIZ = "particle_load_quiz";
        public static final String SUBMIT_SUCCESS = "ele_exp_core_submit_success";
        public static final String QUESTION_TRAINING_RECEIVE_MESSAGE = "com.nd.sdp.component.questiontraining.receive_message";
        public static final String REQUEST_ORAL_TRAINING_ANALYSIS_CALLBACK = "requestOralTrainingAnalysisCallback";
        public static final String SUBMIT_ORAL_TRAINING_ANSWERS_CALLBACK = "submitOralTrainingAnswersCallback";
        public static final String REQUEST_ORAL_TRAINING_DATA_CALLBACK = "requestOralTrainingDataCallback";
        public static final String REQUEST_ORAL_TRAINING_CONFIGS_CALLBACK = "requestOralTrainingConfigsCallback";
        public static final String ON_MEASURE_FINISH = "ele.measure.ON_MEASURE_FINISH";
    }

    public static class ReceiverEventName {
        /**
         * This text equals HermesEvents.EVENT_AI_GO_TO_EXAM, so both constants name one event. The
         * three finish constants below lack the ai_ segment that their HermesEvents counterparts
         * have, so they are separate events.
         */
        public static final String AI_GO_TO_EXAM = "ele_exp_core_ai_go_to_exam";
        public static final String AI_FINISH_CURRENT_PAGE = "ele_exp_core_finish_current_page";
        public static final String AI_FINISH_ONLINE_EXAM_PREPARE = "ele_exp_core_finish_online_exam_prepare";
        public static final String AI_FINISH_ONLINE_EXAM_PREPARE_COUNT_DOWN = "ele_exp_core_finish_online_exam_prepare_count_down";
        public static final String AI_LAST_TIME_NOT_SHOW_ANYMORE = "ele_exp_core_ai_last_time_not_show_anymore";
        public static final String EVENT_UC_LOGIN_SUCCESS = "uc_on_login_success";
        public static final String EVENT_UC_LOGOUT_SUCCESS = "uc_on_logout";
        public static final String USER_EXAM_SESSION_RESULT = "user_exam_session_result";
        public static final String SHOW_QUIZ_PLAYER_VIEW = "show_quiz_player_view";
        public static final String ELENROLL_SHOW_BUY_BTN = "ELENROLL_SHOW_BUY_BTN";
        public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";
        public static final String ELENROLL_IS_SHOW_PAY_INFO = "ELENROLL_IS_SHOW_PAY_INFO";
        public static final String QUESTIONNAIRE_EDIT_SUCCESS = "ele_exp_questionnaier_edit_success";
        public static final String EVENT_EXAM_SCROLL_TO_TOP = "EVENT_EXAM_SCROLL_TO_TOP";
        public static final String EVENT_EXAM_CTF_APPLICABLE = "EVENT_EXAM_CTF_APPLICABLE";
        public static final String WQ_SHOW_REASON_SELECTION_DIALOG = "WQ_SHOW_REASON_SELECTION_DIALOG";

    }

    /**
     * EXIT is 1 and SUBMIT is 2, so a receiver can tell the two actions apart by comparing against
     * these constants.
     */
    public static class Value {
        public static final int EXIT = 1;
        public static final int SUBMIT = 2;
    }
}
