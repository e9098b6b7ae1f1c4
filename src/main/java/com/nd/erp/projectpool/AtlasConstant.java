/*
 * Defines the analytics keys for the transaction pool screens as pairs of string constants: an
 * event id and a readable label for each page, once for entering it and once for leaving it. The
 * nested class holds 23 enter pairs followed by 23 leave pairs. The leave pairs appear in the same
 * page order and reuse the same page segments. No methods or state exist here. Every field is a
 * static final String set from a literal, so Java treats it as a compile-time constant and copies
 * its value into each class that uses it. A changed value therefore reaches those classes only
 * after they are recompiled.
 */
package com.nd.erp.projectpool;

/**
 * 阿特拉斯参数埋点定义
 */
public final class AtlasConstant {
    //事务池
    public static final class TFC_PAGE_LIFECYCLE {
        //进入创建子事务页面
        public static final String EVENT_ID_TFC_START_POOL_DISTRIBUTION_ACTIVITY            = "erp_pool_enter_distribution_page";
        /**
         * Each label belongs to the event id declared directly above it. Every label in this enter
         * block is the "事务池-" prefix, then 进入, then the page name. Every id is erp_pool_enter_,
         * then a lowercase page segment, then _page.
         */
        public static final String PARAM_TAB_TFC_START_POOL_DISTRIBUTION_ACTIVITY           = "事务池-进入创建子事务页面";

        //进入任务详情页面
        public static final String EVENT_ID_TFC_START_POOL_DETAIL_ACTIVITY                  = "erp_pool_enter_detail_page";
        /**
         * How an id is formed from its constant name: EVENT_ID_TFC_START_POOL_DETAIL_ACTIVITY
         * drops TFC_START_POOL_ and _ACTIVITY, which leaves DETAIL. Lowercased and placed between
         * erp_pool_enter_ and _page, that gives erp_pool_enter_detail_page. Every id in the class
         * follows this mapping, with START giving enter and END giving leave.
         */
        public static final String PARAM_TAB_TFC_START_POOL_DETAIL_ACTIVITY                 = "事务池-进入任务详情页面";

        //进入任务反馈页面
        public static final String EVENT_ID_TFC_START_POOL_FEEDBACK_ACTIVITY                = "erp_pool_enter_feedback_page";
        public static final String PARAM_TAB_TFC_START_POOL_FEEDBACK_ACTIVITY               = "事务池-进入任务反馈页面";

        //进入事务类型页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_TRANSTYPE_ACTIVITY        = "erp_pool_enter_action_transtype_page";
        /**
         * The label calls this the select-transaction-type page, and the matching leave label at
         * the TRANSTYPE leave pair uses the same wording, so the two labels stay in step.
         */
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_TRANSTYPE_ACTIVITY       = "事务池-进入选择事务类型页面";

        //进入转交任务页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_TRANSFER_ACTIVITY         = "erp_pool_enter_action_transfer_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_TRANSFER_ACTIVITY        = "事务池-进入转交任务页面";

        //进入延单页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_APPLY_DELAY_ACTIVITY      = "erp_pool_enter_action_apply_delay_page";
        /**
         * Pages opened from task actions carry an action_ segment, so ACTION_APPLY_DELAY becomes
         * erp_pool_enter_action_apply_delay_page. The apply, agree and refuse verbs each form
         * their own segment, which keeps ids for the same subject apart.
         */
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_APPLY_DELAY_ACTIVITY     = "事务池-进入申请延单页面";

        //进入暂停页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_APPLY_PAUSE_ACTIVITY      = "erp_pool_enter_action_apply_pause_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_APPLY_PAUSE_ACTIVITY     = "事务池-进入申请暂停页面";

        //进入恢复页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_APPLY_REGAIN_ACTIVITY     = "erp_pool_enter_action_apply_regain_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_APPLY_REGAIN_ACTIVITY    = "事务池-进入申请恢复页面";

