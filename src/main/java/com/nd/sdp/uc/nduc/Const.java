/*
 * Shared constants for an account and login component: string keys for configuration properties,
 * pages and parameters, integer codes for login kinds, reset-password modes, request codes and
 * form item tags, plus one lookup from a reset mode to a string resource id. Every field in an
 * interface is implicitly public static final, and every nested interface and class is implicitly
 * public static, so callers read them as Const.X or Const.Inner.X without an instance. Fields set
 * from a literal or another constant are compile-time constants that javac copies into each
 * caller, so a changed value reaches other modules only after they are recompiled.
 */
package com.nd.sdp.uc.nduc;

import androidx.annotation.IntDef;

public interface Const {
    String CMP_NAME = "nduccomponent";
    String KEY_HOST = "host";
    //是否加载企业组织下拉项
    String SHOW_DISABLED_ORG = "showDisabledOrg";
    int LIMIT = 100;
    int DEFAULT_SUB_ACCOUNT_LIST_LIMIT = 10;
    String SHOW_PERSON_JOIN_TYPE_TAG = "showJoinType";
    String BIND_SUB_ACCOUNT_OUT_LIMIT = "BIND_SUB_ACCOUNT_OUT_LIMIT";

    /**
     * Codes run 0 to 6 and then 8 to 11, and 7 is not assigned, so they are not contiguous and
     * must not be used as array indices or loop bounds. A new code needs a value not already taken
     * here.
     */
    interface LoginNameCode {
        /**
         * 未指定
         */
        int UNSPECIFIED = 0;
        /**
         * 短信登录
         */
        int SMS = 1;
        /**
         * 手机登录
         */
        int MOBILE = 2;
        /**
         * 企业组织用户码登录
         */
        int ORG_USER_CODE = 3;
        /**
         * 账号（101账号）登录
         */
        int ACCOUNT_101 = 4;
        /**
         * 邮箱登录
         */
        int EMAIL = 5;
        /**
         * 第三方登录
         */
        int THIRD = 6;
        /**
         * 邮箱验证码登录
         */
        int EMAIL_CODE = 8;
        /**
         * 用户名登录
         */
        int USERNAME = 9;
        /**
         * 一键登录
         */
        int ONE_KEY = 10;

        int UC_TOKEN_NO = 11;
    }

    /**
     * These two values are the strings stored for an org account mode, so any comparison must use
     * exactly these spellings.
     */
    interface OrgAccountMode {
        String ACCOUNT_101 = "account_101";
        String ORG_USER_CODE = "org_user_code";
    }

    /**
     * Each field aliases the matching OrgAccountMode field, so values from either interface
     * compare equal, and changing OrgAccountMode changes these as well.
     */
    interface FindOrgPasswordAccountMode {
        String ACCOUNT_101 = OrgAccountMode.ACCOUNT_101;
        String ORG_USER_CODE = OrgAccountMode.ORG_USER_CODE;
    }

    /**
     * The stored values are "personal" and "org", not the field names PERSON and ORG.
     */
    interface FindPasswordAccountType {
        String PERSON = "personal";
        String ORG = "org";
    }

    interface SwitchOrgAccountMode {
        /**
         * 手动切换企业账号
         */
        int MANUAL_SWITCH = 0;
        /**
         * 自动切换企业账号
         */
        int AUTO_SWITCH = 1;
    }

    interface PersonJoinType {
        /**
         * 申请加入个人组织
         */
        int APPLY = 0;
        /**
         * 直接加入个人组织
         */
        int JOIN = 1;
        /**
         * 禁止加入个人组织
         */
        int FORBID = 2;
    }

    /**
     * Each value is the field-type name as a string. Values that arrive at runtime may be separate
     * String objects, so match them with equals rather than ==.
     */
    interface AttributeType {
        /**
         * 单行文本
         */
        String STRING_BIZ_FIELD = "StringBizField";

        /**
         * 多行文本
         */
        String TEXT_AREA_BIZ_FIELD = "TextAreaBizField";

        /**
         * 复选框
         */
        String CHECKBOX_BIZ_FIELD = "CheckboxBizField";

        /**
         * 日期
         */
        String DATE_BIZ_FIELD = "DateBizField";

        /**
         * 日期时间
         */
        String DATETIME_BIZ_FIELD = "DatetimeBizField";

