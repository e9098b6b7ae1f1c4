/*
 * Lets the user write a new comment on an activity or a reply to an existing comment, then returns
 * the created comment to the calling fragment. start packs the activity entity, an optional parent
 * comment and a display name; onCreate checks the entity, fills CommentCreateViewModel and, for a
 * reply, pre-fills the text with a mention of the parent's author. Sending runs a sensitive-word
 * check, then the view model request, and the observer on the response LiveData closes the page
 * with RESULT_OK and the comment.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.CommentCreateViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.social3.sensitive.support.ISensitiveFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;

/**
 * 评论/回复评论 创建
 */
public class CommentCreateActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Result key; the observer puts the created CmtIrtComment under it on success.
     */
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_PARENT_COMMENT = "parent_comment";
    public static final String KEY_ACTIVITY_ENTITY = "activity_entity";
    /**
     * Display name of the comment being replied to, used only to build the mention tag.
     */
    public static final String KEY_NAME ="user_name";
    private EditText mContent;
    private CommentCreateViewModel mCreateCommentVm;
    private ProgressDialog mLoadingProgress;
    private CharSequence mShowNickName;
    private TextView mTvLimit;//显示输入的字数

    public static void start(Fragment fragment, String bizContextId, ActivityEntity entity, CmtIrtComment comment, int requestCode, CharSequence name) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CommentCreateActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(KEY_ACTIVITY_ENTITY, entity);
        intent.putExtra(KEY_PARENT_COMMENT, comment);
        intent.putExtra(KEY_NAME,name);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_comment_create);
        mCreateCommentVm = getViewModel(CommentCreateViewModel.class);
        mContent = (EditText) findViewById(R.id.content);
        mTvLimit = (TextView) findViewById(R.id.tv_limit);
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the full text length against a fixed 140, e.g. 12 typed characters
                // format the resource with 12 and 140; this listener only displays the count and
                // does not cut the text.
                mTvLimit.setText(getString(R.string.act_common_text_count_limit, s.toString().length(), 140));
            }
        });
        // toolbar
        Toolbar toolbar = new ActToolBar(this)
                .setTitle(R.string.act_comment_create_toolbar_title)
                .setNavigationOnClickListener(v -> onBackPressed())
                .getToolbar();
        toolbar.setOnMenuItemClickListener(this);
        // The send item is added in code with id act_publish_menu_save, the id onMenuItemClick
        // checks.
        toolbar.getMenu()
                .add(Menu.NONE, R.id.act_publish_menu_save, Menu.NONE, R.string.act_comment_create_toolbar_menu_send)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // 展示键盘
        TextViewHelper.autoShowSoftInputMethod(this, mContent);
        // Asks for the keyboard again 200 ms after onCreate, in addition to the automatic request
        // above.
        mContent.postDelayed(() -> {
            TextViewHelper.showSoftInputMethod(this, mContent);
        }, 200);
        // 数据绑定
        ViewBinder.bind(this, mContent, mCreateCommentVm.mCommentContentLiveData);
        Intent intent = getIntent();
        // 获取数据
        Serializable activity = intent.getSerializableExtra(KEY_ACTIVITY_ENTITY);
        // A missing entity, or one with an empty id, shows a system error and calls finish; finish
        // does not end onCreate, so the rest of the setup below still runs before the activity
        // closes.
        if (activity instanceof ActivityEntity) {
            if (StringUtil.isEmpty(((ActivityEntity) activity).getId())) {
                ToastUtil.show(this, R.string.act_common_error_system);
                finish();
            }
        } else {
            ToastUtil.show(this, R.string.act_common_error_system);
            finish();
        }

        Serializable parentComment = intent.getSerializableExtra(KEY_PARENT_COMMENT);
        // No parent comment means a new top-level comment; a parent means the view model sends a
        // reply.
        if (parentComment != null) {
            mCreateCommentVm.mParentComment = (CmtIrtComment) parentComment;
        }
        mCreateCommentVm.mActivityEntity = (ActivityEntity) activity;
        mShowNickName = intent.getCharSequenceExtra(KEY_NAME);
        if (mCreateCommentVm.mParentComment != null) {
            CmtIrtComment parent = mCreateCommentVm.mParentComment;
            // For uid 42 and name abc the tag is <M 42>@abc</M>; the name is concatenated as a
            // CharSequence.
            String reportTag = getReportTag(parent.getUid(),mShowNickName);
            //组合成<M uid>@昵称</M>,这种形式
            mCreateCommentVm.mSourceContent = getString(R.string.act_comment_report_content_format, reportTag);
            // mSourceContent keeps the tagged form while the EditText shows the text
            // getOnlyAtContent derives from it.
            mCreateCommentVm.mOnlyContent = ContentUtils.getOnlyAtContent(mCreateCommentVm.mSourceContent);
            mContent.setText(mCreateCommentVm.mOnlyContent);
        }
    }

    private String getReportTag(long uid,CharSequence name) {
                return "<M " + uid + ">@" + name + "</M>";
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.act_publish_menu_save) {
            createOrReportComment();
        }
        return false;
    }

    /**
     * 创建或回复评论
     */
    private void createOrReportComment() {
        // Empty input gets a toast; a missing entity or id returns silently, since onCreate has
        // already shown an error for that case.
        if (StringUtil.isEmpty(mCreateCommentVm.mCommentContentLiveData.getValue())) {
            ToastUtil.show(this, R.string.act_comment_create_content_empty);
            return;
        }
        if (mCreateCommentVm.mActivityEntity == null || StringUtil.isEmpty(mCreateCommentVm.mActivityEntity.getId())) {
            return;
        }

        // LiveData ignores a second observe with the same observer and owner, so repeated taps on
        // send do not stack observers.
        mCreateCommentVm.mCreateCommentResponseLiveData.observe(this, mCreateOrReportObserver);

        // 如果键盘激活，自动隐藏
        TextViewHelper.hideSoftInputMethod(this);
        // 展示loading
        showLoading();
        // 检测敏感词
        List<EditText> editTexts = new ArrayList<>(1);
        editTexts.add(mContent);
        // onError and onHasCensor dismiss the loading and toast, leaving the page open for
        // editing; only onNoCensor starts the request, whose result reaches
        // mCreateOrReportObserver.
        SensitiveHelper.processSensitive(this, editTexts, new ISensitiveFilter() {
            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onNoCensor() {
                mCreateCommentVm.createOrReport(mBizContextId);
            }

            @Override
            public void onHasCensor() {
                dismissLoading();
                SensitiveHelper.errorToast(mContext);
            }
        });
    }

    //====================================回调方法Start====================================
    private Observer<BasicViewModel.Response> mCreateOrReportObserver = (result) -> {
        // 隐藏loading
        dismissLoading();
        // A null response only hides the dialog; a failure shows the service error and keeps the
        // page open; success returns the comment and finishes.
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            CommonHelper.serviceErrorToast(this, result);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_COMMENT, (CmtIrtComment) result.getData());
        setResult(RESULT_OK, intent);
        finish();
    };
    //====================================回调方法End====================================
    //====================================LoadingStart====================================
    private void showLoading() {
        // Dismissing first means a repeated call replaces the earlier dialog instead of leaving it
        // on screen with no reference to close it.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(R.string.act_dialog_message)
                .build(this);
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }
    //====================================LoadingEnd======================================

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED, the activity default.
        super.onBackPressed();
        TextViewHelper.hideSoftInputMethod(this);
    }
}
