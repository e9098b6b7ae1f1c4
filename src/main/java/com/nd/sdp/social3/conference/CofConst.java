/*
 * Groups the module's codes into nested holder classes, each a set of int or String constants for
 * one concept. The concepts include business kind, sign-in scope, sort order, banner links,
 * activity mode, filter time range, strategy, activity status, audit and apply states, form field
 * kinds, tab names, notifications and productions. Many sets reuse the same numbers, so a value
 * means something only together with its holder. For example, 1 is ActMode.ONLINE but
 * ActSignMode.OFFLINE. Some holders are non-static inner classes and others are static nested.
 * Java allows both because every field is a compile-time constant.
 */
package com.nd.sdp.social3.conference;

/**
 * 活动相关常量
 */
public class CofConst {
    public static final String ALL_COF_TYPE = "allCofType";

    /**
     * These are lowercase string codes, compared as text rather than as numbers.
     */
    public final class BizType {
        public static final String ACTIVITY = "activity";
        public static final String CONFERENCE = "conference";
    }

    /**
     * Each QR code scope equals its plain counterpart plus 100. ACTIVITY 1 maps to QRCODE_ACTIVITY
     * 101, and TASK 4 maps to QRCODE_TASK 104.
     */
    public static final class SignScopeType {
        /**
         * 非活动、微讲台类型
         */
        public static final int OTHER = 0;
        /**
         * 活动
         */
        public static final int ACTIVITY = 1;
        /**
         * 微讲台课程预约
         */
        public static final int COURSE = 2;

        /**
         * 微讲台直播
         */
        public static final int CONFERENCE = 3;

        /**
         * 任务
         */
        public static final int TASK = 4;

        /**
         * <二维码签到使用>
         * 非活动、微讲台类型
         */
        public static final int QRCODE_OTHER = 100;

        /**
         * 活动
         */
        public static final int QRCODE_ACTIVITY = 101;

        /**
         * 微讲台课程预约
         */
        public static final int QRCODE_COURSE = 102;

        /**
         * 微讲台直播
         */
        public static final int QRCODE_CONFERENCE = 103;

        /**
         * 任务二维码签到
         */
        public static final int QRCODE_TASK = 104;
    }

    /**
     * The sort directions are lowercase strings, "asc" and "desc".
     */
    public final class Order {
        // 排序方式 升序
        public static final String ASC = "asc";
        // 排序方式 降序
        public static final String DESC = "desc";
    }

    /**
     * 指南页跳转类型
     */
    public final class BannerLinkType {
        /**
         * 跳转到活动 0
         */
        public static final int LINK_ACTIVITY = 0;
        /**
         * 跳转到链接 1
         */
        public static final int LINK_URL = 1;
    }

    /**
     * 是否置顶
     */
    public final class ActTop {
        /**
         * 置顶 1
         */
        public static final int TOP = 1;
    }

    /**
     * FilterWindowViewModel offers only OFFLINE and ONLINE as filter nodes, as "0" and "1", and
     * COMBINE is not among them.
     */
    public final class ActMode {
        /**
         * 活动的开展方式: 线下0 线上1 线上线下2(合办)
         */
        public static final int OFFLINE = 0;
        public static final int ONLINE = 1;
        public static final int COMBINE = 2;
    }

    /**
     * The numbers here are the reverse of ActMode: ONLINE is 0 here but 1 in ActMode, so the two
     * holders must not be mixed.
     */
    public final class ActSignMode {
        /**
         * 活动签到的开展方式: 线上0 线下1
         */
        public static final int ONLINE = 0;
        public static final int OFFLINE = 1;
    }

    /**
     * FilterWindowViewModel uses WEEK and MONTH as the node values "0" and "1". Its custom-time
     * node carries no value, so OTHER is not used there.
     */
    public final class ActTimeType {
        /**
         * 活动筛选时前端伪造值
         */
        public static final int WEEK = 0;
        public static final int MONTH = 1;
        public static final int OTHER = 2;
    }

