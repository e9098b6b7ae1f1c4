/*
 * Lets the user hand a task to another executor. Tapping the chooser opens one of two user
 * pickers, selected by a cloud config flag that defaults to true, and both report back with
 * request code 505. onActivityResult reads the same flag to decide which extra carries the chosen
 * id, refuses the current user, and passes the id to the presenter. The resolved CloudUcUser is
 * stored only in onUserChoosedSucces, and onConfirm needs it to be set before it sends the user id
 * and name to the presenter.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brametra.person.CloudUcUser;
import com.brametra.person.UserSelectManager;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.common.EventConstants;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.uc.account.bean.User;

import java.net.URLEncoder;

public class TodoProjectPoolApplyTransferActivity extends TodoProjectPoolActionBaseActivity {
    private TextView mTvTitle;
    private TextView mTvChooseNewExecutor;

    /**
     * Stays null until onUserChoosedSucces stores a user; while it is null, confirming only shows
     * a toast.
     */
    private CloudUcUser mCloudUcUser;


    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_apply_trans;
    }

    public TodoProjectPoolApplyTransferActivity() {

    }

    @Override
    protected void onConfirm() {

        if (mCloudUcUser == null) {
            showToastMessage(getString(R.string.erp_project_pool_please_selecte_new_executor));
            return;
        }
        // Sends both the id and the display name of the stored user, so the pair always comes from
        // one resolved CloudUcUser.
        mPresenter.transferTask(mTaskId, mCloudUcUser.getUcUid(), mCloudUcUser.getUcName());
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvChooseNewExecutor = (TextView) findViewById(R.id.tv_choose_new_executor);


        mTvChooseNewExecutor.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        setActionTitle(getString(R.string.erp_project_pool_title_trans));

    }

    @Override
    protected void processLogicAfterDetailGet() {
        setProjectName(mTvTitle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_choose_new_executor) {
            // Read at tap time with a default of true when the property is absent;
            // onActivityResult reads it again and must take the same branch, because each picker
            // returns its choice under a different extra.
            boolean nduserChooseEnable = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo",
                    EventConstants.USER_SELECT_KEY, true);
            if(nduserChooseEnable) {
                // Request code 505 must match the check at the top of onActivityResult.
                UserSelectManager.getInstance().contactChoose(this, getString(R.string.erp_project_pool_new_executive_choose), 505);
            }else {
                // Encoded because the title is placed in the query string of the page URI and
                // could otherwise break it.
                String title = URLEncoder.encode(getString(R.string.erp_project_pool_new_executive_choose));
                // The title is joined into the query along with the fixed showGroup and autoPop
                // parameters.
                AppFactory.instance().getIApfPage().goPageForResult(new PageUri("cmp://com.nd.sdp.component.nduc-selector/choose_user_single?title=" + title + "&showGroup=0&autoPop=1"), new ICallBackListener() {

                    @Override
                    public Activity getActivityContext() {
                        // These callbacks tell the page framework which activity and request code
                        // get the result, so it comes back to onActivityResult with 505.
                        return TodoProjectPoolApplyTransferActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 505;
                    }

                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores other request codes and results that carry no Intent; resultCode is not looked
        // at.
        if (requestCode != 505 || data == null) {
            return;
        }
        boolean nduserChooseEnable = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo",
                EventConstants.USER_SELECT_KEY, true);
        if (nduserChooseEnable) {
            String ucId = data.getStringExtra("uid");
            if (ucId != null) {
                // Picking oneself shows a toast and leaves any earlier choice in place.
                if (TextUtils.equals(ucId, UcUserInfoManager.getUcUid())) {
                    showToastMessage(getString(R.string.erp_project_pool_selected_no_self));
                } else {
                    // Only the id goes to the presenter here; the stored user and label change
                    // later in onUserChoosedSucces.
                    mPresenter.id2User(ucId);
                }
            }
        }else {
            // This picker returns a serialized User; its uid is turned into text so the same
            // comparison with the current user's id can be used.
            User user = (User) data.getSerializableExtra("user");
            if(user != null) {
                String uid = String.valueOf(user.getUid());
                if (TextUtils.equals(uid, UcUserInfoManager.getUcUid())) {
                    showToastMessage(getString(R.string.erp_project_pool_selected_no_self));
                } else {
                    mPresenter.id2User(uid);
                }
            }
        }
    }

    @Override
    public void onUserChoosedSucces(CloudUcUser cloudUcUser) {
        super.onUserChoosedSucces(cloudUcUser);
        // A null argument clears the earlier choice, which blocks confirming again, while the
        // label keeps its previous text.
        mCloudUcUser = cloudUcUser;
        if (mCloudUcUser != null) {
            mTvChooseNewExecutor.setText(mCloudUcUser.getUcName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the leave event in onPause so each visit is logged as an enter and a leave.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_transfer_page","事务池-进入转交任务页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_transfer_page","事务池-离开转交任务页面");
    }
}
