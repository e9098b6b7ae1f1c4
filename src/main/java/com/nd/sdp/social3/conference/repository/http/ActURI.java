/*
 * Collects relative REST paths as string constants, grouped by area. The areas are activities,
 * applications, settings and reminders, messages, activity types, summaries, drafts, statistics,
 * regions, banners, the portal, exhibits with voting, and clocking in and out. Parts written as
 * ${name} are placeholders to be replaced with real values before a request is made. List paths
 * carry paging parameters in their query strings. The class keeps no state and holds only
 * constants.
 */
package com.nd.sdp.social3.conference.repository.http;

/**
 * Several constants hold the same text, so the path alone does not tell those calls apart. The
 * pairs are ACTIVITY_PUBLISH and ACTIVITY_DETAIL_DELETE, ACTIVITY_DETAIL_GET and
 * ACTIVITY_DETAIL_EDIT, APPLY_DETAIL and APPLY_CANCEL, SUMMARY_PUBLISH and SUMMARY_QUERY, NOTE_GET
 * and NOTE_EDIT, and PRODUCTION_DELETE and PRODUCTION_EDIT. Placeholder names also differ between
 * paths for the same kind of value (${id}, ${act_id}, ${cof_id}, ${apply_id}, ${selection_id}), so
 * code filling them has to follow the name written in each path.
 */
public final class ActURI {

    /**
     * 创建活动
     */
    public static final String ACTIVITY_PUBLISH = "/activities";
    /**
     * 分页查询活动列表
     */
    public static final String ACTIVITY_QUERY = "/activities?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}&scopes=${scopes}";
    /**
     * 分页查询我申请的活动列表
     */
    public static final String ACTIVITY_MY_APPLY = "/activities/actions/apply?$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}&scopes=${scopes}";
    /**
     * 分页查询我发布的活动列表
     */
    public static final String ACTIVITY_MY_PUBLISH_LIST = "/activities/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}&scopes=${scopes}";
    /**
     * 分页查询本人待审核，已审核的总结列表
     */
    public static final String ACTIVITY_MY_SUMMARY_AUDIT = "/activities/summaries/actions/require_approve?$offset=${offset}&$limit=${limit}&$count=${count}&summary_audit_status=${status}&scope_type=${scope_type}&scope_id=${scope_id}";

    /**
     * 获取活动详情
     */
    public static final String ACTIVITY_DETAIL_GET = "/activities/${id}";
    /**
     * 编辑活动详情
     */
    public static final String ACTIVITY_DETAIL_EDIT = "/activities/${id}";
    /**
     * 删除活动
     */
    public static final String ACTIVITY_DETAIL_DELETE = "/activities";
    /**
     * 发送活动
     */
    public static final String CONFERENCE_SEND = "/activities/${id}/actions/send";
    /**
     * 取消活动
     */
    public static final String CONFERENCE_CANCEL = "/activities/${id}/actions/cancel";
    /**
     * 退出活动
     */
    public static final String ACTIVITY_LEAVE = "/activities/${id}/actions/leave";
    /**
     * 获取活动的成员列表
     */
    public static final String ACTIVITY_MEMBER_LIST = "/activities/${act_id}/users?$offset=${offset}&$limit=${limit}&$count=${count}&$filter=${filter}";
    /**
     * 查询活动总结
     */
    public static final String ACTIVITY_GET_CONCLUSION = "/activities/${act_id}/conclusion";

    /**
     * Fetches several activities in one request, with the whole id list going into the single
     * ${id_list} value. Placeholder and parameter names need not match: in
     * ACTIVITY_MY_SUMMARY_AUDIT, ${status} fills summary_audit_status, and
     * PORTAL_SERVICE_GATEWAY_QUERY uses the hyphenated ${sdp-app-id}. Paging is not uniform
     * either: most lists take $offset and $limit, PRODUCTION_LIST takes page and limit, and
     * MSG_COMMENT_MSG_LIST takes only $limit and $count.
     */
    public static final String ACTIVITY_QUERY_ACT_LIST_BY_ID = "/activities/actions/batch?activity_ids=${id_list}";

