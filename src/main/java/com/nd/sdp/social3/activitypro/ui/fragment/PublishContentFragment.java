/*
 * Shows the description text on the activity publish screen and lets the user edit it in
 * ActPublishContentEditorActivity. The text lives in mDetailsLiveData of ActPublishViewModel: the
 * editor is opened with the current text, its result is written back into that LiveData, and the
 * observer bindContent redraws the view. Whether the text or an add button is offered depends on
 * mCreateSourceFlagLD, read each time the content changes.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishContentEditorActivity;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishViewModel;

/**
 * 用于发布活动时活动详情列表
 */
public class PublishContentFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Request code for the editor, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CONTENT_EDIT = 1;
    private View mRootView;
    private View mContentTip;
    private TextView mTvTips1; // 提示信息：1
    private TextView mTvTips2; // 提示信息：2
    private TextView mAddContent; // 添加内容
    private TextView mContent; // 活动内容
    // 活动发布ViewModel
    private ActPublishViewModel mPublishVm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model, views and content observer are set up once; the cached root view is
        // returned afterwards.
        if (mRootView == null) {
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.act_fragment_publish_content, container, false);
            mPublishVm = getViewModel(ActPublishViewModel.class);

            mContentTip = mRootView.findViewById(R.id.layout_content_tip);
            mTvTips1 = mRootView.findViewById(R.id.tv_tips_1);
            mTvTips2 = mRootView.findViewById(R.id.tv_tips_2);
            mAddContent = mRootView.findViewById(R.id.add_content);
            mContent = mRootView.findViewById(R.id.content);

            mAddContent.setOnClickListener(this);
            // 监听活动内容数据
            mPublishVm.mDetailsLiveData.observe(this, this::bindContent);
        }
        return mRootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_content) {
            gotoContentEditorActivity();
        }
    }

    /**
     * 显示内容
     *
     * @param content 活动内容
     */
    private void bindContent(CharSequence content) {
        Integer createSourceFlag = mPublishVm.mCreateSourceFlagLD.getValue();
        // Only a source flag of 0 shows the content or the add button; null or any other flag
        // shows the cannot-edit tip and hides both, whatever the text is. With flag 0, empty text
        // falls back to the two tips and the add button.
        if (createSourceFlag != null && createSourceFlag == 0) {  // app 创建的活动
            if (!StringUtil.isCharEmpty(content)) {
                mContent.setText(content);
                showContent();
            } else {
                hideContent();
            }
        } else {
            showOtherSourceFlagView();
        }
    }

    public void editContent() {
        gotoContentEditorActivity();
    }

    /**
     * 跳转到 活动内容编辑页
     */
    private void gotoContentEditorActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActPublishContentEditorActivity.class);
        CharSequence content = mPublishVm.mDetailsLiveData.getValue();
        // Existing text is sent under the "content" extra so the editor starts from it; empty text
        // sends no extra.
        if (!StringUtil.isCharEmpty(content)) {
            intent.putExtra("content", content);
        }
        startActivityForResult(intent, REQUEST_CODE_CONTENT_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is taken, so a cancelled editor keeps the current text; setting the
        // LiveData runs bindContent.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CONTENT_EDIT: {
                    String content = data.getStringExtra("content");
                    mPublishVm.mDetailsLiveData.setValue(content);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示非本App创建的活动的View
     */
    private void showOtherSourceFlagView() {
        mContentTip.setVisibility(View.VISIBLE);
        mTvTips1.setText(R.string.act_publish_cannot_edit_in_app);
        mTvTips2.setVisibility(View.GONE);
        mAddContent.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
    }

    /**
     * 显示活动详情
     */
    private void showContent() {
        mContentTip.setVisibility(View.GONE);
        mAddContent.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏活动内容又回到提示信息的View
     */
    private void hideContent() {
        mContentTip.setVisibility(View.VISIBLE);
        mTvTips1.setText(R.string.act_publish_content_tip_1);
        mTvTips2.setVisibility(View.VISIBLE);
        mAddContent.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }
}
