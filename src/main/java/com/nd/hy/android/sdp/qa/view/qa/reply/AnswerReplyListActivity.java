/*
 * Hosts the reply list for one answer as a single fragment. It is started for a result through
 * launch, and it hands the possibly updated answer back when the user presses back. The extra keys
 * used in launch are the same names that the fields' @Restore annotations read. onCreateFragment
 * builds the fragment from those fields and caches it. onBackPressed reads the cached fragment's
 * replyItem, so the fragment must already exist when back is pressed.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

/**
 * [问答][回答的回复列表]
 */
public class AnswerReplyListActivity extends BaseSingleFragmentActivity<AnswerReplyListFragment>{
    @Restore("question_reply_item")
    QuestionReplyList.ReplyItem replyItem;
    @Restore("from")
    String from;
    @Restore("question_vo")
    private QuestionList.QuestionItem question;
    AnswerReplyListFragment fragment;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected AnswerReplyListFragment onCreateFragment() {
        // The cache means repeated calls return the same fragment, which is the instance
        // onBackPressed later reads.
        if(fragment==null){
            fragment=AnswerReplyListFragment.newInstance(replyItem, from, question);
        }
        return fragment;
    }

    public static void launch(Activity activity, QuestionReplyList.ReplyItem replyItem, String from, QuestionList.QuestionItem question){
        Intent intent = new Intent(activity, AnswerReplyListActivity.class);
        intent.putExtra("question_reply_item", replyItem);
        intent.putExtra("question_vo", question);//问题详情信息,用于带到显示评论的activity
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, EleQaConstant.REQUEST_CODE_QUESTION_DETAIL);
    }


    @Override
    public void onBackPressed() {
        Intent resultIntent=new Intent();
        // The result carries the fragment's replyItem rather than the activity's own field,
        // because the fragment updates its copy's reply count and like state.
        resultIntent.putExtra("answer",fragment.replyItem);
        setResult(EleQaConstant.RESULT_CODE_UPDATE_QUESTION_ANSWER_REPLY_DATA,resultIntent);
        super.onBackPressed();
    }
}
