/*
 * Dialog for typing the text of a question, used either to create a new question or to edit an
 * existing one. The choice depends on the action string stored in its arguments. The two factories
 * store the question object and the action under the same keys named in the @Restore fields.
 * initView fills in the existing text only in edit mode. doSubmit copies the typed text into the
 * stored question and picks the create or alter call of the QA service. On success it dismisses
 * and posts a bus event that names which action worked. On failure it shows a message and brings
 * the send button back.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;

import rx.Observable;
import rx.Subscriber;

/**
 * 提出问题 || 编辑问题
 */
@Deprecated
public class CreateAndEditQuestionDialogFragment extends CommonReplyDialogFragment {
    public static final String TAG = CreateAndEditQuestionDialogFragment.class.getSimpleName();
    /**
     * Set to "create" or "edit" by the factories. isCreateMode treats any other value, including
     * null, as edit.
     */
    @Restore("question_vo_action")
    private String questionVoAction;
    @Restore("question_vo")
    private CreateQuestionVo questionVo;

    /**
     * 提出问题
     *
     * @return CreateAndEditQuestionDialogFragment
     */
    public static CreateAndEditQuestionDialogFragment newInstanceCreate(CreateQuestionVo questionVo) {
        CreateAndEditQuestionDialogFragment createQuestionFragment = new CreateAndEditQuestionDialogFragment();
        Bundle bundle = new Bundle();
        // Passed with putSerializable, so CreateQuestionVo must implement Serializable.
        bundle.putSerializable("question_vo", questionVo);
        bundle.putString("question_vo_action", "create");
        createQuestionFragment.setArguments(bundle);
        return createQuestionFragment;
    }

    /**
     * 编辑问题
     *
     * @return CreateAndEditQuestionDialogFragment
     */
    public static CreateAndEditQuestionDialogFragment newInstanceEdit(CreateQuestionVo questionVo) {
        CreateAndEditQuestionDialogFragment createQuestionFragment = new CreateAndEditQuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_vo", questionVo);
        bundle.putString("question_vo_action", "edit");
        createQuestionFragment.setArguments(bundle);
        return createQuestionFragment;
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_question;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_ask_question_hint;
    }

    @Override
    protected void initView() {
        super.initView();
        // In edit mode, the editor gets the question's current text so it can be changed. Create
        // mode leaves the editor as the base class set it up.
        if (mEtContent != null && !isCreateMode()) {
            if (questionVo != null) {
                mEtContent.setText(questionVo.getContent());
            }
        }
    }

    private boolean isCreateMode() {
        if (TextUtils.equals(questionVoAction, "create")) {
            return true;
        }
        return false;
    }

    @Override
    protected void doSubmit(final String content) {
        // The stored question object itself gets the new text, and that same object is then sent
        // in both modes.
        questionVo.setContent(content);
        // Held as final so the callbacks post the event for the mode that was in force when
        // sending began.
        final boolean isCreate = isCreateMode();
        Observable<CreateQuestionVo> apiObservable;
        if (isCreate) {
            apiObservable = createQuestion(questionVo);
        } else {
            apiObservable = editQuestion(questionVo);
        }
        // The helpers return null only for a null question, and in that case no request is made.
        if (apiObservable != null) {
            bindLifecycle(apiObservable).subscribe(new Subscriber<CreateQuestionVo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    String errorString = e.getMessage();
                    // An ErrorEntry with the harmful-word censor code is shown as the localized
                    // censor message. Any other error shows its own message text.
                    if (e instanceof ErrorEntry) {
                        if ("SDKCENSOR/CONTAIN_HARMONY_WORD".equals(((ErrorEntry) e).getCode())) {
                            errorString = CreateAndEditQuestionDialogFragment.this.getContext()
                                    .getResources()
                                    .getString(R.string.ele_qa_censor_request_content_error);
                        }
                    }
                    // Swaps the progress bar back to the send button so the user can try again.
                    mPbSending.setVisibility(View.GONE);
                    mTvSend.setVisibility(View.VISIBLE);
                    showMessage(errorString);
                }

                @Override
                public void onNext(CreateQuestionVo questionVo) {
                    onDismiss(false);
                    if (isCreate) {
                        // Create success posts a bare event, while edit success also passes the
                        // new content along with the event.
                        EventBus.postEvent("submit_question_success");
                    } else {
                        EventBus.postEvent("edit_question_success", content);
                    }
                }
            });
        }
    }

    private Observable<CreateQuestionVo> createQuestion(CreateQuestionVo createQuestionVo) {
        if (createQuestionVo != null) {
            return getDataLayer().getQaService().createQuestion(createQuestionVo);
        }
        return null;
    }

    /**
     * The question is addressed by its own id, and the whole object is sent as the new data.
     */
    private Observable<CreateQuestionVo> editQuestion(CreateQuestionVo editQuestionVo) {
        if (editQuestionVo != null) {
            return getDataLayer().getQaService().alterQuestion(editQuestionVo.getQuestionId(), editQuestionVo);
        }
        return null;
    }
}
