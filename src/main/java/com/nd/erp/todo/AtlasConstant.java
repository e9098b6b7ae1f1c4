/*
 * Holds string constants for the enter and leave events of the ERP task pages, grouped in one
 * nested class. Each page has two events, enter and leave. Each event is a pair of constants: an
 * ASCII key of the form erp_todo_enter_<page> or erp_todo_leave_<page>, and a Chinese label that
 * starts with ERP任务-. The 18 pages give 36 events and 72 strings. All values are static final
 * String compile-time constants, so Java inlines them into the classes that read them, and those
 * classes must be recompiled after a value changes.
 */
package com.nd.erp.todo;

/**
 * The class has no fields or methods of its own and serves only as a namespace; callers refer to
 * AtlasConstant.TFC_PAGE_LIFECYCLE.<NAME>.
 */
public final class AtlasConstant {

    /**
     * 页面生命周期
     */
    public static final class TFC_PAGE_LIFECYCLE {

        //进入我的下单页面
        public static final String EVENT_ID_TFC_START_MY_PLACE_ORDER_FRAGMENT = "erp_todo_enter_my_place_order_tab_page";
        /**
         * In each pair, the EVENT_ID value is the lowercase machine key and the matching PARAM_TAB
         * value is the readable label. Here the label is ERP任务- followed by the page name.
         */
        public static final String PARAM_TAB_TFC_START_MY_PLACE_ORDER_FRAGMENT = "ERP任务-进入我的下单页面";
        //离开我的下单页面
        public static final String EVENT_ID_TFC_END_MY_PLACE_ORDER_FRAGMENT = "erp_todo_leave_my_place_order_tab_page";
        /**
         * The leave key repeats the enter key with enter swapped for leave, so
         * erp_todo_enter_my_place_order_tab_page becomes erp_todo_leave_my_place_order_tab_page.
         * Edit both together so the two events of a page keep the same middle part.
         */
        public static final String PARAM_TAB_TFC_END_MY_PLACE_ORDER_FRAGMENT = "ERP任务-离开我的下单页面";
        //进入我的任务页面
        public static final String EVENT_ID_TFC_START_MY_TASKS_FRAGMENT = "erp_todo_enter_my_tasks_tab_page";
        /**
         * Tab pages end their keys in _tab_page rather than plain _page, and their constant names
         * end in FRAGMENT rather than ACTIVITY.
         */
        public static final String PARAM_TAB_TFC_START_MY_TASKS_FRAGMENT = "ERP任务-进入我的任务页面";
        //离开我的任务页面
        public static final String EVENT_ID_TFC_END_MY_TASKS_FRAGMENT = "erp_todo_leave_my_tasks_tab_page";
        public static final String PARAM_TAB_TFC_END_MY_TASKS_FRAGMENT = "ERP任务-离开我的任务页面";
        //进入添加下单页面
        public static final String EVENT_ID_TFC_START_ADD_TODO_FRAGMENT = "erp_todo_enter_add_todo_tab_page";
        public static final String PARAM_TAB_TFC_START_ADD_TODO_FRAGMENT = "ERP任务-进入添加下单页面";
        //离开添加下单页面
        public static final String EVENT_ID_TFC_END_ADD_TODO_FRAGMENT = "erp_todo_leave_add_todo_tab_page";
        public static final String PARAM_TAB_TFC_END_ADD_TODO_FRAGMENT = "ERP任务-离开添加下单页面";
        //进入分单页面
        public static final String EVENT_ID_TFC_START_TODO_DISTRIBUTION_ACTIVITY = "erp_todo_enter_todo_distribution_page";
        public static final String PARAM_TAB_TFC_START_TODO_DISTRIBUTION_ACTIVITY = "ERP任务-进入分单页面";
        //离开分单页面
        public static final String EVENT_ID_TFC_END_TODO_DISTRIBUTION_ACTIVITY = "erp_todo_leave_todo_distribution_page";
        public static final String PARAM_TAB_TFC_END_TODO_DISTRIBUTION_ACTIVITY = "ERP任务-离开分单页面";
        //进入编辑任务页面
        public static final String EVENT_ID_TFC_START_TODO_EDIT_ACTIVITY = "erp_todo_enter_todo_edit_page";
        public static final String PARAM_TAB_TFC_START_TODO_EDIT_ACTIVITY = "ERP任务-进入编辑任务页面";
        //离开编辑任务页面
        public static final String EVENT_ID_TFC_END_TODO_EDIT_ACTIVITY = "erp_todo_leave_todo_edit_page";
        public static final String PARAM_TAB_TFC_END_TODO_EDIT_ACTIVITY = "ERP任务-离开编辑任务页面";
        //进入任务名称编辑页面
        public static final String EVENT_ID_TFC_START_TODO_EDIT_TEXT_ACTIVITY = "erp_todo_enter_todo_edit_text_page";
        /**
         * The key says edit_text, while the label names the page after the task name it edits.
         */
        public static final String PARAM_TAB_TFC_START_TODO_EDIT_TEXT_ACTIVITY = "ERP任务-进入任务名称编辑页面";
        //离开任务名称编辑页面
        public static final String EVENT_ID_TFC_END_TODO_EDIT_TEXT_ACTIVITY = "erp_todo_leave_todo_edit_text_page";
        public static final String PARAM_TAB_TFC_END_TODO_EDIT_TEXT_ACTIVITY = "ERP任务-离开任务名称编辑页面";
        //进入验收意见页面
        public static final String EVENT_ID_TFC_START_TODO_ACCEPTANCE_ACTIVITY = "erp_todo_enter_todo_acceptance_page";
        public static final String PARAM_TAB_TFC_START_TODO_ACCEPTANCE_ACTIVITY = "ERP任务-进入验收意见页面";
        //离开验收意见页面
        public static final String EVENT_ID_TFC_END_TODO_ACCEPTANCE_ACTIVITY = "erp_todo_leave_todo_acceptance_page";
        public static final String PARAM_TAB_TFC_END_TODO_ACCEPTANCE_ACTIVITY = "ERP任务-离开验收意见页面";
        //进入任务反馈页面
        public static final String EVENT_ID_TFC_START_TODO_FEEDBACK_ACTIVITY = "erp_todo_enter_todo_feedback_page";
        public static final String PARAM_TAB_TFC_START_TODO_FEEDBACK_ACTIVITY = "ERP任务-进入任务反馈页面";
        //离开任务反馈页面
        public static final String EVENT_ID_TFC_END_TODO_FEEDBACK_ACTIVITY = "erp_todo_leave_todo_feedback_page";
        public static final String PARAM_TAB_TFC_END_TODO_FEEDBACK_ACTIVITY = "ERP任务-离开任务反馈页面";
        /**
        * 进入任务详情页面
        */
        public static final String EVENT_ID_TFC_START_TODO_DETAIL_ACTIVITY = "erp_todo_enter_todo_detail_page";
        /**
         * From here the entries carry Javadoc comments instead of line comments, but the values
         * follow the same enter/leave and ERP任务- scheme.
         */
        public static final String PARAM_TAB_TFC_START_TODO_DETAIL_ACTIVITY = "ERP任务-进入任务详情页面";