        //进入同意延单页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_AGREE_DELAY_ACTIVITY      = "erp_pool_enter_action_agree_delay_page";
        /**
         * The id differs from the apply-delay id only in the verb segment:
         * erp_pool_enter_action_agree_delay_page against erp_pool_enter_action_apply_delay_page.
         * The label likewise differs only in 同意 against 申请.
         */
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_AGREE_DELAY_ACTIVITY     = "事务池-进入同意延单页面";

        //进入同意暂停页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_AGREE_PAUSE_ACTIVITY      = "erp_pool_enter_action_agree_pause_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_AGREE_PAUSE_ACTIVITY     = "事务池-进入同意暂停页面";

        //进入同意恢复页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_AGREE_REGAIN_ACTIVITY     = "erp_pool_enter_action_agree_regain_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_AGREE_REGAIN_ACTIVITY    = "事务池-进入同意恢复页面";

        //进入拒绝转交任务页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_REFUSE_TRANSFER_ACTIVITY  = "erp_pool_enter_action_refuse_transfer_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_REFUSE_TRANSFER_ACTIVITY = "事务池-进入拒绝转交任务页面";

        //进入拒绝任务页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_REFUSE_ACTIVITY           = "erp_pool_enter_action_refuse_page";
        /**
         * Three refusal ids coexist: action_refuse, action_refuse_transfer and
         * action_refuse_creator_transfer. Their segments differ, so none is a duplicate of
         * another. A new refusal page needs a segment that is not already taken.
         */
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_REFUSE_ACTIVITY          = "事务池-进入拒绝任务页面";

        //进入返工页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_REWORK_ACTIVITY           = "erp_pool_enter_action_rework_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_REWORK_ACTIVITY          = "事务池-进入返工页面";

        //进入任务终止页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_STOP_ACTIVITY             = "erp_pool_enter_action_stop_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_STOP_ACTIVITY            = "事务池-进入任务终止页面";

        //进入项目归属页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_PROJECT_ACTIVITY             = "erp_pool_enter_action_project_page";
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_PROJECT_ACTIVITY            = "事务池-进入选择项目归属页面";

        //进入确认完成任务页面
        public static final String EVENT_ID_TFC_START_POOL_FINISHED_ACTIVITY                 = "erp_pool_enter_finished_page";
        /**
         * The finished and finish ids differ only by "ed": erp_pool_enter_finished_page here
         * against erp_pool_enter_finish_page in the FINISH pair. Their labels also differ, 确认完成任务
         * against 完成任务.
         */
        public static final String PARAM_TAB_TFC_START_POOL_FINISHED_ACTIVITY                = "事务池-进入确认完成任务页面";

        //进入验收评价页面
        public static final String EVENT_ID_TFC_START_POOL_EVALUATION_ACTIVITY              = "erp_pool_enter_evaluation_page";
        public static final String PARAM_TAB_TFC_START_POOL_EVALUATION_ACTIVITY             = "事务池-进入验收评价页面";

        //进入完成任务页面
        public static final String EVENT_ID_TFC_START_POOL_FINISH_ACTIVITY                  = "erp_pool_enter_finish_page";
        public static final String PARAM_TAB_TFC_START_POOL_FINISH_ACTIVITY                 = "事务池-进入完成任务页面";

        //进入拒绝创建人转交任务页面
        public static final String EVENT_ID_TFC_START_POOL_ACTION_REFUSE_CREATOR_TRANSFER_ACTIVITY  = "erp_pool_enter_action_refuse_creator_transfer_page";
        /**
         * This is the longest id in the enter block. It extends the refuse_transfer segment with
         * creator, which keeps it distinct from the plain refuse-transfer id.
         */
        public static final String PARAM_TAB_TFC_START_POOL_ACTION_REFUSE_CREATOR_TRANSFER_ACTIVITY = "事务池-进入拒绝创建人转交任务页面";


        //进入子事务页面
        public static final String EVENT_ID_TFC_START_POOL_CHILDREN_TASKS_ACTIVITY          = "erp_pool_enter_children_tasks_page";
        /**
         * The two-word name segment CHILDREN_TASKS maps to children_tasks, keeping the underscore.
         * The same rule gives add_todo for ADD_TODO further down.
         */
        public static final String PARAM_TAB_TFC_START_POOL_CHILDREN_TASKS_ACTIVITY         = "事务池-进入子事务页面";

