/*
 * Holds the string constants the search module shares: keys for values passed along with page
 * jumps, codes for search unit and resource types, and keys for providers, hosts and settings. The
 * class has only public static final String fields and a private constructor, so every use reads a
 * constant directly. Several names share one value; for example, PK and UNIT_TYPE_EXAM_PK are both
 * "pk". Code that compares strings cannot tell such pairs apart, so either name may be used.
 */
package com.nd.hy.ele.android.search.base;

/**
 * 伴随跳转,附带参数的key
 *
 */
public class BundleKey {
    //两种类型的search
    public static final String SEARCH_TYPE = "search_type";
    //基本搜索(全平台)
    public static final String SEARCH = "search";
    //全部类型的搜索
    public static final String SEARCH_TYPE_ALL = "auxo-train,auxo-open-course,auxo-exam-center";

    /**
     * The private constructor stops instances from being made, so the class only serves as a
     * holder of constants.
     */
    private BundleKey() {
    }

    /**
     * 微应用搜索主页的提示用关键字
     */
    public static final String EDU_X_SEARCH_SIMPLE = "edu_x_search_simple";
    /**
     * 简易搜索
     */
    public static final String EDU_SEARCH_SIMPLE = "edu_search_simple";
    /**
     * 搜索TAGs
     */
    public static final String CUSTOM_TAGS = "custom_tags";
    /**
     * 自定义tab
     */
    public static final String KEY_CUSTOM_TABS = "custom_tabs";
    /**
     * 是否开启上报运图
     */
    public static final String KEY_ENABLE_REPORT_YUNTU = "enable_report_yuntu";
    /**
     * 单元类型为：练习课程
     */
    public static final String UNIT_TYPE_EXERCISE_COURSE = "exercise_course";
    /**
     * 单元类型为：直播课程
     */
    public static final String UNIT_TYPE_LIVE_COURSE = "live_course";
    /**
     * 单元类型为：教研课程
     */
    public static final String UNIT_TYPE_TEACHING_COURSE = "teaching_course";
    /**
     * 单元类型为：考试
     */
    public static final String UNIT_TYPE_EXAM_PK = "pk";
    /**
     * Each exam unit code is a plain lowercase string. Nine of the eleven also appear, with the
     * same values, in the shorter-named block below.
     */
    public static final String UNIT_TYPE_EXAM_BARRIER = "barrier";
    public static final String UNIT_TYPE_EXAM_COMPETITION = "competition";
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";
    public static final String UNIT_TYPE_EXAM_CUSTOM_EXAM = "custom_exam";
    public static final String UNIT_TYPE_EXAM_LEVEL_GAME = "level_game";
    public static final String UNIT_TYPE_EXAM_ABILITY = "ability_exam";
    public static final String UNIT_TYPE_EXAM_ONLINE_EXAM = "online_exam";
    public static final String UNIT_TYPE_EXAM_OFFLINE = "offline_exam";
    public static final String UNIT_TYPE_EXAM_STANDARD_EXAM = "standard_exam";

    //===================
    public static final String PK = "pk";
    /**
     * This block repeats nine of the exam codes above under shorter names with identical values.
     * level_game and ability_exam have no short twin, so both blocks must be kept in step when a
     * value changes.
     */
    public static final String BARRIER = "barrier";
    public static final String COMPETITION = "competition";
    public static final String DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";
    public static final String DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";
    public static final String CUSTOM_EXAM = "custom_exam";
    public static final String ONLINE_EXAM = "online_exam";
    public static final String OFFLINE_EXAM = "offline_exam";
    public static final String STANDARD_EXAM = "standard_exam";
    //===================

    public static final String PLAN = "plan";
    /**
     * 课件
     */
    public static final String BUSINESS_COURSE = "business_course";
    /**
     * Same value as BUSINESS_COURSE, so either constant matches the same type string.
     */
    public static final String UNIT_TYPE_BUSINESS_COURSE = "business_course";
    /**
     * 单元类型为:互动问答
     */
    public static final String UNIT_TYPE_QA = "qa";
    /**
     * 单元类型为:研修专区
     */
    public static final String UNIT_TYPE_LEARN_COMMUNITY = "community";
    /**
     * APP应用
     */
    public static final String UNIT_TYPE_APP_MARKET = "app";
    /**
     * "app" and "app_new" are different strings, so UNIT_TYPE_APP_MARKET and this code each need
     * their own match.
     */
    public static final String UNIT_TYPE_APP_MARKET_NEW = "app_new";
    /**
     * 讲师
     */
    public static final String UNIT_TYPE_LECTURER = "lecturer";
    /**
     * 新讲师
     */
    public static final String UNIT_TYPE_LECTURER_2 = "lecturer_new";
    /**
     * 课程分类
     */
    public static final String Catalog = "catalog";

    /**
     * ALL
     */
    public static final String UNIT_TYPE_ALL = "all";
    /**
     * UNIT_TYPE_TRAIN and AUXO_TRAIN both hold "auxo-train", which is also the first entry of
     * SEARCH_TYPE_ALL.
     */
    public static final String UNIT_TYPE_TRAIN = "auxo-train";
    /**
     * "open-course" differs from AUXO_OPEN_COURSE's "auxo-open-course", and only the latter is an
     * entry of the comma-joined SEARCH_TYPE_ALL list.
     */
    public static final String UNIT_TYPE_OPEN_COURSE = "open-course";
    public static final String UNIT_TYPE_OPEN_COURSE_2 = "opencourse_2";
    public static final String UNIT_TYPE_CERTIFICATE = "e-certificate";
    public static final String UNIT_TYPE_OFFLINE_COURSE = "offline_course";
    public static final String UNIT_TYPE_FAMOUS_TEACHER = "famous_teacher";
    public static final String UNIT_TYPE_FAMOUS_SCHOOL = "famous_school";
    /**
     * Same value as PLAN.
     */
    public static final String UNIT_TYPE_PLAN = "plan";
    public static final String UNIT_TYPE_NOTE = "note";
    public static final String UNIT_TYPE_QUESTIONNAIRE = "questionnaire";