    /**
     * FilterBarViewModel's setStrategyType refers to these four codes, 0 to 3.
     */
    public final class ActStrategy {
        public static final int DEFAULT = 0;
        public static final int MULTIPLE = 1;
        public static final int TIME = 2;
        public static final int HOT = 3;
    }

    /**
     * NOT_BEGIN, ACTING and END run from 0 to 2. ALL sits outside that range at -2, so it cannot
     * clash with a real status.
     */
    public final class CofStatus {
        /**
         * 活动状态：未开始0  进行中1  已结束2
         */
        public static final int NOT_BEGIN = 0;
        public static final int ACTING = 1;
        public static final int END = 2;

        public static final int ALL = -2;
    }

    /**
     * 消息类型
     */
    public final class ActRemindType {
        /**
         * 活动即将开始
         **/
        public static final int ACT_WILL_START = 1;
        /**
         * 活动信息变更
         **/
        public static final int ACT_CHANGED = 2;
    }

    /**
     * The fields are not in numeric order, and 3 and 4 are unused. LEAVE 5 has the same number as
     * ApplyStatus.LEFT.
     */
    public final class MemberSignUpStatus {
        /**
         * 离开
         */
        public static final int LEAVE = 5;
        /**
         * 未确认
         */
        public static final int UNCONFIRMED = 1;
        /**
         * 已确认
         */
        public static final int CONFIRMED = 2;
    }

    /**
     * As the Javadoc notes, these codes serve both pre-review and review. CANCEL is the only
     * negative value, at -1.
     */
    public final class AuditStatus {
        /**
         * 预审状态和审核状态复用
         * 待审核
         */
        public static final int TO_BE_AUDITED = 0;
        /**
         * 审核通过
         */
        public static final int AUDIT_PASS = 1;
        /**
         * 审核拒绝
         */
        public static final int AUDIT_REJECTED = 2;

        /**
         * 撤销预审
         */
        public static final int CANCEL = -1;
    }

    /**
     * NOT_BEGIN, ACTING and END match CofStatus at 0, 1 and 2. The list-only states use negatives,
     * and ALL here is -3 while CofStatus.ALL is -2.
     */
    public final class GetPublishListStatus {
        /**
         * 活动全部状态
         */
        public static final int ALL = -3;

        /**
         * 审核拒绝
         */
        public static final int AUDIT_REJECTED = -2;

        /**
         * 待审核
         */
        public static final int TO_BE_AUDITED = -1;

        /**
         * 未开始
         */
        public static final int NOT_BEGIN = 0;

        /**
         * 进行中
         */
        public static final int ACTING = 1;

        /**
         * 已结束
         */
        public static final int END = 2;
    }

    /**
     * 报名状态
     */
    public static final class ApplyStatus {
        /**
         * 未报名
         */
        public static final int NOT = 0;

        /**
         * 已报名待审核
         */
        public static final int NOT_APPROVE = 1;

        /**
         * 报名通过
         */
        public static final int APPROVED = 2;

        /**
         * 拒绝
         */
        public static final int REJECTED = 3;

        /**
         * 退出
         */
        public static final int QUIT = 4;

        /**
         * 退场
         */
        public static final int LEFT = 5;
    }

    /**
     * Only two codes exist here: 0 means normal and -1 means invalid.
     */
    public static final class SummaryStatus {
        /**
         *    正常
         */
        public static final int NORMAL = 0;
        /**
         *    无效
         */
        public static final int INVALID = -1;
    }

    // 评审员状态
    public static final class AssessorStatus {
        /**
         *    不是评审员
         */
        public static final int NOT_ASSESSOR = -1;
        /**
         *    未审核
         */
        public static final int AUDIT_NOT = 0;
        /**
         *    已通过
         */
        public static final int AUDIT_PASS = 1;
        /**
         *    已拒绝
         */
        public static final int AUDIT_REFUSE = 2;
    }

