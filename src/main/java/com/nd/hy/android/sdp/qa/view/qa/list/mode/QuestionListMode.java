/*
 * Defines int codes for the teacher and learner question list modes, and maps a code to its
 * localized tab title. The codes are not contiguous, and the class has no instances.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.mode;

import android.content.Context;

import com.nd.hy.android.sdp.qa.R;

/**
 * 针对于问题列表的模式选定
 */
public class QuestionListMode {

    public static final String matchModeName(Context context,int questionListMode) {
        // A null context, or a code matching none of the checked constants, yields an empty
        // string, never null.
        if(context != null) {
            // Asked and replied modes share the same question tab title.
            if(questionListMode == MODE_MAS_ASKED || questionListMode == MODE_MAS_REPLYED) {
                return context.getString(R.string.ele_qa_mine_tab_question);
            }else if(questionListMode == MODE_MAS_ANSWER) {
                return context.getString(R.string.ele_qa_mine_tab_answer);
            } else if(questionListMode == MODE_MAS_FOLLOW) {
                return context.getString(R.string.ele_qa_mine_tab_attention);
            }else if(questionListMode == MODE_MY_ALL_QUESTION) {
                return context.getString(R.string.ele_qa_all_questions);
            }
        }
        return "";
    }

    /**
     * 模块：渠道-SDP,，课程教学-课程问答，我的问答
     * 来源：显示该老师个人被学习者提问的所有问题，权限操作：老师到学习者个人提交的问题详情，也是可以回答
     */
    @Deprecated
    public static final int MODE_MAS_ASKED = 2;

    /**
     * 模块：渠道-SDP,，课程教学-课程问答，我的问答
     * 来源：显示该老师回答的问题，权限操作：老师在课程资源提问的详情，不能回答
     */
    public static final int MODE_MAS_ANSWER = 5;

    /**
     * 模块：渠道-SDP,，课程教学-课程问答，我的问答
     * 来源：显示该老师关注的所有问题，权限操作：老师在学习者个人提交的问题详情，是可以回答
     */
    public static final int MODE_MAS_FOLLOW = 6;

    /**
     * 模块：渠道-SDP,，课程教学-课程问答，我的问答
     * 来源：显示该老师在回复框提交的所有问题，权限操作：老师在学习者个人提交的问题详情，是可以回答
     * 备注：与MODE_MAS_ASKED不同，该列表不用去课程服务器查询该老师在所有教授的课程上的问题
     */
    public static final int MODE_MAS_REPLYED = 4;

    /**
     * 渠道-SDP，问答-问答模块， 我的问答
     * 备注：展示学习者个人在该系统中提交的所有问题
     */
    public static final int MODE_MY_ALL_QUESTION = 7;

    /**
     * Private constructor, so only the constants and the static lookup are used.
     */
    private QuestionListMode() {

    }


}
