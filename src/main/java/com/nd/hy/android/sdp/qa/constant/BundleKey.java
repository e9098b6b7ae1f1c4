/*
 * Collects the string keys, literal values and a few integer codes that the question-and-answer
 * module uses to pass data: argument and extra names, query parameter names, provider request and
 * response fields, and fixed values compared against them. Nothing here runs. Other code reads and
 * writes under these exact strings, so renaming a value changes what is found at runtime. Many
 * settings have two spellings, a snake_case key and a camelCase key with the suffix 2, such as
 * custom_type and customType, so the same setting can be supplied under either name.
 */
package com.nd.hy.android.sdp.qa.constant;

public class BundleKey {

    public static final String MODULE_COLLECTION = "module_collection";

    /**
     * COMPONENT_ID and COMPONENT_ID_COLON name the same component and differ only in the separator
     * before ele-qa: a dot in one, a colon in the other.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-qa";
    public static final String COMPONENT_ID_COLON = "com.nd.sdp.component:ele-qa";
    public static final String COMPONENT_FLAG = "eqa";


    public static final String MAIN = "main";

    public static final String HEADER_TITLE = "header_title";

    public static final String CONFIG_BUNDLE = "config_bundle";

    public static final String THEME = "theme";

    public static final String CONTEXT_ID = "context_id";
    //界面配置参数
    public static final String IS_MINE = "is_mine";
    public static final String SPECIFIED_TABS = "specified_tabs";
    public static final String HAS_QUESTIONS = "has_questions";
    public static final String FILTER_POSITION = "filter_position";
    public static final String TAB_POSITION = "tab_position";
    public static final String TYPE = "type";
    public static final String ENABLE_ASK_QUESTION = "enable_ask_question";
    //界面配置参数相关end
    public static final String QA_SCHOOL = "school-qa";

    public static final String OBJECT_DATA = "object_data";

    public static final String QUESTION_LIST_ITEM_TYPE = "question_list_item_type";

    public static final String QA_ALL_LIST = "qa_all_list";

    public static final String QA_MY_LIST = "qa_my_list";

    public static final String QA_LIST = "qa_list";

    public static final String QA_LIST_NEW = "qa_list_new";

    public static final String QA_CENTER = "qacenter";

    public static final String BIZ_URL = "biz_url";

    public static final String FROM = "from";

    public static final String PAGE_NAME = "pageName";
    public static final String CONTENT = "content";

    public static final String QUESTION_VO = "question_vo";

    public static final String QUESTION_VO_ACTION = "question_vo_action";

    /**
     * Its value is human-readable text rather than a snake_case identifier like the keys around
     * it.
     */
    public static final String LOG_TAG_CACHE = "学校班级数据缓存";

    public static final String KEYWORD = "keyword";

    public static final String SEARCH_REQUEST_INTERVAL = "search_request_interval";

    public static final String CREATE_BY_GET_FRAGMENT = "create_by_get_fragment";

    public static final String CREATE_QUESTION = "create_question";

    public static final String EDIT_QUESTION = "question_edit";

    public static final String QUESTION_INFO = "question_info";

    /**
     * Prefixes for avatar strings; used as a prefix, "http" also matches addresses that start with
     * "https".
     */
    public static final String AVATAR_PREFIX_DRAWABLE = "drawable://";
    public static final String AVATAR_PREFIX_HTTP = "http";

    public static final String AVATAR_DRAWABLE_AVATAR_ADMIN = "drawable://ele_qa_default_user_avatar_admin";

    /**
     * Groups names for the glue providers: three provider names and two query key strings, with
     * nested Query and Response holders that keep the request key apart from the response keys and
     * result values.
     */
    public static class GLU_PROVIDER {

        public static final String NAME_QA_ACADEMIC = "com.nd.sdp.component.ele-qa-glue.academic";
        public static final String FLITER = "com.nd.sdp.component.ele-qa-glue.filter";
        public static final String NAME_QA_GLU_LECTURE = "com.nd.sdp.component.ele-qa-glue.lecture";
        public static final String QUERY_KEY_POST_BATCH_QUERY_BY_USER = "post_batch_query_by_user";
        public static final String QUERY_KEY_GET_SCHOOL_QA_USERS = "get_school_qa_users";