    /**
     * 报名表单字段类型
     */
    public static final class ApplyFormFieldType {
        /**
         * Form field kinds are uppercase strings, unlike the lowercase codes in the other string
         * holders.
         */
        public static final String NAME = "NAME";
        public static final String RADIO = "RADIO";
        public static final String CHECKBOX = "CHECKBOX";
        public static final String MOBILE = "MOBILE";
        public static final String TEXT = "TEXT";
        public static final String TEXTAREA = "TEXTAREA";
        public static final String DATE = "DATE";
        public static final String ATTACHMENT = "ATTACHMENT";
    }

    /**
     * DETAIL, USER and ATLAS have the same strings as the matching fields in ActDetailTabName.
     */
    public static final class TabName {
        public static final String DETAIL = "detail";
        public static final String USER = "user";
        public static final String ATLAS = "atlas";
        public static final String SUMMARY = "summary";
        public static final String AGENDA = "agenda";
    }

    /**
     * The fields are declared out of numeric order, with TIP_OFF_FEEDBACK 4 before TIP_OFF_NOTIFY
     * 3. Each value from 1 to 7 is used exactly once.
     */
    public static final class MessageNotifyType {
        /**
         * 1 点赞通知
         */
        public static final int EXHIBITS_LIKED = 1;

        /**
         * 评论研学回馈
         */
        public static final int EXHIBITS_FEEDBACK = 2;

        /**
         * 评论投诉回馈
         */
        public static final int TIP_OFF_FEEDBACK = 4;

        /**
         * 投诉通知
         */
        public static final int TIP_OFF_NOTIFY = 3;

        /**
         * 活动报名审核通知
         */
        public static final int ACT_APPLY_APPROVE = 5;
        /**
         * 活动审核通知
         */
        public static final int ACT_APPROVE = 6;

        /**
         * 作品审核通知
         */
        public static final int EXHIBITS_APPROVE = 7;
    }


    public static final class ActDetailTabName {
        /**
         * 活动详情：详情
         */
        public static final String DETAIL = "detail";
        /**
         * 活动详情：评论
         */
        public static final String COMMENT = "comment";
        /**
         * 活动详情：作品
         */
        public static final String PRODUCTION = "production";

        /**
         * 活动详情：活动组成员
         */
        public static final String USER = "user";
        /**
         * 活动详情：相册
         */
        public static final String ATLAS = "atlas";
    }

    /**
     * The three creation sources take the consecutive codes 0 to 2.
     */
    public static final class CreateSourceFlag {
        /**
         * 客户端创建
         */
        public static final int CLIENT = 0;
        /**
         * admin系统创建
         */
        public static final int ADMIN = 1;
        /**
         * web创建
         */
        public static final int WEB = 2;
    }

    /**
     * These use the same 0, 1 and 2 as AuditStatus for pending, passed and rejected, but there is
     * no CANCEL code.
     */
    public static final class ProductionStatus {
        /**
         *    未审核
         */
        public static final int NOT = 0;
        /**
         *    已通过
         */
        public static final int APPROVE = 1;
        /**
         *    已拒绝
         */
        public static final int REJECTED = 2;
    }

    /**
     * Production kinds are lowercase strings.
     */
    public static final class ProductionType {
        /**
         * 图片
         */
        public static final String TYPE_PICTURE = "picture";
        /**
         * 文件
         */
        public static final String TYPE_FILE = "file";
        /**
         * 视频
         */
        public static final String TYPE_VIDEO = "video";
        /**
         * VR
         */
        public static final String TYPE_VR = "vr";
    }

    /**
     * 作品投票方式类型
     */
    public static final class ProductionVoteType {
        /**
         * 投票
         */
        public static final int VOTE = 0;

        /**
         * 评分
         */
        public static final int VOTE_SCORE = 1;
    }

    /**
     * 拒绝类型
     */
    public static final class ActRefuseType {
        /**
         * 其他
         */
        public static final int TYPE_OTHER = 0;

        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_3 = 3;
    }

    /**
     * 活动模板
     */
    public static final class ActPattern {

        /*
         * 常规活动
         */
        public static final int NORMAL = 1;
        /*
         * wjt活动
         */
        public static final int WJT = 2;
    }
}