        /**
        * 离开任务详情页面
        */
        public static final String EVENT_ID_TFC_END_TODO_DETAIL_ACTIVITY = "erp_todo_leave_todo_detail_page";
        public static final String PARAM_TAB_TFC_END_TODO_DETAIL_ACTIVITY = "ERP任务-离开任务详情页面";

        /**
        * 进入子事务页面
        */
        public static final String EVENT_ID_TFC_START_TODO_CHILDREN_TASKS_ACTIVITY = "erp_todo_enter_todo_children_tasks_page";
        /**
         * The constant names and keys use children_tasks, while the label calls the page 子事务.
         */
        public static final String PARAM_TAB_TFC_START_TODO_CHILDREN_TASKS_ACTIVITY = "ERP任务-进入子事务页面";

        /**
        * 离开子事务页面
        */
        public static final String EVENT_ID_TFC_END_TODO_CHILDREN_TASKS_ACTIVITY = "erp_todo_leave_todo_children_tasks_page";
        public static final String PARAM_TAB_TFC_END_TODO_CHILDREN_TASKS_ACTIVITY = "ERP任务-离开子事务页面";

        /**
        * 进入附件上传页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ATTACHMENT_ACTIVITY = "erp_todo_enter_todo_attachment_page";
        /**
         * The key says attachment; the label describes the page as 附件上传, attachment upload.
         */
        public static final String PARAM_TAB_TFC_START_TODO_ATTACHMENT_ACTIVITY = "ERP任务-进入附件上传页面";