        //进入附件上传页面
        public static final String EVENT_ID_TFC_START_POOL_ATTACHMENT_ACTIVITY              = "erp_pool_enter_attachment_page";
        public static final String PARAM_TAB_TFC_START_POOL_ATTACHMENT_ACTIVITY             = "事务池-进入附件上传页面";

        //进入创建事务页面
        public static final String EVENT_ID_TFC_START_POOL_ADD_TODO_ACTIVITY                  = "erp_pool_enter_add_todo_page";
        /**
         * This is the last enter pair. A page added to this block needs a matching leave pair in
         * the same position below, so the two halves keep the same order and count.
         */
        public static final String PARAM_TAB_TFC_START_POOL_ADD_TODO_ACTIVITY                 = "事务池-进入创建事务页面";



        //离开创建子事务页面
        public static final String EVENT_ID_TFC_END_POOL_DISTRIBUTION_ACTIVITY            = "erp_pool_leave_distribution_page";
        /**
         * Leave pairs start here. Each one puts erp_pool_leave_ in the id and 离开 in the label but
         * keeps the page segment of its enter pair. For example, DISTRIBUTION gives
         * erp_pool_leave_distribution_page against erp_pool_enter_distribution_page.
         */
        public static final String PARAM_TAB_TFC_END_POOL_DISTRIBUTION_ACTIVITY           = "事务池-离开创建子事务页面";

        //离开任务详情页面
        public static final String EVENT_ID_TFC_END_POOL_DETAIL_ACTIVITY                  = "erp_pool_leave_detail_page";
        public static final String PARAM_TAB_TFC_END_POOL_DETAIL_ACTIVITY                 = "事务池-离开任务详情页面";

        //离开任务反馈页面
        public static final String EVENT_ID_TFC_END_POOL_FEEDBACK_ACTIVITY                = "erp_pool_leave_feedback_page";
        public static final String PARAM_TAB_TFC_END_POOL_FEEDBACK_ACTIVITY               = "事务池-离开任务反馈页面";

        //离开事务类型页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_TRANSTYPE_ACTIVITY        = "erp_pool_leave_action_transtype_page";
        /**
         * Like its enter counterpart, this label uses the select-transaction-type wording, so the
         * enter and leave labels differ only in 进入 against 离开.
         */
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_TRANSTYPE_ACTIVITY       = "事务池-离开选择事务类型页面";

        //离开转交任务页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_TRANSFER_ACTIVITY         = "erp_pool_leave_action_transfer_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_TRANSFER_ACTIVITY        = "事务池-离开转交任务页面";

        //离开延单页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_APPLY_DELAY_ACTIVITY      = "erp_pool_leave_action_apply_delay_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_APPLY_DELAY_ACTIVITY     = "事务池-离开申请延单页面";

        //离开暂停页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_APPLY_PAUSE_ACTIVITY      = "erp_pool_leave_action_apply_pause_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_APPLY_PAUSE_ACTIVITY     = "事务池-离开申请暂停页面";

        //离开恢复页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_APPLY_REGAIN_ACTIVITY     = "erp_pool_leave_action_apply_regain_page";
        /**
         * The apply-regain leave id pairs with erp_pool_enter_action_apply_regain_page. Only the
         * enter/leave segment differs between the two.
         */
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_APPLY_REGAIN_ACTIVITY    = "事务池-离开申请恢复页面";

        //离开同意延单页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_AGREE_DELAY_ACTIVITY      = "erp_pool_leave_action_agree_delay_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_AGREE_DELAY_ACTIVITY     = "事务池-离开同意延单页面";

        //离开同意暂停页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_AGREE_PAUSE_ACTIVITY      = "erp_pool_leave_action_agree_pause_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_AGREE_PAUSE_ACTIVITY     = "事务池-离开同意暂停页面";

        //离开同意恢复页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_AGREE_REGAIN_ACTIVITY     = "erp_pool_leave_action_agree_regain_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_AGREE_REGAIN_ACTIVITY    = "事务池-离开同意恢复页面";