        /**
         * 单选
         */
        String SINGLE_SELECT_BIZ_FIELD = "SingleSelectBizField";

        /**
         * 多选
         */
        String MULTI_SELECT_BIZ_FIELD = "MultiSelectBizField";

        /**
         * 浮点型
         */
        String NUMERIC_BIZ_FIELD = "NumericBizField";

        /**
         * 整型
         */
        String INTEGER_BIZ_FIELD = "IntegerBizField";

        /**
         * 图像
         */
        String IMAGE_BIZ_FIELD = "ImageBizField";

    }

    /**
     * 0 is not a selector type here, so an unset int field of 0 matches neither SINGLE nor MULTI.
     */
    interface SelectorType {
        int SINGLE = 1;
        int MULTI = 2;
    }

    interface RegisterMode {
        /**
         * 不开放注册
         */
        int REGISTER_MODE_NONE = 0;
        /**
         * 显隐注册入口
         */
        int REGISTER_MODE_ENTRANCE = 1;
        /**
         * 隐式注册
         */
        int REGISTER_MODE_IMPLICIT = 2;
    }

    // 密码级别
    interface PasswordStrength {
        /**
         * Values rise with strength, 0 for low, 1 for mid and 2 for strong, so numeric order
         * matches strength order.
         */
        int PASSWORD_STRENGTH_LOW = 0;
        int PASSWORD_STRENGTH_MID = 1;
        int PASSWORD_STRENGTH_STRONG = 2;
    }

    /**
     * Three states in the range 0 to 2. OPEN_AND_SKIP is a separate value, not OPEN combined with
     * a flag.
     */
    interface Type {
        int CLOSE = 0;
        int OPEN = 1;
        int OPEN_AND_SKIP = 2;
    }

    interface AddingOrgAccountMode {
        String WITH_ORG_ACCOUNT = "with_org_account";
        String WITHOUT_ORG_ACCOUNT = "without_org_account";
    }

    /**
     * Android lint uses this IntDef to flag ints that are not one of the two listed constants
     * wherever ResultCode annotates a parameter or return value. Referring to constants declared
     * further down is legal because interface fields are static.
     */
    @IntDef({CODE_THIRD_PLATFORM_CLOSE_LOADING, CODE_THIRD_PLATFORM_NOT_INSTALLED})
    @interface ResultCode {
    }

    int CODE_THIRD_PLATFORM_CLOSE_LOADING = 1000000;
    /**
     * This value is 16, the same number as RequestCode.VALID_OLD_MOBILE. The two belong to
     * different sets of codes, so a shared int variable cannot tell them apart.
     */
    int CODE_THIRD_PLATFORM_NOT_INSTALLED = 16; // 第三方平台未安装

    /**
     * These match Android's Activity.RESULT_OK (-1) and Activity.RESULT_CANCELED (0), so they can
     * be compared directly with the resultCode passed to onActivityResult.
     */
    int RESULT_OK = -1;
    int RESULT_CANCEL = 0;

    /**
     * Request codes are distinct within this interface: 1 to 19, plus 99 and 100. They are all
     * small enough for the 16-bit limit that FragmentActivity places on request codes.
     */
    interface RequestCode {
        // 不带特殊操作请求码
        int NO_SPECIAL = 100;

        /**
         * requestCode为Fragment.startActivityForResult时使用，
         */
        /* 验证短信验证码 */
        int VERIFY_IDENTIFY_CODE = 1;
        /* 选择地区 */
        int CHOOSE_REGION = 2;
        /* 选择组织 */
        int CHOOSE_ORG = 3;
        /* 判断登录 */
        int LOGINED_CHECK = 4;
        /**
         * Value 5 sits between LOGINED_CHECK and REGISTER with no descriptive comment, so its
         * meaning comes only from the code that uses it.
         */
        int START_LOGINED_CHECK = 5;
        /* 注册 */
        int REGISTER = 6;
        /* 三方登录 */
        int THIRD_LOGIN = 7;
        /* 三方登录可选列表 */
        int THIRD_LOGIN_LIST = 8;
        /* 绑定个人组织 */
        int BIND_PERSON_ACCOUNT = 9;
        /* 绑定邮箱 */
        int BIND_EMAIL = 10;
        /* 绑定手机 */
        int BIND_MOBILE = 11;
        /* 绑定弱密码 */
        int BIND_MODIFY_WEAK_PASSWORD = 12;
        /* 绑定免密登录 */
        int BIND_SIMPLE_LOGIN = 13;
        /* 绑定监护人 */
        int BIND_GUARDIAN = 14;
        /* 复制监护人信息 */
        int COPY_GUARDIAN = 15;
        /* 验证旧手机是否可用 */
        int VALID_OLD_MOBILE = 16;
        /* 打开系统图库 */
        int PICK_PHOTO = 17;
        /* 打开忘记密码界面 */
        int FORGET_PSW = 18;