    /**
     * 图片上传
     */
    public static final String IMAGE_UPLOAD = "/activities/${id}/images";
    /**
     * 图片删除
     */
    public static final String IMAGE_DELETE = "/activities/${id}/images/${atlas_id}";
    /**
     * 获取图片列表
     */
    public static final String IMAGE_GET_LIST = "/activities/${id}/images?$offset=${offset}&$limit=${limit}";

    /**
     * 获取活动附件上传token
     */
    public static final String GET_TOKEN = "/cs/tokens";

    /**
     * 根据会议id查询申请信息列表
     */
    public static final String APPLY_APPLY_INFO_LIST = "/applies/${id}/applyinfos?$offset=${offset}&$limit=${limit}&status=${status}";
    /**
     * 查询申请表报名模版
     */
    public static final String APPLY_TEMPLATE_DETAIL = "/templates/${id}";
    /**
     * 参会及退出申请
     */
    public static final String APPLY_ADD = "/applies/${apply_id}/applyinfos";
    /**
     * 审核会议申请
     */
    public static final String APPLY_APPROVE_APPLY_INFO = "/applies/${apply_id}/applyinfos/actions/batch/approve";
    /**
     * 获取我的申请信息详情
     */
    public static final String APPLY_DETAIL = "/applies/${apply_id}/applyinfos/${id}";
    /**
     * 退出申请的会议
     */
    public static final String APPLY_EXIT = "/applies/${apply_id}/applyinfos/${id}/actions/quit";
    /**
     * 取消申请的会议
     */
    public static final String APPLY_CANCEL = "/applies/${apply_id}/applyinfos/${id}";
    /**
     * 分页获取我申请的报名信息(我申请的会议)
     */
    public static final String APPLY_QUERY = "/applies/my_applyinfos/actions/query";


    /**
     * 获取系统设置
     */
    public static final String GET_CONFIGURE = "/config?&scope_type=${scope_type}&scope_id=${scope_id}";
    /**
     * 应用提醒设置
     */
    public static final String REMIND_CONFIG = "/remind/config";
    /**
     * 活动提醒列表查询
     */
    public static final String MSG_REMIND_LIST = "/activities/message/remind?$offset=${offset}&$limit=${limit}&$count=${count}";
    /**
     * 更改活动提醒接口
     */
    public static final String MSG_CHANGE_REMIND = "/activities/${id}/actions/remind";
    /**
     * 获取新消息数
     */
    public static final String MSG_COUNT = "/activities/message/count";
    /**
     * 查看通知列表
     */
    public static final String MSG_COMMENT_MSG_LIST = "/comment?$limit=${limit}&$count=${count}";
    /**
     * 活动通知列表查询
     */
    public static final String MSG_MESSAGE_NOTIFY_LIST = "/activities/message/notify?$offset=${offset}&$limit=${limit}&$count=${count}";


    /**
     * 获取所有活动类型
     */
    public static final String GET_ACT_TYPE_LIST = "/activities/types?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";
    /**
     * 获取活动类型
     */
    public static final String GET_ACT_TYPE = "/activities/types/${type_id}";

    /**
     * 提交总结
     */
    public static final String SUMMARY_PUBLISH = "/activities/${cof_id}/summaries";
    /**
     * 提交总结审核
     */
    public static final String SUMMARY_AUDIT = "/activities/${cof_id}/summaries/${summary_id}/actions/audit";
    /**
     * 我的总结审核状态
     */
    public static final String SUMMARY_MY_AUDIT_STATUS = "/activities/${cof_id}/summaries/${summary_id}/assessor/user/status";
    /**
     * 重新发起总结
     */
    public static final String SUMMARY_REPUBLISH = "/activities/${cof_id}/summaries/${summary_id}/actions/reset";
    /**
     * 审核人信息查询
     */
    public static final String SUMMARY_ASSESSOR = "/activities/${cof_id}/summaries/${summary_id}/assessor?status=${status}";
    /**
     * 查询总结审核人数
     */
    public static final String SUMMARY_ASSESSOR_COUNT = "/activities/${cof_id}/summaries/${summary_id}/assessor/count";
    /**
     * 总结无效
     */
    public static final String SUMMARY_INVALID = "/activities/${cof_id}/summaries/${summary_id}/actions/invalid";
    /**
     * 查询活动的总结信息
     */
    public static final String SUMMARY_QUERY = "/activities/${cof_id}/summaries";


