package com.nd.erp.projectpool.ui.view.activity;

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
import com.nd.brametra.common.sdk.mvp.BaseMvpActivity;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.req.AttachMd5;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolAttachmentPresenter;
import com.nd.erp.projectpool.ui.view.fragment.TodoAttachmentFragment;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolAttachmentView;

import java.io.Serializable;
import java.util.List;

public class TodoProjectPoolAttachmentActivity extends BaseMvpActivity<TodoProjectPoolAttachmentPresenter,
        ITodoProjectPoolAttachmentView> implements ITodoProjectPoolAttachmentView, View.OnClickListener {


    public static final String KEY_ORDER_ATTACHMENT = "orderAttachment";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PAGE_EXIST = "pageExist";
    /**
     * Written into each fragment's arguments so processLogic can tell the two fragments apart
     * after the activity is recreated.
     */
    private static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_ORDER_ATTACHMENT_DELETE_ABLE = "key_order_attachment_delete_able";
    public static final String KEY_ATTACHMENT_TO_UPLOAD = "attachment_to_upload";

    /**
     * Comes from KEY_PAGE_EXIST and defaults to true when the extra is absent; together with a
     * missing order fragment it keeps the right button visible.
     */
    private boolean mHasUploadAttachment;

    private ImageButton mBtnLeft;
    private TextView mBtnRight;
    private TabLayout mTlAttachment;

    /**
     * Passed to both fragments through setSpecailSwipeAble; defaults to false when the launcher
     * did not supply it.
     */
    private boolean mOrderAttachmentDeleteAble;

    private TodoAttachmentFragment mOrderAttachmentFragment;
    private TodoAttachmentFragment mUploadAttachmentFragment;
    /**
     * Null when the activity was started by either of the first two overloads; only the upload
     * fragment receives it.
     */
    private List<AttachMd5> md5List;

    /**
     * Leaves out the delete flag, so loadIntent falls back to false for it.
     */
    public static void startForResult(Activity activity, String page, String orderAttachmentPath,int requestCode){
        Intent intent = new Intent(activity,TodoProjectPoolAttachmentActivity.class);
        intent.putExtra(KEY_PAGE_EXIST,!TextUtils.isEmpty(page));
        intent.putExtra(KEY_PAGE,page);
        intent.putExtra(KEY_ORDER_ATTACHMENT,orderAttachmentPath);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startForResult(Activity activity, String page, String orderAttachmentPath, boolean deleteAble, int requestCode){
        Intent intent = new Intent(activity,TodoProjectPoolAttachmentActivity.class);
        intent.putExtra(KEY_PAGE_EXIST,!TextUtils.isEmpty(page));
        intent.putExtra(KEY_PAGE,page);
        intent.putExtra(KEY_ORDER_ATTACHMENT,orderAttachmentPath);
        intent.putExtra(KEY_ORDER_ATTACHMENT_DELETE_ABLE,deleteAble);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The list is cast to Serializable to go into the Intent, so the caller's List must be a
     * serializable implementation or the cast throws ClassCastException.
     */
    public static void startForResult(Activity activity, String page, String orderAttachmentPath, boolean deleteAble, List<AttachMd5> attachmentsToUpload, int requestCode){
        Intent intent = new Intent(activity,TodoProjectPoolAttachmentActivity.class);
        intent.putExtra(KEY_PAGE_EXIST,!TextUtils.isEmpty(page));
        intent.putExtra(KEY_PAGE,page);
        intent.putExtra(KEY_ORDER_ATTACHMENT,orderAttachmentPath);
        intent.putExtra(KEY_ORDER_ATTACHMENT_DELETE_ABLE,deleteAble);
        intent.putExtra(KEY_ATTACHMENT_TO_UPLOAD, (Serializable) attachmentsToUpload);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected TodoProjectPoolAttachmentPresenter createPresenter() {
        return new TodoProjectPoolAttachmentPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_project_pool_activity_attachment);
    }

    @Override
    protected void loadIntent() {
        mHasUploadAttachment = getIntent().getBooleanExtra(KEY_PAGE_EXIST,true);
        mOrderAttachmentDeleteAble = getIntent().getBooleanExtra(KEY_ORDER_ATTACHMENT_DELETE_ABLE,false);
        // Unchecked cast; the result is null when no upload list was passed.
        md5List = (List<AttachMd5>) getIntent().getSerializableExtra(KEY_ATTACHMENT_TO_UPLOAD);
    }

    @Override
    protected void bindViews() {
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mTlAttachment = (TabLayout) findViewById(R.id.tl_attachment);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // An empty fragment manager means a first start; otherwise the fragments were restored and
        // must be reused rather than added twice.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments == null || fragments.size() == 0){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // The order list gets swipeAble false and the upload list true; both get the same
            // delete flag from the launcher.
            mOrderAttachmentFragment = addAttachmentFragment(fragmentTransaction,KEY_ORDER_ATTACHMENT,false,null);
            mUploadAttachmentFragment = addAttachmentFragment(fragmentTransaction,KEY_PAGE,true,md5List);
            // With both lists present, the upload list starts hidden to match tab 0, which is
            // selected first.
            if(mOrderAttachmentFragment != null && mUploadAttachmentFragment != null){
                fragmentTransaction.hide(mUploadAttachmentFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }else {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    // Every fragment in the manager is expected to carry arguments, since
                    // getArguments() is used without a null check; the tag picks which field gets
                    // the fragment.
                    if (KEY_PAGE.equals(fragment.getArguments().getString(KEY_PAGE_TYPE))) {
                        mUploadAttachmentFragment = (TodoAttachmentFragment) fragment;
                    } else if (KEY_ORDER_ATTACHMENT.equals(fragment.getArguments().getString(KEY_PAGE_TYPE))) {
                        mOrderAttachmentFragment = (TodoAttachmentFragment) fragment;
                    }
                }
            }
        }
        // Tab order is fixed: index 0 is the order list and index 1 the upload list, and both the
        // button rule and onTabSelected depend on it.
        TabLayout.Tab tabTaskUpload = mTlAttachment.newTab().setText(R.string.erp_project_pool_attachment_taskupload);
        mTlAttachment.addTab(tabTaskUpload);
        TabLayout.Tab tabMyupload = mTlAttachment.newTab().setText(R.string.erp_project_pool_attachment_myupload);
        mTlAttachment.addTab(tabMyupload);

        // With only one list, or none, the bar is hidden and that list stays visible without
        // switching.
        boolean tabVisable = mOrderAttachmentFragment != null && mUploadAttachmentFragment != null;
        mTlAttachment.setVisibility(tabVisable ? View.VISIBLE: View.GONE);

        // getTabAt returns null for an index out of range, such as the default -1, so a bad saved
        // value selects nothing.
        if(savedInstanceState != null && savedInstanceState.containsKey("tabIndex")){
            int selectedTabIndex = savedInstanceState.getInt("tabIndex",-1);
            TabLayout.Tab selectedTab = mTlAttachment.getTabAt(selectedTabIndex);
            if(selectedTab != null){
                selectedTab.select();
            }
        }
        // For example, with only a KEY_PAGE path given and the flag true, the button shows; with
        // both lists and tab 0 selected, it is INVISIBLE and keeps its layout space.
        boolean rightVisable = (mHasUploadAttachment && mOrderAttachmentFragment == null) || (mTlAttachment.getTabCount() == 2 && mTlAttachment.getSelectedTabPosition() == 1);
        mBtnRight.setVisibility(rightVisable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns null when the path extra named by key is empty, and callers treat null as "this list
     * does not exist". The path is always stored under KEY_PAGE, whichever list it is for.
     */
    private TodoAttachmentFragment addAttachmentFragment(FragmentTransaction transaction,String key, boolean swapAble,
                                                         List<AttachMd5> attachmentsToUpload) {
        String path = getIntent().getStringExtra(key);
        if(!TextUtils.isEmpty(path)){
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PAGE,path);
            bundle.putString(KEY_PAGE_TYPE,key);
            bundle.putSerializable(KEY_ATTACHMENT_TO_UPLOAD,(Serializable)attachmentsToUpload);
            TodoAttachmentFragment fragment = new TodoAttachmentFragment();
            fragment.setArguments(bundle);

            fragment.setSwipeAble(swapAble);
            fragment.setSpecailSwipeAble(mOrderAttachmentDeleteAble);
            // Both lists share the fl_fragments container, so only show and hide decide which one
            // is seen.
            transaction.add(R.id.fl_fragments,fragment);
            return fragment;
        }else {
            return null;
        }
    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mTlAttachment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The same rule as in processLogic, worked out from the newly selected tab's
                // position.
                boolean rightVisable = (mHasUploadAttachment && mOrderAttachmentFragment == null) || (tab != null && tab.getPosition() == 1);
                mBtnRight.setVisibility(rightVisable ? View.VISIBLE : View.INVISIBLE);
                // With only one list there is nothing to swap, so only the button is updated.
                if(tab != null && mOrderAttachmentFragment != null && mUploadAttachmentFragment != null){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if(tab.getPosition() == 0){
                        transaction.show(mOrderAttachmentFragment);
                        transaction.hide(mUploadAttachmentFragment);
                    }else {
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
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnLeft){
            setResult(RESULT_OK);
            finish();
        }else if(v == mBtnRight){
            if(mUploadAttachmentFragment != null){
                // The upload fragment receives this activity to start its upload; with no upload
                // list the tap does nothing.
                mUploadAttachmentFragment.requestUpload(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back both in processLogic and in onRestoreInstanceState; selecting the same tab
        // twice only repeats the same show and hide.
        outState.putInt("tabIndex",mTlAttachment.getSelectedTabPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int selectedTabIndex = savedInstanceState.getInt("tabIndex",-1);
        TabLayout.Tab tabAt = mTlAttachment.getTabAt(selectedTabIndex);
        if(tabAt != null){
            tabAt.select();
        }
    }

    @Override
    public void onBackPressed() {
        // Back gives RESULT_OK, the same as the left button, so the caller cannot tell the two
        // apart.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_attachment_page","事务池-进入附件上传页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_attachment_page","事务池-离开附件上传页面");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将result分发给所有fragment及其子fragment
        FragmentManager fm = getSupportFragmentManager();
        // Covers only top-level fragments here; handleResult goes down into their children.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if(fragment == null) continue;
            handleResult(fragment, requestCode, resultCode, data);
        }
    }

    /**
     * Depth-first: the fragment gets the result first, then each non-null child and that child's
     * own children in turn, so a parent with one child sees it before the child does.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment childFragment : fragments) {
                if (childFragment == null) continue;
                handleResult(childFragment, requestCode, resultCode, data);
            }
        }
    }

}