        /**
         * Highest value in the 1 to 19 run, so the next free sequential request code is 20, below
         * the fixed 99 and 100.
         */
        int USER_LOGIN_NO = 19;
        /**
         * 创建requestCode为Fragment时使用，
         * 详见：{@link Fragment#startActivityForResult(Intent, int)}
         */
        int FRAGMENT_FOR_RESULT = 99;
    }

    /**
     * These are fixed English messages, not localized resources, so callers that show them to
     * users display this exact text.
     */
    interface ErrorMsg {
        /* 拦截器回调出错提示 */
        String INTERRUPTED_CALLBACK_ERROR = "The callback of interrupte error!!!";
        /* 参数错误提示 */
        String PARAMS_ERROR = "The params error!!!";

        /**
         * Message for a run stopped by user interception, next to the callback and parameter
         * errors above.
         */
        String PARAMS_USER_INTERCEPT = "Intercepted by user!!!";
    }

    interface Property {
        // 登录方式
        String LOGIN_MODE = "login_mode";
        // 绑定个人账号的方式
        String BIND_PERSON_ACCOUNT_MODE = "bind_person_account_mode";
        // 允许跳过绑定手机、邮箱
        String ALLOWED_SKIP_BIND_MOBILE_AND_EMAIL = "allowed_skip_bind_mobile_and_email";
        // 允许跳过绑个人账号
        String ALLOWED_SKIP_BIND_PERSONAL_ACCOUNT = "allowed_skip_bind_personal_account";
        // 允许跳过检测密码
        String ALLOWED_SKIP_CHECK_PASSWORD = "allowed_skip_check_password";
        // 允许跳过天数
        String ALLOWED_SKIP_CHECK_PASSWORD_DAYS = "allowed_skip_days";
        // 允许跳过登录
        String ALLOWED_SKIP_LOGIN = "skip_login";
        // 允许跳过定期修改密码
        String ALLOWED_SKIP_CHANGE_PSW_ON_TIME = "allowed_skip_change_psw_on_time";
        // 允许能够加入的node（节点）
        String ALLOWED_JOIN_NODE = "allowed_join_node";
        // 个人账号与邮箱\手机\号码绑定的方式
        String PERSON_ACCOUNT_BIND = "person_account_bind";
        // 绑定企业账号的方式
        String BIND_ORG_ACCOUNT_MODE = "bind_org_account_mode";
        // 企业账号绑定个人账号
        String ORG_BIND_PERSON_ACCOUNT = "org_bind_person_account";
        // 强制绑定企业账号
        String FORCE_ORG_ACCOUNT_BEFORE_LOGIN = "force_org_account_before_login";
        // 切换企业账号
        String SWITCH_ORG_ACCOUNT_MODE = "switch_org_account_mode";
        /**
         * Key "auto_switch_org_account_tip" has no descriptive comment and sits beside
         * SWITCH_ORG_ACCOUNT_MODE, whose values are in SwitchOrgAccountMode.
         */
        String AUTO_SWITCH_ORG_ACCOUNT_TIP = "auto_switch_org_account_tip";
        // 点击添加企业账号
        String ADDING_ORG_ACCOUNT_MODE = "adding_org_account_mode";
        // 仅申请默认根组织
        String ONLY_APPLY_FOR_DEFAULT_ORG = "only_apply_for_default_org";
        // 自定义加入企业账号
        String CUSTOM_JOIN_ORG_CMP = "custom_join_org_cmp";
        // 未成年账号强制绑定监护关系
        String MINOR_ACCOUNT_MANDATORY_BINDING_GUARDIANSHIP = "minor_account_mandatory_binding_guardianship";
        // 密码强度
        String PASSWORD_STRENGTH = "pwd_strength";
        // 注册
        String REGISTER = "register";
        // 注册成功后获取通用通行证ID
        String REGISTER_GENERAL_PASSPORT_ID = "general_passport_after_register";
        // 注册方式
        String REGISTER_MODE = "reg_mode";
        // 邮箱
        String EMAIL = "email";
        // 用户名
        String USERNAME = "username";
        // 找回密码页面
        String FORGET_PASSWORD = "forget_password";
        // 拒绝协议页面
        String AGREE_REFUSE_PAGE = "agreement_refuse_page";
        // 同意协议页面
        String AGREEMENT_SUCCESS_PAGE = "agreement_success_page";
        // 登录成功页面
        String LOGIN_SUCCESS_PAGE = "login_success_page";
        // 游客模式登录成功页面
        String GUEST_MODE_LOGIN_SUCCESS_PAGE = "guest_mode_login_success_page";
        //是否显示地区
        String SHOW_AREA = "show_area";
        //找回密码选择账号类型
        String FIND_PASSWORD_ACCOUNT_TYPE = "find_password_account_type";
        //登录设备
        String LOGIN_DEVICES = "login_devices";
        //找回密码企业账号模式
        String FIND_ORG_ACCOUNT_PASSWORD_MODE = "find_org_account_password_mode";
        //允许跳过修改原始密码
        String ALLOWED_SKIP_UPDATE_ORIGINAL_PASSWORD = "allowed_skip_update_original_password";
        //手机区域号
        String MOBILE_REGION = "mobile_region";
        //客户热线
        String HOTLINE = "hotline";
        //虚拟code
        String VIRTUAL_ORG_CODE = "virtual_org_code";
        //是否开启游客模式
        String OPEN_GUEST_MODE = "open_guest_mode";
        //游客模式是否跳过登录页
        String SKIP_LOGIN_PAGE_IN_GUEST_MODE = "skip_login_page_in_guest_mode";
        //登录记录详情
        String LOGIN_RECORDS = "login_records";
        //是否显示相关提示文字
        String SHOW_CUSTOMS_TIPS = "show_customs_tips";
        //是否隐藏其他登录方式
        String ONLY_ORG_CODE = "only_org_code";
        //软件业务类型（ToB和ToC）
        String BUSINESS_TYPE = "business_type";
        //屏幕方向
        String SCREEN_ORIENTATION = "screen_orientation";
        //三方账号绑定
        String THIRD_BIND = "third_bind";
        //三方自动生成个人账号
        String THIRD_AUTOMATICALLY_GENERATE_PERSON_ACCOUNT = "third_automatically_generate_person_account";