        //离开拒绝转交任务页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_REFUSE_TRANSFER_ACTIVITY  = "erp_pool_leave_action_refuse_transfer_page";
        /**
         * This mirrors the enter-side refuse-transfer pair and stays distinct from the plain
         * refuse and refuse-creator-transfer leave ids.
         */
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_REFUSE_TRANSFER_ACTIVITY = "事务池-离开拒绝转交任务页面";

        //离开拒绝任务页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_REFUSE_ACTIVITY           = "erp_pool_leave_action_refuse_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_REFUSE_ACTIVITY          = "事务池-离开拒绝任务页面";

        //离开返工页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_REWORK_ACTIVITY           = "erp_pool_leave_action_rework_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_REWORK_ACTIVITY          = "事务池-离开返工页面";

        //离开任务终止页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_STOP_ACTIVITY             = "erp_pool_leave_action_stop_page";
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_STOP_ACTIVITY            = "事务池-离开任务终止页面";

        //离开项目归属页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_PROJECT_ACTIVITY             = "erp_pool_leave_action_project_page";
        /**
         * This label keeps the select-project wording of its enter pair, so both project labels
         * name the same page.
         */
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_PROJECT_ACTIVITY            = "事务池-离开选择项目归属页面";

        //离开确认完成任务页面
        public static final String EVENT_ID_TFC_END_POOL_FINISHED_ACTIVITY                 = "erp_pool_leave_finished_page";
        /**
         * This finished leave id differs from the finish leave id further down only by "ed",
         * matching how the two enter ids differ.
         */
        public static final String PARAM_TAB_TFC_END_POOL_FINISHED_ACTIVITY                = "事务池-离开确认完成任务页面";

        //离开验收评价页面
        public static final String EVENT_ID_TFC_END_POOL_EVALUATION_ACTIVITY              = "erp_pool_leave_evaluation_page";
        public static final String PARAM_TAB_TFC_END_POOL_EVALUATION_ACTIVITY             = "事务池-离开验收评价页面";

        //离开完成任务页面
        public static final String EVENT_ID_TFC_END_POOL_FINISH_ACTIVITY                  = "erp_pool_leave_finish_page";
        public static final String PARAM_TAB_TFC_END_POOL_FINISH_ACTIVITY                 = "事务池-离开完成任务页面";

        //离开拒绝创建人转交任务页面
        public static final String EVENT_ID_TFC_END_POOL_ACTION_REFUSE_CREATOR_TRANSFER_ACTIVITY  = "erp_pool_leave_action_refuse_creator_transfer_page";
        /**
         * This mirrors the enter-side refuse-creator-transfer pair and replaces only enter with
         * leave in the id.
         */
        public static final String PARAM_TAB_TFC_END_POOL_ACTION_REFUSE_CREATOR_TRANSFER_ACTIVITY = "事务池-离开拒绝创建人转交任务页面";


        //离开子事务页面
        public static final String EVENT_ID_TFC_END_POOL_CHILDREN_TASKS_ACTIVITY          = "erp_pool_leave_children_tasks_page";
        public static final String PARAM_TAB_TFC_END_POOL_CHILDREN_TASKS_ACTIVITY         = "事务池-离开子事务页面";

        //离开附件上传页面
        public static final String EVENT_ID_TFC_END_POOL_ATTACHMENT_ACTIVITY              = "erp_pool_leave_attachment_page";
        public static final String PARAM_TAB_TFC_END_POOL_ATTACHMENT_ACTIVITY             = "事务池-离开附件上传页面";

        //离开创建事务页面
        public static final String EVENT_ID_TFC_END_POOL_ADD_TODO_ACTIVITY                  = "erp_pool_leave_add_todo_page";
        /**
         * This is the last leave pair. It closes the 23-entry leave block, which matches the enter
         * block one for one in page order.
         */
        public static final String PARAM_TAB_TFC_END_POOL_ADD_TODO_ACTIVITY                 = "事务池-离开创建事务页面";
    }
}
