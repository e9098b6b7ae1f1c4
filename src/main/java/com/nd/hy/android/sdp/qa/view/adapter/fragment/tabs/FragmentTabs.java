/*
 * Holds the string keys that identify question-and-answer tabs. The adapters and helpers switch on
 * these values.
 */
package com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs;

public class FragmentTabs {

    /**
     * These keys are used as case labels, so each must stay a compile-time constant and distinct
     * from the others.
     */
    public static final String TAB_MY_QUESTION = "tab_my_question";//我的提问
    public static final String TAB_MY_ANSWER = "tab_my_answer";//我的回答
    public static final String TAB_MY_FOLLOW = "tab_my_follow";//关注的问题
    public static final String TAB_UNRESOLVE_QUESTION = "tab_unresolve_question";//待解决问题
    public static final String TAB_ALL_QUESTION = "tab_all_question";//全部问题
    public static final String TAB_QA_DISABLE = "tab_qa_disable";//问答被禁用
    public static final String TAB_COURSE_ALL_QUESTION = "tab_course_all_question";//课程主页下的的全部提问


    private FragmentTabs() {

    }
}