        // 默认区号
        String DEFAULT_MOBILE_REGION_CODE = "default_mobile_region_code";
        // 熔断策略的模式
        String DEGRADE_STRATEGY_MODE = "degrade_strategy_mode";
        // 熔断策略的熔断次数
        String DEGRADE_STRATEGY_COUNT = "degrade_strategy_count";
        // 熔断策略的熔断时长
        String DEGRADE_STRATEGY_DURATION = "degrade_strategy_duration";
    }

    /**
     * Environment property keys are kept apart from Property, which holds the component's
     * configuration keys.
     */
    interface EnvProperty {
        String CS_FILE_INSTANCE = "CSFileInstance";
    }

    /**
     * Two business types encoded as 0 and 1. Any other int is outside this set.
     */
    interface BusinessType {
        int TO_B = 0;
        int TO_C = 1;
    }

    /**
     * Four area display types in the range 0 to 3. NONE is 0, so an unset int field of 0 means
     * NONE.
     */
    interface AreaType {
        int NONE = 0;
        int NATION = 1;
        int AREA = 2;
        int ALL = 3;
    }

    /**
     * These strings are the same as BindMode's values and KEY_MOBILE or KEY_EMAIL, so any of these
     * constants compares equal to the others.
     */
    interface PersonAccountBind {
        String MOBILE = "mobile";
        String EMAIL = "email";
    }

    interface BindMode {
        String MOBILE = "mobile";
        String EMAIL = "email";
    }

