/*
 * Hosts the question-detail screen. The static launch methods pack a question item and shared
 * display options into intent extras under fixed keys, and the @Restore fields below read back
 * those same keys so onCreateFragment can pass them to a QuestionDetailFragment. Results from the
 * reply screen are routed into that fragment to update or remove one reply. When the screen was
 * opened through launchForResult, pressing back returns the fragment's question id to the caller.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 问题详情
 */

public class QuestionDetailActivity extends BaseSingleFragmentActivity {
    /**
     * Reached by onActivityResult and onBackPressed, which both skip their fragment work while
     * this is still null, that is, before onCreateFragment has run.
     */
    protected QuestionDetailFragment fragment;
    @Restore("theme") protected String mDisplayTheme;
    @Restore("question_info") protected QuestionList.QuestionItem questionInfo;
    @Restore("from") protected String from;
    @Restore("isUserQaLimit") protected boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable") protected boolean isDegradationPlanEnable;
    /** 是否回传数据 */
    @Restore("is_for_result")protected boolean isForResult;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * 统一添加bundle中的数据
     *
     * @param bundle
     * @param displayTheme
     * @param from
     * @param isUserQaLimit
     * @param isDegradationPlanEnable
     */
    protected static void bindCommonArgs(Bundle bundle, String displayTheme,
                                         String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        // A null bundle is ignored, so the caller gets no extras written rather than an exception.
        if (bundle == null) {
            return;
        }
        // The theme is written only when non-empty, so a null or empty theme leaves the key
        // absent; from is written even when it is null.
        if (!TextUtils.isEmpty(displayTheme)) {
            bundle.putString("theme", displayTheme);
        }
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
    }

    /**
     * 使用 QuestionList.QuestionItem 启动本Activity
     *
     * @param context
     * @param questionItem
     * @param displayTheme
     * @param from
     * @param isUserQaLimit
     * @param isDegradationPlanEnable
     */
    public static void launch(Context context, QuestionList.QuestionItem questionItem, String displayTheme,
                              String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        if (questionItem == null) {
            Log.e("QuestionDetailActivity", "questionInfo is null.");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionItem);
        bindCommonArgs(bundle, displayTheme, from, isUserQaLimit, isDegradationPlanEnable);
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, and a null from ContextUtil.getActivity is taken as that case.
        if(ContextUtil.getActivity(context)==null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 使用问题 id 启动本Activity
     *
     * @param context
     * @param questionId
     * @param displayTheme
     * @param from
     * @param isUserQaLimit
     * @param isDegradationPlanEnable
     */
    public static void launch(Context context,
                              String questionId, String displayTheme, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        // Only null is rejected here; an empty id still launches the screen.
        if (questionId == null) {
            Log.e("QuestionDetailActivity", "questionId is null.");
            return;
        }
        // A new item holding just the id, so every other question field starts unset.
        QuestionList.QuestionItem questionItem = new QuestionList.QuestionItem();
        questionItem.setQuestionId(questionId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionItem);
        bindCommonArgs(bundle, displayTheme, from, isUserQaLimit, isDegradationPlanEnable);
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtras(bundle);
        if(ContextUtil.getActivity(context)==null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Works like the id-based launch, but also writes is_for_result so that onBackPressed reports
     * the question id back, and starts the screen with the caller's requestCode.
     */
    public static void launchForResult(Activity context,  String questionId, String displayTheme, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, int requestCode) {
        if (questionId == null) {
            Log.e("QuestionDetailActivity", "questionId is null.");
            return;
        }
        QuestionList.QuestionItem questionItem = new QuestionList.QuestionItem();
        questionItem.setQuestionId(questionId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionItem);
        bindCommonArgs(bundle, displayTheme, from, isUserQaLimit, isDegradationPlanEnable);
        bundle.putBoolean("is_for_result", true);
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtras(bundle);
        if(ContextUtil.getActivity(context)==null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected Fragment onCreateFragment() {
        // isForResult is only ever written as true, and only by launchForResult.
        fragment = QuestionDetailFragment.newInstance(questionInfo, from, isUserQaLimit, isDegradationPlanEnable,isForResult);
        return fragment;
    }


    /**
     * Both branches need REQUEST_CODE_QUESTION_DETAIL, non-null data and a ReplyItem serialized
     * under the answer extra; the result code alone chooses update or delete. super runs last, so
     * the base class still receives every result, including those handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回复页返回：回复已修改
        if(requestCode==EleQaConstant.REQUEST_CODE_QUESTION_DETAIL && resultCode == EleQaConstant.RESULT_CODE_UPDATE_QUESTION_ANSWER_REPLY_DATA && data!=null){
            QuestionReplyList.ReplyItem  replyItem = (QuestionReplyList.ReplyItem) data.getSerializableExtra("answer");
            if(replyItem!=null){
                if(fragment!=null){
                    fragment.changeReplyData(replyItem);
                }
            }

        }
        // 回复页返回：回复已删除
        if(requestCode== EleQaConstant.REQUEST_CODE_QUESTION_DETAIL && resultCode == EleQaConstant.RESULT_CODE_DELETE_QUESTION_ANSWER_REPLY_DATA&& data!=null){
            QuestionReplyList.ReplyItem  replyItem = (QuestionReplyList.ReplyItem) data.getSerializableExtra("answer");
            if(replyItem!=null){
                if(fragment!=null){
                    fragment.deleteReplyData(replyItem);
                }
            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // setResult runs before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller; with a null fragment no result is set.
        if(isForResult){
            if(fragment!=null){
                String questionId = fragment.getQuestionId();
                Intent intent = new Intent();
                intent.putExtra("question_id",questionId);
                setResult(8193,intent);
            }
        }
        super.onBackPressed();
    }

}