        public static class Query {

            public static class Key {

                public static final String PROVIDER_ACTION = "provider_action";
            }
        }

        /**
         * Response.Key holds the three response field names (data, result, exception), and
         * Response.Value holds the two result strings, success and error.
         */
        public static class Response {

            public static class Key {

                public static final String DATA = "data";
                public static final String RESULT = "result";
                public static final String EXCEPTION = "exception";
            }

            public static class Value {

                public static final String SUCCESS = "success";
                public static final String ERROR = "error";
            }
        }
    }

    /**
     * Each result code is a multiple of 4096 plus one: EDIT = 4096 + 1 = 4097, COURSE = 8192 + 1 =
     * 8193 and DETAIL = 12288 + 1 = 12289. Each code sits in its own 4096 block, so the three
     * never collide.
     */
    public static final int RESULT_CODE_COURSE = 8192 + 1;
    public static final int RESULT_CODE_DETAIL = 12288 + 1;
    public static final int RESULT_CODE_EDIT = 4096 + 1;

    public static final String REPLY_TO_ID = "reply_to_id";

    public static final String EDIT_QUESTION_VO = "edit_question_vo";

    public static final String CREATE_QUESTION_VO = "create_question_vo";

    public static final String REPLY_RETURN_VO = "reply_return_vo";

    public static final String CREATE_QUESTION_EVENT = "create_question_event";

    public static final String CREATE_REPLY_VO = "create_reply_vo";

    public static final String QUESTION_REPLAY_ITEM = "question_reply_item";

    public static final String EDIT_REPLY_VO = "edit_reply_vo";

    public static final String CREATE_ANSWER_REPLY_VO = "create_answer_reply_vo";

    public static final String DELETE_REPLY_VO = "delete_reply_vo";

    public static final String QUESTION_DETAIL = "question_detail";

    /**
     * Each key with a 2 suffix is the camelCase spelling of the key just before it, for example
     * custom_id and customId, and both forms are kept side by side.
     */
    public static final String CUSTOM_TYPE = "custom_type";
    public static final String CUSTOM_TYPE2 = "customType";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CUSTOM_ID2 = "customId";
    public static final String TARGET_NAME = "target_name";
    public static final String TARGET_NAME2 = "targetName";
    public static final String TARGET_ID = "target_id";
    public static final String TARGET_ID2 = "targetId";
    public static final String IS_HIDE_COMMIT_BTN = "is_hide_commit_btn";
    public static final String IS_HIDE_COMMIT_BTN2 = "isHideCommitBtn";
    public static final String CHAPTER_NAME = "chapter_name";
    public static final String COURSE_NAME = "course_name";
    public static final String SHOW_CANCEL = "show_cancel";
    public static final String IS_SUPPORT_TRANS_IMG = "is_support_trans_img";
    public static final String ATTACH_PICTURES = "attach_pictures";
    public static final String CUSTOM_TYPE_COURSE = "business_course";
    public static final String CUSTOM_TYPE_COURSE_NEW = "business_course_new";
    public static final String CUSTOM_TYPE_ONLINE_EXAM = "online_exam";
    public static final String CUSTOM_TYPE_HOMEWORK = "homework";
    public static final String QUESTION_ID = "question_id";
    public static final String UNKNOWN = "unknown";

    public static final String QUESTION_TITLE = "question_title";

    public static final String QUESTION_TYPE = "question_type";

    public static final String QUESTION_TARGET = "question_target";
    //自定义预留参数
    public static final String BIZ_PARAM = "biz_param";
    public static final String IS_HD = "is_hd";
    public static final String IS_QA_LIST_NEW = "isQaListNew";

    public static final String BIZ_VIEW = "biz_view";
    public static final String BIZ_VIEW2 = "bizView";

    public static final String ELE_QA_HOST = "ele_qa_host";

    /**
     * 问答列表入口类型：系统合并问答，个人问答列表,系统问答列表
     */
    public static final String QA_LIST_MODE = "qa_list_mode";