    /**
     * The region code includes the leading plus sign, so a region value stored without the plus
     * would not equal this constant.
     */
    String CHINESE_MOBILE_REGION = "+86";

    /**
     * Page keys. KEY_FORGET_PASSWORD has the same value as Property.FORGET_PASSWORD,
     * "forget_password", so the two cannot be told apart by their string.
     */
    interface Page {
        String KEY_LOGIN = "login";
        String KEY_REGISTER = "register";
        String KEY_FORGET_PASSWORD = "forget_password";
        String KEY_SECURITY_CENTER = "account_security";
        String KEY_USER_AGREEMENT = "user_agreement";
    }

    /* 不允许跳过修改弱密码 */
    String SKIP_WEAK_PSW_MAP = "skip_weak_psw_map";

    /**
     * Values cover 1 to 5 and 7 to 9, and 6 is not used. Fields are declared out of numeric order,
     * so a new mode has to be checked against every existing value.
     */
    interface ResetPswMode {
        /**
         * 人工服务
         */
        int WJT = 4;
        /**
         * 人工服务 客户热线
         */
        int CONSUMER_HOTLINE = 7;
        /*
        * 混合
        * */
        int MIX = 8;
        /**
         * 手机验证码
         */
        int MOBILE = 1;
        /**
         * 邮箱验证码
         */
        int EMAIL = 2;
        /**
         * 组织用户码+证件号
         */
        int ORG_USER_CODE = 3;

        /**
         * 监护人手机号
         */
        int GUARDIAN_MOBILE = 5;
        /**
         * 从账号
         */
        int SUB_ACCOUNT = 9;
    }

    /**
     * A class rather than an interface because it holds a method body. Its static lookup needs no
     * instance.
     */
    class ResetPswModeString {

        /**
         * Maps a reset mode to an Android string resource id through a switch. For example,
         * getResetName(2) returns R.string.nduc_reset_psw_mode_email.
         */
        public static int getResetName(int resetWay) {
            int name;
            switch (resetWay) {
                case Const.ResetPswMode.MOBILE:
                    name = R.string.nduc_reset_psw_mode_mobile;
                    break;
                case Const.ResetPswMode.EMAIL:
                    name = R.string.nduc_reset_psw_mode_email;
                    break;
                case Const.ResetPswMode.ORG_USER_CODE:
                    name = R.string.nduc_reset_psw_mode_org_user_code;
                    break;
                // WJT (4) maps to the account_101 resource and CONSUMER_HOTLINE (7) to the
                // people-verification resource, so these two manual modes get different labels.
                case Const.ResetPswMode.WJT:
                    name = R.string.nduc_reset_psw_mode_account_101;
                    break;
                case Const.ResetPswMode.CONSUMER_HOTLINE:
                    name = R.string.nduc_reset_password_people_verification;
                    break;
                case Const.ResetPswMode.MIX:
                    name = R.string.nduc_reset_psw_mode_mix;
                    break;
                case Const.ResetPswMode.SUB_ACCOUNT:
                    name = R.string.nduc_reset_psw_mode_sub;
                    break;
                // Any value without a case gets the mobile label. This includes GUARDIAN_MOBILE
                // (5), unknown codes and 0, so getResetName(5) returns the same id as
                // getResetName(1).
                default:
                    name = R.string.nduc_reset_psw_mode_mobile;
                    break;
            }
            return name;
        }

    }

    /**
     * Tags are declared out of order but cover each value from 1 to 18 exactly once. A new tag
     * needs a value not already used, such as 19, so views are still told apart.
     */
    interface ItemTag {
        int TITLE = 6;
        int TEXT_INPUT_ACCOUNT = 2;
        int PROGRESS_BAR = 3;
        // 用户多选组织架构
        int SELECTOR_ORG = 4;
        // 密码类，登录，绑定，更改密码，重置密码等需要密码的都用它
        int TEXT_INPUT_PASSWORD = 5;
        /*  编辑框 */
        int TEXT_INPUT_MULTI = 10;
        int TEXT_INPUT_SINGLE = 9;
        int BUTTON_COMPLETE = 8;
        //单选选项
        int SELECTOR_SINGLE = 11;
        int SELECTOR_MULTI = 12;
        int SELECTOR_ADDING_ORG_ACCOUNT = 7;
        int INT_INPUT = 13;
        int FLOAT_INPUT = 14;
        /**
         * Value 1 is the lowest tag, kept for the account-mode selector shown in login and
         * registration.
         */
        int SELECTOR_ORG_ACCOUNT_MODE = 1; // 登录、注册账号选择
        int SWITCH = 15;
        int DATA = 16;
        int IMG = 18;
        int DATA_AND_TIME = 17;
    }

