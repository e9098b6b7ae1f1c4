/*
 * Holds the relative REST paths the group client uses, one constant per operation, plus a default
 * agent uri and the key names used with path templates. Most paths carry underscore-wrapped
 * placeholders such as _gid_, _uri_ or _groupNumber_, while the two related-group paths use
 * ${name} tokens instead, so whatever fills them in must match each template's own syntax. Several
 * constants share the same string (for example GET_GROUP_DETAIL, PATCH_GROUP_DETAIL and
 * DELETE_GROUP) and differ only in the HTTP method their names imply, so editing one of them does
 * not change its siblings.
 */
package nd.sdp.android.im.reconstruct;

/**
 * 群组接口地址、常量设置<br/>
 *
 */
public class GroupConst {

    public static final String TAG = "GroupCore_";

    // gid : 群组详细信息
    public static final String GET_GROUP_DETAIL = "/groups/_gid_";

    /**  普通群成员成员  */
    public static final String GET_GROUP_MEMBER_LIST = "/groups/_gid_/members";

    /**
     * Uses an _uri_ placeholder where PUT_GROUP_MEMBER_INFO uses _uid_ on the same path shape, so
     * substitution code must replace the token each template actually contains.
     */
    public static final String GET_GROUP_MEMBER_INFO = "/groups/_gid_/members/_uri_";

    // gid，uid：群组成员详细信息
    public static final String PUT_GROUP_MEMBER_INFO = "/groups/_gid_/members/_uid_";

    /**  批量修改群成员信息  */
    public static final String BATCH_MODIFY_GROUP_MEMBER_INFO = "/groups/_gid_/members/actions/batch_update";

    // gid：获取群码
    public static final String GET_GROUP_CODE = "/groups/_gid_/group_code";

    // group_number:通过群号码获取群详细信息
    public static final String GET_GROUP_BY_GROUP_NUMBER = "/groups?gno=_groupNumber_";

    /**  获取群邀请函内容模版  */
    public static final String GET_GROUP_CODE_TEMPLATES = "/groups/_gid_/invite_templates";

    /**  通过群码获取群详细信息  */
    public static final String GET_GROUP_DETAIL_BY_CODE = "/group_code/_groupCode_/actions/get_group_detail";

    // gid，对群进行解散
    public static final String DELETE_GROUP = "/groups/_gid_";

    // 创建群的操作
    public static final String CREATE_GROUP = "/groups";

    /**  修改群详细信息  */
    public static final String PATCH_GROUP_DETAIL = "/groups/_gid_";

    /**  gid,uid 删除某个群的管理员  */
    public static final String DELETE_GROUP_ADMIN = "/groups/_gid_/admins/_uid_";

    /**  gid,groupOwnerUri 转让群主身份  */
    public static final String PATCH_GROUP_OWNER = "/groups/_gid_/owner";

    /**  邀请好友   */
    public static final String POST_GROUP_INVITE = "/groups/_gid_/invitees";

    /**  对群邀请进行操作  */
    public static final String PATCH_GROUP_INVITE = "/groups/_gid_/invitees";

    // 申请加群
    public static final String POST_GROUP_REQUEST = "/groups/_gid_/requests";

    //对申请加群进行操作
    public static final String PATCH_GROUP_REQUEST = "/groups/_gid_/requests/_uri_";

    /**  删除某个群成员  */
    public static final String DELETE_GROUP_MEMBER = "/groups/_gid_/members/_uri_";

    // 群内容存储目录
    public static final String POST_GROUP_CONTENT_SESSION = "/groups/_gid_/content/session";

    // 群内容下载
    public static final String POST_GROUP_SING_GETTER = "/enc/groups/_gid_/actions/download?session_id=_session_id_&ticket=_ticket_";

    /**  用户根据关键词查询包含的群  */
    public static final String URL_USER_SEARCH_GROUP = "/api/groups";

    /**  获取群公告 */
    public static final String GET_GROUP_NOTICES = "/groups/_gid_/notices";

