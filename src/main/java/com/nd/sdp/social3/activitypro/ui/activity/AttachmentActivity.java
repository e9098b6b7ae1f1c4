/*
 * Hosts an AttachmentFragment that works either as an upload page or as a plain list, chosen by a
 * boolean extra that startActivityForResult puts in. onCreate reads that flag first, then reuses
 * the fragment kept by the fragment manager or adds a new one, and only then builds the toolbar,
 * whose title and upload menu both depend on the flag. The navigation icon and the back key both
 * leave through finishActivity.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.ui.fragment.AttachmentFragment;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

/**
 * 附件上传/列表Activity
 */
public class AttachmentActivity extends BasicActivity {
    /**
     * 页面是否为上传页
     */
    public static final String KEY_PAGE_IS_UPLOAD = "pageIsUpload";
    /**
     * Tag used to find a fragment the fragment manager restored after recreation, so a second copy
     * is never added to fl_fragments.
     */
    private static final String LIST_FRAGMENT_TAG = "LIST_FRAGMENT_TAG";

    private boolean mIsUpload;
    private AttachmentFragment mAttachmentFragment;

    public static void startActivityForResult(FragmentActivity activity, String bizContextId, boolean pageIsUpload,
                                              int requestCode) {
        Intent intent = new Intent(activity, AttachmentActivity.class);
        intent.putExtra(KEY_PAGE_IS_UPLOAD, pageIsUpload);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_attachment);

        // Defaults to true, so a start without the extra opens the upload page.
        mIsUpload = getIntent().getBooleanExtra(KEY_PAGE_IS_UPLOAD, true);//设置是否是上传页面标志位
        mAttachmentFragment = (AttachmentFragment) getSupportFragmentManager().findFragmentByTag(LIST_FRAGMENT_TAG);
        if (mAttachmentFragment == null) {
            mAttachmentFragment = addAttachmentFragment();//获取视图的fragment
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragments, mAttachmentFragment, LIST_FRAGMENT_TAG)
                    .commit();
        } else {
            // A restored fragment was not built by addAttachmentFragment, so its swipe setting is
            // applied again from the current flag.
            mAttachmentFragment.setSwipeAble(mIsUpload);
        }

        initToolbar();
    }

    /**
     * 添加内容布局为AttachmentFragment
     */
    private AttachmentFragment addAttachmentFragment() {
        AttachmentFragment fragment = AttachmentFragment.newInstance(mBizContextId);//获得视图的fragment
        fragment.setSwipeAble(mIsUpload);// true 可以进行左滑
        return fragment;
    }

    /**
     * 初始化头部布局 （根据情况不同显示不同的标题）
     */
    private void initToolbar() {
        // Upload page and list page differ only in this title and the extra menu below.
        int toolbarTitle = mIsUpload ? R.string.act_attachment_title_upload : R.string.act_attachment_title_list;
        ActToolBar toolBar = new ActToolBar(this)
                .setTitle(toolbarTitle)
                .setNavigationOnClickListener(v -> {
                    finishActivity();
                });
        if (mIsUpload) {//上传页面时头部右上角多一个按钮
            toolBar.getToolbar().inflateMenu(R.menu.act_attachment_toolbar_menu);
            toolBar.getToolbar().setOnMenuItemClickListener(item -> {
                // mAttachmentFragment is assigned in onCreate before initToolbar runs, so it is
                // set by the time the menu can be tapped.
                mAttachmentFragment.requestUpload();//获取要上传的数据去进行上传该数据
                return false;
            });
        }
    }

    /**
     * 返回时执行的方法
     */
    private void finishActivity() {
        // The result is always RESULT_OK with an empty intent, so the caller learns only that the
        // page closed, not what was uploaded.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the back key also sets the result before
        // finishing.
        finishActivity();
    }

}