    /**
     * Keys for results and state passed between screens. Their string values, not the field names,
     * are what gets written and read.
     */
    String KEY_RESULT_CODE = "result_code";
    String KEY_THIRD_ACCESS_TOKEN = "third_access_token";
    String KEY_BOUND_ORG_ACCOUNT_LIST = "bound_org_account_list";
    String KEY_JOINED_ORG_ACCOUNT_LIST = "joined_org_account_list";
    String KEY_COMPLETE_CHECK_PROCESS = "complete_check_process";

    /**
     * Key for the periodic password-change claim. It is snake case like most keys in this file.
     */
    String KEY_PASSWORD_CHANGE_REGULARLY_CLAIM = "password_change_regularly_claim";
    String KEY_ANDROID_TASK_FLAG = "_android_task_flag";
    /**
     * Two Android Intent flag names joined by a percent-encoded separator, as found in a URL
     * query, rather than an int flag mask.
     */
    String KEY_FLAG_ACTIVITY_CLEAR_TASK = "FLAG_ACTIVITY_NEW_TASK%7CFLAG_ACTIVITY_CLEAR_TASK";

    // 输入参数的key
    // 账号，手机号
    String KEY_ACCOUNT = "account";
    // 密码
    String KEY_PASSWORD = "password";
    // 验证码
    String KEY_IDENTIFY_CODE = "identify_code";
    // 验证码的校验规则
    String KEY_CHECK_RULE = "check_rule";
    // 验证码的校验提示
    String KEY_CHECK_PROMPT = "check_prompt";
    // 选中的国家／地区编码
    String KEY_MOBILE_REGION_CODE = "mobile_region_code";
    // 第三方平台
    String KEY_PLATFORM = "platform";
    // 登录记入来源
    String KEY_SOURCE_PLAT = "source_plat";
    // openId
    String KEY_OPEN_ID = "open_id";
    // 用户key
    String UC_KEY = "uckey";
    // 用户信息
    String KEY_LOGIN_USER_INFO = "login_user_info";
    // token
    String KEY_TOKEN_RESPONSE = "token";
    // 添加监护人,监护人信息
    String KEY_GUARDIAN = "guardian";
    /**
     * The login-kind keys are strings, separate from the int codes in LoginNameCode.
     * KEY_MOBILE_UNION_LOGIN is stored as "mobile_login_fusion", not as its field name.
     */
    String KEY_ACCOUNT_101_LOGIN = "account_101_login";
    String KEY_MOBILE_LOGIN = "mobile_login";
    String KEY_MOBILE_UNION_LOGIN = "mobile_login_fusion";
    String KEY_EMAIL_LOGIN = "email_login";
    String KEY_EMAIL_CODE_LOGIN = "email_verify_login";
    String KEY_ORG_LOGIN = "org_login";
    String KEY_SMS_LOGIN = "sms_login";
    String KEY_MIXED_LOGIN = "mixed_login";
    String KEY_WEAK_PWD = "weak_pwd";
    String KEY_IS_GUARDIAN_EXIST = "is_guardian_exist";
    String KEY_GUARDIAN_LIST = "guardian_list";
    String KEY_APP_KEY = "app_key";
    /**
     * Unlike the keys around it, this value mixes upper and lower case, so it must be copied
     * exactly.
     */
    String KEY_ND101_LOGIN_NAME = "ND101_login_name";
    // 邮箱
    String KEY_EMAIL = "email";
    // 用户名称
    String KEY_USERNAME = "username";
    // 加入机构名称
    String KEY_ORG_NAME = "org_name";
    // 加入机构编码
    String KEY_ORG_CODE = "org_code";
    // 类型
    String KEY_TYPE = "type";
    // 组织ID
    String KEY_ORG_ID = "org_id";
    // 组织
    String KEY_ORG = "org";
    // 邀请列表
    String KEY_INVITATION_LIST = "invitation_list";
    //手机号
    String KEY_MOBILE = "mobile";

