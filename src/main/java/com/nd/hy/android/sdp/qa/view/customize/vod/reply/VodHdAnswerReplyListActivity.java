/*
 * Hosts the HD answer-reply list fragment and returns the possibly updated reply to the caller on
 * back. The fields marked @Restore are filled under the keys shown and are passed into the
 * fragment when it is first created.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.reply;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodHdAnswerReplyListFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListFragment;

public class VodHdAnswerReplyListActivity extends BaseSingleFragmentActivity {

    AnswerReplyListFragment fragment;

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected Fragment onCreateFragment() {
        // The fragment is created once and reused, so later calls return the same instance that
        // onBackPressed reads.
        if (fragment == null) {
            fragment = VodHdAnswerReplyListFragment.newInstance(replyItem, from, question);
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // the fragment's current reply under "answer".
        Intent intent = new Intent();
        intent.putExtra("answer", fragment.replyItem);
        setResult(EleQaConstant.RESULT_CODE_UPDATE_QUESTION_ANSWER_REPLY_DATA, intent);
        super.onBackPressed();
    }

    @Restore("question_reply_item")
    QuestionReplyList.ReplyItem replyItem;
    @Restore("from")
    String from;
    @Restore("question_vo")
    private QuestionList.QuestionItem question;
}
