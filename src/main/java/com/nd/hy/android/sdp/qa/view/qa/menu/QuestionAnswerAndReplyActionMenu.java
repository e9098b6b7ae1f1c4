/*
 * Shows a bottom-anchored menu for deleting either an answer or a reply to an answer, with a
 * cancel entry. The restored flag decides three things: the delete label, which analytics events
 * fire, and which service call runs. The caller passes the reply data, the parent question and,
 * for replies, the id being replied to; newInstance stores these in the arguments bundle under the
 * @Restore keys. Each deletion is passed through bindLifecycle before it is subscribed. On success
 * the menu shows a message, posts EventBus events carrying the reply and dismisses itself. On
 * failure it shows the error message and stays open.
 */
package com.nd.hy.android.sdp.qa.view.qa.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.answer.CreateOrEditQuestionAnswerDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

import rx.functions.Action1;

public class QuestionAnswerAndReplyActionMenu extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = QuestionAnswerAndReplyActionMenu.class.getSimpleName();
    private TextView mTvEdit;
    private TextView mTvDelete;
    private TextView mTvCancle;

    @Restore("edit_question_vo")
    private EditReplyVo editReplyVo;
    @Restore("question_vo")
    private QuestionList.QuestionItem question;
    @Restore("reply_to_id")
    private String replyToId;
    /**
     * Defaults to FLAG_ANSWER when no value replaces it; any value other than FLAG_ANSWER takes
     * the answer-reply path in deleteReply.
     */
    @Restore("flag")
    private int flag = FLAG_ANSWER;

    public static final int FLAG_ANSWER = 0;
    public static final int FLAG_ANSWER_REPLY = 1;

    /**
     * replyToId is only read when deleting a reply to an answer, so callers deleting an answer may
     * pass any value.
     */
    public static QuestionAnswerAndReplyActionMenu newInstance(EditReplyVo editQuestionVo, String replyToId, int flag,
                                                               QuestionList.QuestionItem question) {
        QuestionAnswerAndReplyActionMenu inst = new QuestionAnswerAndReplyActionMenu();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_question_vo", editQuestionVo);
        bundle.putSerializable("question_vo", question);
        bundle.putString("reply_to_id", replyToId);
        bundle.putInt("flag", flag);
        inst.setArguments(bundle);
        return inst;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_edit_or_delete_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        initView();
        bindListener();
    }

    private void initView() {
        mTvEdit = getViewWithoutButterKnife(R.id.tv_edit);
        mTvEdit.setText(getResources().getString(R.string.ele_qa_edit_answer));
        // The edit label is set, but the entry is hidden regardless of flag, so this menu offers
        // only delete and cancel.
        mTvEdit.setVisibility(View.GONE);
        mTvDelete = getViewWithoutButterKnife(R.id.tv_delete);
        String replyStr = getResources().getString(R.string.ele_qa_delete_answer);
        // The delete label starts as the answer text and switches to the reply text only for
        // FLAG_ANSWER_REPLY.
        if (flag == FLAG_ANSWER_REPLY) {
            replyStr = getString(R.string.ele_qa_delete_answer_reply);
        }
        mTvDelete.setText(replyStr);
        mTvDelete.setVisibility(View.VISIBLE);
        mTvCancle = getViewWithoutButterKnife(R.id.tv_cancel);
    }

    private void bindListener() {
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            // Cancel reports a different pair of analytics events for replies and for answers
            // before closing.
            if (flag == FLAG_ANSWER_REPLY) {
                CloudAtlasManager.opeMyAnsReplyCancelClick();
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003002",
                        "1");
            } else {
                CloudAtlasManager.opeMyAnswerCancelClick();
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005004002",
                        "1");
            }
            dismiss();
        } else if (viewId == R.id.tv_edit) {
            // The editor is built lazily through the builder and shown with its TAG; this menu
            // stays open while the editor is shown.
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil
                            .IDialogBuilder<CreateOrEditQuestionAnswerDialogFragment>() {
                        @Override
                        public CreateOrEditQuestionAnswerDialogFragment build() {
                            return CreateOrEditQuestionAnswerDialogFragment.newInstance(editReplyVo, question);
                        }
                    },
                    CreateOrEditQuestionAnswerDialogFragment.TAG);
        } else if (viewId == R.id.tv_delete) {
            if (flag == FLAG_ANSWER_REPLY) {
                CloudAtlasManager.opeMyAnsReplyDeleteClick();
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003001",
                        "1");
            } else {
                CloudAtlasManager.opeMyAnswerDeleteClick();
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005004001",
                        "1");
            }
            // There is no dismiss here: the menu closes only in the success callback, so after a
            // failure it remains visible with the error message.
            deleteReply();
        }
    }

    private void deleteReply() {
        if (flag == FLAG_ANSWER) {
            // An answer is deleted using only its reply id and the parent question.
            bindLifecycle(getDataLayer().getQaService().deleteReply(
                    editReplyVo.getReplyId(), question)).subscribe(
                    new Action1<String>() {
                        @Override
                        public void call(String s) {
                            showMessage(getString(R.string.ele_qa_delete_reply_success));
                            // Deleting an answer posts the reply data and also a sticky event with
                            // no payload, whereas deleting a reply posts only the single event.
                            EventBus.postEvent("delete_reply_success", editReplyVo);
                            EventBus.postEventSticky("delete_reply_success_sticky");
                            QuestionAnswerAndReplyActionMenu.this.dismiss();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showMessage(throwable.getMessage());
                        }
                    });
        } else {
            // A reply to an answer needs replyToId as well as its own id and the question.
            bindLifecycle(getDataLayer().getQaService().deleteAnswerReply(editReplyVo.getReplyId(),
                    replyToId, question)).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    showMessage(getString(R.string.ele_qa_delete_reply_success));
                    EventBus.postEvent("delete_answer_reply_success", editReplyVo);
                    QuestionAnswerAndReplyActionMenu.this.dismiss();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // As in the answer branch, a failed reply deletion only shows the message and
                    // leaves the menu open.
                    showMessage(throwable.getMessage());
                }
            });
        }
    }
}