    /**  设置群公告 */
    public static final String POST_GROUP_NOTICES = "/groups/_gid_/notices";

    /**  修改公告状态  */
    public static final String MODIFY_GROUP_NOTICES = "/groups/_gid_/notices/_nid_";

    /**  获取业务公共配置  */
    public static final String GET_ENTITY_CONFIG = "/entities/_uri_/configs";

    /**  集成业务公共配置 */
    public static final String PATCH_ENTITY_CONFIG = "/entities/_uri_/configs";

    /**  获取业务配置  */
    public static final String GET_ENTITY_GROUP = "/entities/_uri_/groups/_gid_";

    /**  集成业务配置 */
    public static final String PATCH_ENTITY_GROUP_CONFIG = "/entities/_uri_/groups/_gid_";

    /**  获取邀请,获取请求加群 列表  */
    public static final String GET_GROUP_REQUEST = "/groups/_gid_/requests";

    /**  删除业务群  */
    public static final String DELETE_ENTITY_GROUP = "/entities/_uri_/groups/_gid_";

    /**
     * 默认uri
     */
    public static final String GROUP_AGENT_URI = "281474976720001";

    /**  获取兴趣部落列表  */
    public static final String GET_INTEREST_GROUP_GROUPS = "/groups/interest";

    /**  推荐群组列表  */
    public static final String GET_RECOM_GROUP_GROUPS = "/recom/groups";

    /**  参加兴趣部落  */
    public static final String POST_INTEREST_GROUP_REQUEST = "/groups/_gid_/actions/join";

    /**  取消关注兴趣部落  */
    public static final String POST_JOIN_INTEREST_GROUP_UNINTEREST = "/groups/_gid_/actions/uninterest";

    /**
     * Collection path for group admins; DELETE_GROUP_ADMIN addresses a single admin by adding an
     * _uid_ segment to this same path.
     */
    public static final String POST_GROUP_ADMIN = "/groups/_gid_/admins";

    /**  获取业务拉取群列表(分批拉取)  */
    public static final String GET_ENTITY_GROUPS = "/entities/_uri_/groups?$offset=_offset_&$limit=_limit_";

    /**  获取业务的群邀请列表  */
    public static final String GET_ENTITY_GROUP_INVITEES = "/entities/_uri_/invitees";

    /**  获取关联群列表  */
    public static final String GET_ENTITY_RELATED_GROUPS = "/entities/${uri}/related_groups?$offset=${offset}&$limit=${limit}";

    /**  删除关联群  */
    public static final String DELETE_ENTITY_RELATED_GROUP = "/entities/${uri}/related_groups/${gid}";

    /**  SYNC_GROUP 同步群数据  */
    public static final String SYNC_GROUP_GROUPS = "/sync/groups/";

    /**  SYNC_ENTITY 同步业务数据  */
    public static final String SYNC_GROUP_ENTITIES = "/sync/entities/";

    /**
     * Carries the name as an _name_ query placeholder; the next constant is the same path with no
     * query part.
     */
    public static final String POST_GROUP_AVATAR_UPLOAD_OK = "/groups/_gid_/avatar_uploadOk?name=_name_";

    public static final String POST_GROUP_AVATAR_UPLOAD_OK_ = "/groups/_gid_/avatar_uploadOk";

    /**
     * Ends with a slash and has no placeholder, like the two sync paths above, so the next segment
     * is appended to the string rather than substituted into it.
     */
    public static final String SYNC_TIME_ENTITIES = "/entities/";

    /**
     * Key names matching the ${offset}, ${limit}, ${gid} and ${uri} tokens in
     * GET_ENTITY_RELATED_GROUPS and DELETE_ENTITY_RELATED_GROUP, not the underscore-style
     * placeholders.
     */
    public static class Param {
        public static final String OFFSET = "offset";
        public static final String LIMIT = "limit";
        public static final String GID = "gid";
        public static final String URI = "uri";
    }
}
