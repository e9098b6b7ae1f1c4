/*
 * Bottom-anchored confirmation dialog for deleting a question or a reply. A factory stores the
 * operation type plus either the question or the reply value in the arguments, and the @Restore
 * fields read them back under the same keys. After creation the window is stretched to screen
 * width and the tip text is chosen by type. Confirming posts the stored object on the event bus
 * under a tag for that type, then dismisses the dialog; whoever listens for the tag carries out
 * the deletion.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;

public class CommonOperationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /** 删除问题 */
    public static final int DELETE_QUESTION = 0x1;

    /** 删除回复 */
    public static final int DELETE_REPLY = 0x2;

    public static final String TAG = CommonOperationDialogFragment.class.getSimpleName();

    /**
     * Selects both the tip text and the event that is posted. Any value other than DELETE_QUESTION
     * or DELETE_REPLY keeps the layout's tip, and confirm then only dismisses.
     */
    @Restore("type")
    private int type;

    /**
     * Only one of question and deleteReplyVo is filled, depending on which factory built the
     * dialog; the other stays null.
     */
    @Restore("question_vo")
    private QuestionList.QuestionItem question;

    @Restore("delete_reply_vo")
    private DeleteReplyVo deleteReplyVo;

    private TextView tvSure;

    private TextView mTvCancel;

    private TextView tvTip;

    public static CommonOperationDialogFragment newInstance(int type, QuestionList.QuestionItem question) {
        CommonOperationDialogFragment operationDialogFragment = new CommonOperationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("question_vo", question);
        operationDialogFragment.setArguments(args);
        return operationDialogFragment;
    }

    public static CommonOperationDialogFragment newInstance(int type, DeleteReplyVo deleteReplyVo) {
        CommonOperationDialogFragment operationDialogFragment = new CommonOperationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("delete_reply_vo", deleteReplyVo);
        operationDialogFragment.setArguments(args);
        return operationDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_operation;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the views must be found before initView sets the tip text and
        // bindListener attaches click handlers to them.
        initDialog();
        findViews();
        initView();
        bindListener();
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
        // Uses the default display's width in pixels, so the bottom-anchored dialog spans the full
        // screen width.
        params2.width = dm2.widthPixels;
        dialog.getWindow().setAttributes(params2);
    }

    private void findViews() {
        tvSure = getViewWithoutButterKnife(R.id.tv_sure);
        mTvCancel = getViewWithoutButterKnife(R.id.tv_cancel);
        tvTip = getViewWithoutButterKnife(R.id.tv_tip);
    }

    private void initView() {
        if (type == DELETE_QUESTION) {
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_question));
        } else if (type == DELETE_REPLY) {
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_reply));
        }
    }

    private void bindListener() {
        mTvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored, so a double tap on confirm cannot post the delete event
        // twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.tv_sure) {
            if (type == DELETE_QUESTION) {
                EventBus.postEvent("operation_delete_question", question);
            } else if (type == DELETE_REPLY) {
                EventBus.postEvent("operation_delete_reply", deleteReplyVo);
            }
            dismiss();
        }
    }
}