    /**
     * 新增笔记
     */
    public static final String NOTE_PUBLISH = "/drafts";
    /**
     * 列出笔记
     */
    public static final String NOTE_LIST = "/drafts/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}&scopes=${scopes}";
    /**
     * 获取笔记详情
     */
    public static final String NOTE_GET = "/drafts/${id}";
    /**
     * 编辑笔记
     */
    public static final String NOTE_EDIT = "/drafts/${id}";

    /**
     * 绩效统计
     */
    public static final String STATISTICS_GET = "/activity/duration/statistics?begin_time=${begin_time}&end_time=${end_time}";
    /**
     * 绩效统计列表
     */
    public static final String STATISTICS_LIST_GET = "/activity/duration/detail?$offset=${offset}&$limit=${limit}&$count=${count}&begin_time=${begin_time}&end_time=${end_time}";

    /**
     *获取全国的行政区域列表
     */
    public static final String AREA_NATIONS = "/areas/nations";
    /**
     *获取行政区域树
     */
    public static final String AREA_TREE_NODE = "/areas/${nation_code}/trees?area_ids=${area_codes}";

    /**
     * 获取微应用配置
     */
    public static final String GET_CFG_CENTER = "/app/${biz_component}/config/merge";

    /**
     * banner 列表
     */
    public static final String GET_BANNERS = "/banners?$offset=${offset}&$limit=${limit}&$count=${count}";

    /**
     * portal 查询会议的web域名
     */
    public static final String PORTAL_SERVICE_GATEWAY_QUERY = "/products/${sdp-app-id}/sites/default-domains/actions/query";

    /**************************************---项目Code---**********************************************/
    /**
     * 新增参展(投票)
     */
    public static final String PRODUCTION_ADD = "/activities/${selection_id}/apply_exhibits";

    /**
     * 删除参展申报项
     */
    public static final String PRODUCTION_DELETE = "/activities/${selection_id}/apply_exhibits/${id}";
    /**
     * 代替参展人员,删除参展人员
     */
    public static final String PRODUCTION_DELETE_E = "/activities/${selection_id}/exhibits?ids=${ids}";
    /**
     * 编辑参展信息
     */
    public static final String PRODUCTION_EDIT = "/activities/${selection_id}/apply_exhibits/${id}";
    /**
     * 查看参展列表(投票)
     */
    public static final String PRODUCTION_LIST = "/activities/${selection_id}/exhibits?page=${page}&limit=${limit}&show_vote=true";
    /**
     * 查询我的参展信息列表
     */
    public static final String PRODUCTION_MY_LIST = "/activities/${selection_id}/my_all_exhibits_list?$offset=${offset}&$limit=${limit}";
    /**
     * 查询人员投票结果
     */
    public static final String PRODUCTION_VOTE_MATCHES = "/activities/${selection_id}/user/${user_id}?vote_from_all=true";
    /**
     * 投票
     */
    public static final String PRODUCTION_VOTING = "/activities/${selection_id}/exhibits/${id}/actions/vote_from_all";

    //签到 begin
    /**
     * 签到
     */
    public static final String CLOCK_SIGN_IN = "/clock/sign/in/${clock_id}";
    /**
     * 签离
     */
    public static final String CLOCK_SIGN_OUT = "/clock/sign/out/${clock_id}";
    /**
     * 签到，签离详情
     */
    public static final String CLOCK_SIGN_DETAIL = "/clock/user/detail/${clock_id}";
    //签到 end

    /**************************************---项目Code end---**********************************************/

    /**
     * 查询所有会议发给我的
     */
    public static final String CONFERENCE_COPY_TO_ME = "/activities/actions/copy_to_me?read=${read}&scope_type=${scope_type}&scope_id=${scope_id}";
    /**
     * 阅读会议发给我的
     */
    public static final String CONFERENCE_READ = "/activities/${id}/actions/read";
    /**
     * 搜索会议
     */
    public static final String ACTIVITY_SEARCH = "/search";
}
