/*
 * Shows the replies under a single answer in the HD video-on-demand style, built on
 * AnswerReplyListFragment with its own layout, row intermediary and reply button. The factory
 * packs the answer, its question and a caller tag into the fragment arguments. Tapping the reply
 * button opens VodHdAnswerQuestionActivity to reply to that answer. Long-pressing the answer, or
 * one of its replies, that belongs to the logged-in user opens a delete confirmation from
 * ReplyDeleteConfirmDlgHelper.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.customize.vod.answer.VodHdAnswerQuestionActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.reply.ReplyDeleteConfirmDlgHelper;
import com.nd.hy.android.sdp.qa.view.customize.vod.reply.intermediary.VodHdAnswerReplyIntermediary;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListFragment;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

import java.util.List;

public class VodHdAnswerReplyListFragment extends AnswerReplyListFragment {

    /**
     * Both objects go in through putSerializable, so ReplyItem and QuestionItem must stay
     * Serializable for the arguments to survive the fragment being recreated.
     */
    public static VodHdAnswerReplyListFragment newInstance(QuestionReplyList.ReplyItem replyItem, String from, QuestionList.QuestionItem question) {
        VodHdAnswerReplyListFragment fragment = new VodHdAnswerReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_reply_item", replyItem);
        bundle.putSerializable("question_vo", question);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_hd_fragment_question_comment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    /**
     * Passes the list and the click listener straight through to the HD row intermediary, so only
     * the row rendering differs from the parent.
     */
    @Override
    protected AnswerReplyIntermediary getIntermediary(FragmentActivity activity, List<ReplyReturnVo> list, AnswerReplyIntermediary.OnItemClickListener onItemClickListener, QuestionReplyList.ReplyItem replyItem) {
        return new VodHdAnswerReplyIntermediary(activity, list, onItemClickListener, replyItem);
    }

    @Override
    protected void setReplyText(String mReplyUserName) {
        // The button always shows the fixed reply label. mReplyUserName is ignored here and only
        // reaches the screen title when the button is tapped.
        tv_reply.setText(R.string.ele_qa_vod_reply);
    }

    @Override
    protected void showNoMoreView() {
        // At the end of the list the footer is hidden completely rather than showing an end
        // marker.
        rlFooter.setVisibility(View.GONE);
    }

    @Override
    protected void setOnReplyClickListener() {
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the HD composer in reply mode. CreateAnswerReplyVo carries the reply id of
                // the answer shown above the list, so a new reply goes to that answer and not to
                // any single reply row.
                VodHdAnswerQuestionActivity.launch(
                        getContext(),
                        new CreateAnswerReplyVo(replyItem.getReplyId()),
                        getString(R.string.ele_qa_reply_answer, mReplyUserName),
                        question
                );
            }
        });
    }

    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem replyItem, int pos) {
        // Clears the highlight on the row the intermediary last marked as focused before the
        // ownership check. The highlight is therefore dropped even when no dialog follows.
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
//        如果选中回复是当前登录用户的回复,且没有被参考，删除该回复

        if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()) {
//            删除
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    // The no-argument buildEditReplyVo describes the answer itself. The enclosing
                    // check compares the uid, as a string, with the logged-in user id and skips
                    // accepted answers.
                    EditReplyVo editReplyVo = buildEditReplyVo();
                    // Uses the answer's answerToId with type code 0, where reply rows pass 1. The
                    // trailing true is the only argument that differs from the mobile fragment's
                    // call.
                    return ReplyDeleteConfirmDlgHelper.getDeleteConfirmDlg(VodHdAnswerReplyListFragment.this, editReplyVo, replyItem.getAnswerToId(), 0, question, true);
                }
            }, "CommonConfirmDlg");
        }

    }


    @Override
    public void onLongItemClick(final ReplyReturnVo replyReturn, int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        // Both analytics calls run on every long press before ownership is checked, so presses on
        // other users' replies are counted too.
        CloudAtlasManager.ansReplyOpemyAnsReplyLongPress();
        BuryPointUtil.dataFusionCommon(getContext(),"question_answer_course_homepage_app001003002005001003","1");
        // Only the creator of a reply gets the delete dialog. Unlike the answer branch, there is
        // no accepted-answer check here.
        if (String.valueOf(replyReturn.getCreateUser()).contentEquals(UCManagerUtil.getUserId())) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                @Override
                public CommonConfirmDlg build() {
                    EditReplyVo editReplyVo = buildEditReplyVo(replyReturn);
                    // If the reply has no answerToId, the id of the answer this list belongs to is
                    // used instead (the replyItem field, since the parameter here is replyReturn).
                    // For example, an empty answerToId with answer id "a1" gives "a1". If both are
                    // empty, the reply's own empty value is kept.
                    String answerId = replyReturn.getAnswerToId();
                    if (TextUtils.isEmpty(answerId) && !TextUtils.isEmpty(replyItem.getReplyId())) {
                        answerId = replyItem.getReplyId();
                    }
                    return ReplyDeleteConfirmDlgHelper.getDeleteConfirmDlg(VodHdAnswerReplyListFragment.this, editReplyVo, answerId, 1, question, true);
                }
            }, "CommonConfirmDlg");

        }
    }
}