    /**
     * SEARCH_TYPE_ALL joins AUXO_TRAIN, AUXO_OPEN_COURSE and "auxo-exam-center" with commas as
     * literal text. A change to either of the first two must be copied into that string by hand.
     */
    public static final String AUXO_TRAIN = "auxo-train";
    public static final String AUXO_OPEN_COURSE = "auxo-open-course";
    public static final String AUXO_SPECIALTY = "auxo-specialty";
    /**
     * E_CERTIFICATE, OPEN_COURSE, OFFLINE_COURSE and LECTURER hold the same values as their
     * UNIT_TYPE_ counterparts above.
     */
    public static final String E_CERTIFICATE = "e-certificate";
    public static final String EL_SEARCH = "el_search";
    public static final String OPEN_COURSE = "open-course";
    public static final String OFFLINE_COURSE = "offline_course";
    public static final String LECTURER = "lecturer";
    public static final String EL_SEARCH_LIBRARY = "search_library";

    /**
     * Holds the bare tag name "mark" with no angle brackets, so callers build any tag text around
     * it.
     */
    public static final String HIGH_LIGHT_TAG = "mark";
    /**
     * ========== 资源库专用 ==========
     */
    public static final String ECHANNELGATEWAY_HOST_KEY = "echannelgateway";
    /**
     * The keys from here to ELE_PROVIDER_PROTAL_SINGLE all have distinct values, so they can share
     * one Bundle or map without overwriting one another.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_RESULT_VALUE = "result_value";
    public static final String KEY_COUNT = "count";
    public static final String KEY_TAB_PROPERTY = "tab_property";
    public static final String KEY_GUIDE_PAGE = "guide_page";
    public static final String KEY_IS_SHOW_GUIDE = "is_show_guide";
    public static final String LIBRARY_ID = "library_id";
    public static final String KEY_SEARCH_KEYWORD = "search_keyword";//由自定义的编辑框带回你编辑框中得类容
    public static final String SEARCH_NAME = "search_name";
    public static final String ELE_ALL_PROVIDER_ID = "ele_all_provider_id";//保存全部搜索的提供者ID
    public static final String ELE_SINGLE_PROVIDE_ID = "ele_single_provider_id";//保存其他单个搜索的提供者ID
    public static final String ELE_LIBRARY_PROVIDER_ID = "ele_provider_library_id";//保存资源库中的provider_id
    public static final String KEY_SEARCHKEY_INFO = "key_searchkey_info";//资源库的搜索词条库串
    public static final String LIBRARY_HOST_KEY = "elibrary_gateway";
    public static final String RECOMMEND_HOST_KEY = "erecommendkeyword";
    public static final String ELE_PROVIDER_PROTAL = "ele_provider_protal";//全部搜索对应的provider的protal code
    public static final String ELE_PROVIDER_PROTAL_SINGLE = "ele_provider_protal_single";//单个搜索provider的protal code
    //========== 资源库专用 ==========
    public static final String KEY_SEARCH_STYLE = "search_style";//搜索的样式。online，offline
    /**
     * Its value "ele_provider_library_portal" differs from ELE_LIBRARY_PROVIDER_ID's
     * "ele_provider_library_id", so the two keys do not collide.
     */
    public static final String ELE_LIBRARY_PROVIDER_PORTAL_CODE = "ele_provider_library_portal";//资源库中PORTAL_CODE

    /**
     * tab的宽屏显示
     */
    public static final String KEY_RIGHT_AREA_CLICK_EVENT = "right_area_click_event";
    public static final String KEY_RIGHT_AREA_DATA_PROVIDER_NAME = "right_area_data_provider_name";


    /**
     * ======新的结构编码==========
     */
    public static final String KEY_PROVIDER_NAME = "provider_name";
    /**
     * These keys are short generic strings such as "title", so they must stay distinct from other
     * keys put in the same container.
     */
    public static final String KEY_PROVIDER_KEY = "provider_key";
    public static final String KEY_NAME_KEY = "name_key";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE_KEY = "image_key";

    /**
     * Like the other HOST_KEY constants, this holds a key name, not an address.
     */
    public static final String COUNTER_HOST_KEY = "ecounter";


    //外部应用编码
    public static final String SEARCH_SUPPORT_ELE = "elearning";
    public static final String SEARCH_SUPPORT_ELE_CHANNEL = "elearning_channel";
    public static final String SEARCH_SUPPORT_VR = "vr-language";
    //大搜的编码
    public static final String BUSINESS_TYPE_CHANNEL = "CHANNEL";
    //资源库中加入的两个X项目的tab的编码
    public static final String X_TAB_CODE_LECTURER = "global_lecturer_new";
    /**
     * "global_lecturer_new" ends with UNIT_TYPE_LECTURER_2's value "lecturer_new", so only an
     * exact comparison tells the two apart.
     */
    public static final String X_TAB_CODE_COURSE = "global_ue_course";


    public static final String ELE_SEARCH_UPDATE_APPKEY = "EleSearchUpdateAppkey";

    public static final String APP_MARKET_SYS_TYPE_AND = "system_android";


}