    /**
     * The three host keys do not follow their constant names: ENV_PARAM holds gateway_host,
     * ENV_PARAM_WEB holds web_host and ENV_PARAM_MY_STUDY holds mystudy_host.
     */
    public static final String ENV_PARAM = "gateway_host";
    public static final String ENV_PARAM_WEB = "web_host";
    public static final String ENV_PARAM_MY_STUDY = "mystudy_host";
    public static final String IS_SHOW_ASK_QUESTION_BTN = "isShowAskQuestionBtn";
    /**
     * Biz view identifiers for the course, course2 and exam3 views, all ending in _biz_view.
     */
    public static final String BIZ_VIEW_COURSE = "course_biz_view";
    public static final String BIZ_VIEW_COURSE2 = "course2_biz_view";
    public static final String BIZ_VIEW_EXAM3 = "exam3_biz_view";

    /**
     * IS_HIDE_ASK_ENTRANCE below is not a key but the literal value "1".
     */
    public static final String SHOW_ASK_ENTRANCE = "show_ask_entrance";
    /**
     * 隐藏提问入口
     */
    public static final String IS_HIDE_ASK_ENTRANCE = "1";

    /**
     * 问答是否来自课程
     */
    public static final String IS_FROM_COURSE = "is_from_course";
    /**
     * 问答是否来自课程
     */
    public static final String IS_COURSE = "is_course";

    /**
     * CONTEXT_ID2 is the camelCase twin of CONTEXT_ID (context_id).
     */
    public static final String CONTEXT_ID2 = "contextId";
    public static final String IS_NEED_REFRESH = "is_need_refresh";
    public static final String PIC_GALLERY_MODE = "pic_gallery_mode";
    public static final String PIC_EDITABLE = "pic_editable";

    //公有云环境参数
    public static final String ENV_KEY_HOST_EQA_GATEWAY = "HOST_EQA_GATEWAY";
    //私有云环境参数
    public static final String ENV_KEY_HOST_EQA_API = "HOST_EQA_API";

    /**
     * isUserQaLimit, isQaViable, isDegradationPlanEnable and isAccepted are camelCase, while most
     * neighbouring keys are snake_case; string comparison is case-sensitive, so the casing must
     * match exactly.
     */
    public static final String IS_USER_QA_LIMIT = "isUserQaLimit";

    //敏感词过滤
    public static final String SENSITIVE_ENABLE = "sensitive_enable";
    public static final String SENSITIVE_HIGHLIGHT_COLOR = "sensitive_highlight_color";

    public static final String IS_QA_VIABLE = "isQaViable";

    public static final String IS_DEGRADATION_PLAN_ENABLE = "isDegradationPlanEnable";

    public static final String COURSE_INFO_MAP = "course_info_map";

    public static final String IS_ACCEPTED = "isAccepted";

    public static final String IS_ANSWER = "is_answer";

    public static final String IS_ALTER_QUESTION = "is_alter_question";

    /**
     * 问答详情页需要刷新时，激活自动刷新功能标志
     */
    public static final String IS_AUTO_REFRESH = "is_auto_refresh";

    public static final String TITLE = "title";
    public static final String NO_TITLE = "no_title";
    public static final String IS_CMP_PAGE = "is_cmp_page";

    public static final String IS_FOR_RESULT = "is_for_result";

    public static final String QA_MAIN_VIEW = "qa_main_view";

    /**
     * 动作参数定义动态发提问还是编辑提问
     */
    public static class QUESTION_VO_ACTIONS {
        public static final String CREATE = "create";
        public static final String EDIT = "edit";
    }

    /**
     * The four payload keys share the payload_key_ prefix and each value repeats its constant name
     * in lower case.
     */
    public static final String PAYLOAD_KEY_PAGE_URI = "payload_key_page_uri";
    public static final String PAYLOAD_KEY_REQUEST_CODE = "payload_key_request_code";
    public static final String PAYLOAD_KEY_IS_ACTIVITY_FOR_RESULT = "payload_key_is_activity_for_result";
    public static final String PAYLOAD_KEY_ACTIVITY = "payload_key_activity";

    public static final String ASK_QUESTION_VIEW = "ask_question_view";

    public static final String TOTAL_COUNT = "total_count";

}
