package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.fragment.TodoAttachmentFragment;

import java.util.List;

public class TodoAttachmentActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Argument key that tells which list a fragment holds ("page" or "orderAttachment"), so
     * restored fragments can be told apart.
     */
    private static final String KEY_PAGE_TYPE = "pageType";
    //我的上传
    public static final String KEY_PAGE = "page";
    //任务上传
    public static final String KEY_ORDER_ATTACHMENT = "orderAttachment";
    //我的上传是否存在
    public static final String KEY_PAGE_EXIST = "pageExist";

    private ImageButton mBtnLeft;
    private TextView mBtnRight;
    private TabLayout mTlAttachment;
    private TodoAttachmentFragment mUploadAttachmentFragment;
    private TodoAttachmentFragment mOrderAttachmentFragment;
    private boolean mHasUploadAttachment;

    /**
     * Both overloads set KEY_PAGE_EXIST to true exactly when uuid is non-empty, which is the same
     * test addAttachmentFragment uses; for example, uuid "" gives pageExist false and no
     * my-uploads fragment.
     */
    public static void startForResult(Fragment context, String uuid, String orderAttachment, int requestCode) {
        Intent intent = new Intent(context.getContext(), TodoAttachmentActivity.class);
        intent.putExtra(KEY_PAGE_EXIST, !TextUtils.isEmpty(uuid));
        intent.putExtra(KEY_PAGE, uuid);
        intent.putExtra(KEY_ORDER_ATTACHMENT, orderAttachment);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context, String uuid, String orderAttachment, int requestCode) {
        Intent intent = new Intent(context, TodoAttachmentActivity.class);
        intent.putExtra(KEY_PAGE_EXIST, !TextUtils.isEmpty(uuid));
        intent.putExtra(KEY_PAGE, uuid);
        intent.putExtra(KEY_ORDER_ATTACHMENT, orderAttachment);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_attachment);
    }

    @Override
    protected void loadIntent() {
        // Defaults to true when the extra is absent, as in a launch that does not go through
        // startForResult.
        mHasUploadAttachment = getIntent().getBooleanExtra(KEY_PAGE_EXIST, true);
    }

    @Override
    protected void bindViews() {
        mBtnLeft = findViewById(R.id.btn_left);
        mBtnRight = findViewById(R.id.btn_right);
        mTlAttachment = findViewById(R.id.tl_attachment);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When the FragmentManager has recreated fragments, adding new ones would duplicate them,
        // so the existing ones are reassigned to the fields instead.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() != 0) {
            for (Fragment fragment : fragments) {
                if(fragment != null) {
                    if (KEY_PAGE.equals(fragment.getArguments().getString(KEY_PAGE_TYPE))) {
                        mUploadAttachmentFragment = (TodoAttachmentFragment) fragment;
                    } else if (KEY_ORDER_ATTACHMENT.equals(fragment.getArguments().getString(KEY_PAGE_TYPE))) {
                        mOrderAttachmentFragment = (TodoAttachmentFragment) fragment;
                    }
                }
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The task fragment is added before the my-uploads one in the same transaction; a null
            // result means that list's uuid was empty and nothing was added.
            mOrderAttachmentFragment = addAttachmentFragment(transaction, KEY_ORDER_ATTACHMENT, false);
            mUploadAttachmentFragment = addAttachmentFragment(transaction, KEY_PAGE, true);
            if (mOrderAttachmentFragment != null && mUploadAttachmentFragment != null) {
                // With both lists present, only the task list starts visible, which matches tab 0.
                transaction.hide(mUploadAttachmentFragment);
            }
            transaction.commitAllowingStateLoss();
        }


        // Tab 0 is task uploads and tab 1 is my uploads. addTab selects the first tab and then tab
        // 1, but no listener is attached yet, so neither selection fires onTabSelected.
        mTlAttachment.addTab(mTlAttachment.newTab().setText(R.string.erp_todo_attachment_taskupload));
        mTlAttachment.addTab(mTlAttachment.newTab().setText(R.string.erp_todo_attachment_myupload), true);
        //任一附件页不存在，则将TabLayout隐藏
        boolean hideTabLayout = (mOrderAttachmentFragment == null || mUploadAttachmentFragment == null);
        // With only one list there is nothing to switch, so the tabs are removed and that single
        // fragment stays shown.
        mTlAttachment.setVisibility(hideTabLayout ? View.GONE : View.VISIBLE);

        mTlAttachment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Right button shows when my-uploads exists without a task list, or when tab 1 is
                // selected; for example, intent with only uuid gives order fragment null and
                // mHasUploadAttachment true, so it is visible on any tab.
                boolean showRight = (mHasUploadAttachment && mOrderAttachmentFragment == null)
                        || (tab != null && tab.getPosition() == 1);
                mBtnRight.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
                // Show/hide is only needed when both fragments were added; with one, it is already
                // the only content.
                if (tab != null && mOrderAttachmentFragment != null && mUploadAttachmentFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (tab.getPosition() == 0) {
                        //任务上传
                        transaction.show(mOrderAttachmentFragment);
                        transaction.hide(mUploadAttachmentFragment);
                    } else {
                        //我的上传
                        transaction.hide(mOrderAttachmentFragment);
                        transaction.show(mUploadAttachmentFragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Selecting the saved tab here fires onTabSelected only if it differs from tab 1, which
        // addTab left selected; an equal index only reaches the empty onTabReselected.
        if (savedInstanceState != null && savedInstanceState.containsKey("tabIndex")) {
            int selectIndex = savedInstanceState.getInt("tabIndex", -1);
            TabLayout.Tab tab = mTlAttachment.getTabAt(selectIndex);
            if (tab != null) {
                tab.select();
            }
        } else {
            // Moving from tab 1 to tab 0 fires the listener, which sets the right button and shows
            // the task list.
            mTlAttachment.getTabAt(0).select();
        }

    }

    /**
     * Reads the intent extra named by key as the uuid and returns null when it is empty. The uuid
     * is always stored under KEY_PAGE, whatever the key, and the key itself goes under
     * KEY_PAGE_TYPE. Attachments come from AttachmentManager.INSTANCE for that uuid. The fragment
     * is only added to the caller's transaction, which the caller must commit.
     */
    private TodoAttachmentFragment addAttachmentFragment(FragmentTransaction transaction, String key, boolean swipeAble){
        String uuid = getIntent().getStringExtra(key);
        if (!TextUtils.isEmpty(uuid)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PAGE, uuid);
            bundle.putString(KEY_PAGE_TYPE, key);
            TodoAttachmentFragment fragment = new TodoAttachmentFragment();
            fragment.setArguments(bundle);
            fragment.setAttachments(AttachmentManager.INSTANCE.getAttachment(uuid));
            fragment.setSwipeAble(swipeAble);
            transaction.add(R.id.fl_fragments, fragment);
            return fragment;
        }
        return null;
    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnLeft){
            // Returns RESULT_OK with no data intent.
            setResult(RESULT_OK);
            finish();
        }else if(v == mBtnRight){
            if (mUploadAttachmentFragment != null) {
                mUploadAttachmentFragment.requestUpload(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that processLogic and onRestoreInstanceState can reselect the same tab after
        // recreation.
        outState.putInt("tabIndex", mTlAttachment.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key gives -1, for which getTabAt returns null, so no tab is selected.
        int index = savedInstanceState.getInt("tabIndex", -1);
        TabLayout.Tab tab = mTlAttachment.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrameTraAspectEvent.getInstance().atlasEvent(
                "erp_todo_enter_todo_attachment_page", "ERP任务-进入附件上传页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent(
                "erp_todo_leave_todo_attachment_page", "ERP任务-离开附件上传页面");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each result is passed to every fragment, so each one must filter by its own requestCode.
        for (int i=0;i<fragmentManager.getFragments().size();i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Depth-first: the fragment gets the result first, then each of its child fragments,
     * recursively through all nesting levels.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment frag1 : fragments) {
                if (frag1 != null) {
                    handleResult(frag1, requestCode, resultCode, data);
                }
            }
        }
    }
}
