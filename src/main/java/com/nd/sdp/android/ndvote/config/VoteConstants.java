/*
 * Shared keys for passing data in intents and bundles, plus integer codes for vote status, scope,
 * tabs, publish range kinds, reminders and selection limits. BaseActivity reads the scope-type,
 * scope-id and first-page keys from its intent and saved state.
 */
package com.nd.sdp.android.ndvote.config;

public final class VoteConstants {

    /**
     * 审查投放业务码
     */
    public static final String CENSOR_BIZ_CODE = "NEW-VOTE";

    /**
     *  投票范围页面
     */
    public static final String CMP_SELECCT_RANGE_ORG_PAGE = "cmp://com.nd.social.im/orgnode_choose_multi";
    public static final String CMP_SELECT_RANGE_LIMIT_PAGE = "cmp://com.nd.social.im/chose_org_groups";
    /**
     *  传至Activity的Params
     */
    public static final String PARAM_VOTE_DELETE_RESULT = "deleteResult";
    public static final String PARAM_VOTE_INFO = "voteInfo";
    public static final String PARAM_VOTE_INFOS = "voteList";
    public static final String PARAM_VOTE_INFOS_OBJECT = "voteList_object";
    public static final String PARAM_VOTE_CATEGORY = "voteCategory";
    public static final String PARAM_VOTE_IDS = "voteIds";
    public static final String PARAM_VOTE_ID = "voteId";
    public static final String PARAM_TABS = "tabs";
    public static final String PARAM_VOTE_STATUE = "status";
    public static final String PARAM_VOTE_DRAFT_ON_OFF = "draftOnOff";
    public static final String PARAM_VOTE_DRAFT_ID = "draftId";
    /**
     * Key for the scope type, used both as an intent extra and in BaseActivity's saved state.
     */
    public static final String PARAM_VOTE_SCOPE_TYPE = "scopeType";
    /**
     * Key for the scope id, used in the same two places; it is saved only when non-empty.
     */
    public static final String PARAM_VOTE_SCOPE_ID = "scopeId";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_SCOPES = "scopes";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_VOTE_RANGE_ROLE_TYPE = "rangeRoleType";

    public static final String PARAM_IM_UIDS = "uids";
    public static final String PARAM_IM_GROUP_INFOS = "groupInfos";
    public static final String PARAM_IM_NODE_IDS = "nodeIds";
    public static final String PARAM_ROLE_IDS = "ids";

    /**
     *  传到VoteDetailActivity的bundle中关于view传递的key值
     */
    public static final String PARAM_VOTE_PREVIEW_VIEW_GO_PUBLISH_LISTENER = "viewClickListener";
    public static final String PARAM_VOTE_PREVIEW_VIEW_DELETE_LISTENER = "deleteListener";
    public static final String PARAM_VOTE_PREVIEW_SHOW_DELETE_ICON = "showDelete";
    public static final String PARAM_DATA_SOURCE = "dataSource";
    public static final String PARAM_RANGE = "range";
    public static final String PARAM_VOTE_PUBLISH_REQUEST = "vote_publish_request";

    /**
     * 页面是否为一级页面的intent的key值
     */
    public static final String PARAM_FIRST_GRADE_PAGE = "firstPage";

    /**
     * 传入VoteDetailCardView的bundle中的view参数key值
     */
    public static final String PARAM_VOTE_VIEW = "view";

    public static final String PARAM_VOTE_INFO_OBJECT = "vote";
    /**
     * Holds the same string "voteInfo" as PARAM_VOTE_INFO, so both refer to one bundle entry.
     */
    public static final String PARAM_VOTE_INFO_JSON = "voteInfo";

    public static final int VOTE_STATUS_STARTING = 3;
    public static final int VOTE_STATUS_END = 5;

    /**
     * draft_type
     */
    public static final int VOTE_SCOPE_TYPE_NORMAL = 1;


    /**
     * 我，企业，公开三个tab
     */
    public static final String VOTE_TAB_NOPUBLIC = "nonpublic";
    public static final String VOTE_TAB_ORG = "org";
    public static final String VOTE_TAB_ALL = "all";
    /**
     * Tab keys are compared as strings, so the exact spelling ("nonpublic", "org", "all", "my")
     * must match what the code reading them expects.
     */
    public static final String VOTE_TAB_MY = "my";

    /**
     * 网络回调投票选项范围相关配置的类型Enum
     */
    public static final int VOTE_PUBLISH_RANGE_TYPE_NULL = -2;
    /**
     * The two negative codes sit outside the 256 to 259 range-kind codes, so they can never be
     * mistaken for a real range type.
     */
    public static final int VOTE_PUBLISH_RANGE_TYPE_EMPTY = -1;
    public static final int VOTE_PUBLISH_RANGE_TYPE_ALL = 256;//全员
    public static final int VOTE_PUBLISH_RANGE_TYPE_MEMBER = 257;//成员
    public static final int VOTE_PUBLISH_RANGE_TYPE_ORG = 258;//组织
    public static final int VOTE_PUBLISH_RANGE_TYPE_ROLE = 259;//角色

    /**
     * 网络回调投票选项组织推送
     */
    public static final int VOTE_PUBLISH_RANGE_NOT_REMIND = 0;//不提醒
    public static final int VOTE_PUBLISH_RANGE_REMIND = 1;//提醒
    /**
     * 0 means the whole staff and 1 means a limited range; these are separate from the remind
     * flags above even though the numbers overlap.
     */
    public static final int VOTE_PUBLISH_RANGE_ALL_VALUE = 0; //范围：全员
    public static final int VOTE_PUBLISH_RANGE_NOT_ALL_VALUE = 1;

    /**
     * 组织投票最大数值
     */
    public static final int VOTE_PUBLISH_RANGE_ORG_MAX = 100;

    /**
     * 用户单独选定的非群内人员投票最大数值
     */
    public static final int VOTE_PUBLISH_RANGE_USER_MAX = 300;

    /**
     * 普通IM群内人员投票最大数值
     */
    public static final int VOTE_PUBLISH_RANGE_GROUP_USER_MAX = 10;

    /**
     * "从我发出"和"公开的"投票的dataSource字段
     */
    public static final int VOTELIST_DATA_SOURCE_0 = 0;
    /**
     * Together with VOTELIST_DATA_SOURCE_0, the two values for the dataSource field of the "sent
     * by me" and public vote lists.
     */
    public static final int VOTELIST_DATA_SOURCE_1 = 1;

}