        /**
        * 离开附件上传页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ATTACHMENT_ACTIVITY = "erp_todo_leave_todo_attachment_page";
        public static final String PARAM_TAB_TFC_END_TODO_ATTACHMENT_ACTIVITY = "ERP任务-离开附件上传页面";

        /**
        * 进入任务终止页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ACTION_STOP_ACTIVITY = "erp_todo_enter_todo_action_stop_page";
        public static final String PARAM_TAB_TFC_START_TODO_ACTION_STOP_ACTIVITY = "ERP任务-进入任务终止页面";

        /**
        * 离开任务终止页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ACTION_STOP_ACTIVITY = "erp_todo_leave_todo_action_stop_page";
        public static final String PARAM_TAB_TFC_END_TODO_ACTION_STOP_ACTIVITY = "ERP任务-离开任务终止页面";

        /**
        * 进入催单页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ACTION_URGE_ACTIVITY = "erp_todo_enter_todo_action_urge_page";
        /**
         * Urge follows the action pattern, giving the key erp_todo_enter_todo_action_urge_page.
         */
        public static final String PARAM_TAB_TFC_START_TODO_ACTION_URGE_ACTIVITY = "ERP任务-进入催单页面";

        /**
        * 离开催单页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ACTION_URGE_ACTIVITY = "erp_todo_leave_todo_action_urge_page";
        public static final String PARAM_TAB_TFC_END_TODO_ACTION_URGE_ACTIVITY = "ERP任务-离开催单页面";

        /**
        * 进入申请延单页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ACTION_APPLY_DELAY_ACTIVITY = "erp_todo_enter_todo_action_apply_delay_page";
        /**
         * apply_delay, accept_delay and refuse_delay differ only in their leading verb, so copying
         * one pair to make another needs the verb changed in both the constant name and the key.
         */
        public static final String PARAM_TAB_TFC_START_TODO_ACTION_APPLY_DELAY_ACTIVITY = "ERP任务-进入申请延单页面";

        /**
        * 离开申请延单页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ACTION_APPLY_DELAY_ACTIVITY = "erp_todo_leave_todo_action_apply_delay_page";
        public static final String PARAM_TAB_TFC_END_TODO_ACTION_APPLY_DELAY_ACTIVITY = "ERP任务-离开申请延单页面";

        /**
        * 进入接受延单页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ACTION_ACCEPT_DELAY_ACTIVITY = "erp_todo_enter_todo_action_accept_delay_page";
        public static final String PARAM_TAB_TFC_START_TODO_ACTION_ACCEPT_DELAY_ACTIVITY = "ERP任务-进入接受延单页面";

        /**
        * 离开接受延单页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ACTION_ACCEPT_DELAY_ACTIVITY = "erp_todo_leave_todo_action_accept_delay_page";
        public static final String PARAM_TAB_TFC_END_TODO_ACTION_ACCEPT_DELAY_ACTIVITY = "ERP任务-离开接受延单页面";

        /**
        * 进入拒绝任务页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ACTION_REFUSE_ACTIVITY = "erp_todo_enter_todo_action_refuse_page";
        /**
         * refuse and refuse_delay share a prefix, so a search for one will also match the other.
         */
        public static final String PARAM_TAB_TFC_START_TODO_ACTION_REFUSE_ACTIVITY = "ERP任务-进入拒绝任务页面";

        /**
        * 离开拒绝任务页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ACTION_REFUSE_ACTIVITY = "erp_todo_leave_todo_action_refuse_page";
        public static final String PARAM_TAB_TFC_END_TODO_ACTION_REFUSE_ACTIVITY = "ERP任务-离开拒绝任务页面";

        /**
        * 进入拒绝延单页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ACTION_REFUSE_DELAY_ACTIVITY = "erp_todo_enter_todo_action_refuse_delay_page";
        public static final String PARAM_TAB_TFC_START_TODO_ACTION_REFUSE_DELAY_ACTIVITY = "ERP任务-进入拒绝延单页面";

        /**
        * 离开拒绝延单页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ACTION_REFUSE_DELAY_ACTIVITY = "erp_todo_leave_todo_action_refuse_delay_page";
        public static final String PARAM_TAB_TFC_END_TODO_ACTION_REFUSE_DELAY_ACTIVITY = "ERP任务-离开拒绝延单页面";

        /**
        * 进入返工页面
        */
        public static final String EVENT_ID_TFC_START_TODO_ACTION_REWORK_ACTIVITY = "erp_todo_enter_todo_action_rework_page";
        public static final String PARAM_TAB_TFC_START_TODO_ACTION_REWORK_ACTIVITY = "ERP任务-进入返工页面";

        /**
        * 离开返工页面
        */
        public static final String EVENT_ID_TFC_END_TODO_ACTION_REWORK_ACTIVITY = "erp_todo_leave_todo_action_rework_page";
        /**
         * This closes the final pair. A new page needs all four constants: an enter and a leave
         * EVENT_ID, each with its PARAM_TAB label.
         */
        public static final String PARAM_TAB_TFC_END_TODO_ACTION_REWORK_ACTIVITY = "ERP任务-离开返工页面";

    }

}
