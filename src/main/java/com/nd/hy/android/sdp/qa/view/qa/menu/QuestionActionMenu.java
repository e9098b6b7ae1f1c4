/*
 * Shows a bottom-anchored menu for one question that lets the user edit it, delete it or cancel.
 * newInstance stores the question item, the source tag and two flags in the arguments bundle,
 * under the same keys that the @Restore fields name. onCreate sets a frameless style, and onStart
 * stretches the window across the bottom of the screen with a transparent background. afterCreate
 * then finds the three text views and routes their clicks to onClick. From there, edit opens the
 * question editor, and delete calls the QA service and broadcasts the change once the deletion
 * succeeds.
 */
package com.nd.hy.android.sdp.qa.view.qa.menu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QuestionActionMenu extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = QuestionActionMenu.class.getSimpleName();
    private TextView mTvEdit;
    private TextView mTvDelete;
    private TextView mTvCancel;
    @Restore("question_info")
    private QuestionList.QuestionItem questionItem;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    public static QuestionActionMenu newInstance(QuestionList.QuestionItem questionItem, String from, boolean isUserQaLimit, boolean
            isDegradationPlanEnable) {
        QuestionActionMenu inst = new QuestionActionMenu();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", questionItem);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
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

    /**
     * The window is adjusted in onStart rather than onCreate because getDialog() has a window to
     * configure by this point.
     */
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
        mTvDelete = getViewWithoutButterKnife(R.id.tv_delete);
        mTvCancel = getViewWithoutButterKnife(R.id.tv_cancel);
        // The edit entry only appears for an unanswered question: an answer count of 0 shows it,
        // while a count of 1 or more hides it.
        if (questionItem.getAnswerCount()>0) {
            mTvEdit.setVisibility(View.GONE);
        } else {
            mTvEdit.setVisibility(View.VISIBLE);
        }
        mTvDelete.setVisibility(View.VISIBLE);
    }

    private void bindListener() {
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Rapid repeated taps are dropped here, so a double tap cannot start two edits or two
        // delete requests.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            CloudAtlasManager.opeMyQuestionCancelClick();
            BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003003003", "1");
            dismiss();
        } else if (viewId == R.id.tv_edit) {
            Map<String, String> cusAttr = new HashMap<>();
            cusAttr.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002", "1",
                    cusAttr);
            // The editor is given a CreateQuestionVo built from the item's title, content, id,
            // index, custom type and target name, together with the source tag, the boolean true,
            // both restored flags and an empty string.
            CreateAskQuestionRoute.launch(getContext(), new CreateQuestionVo(questionItem.getTitle(), questionItem
                    .getContent(), questionItem.getQuestionId(), questionItem.getIndex(), questionItem.getCustomType
                    (), questionItem.getTargetName()), from, true, isUserQaLimit, isDegradationPlanEnable, "");
            dismiss();
        } else if (viewId == R.id.tv_delete) {
            CloudAtlasManager.queDetailsTryDeleteClick(from);
            Map<String, String> cusAttr = new HashMap<>();
            cusAttr.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002002",
                    "1", cusAttr);
            // The delete request is only started here; its toast and broadcast run later in the
            // subscriber callbacks.
            deleteQuestion();
            dismiss();
        }
    }

    private void deleteQuestion() {
        // observeOn moves the callbacks onto the Android main thread, so the toast, the broadcast
        // and dismiss run on the UI thread.
        getDataLayer().getQaService().deleteQuestion(questionItem).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ToastUtil.toast(AppContextUtil.getContext(), AppContextUtil.getContext().getString(R.string
                                .ele_qa_delete_reply_success));
                        // The broadcast carries type 2 together with the question's id and list
                        // index, so receivers can tell which question changed.
                        Intent intent = new Intent("com.broadcast.question.update");
                        intent.putExtra("type", 2);
                        intent.putExtra("question_id", questionItem.getQuestionId());
                        intent.putExtra("question_index", questionItem.getIndex());

                        // The application context supplies the package name; if it is null or
                        // returns an empty name, ContextUtil is asked using this fragment's
                        // context instead. For package "com.example.app" the result is
                        // "com.example.app.permission.QUESTION_UPDATE".
                        String pkgName = AppContextUtil.getContext() != null ? AppContextUtil.getContext()
                                .getPackageName() : "";
                        String permission = String.format("%1$s.permission.QUESTION_UPDATE",
                                TextUtils.isEmpty(pkgName) ? ContextUtil.getPackageName(getContext()) : pkgName);
                        // Because a receiver permission is passed, only receivers that hold that
                        // permission get this broadcast.
                        AppContextUtil.getContext().sendBroadcast(intent, permission);

                        QuestionActionMenu.this.dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the throwable's own message is shown as the toast text.
                        ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                        QuestionActionMenu.this.dismiss();
                    }
                });
    }
}