    //组织记录
    String KEY_ORG_RECORDS = "org_records";

    /**
     * Stored as "RegionCode" in Pascal case, unlike KEY_MOBILE_REGION_CODE ("mobile_region_code").
     * The two are different keys.
     */
    String KEY_CHOOSE_MOBILE_REGION = "RegionCode";

    String KEY_TEXT = "text";
    String KEY_AGREE_TO_AGREEMENT = "agree_to_agreement";
    String KEY_IS_SUB_ACCOUNT_BIND_PARENT = "is_sub_account_bind_parent";
    String KEY_IS_AUTH_REAL_NAME = "is_auth_real_name";
    // 是否关联人员
    String KEY_IS_ORG_BIND_PERSON_ACCOUNT = "is_org_bind_person_account";
    String KEY_IS_PERSON_ACCOUNT_BIND_GUARDIAN = "is_person_account_bind_guardian";
    String KEY_IS_PERSON_ACCOUNT_BIND_MOBILE = "is_person_account_bind_mobile";
    String KEY_IS_PERSON_ACCOUNT_BIND_EMAIL = "is_person_account_bind_email";
    String KEY_IS_ORG_ACCOUNT_BIND_GUARDIAN = "is_org_account_bind_guardian";
    String KEY_IS_ORG_ACCOUNT_ORIGIN_PASSWORD = "is_org_account_origin_password";
    /**
     * KEY_PROGRESS and KEY_MAX_PROGRESS are separate keys, so a progress value and its maximum are
     * passed independently.
     */
    String KEY_PROGRESS = "progress";
    String KEY_MAX_PROGRESS = "max_progress";
    String KEY_COUNT = "count";
    String KEY_NODE = "node";
    String KEY_WIDTH_LIMIT = "width_limit";
    String KEY_HEIGHT_LIMIT = "height_limit";
    String KEY_SELECTOR_RESULT = "selector_result";
    String KEY_SCALE = "scale";
    String KEY_VISIBLE_ROWS = "visible_rows";

    String KEY_ALLOW_SELECT_NODE = "allow_select_node";
    String KEY_FILE_SIZE_LIMIT = "file_size_limit";
    /**
     * Some keys are camel case ("nodeName", "nodeId", "fragmentClass", "viewModelClass") and
     * others snake case, so each must be written exactly as declared.
     */
    String KEY_NODE_NAME = "nodeName";

    //返回配置项选中值
    String KEY_VALUE = "value";
    String KEY_ITEM_LIST = "item_list";
    String KEY_DEFAULT_LIST_VALUE = "default_list_value";
    String KEY_DEFAULT_VALUE = "default_value";
    String KEY_NULLABLE = "nullable";
    String KEY_LENGTH = "length";
    String KEY_FRAGMENT_CLASS = "fragmentClass";
    String KEY_VIEW_MODEL_CLASS = "viewModelClass";
    String KEY_LAYOUT_ID = "layout_id";
    String KEY_TAG_MORE = "tag_more";
    String KEY_FLAG = "flag";
    String KEY_ACCOUNT_TYPE = "account_type";
    String KEY_TITLE = "title";
    String KEY_NODE_ID = "nodeId";
    String KEY_ADDING_RESULT_TYPE = "adding_result_type";


    /**
     * Account-type values for a bind relation, "user_login_no" and "user_name". The misspelled
     * field names do not change these values.
     */
    String BIND_RELATION_ACCOUT_TYPE_USER_LOGIN_NO = "user_login_no";
    String BIND_RELATION_ACCOUT_TYPE_USERNAME = "user_name";
    //跳转主界面的Url
    String MAIN_TAB_PAGE = "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab";

    /**
     * Each interceptor outcome has its own string, so a result can be matched with equals. The
     * values for failure and success both contain "Donot", so only the last word tells them apart.
     */
    interface InteceptorCode {
        String UC_INTECEPTOR_DONOT_LOGIN = "ucInteceptorDonotLogin";
        String UC_INTECEPTOR_LOGIN_FAILURE = "ucInteceptorDonotFailure";
        String UC_INTECEPTOR_LOGIN_SUCCESS = "ucInteceptorDonotSuccess";
    }
}
