/*
 * Shows the exhibits list for one activity on top of ExhibitsBaseActivity, which owns the adapter,
 * view model and activity entity used here. start passes the entity and context id in Intent
 * extras. bindActivityEntity copies the activity's scope into the view model, then loads the first
 * page and possibly vote data, and loadMoreExhibitsList pages through the adapter's load state.
 * Adding an exhibit needs a permission check, and a successful add leads to the user's own
 * exhibits screen.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Production;

/**
 * 展品列表页
 */
public class ActExhibitsListActivity extends ExhibitsBaseActivity {

    public static final int REQUEST_CODE_ADD = 1;

    /**
     * Puts the entity and context id into extras under the keys "activity_entity" and
     * "bizContextId".
     */
    public static void start(FragmentActivity activity, String bizContextId, ActivityEntity entity) {
        Intent intent = new Intent(activity, ActExhibitsListActivity.class);
        intent.putExtra("activity_entity", entity);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = new ActToolBar(this).setTitle(R.string.act_exhibits_list_page_title)
                .setNavigationOnClickListener(v -> finish()).getToolbar();
        // Any menu item click opens the user's productions, whatever its id; returning false lets
        // other handlers still see the event.
        toolbar.setOnMenuItemClickListener(item -> {
            gotoMyProductionActivity();
            return false;
        });
        // Kept in the shared mMenuItem field so the base class can reach the item after the
        // toolbar is built.
        mMenuItem = toolbar.getMenu().add(Menu.NONE, R.id.act_exhibits_menu_mine, Menu.NONE, R.string.act_exhibits_menu_my);
        setMenuIconFromSkin(mMenuItem, R.drawable.general_top_icon_man);
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected void setAdapterItemType() {
        mAdapter.setItemType(1);
    }

    @Override
    protected void bindActivityEntity() {
        // Without an entity nothing can load, so the screen closes at once.
        if (mActEntity == null) {
            finish();
            return;
        }
        Production production = mActEntity.getProduction();
        // The scope is copied before the production null check, so the view model has it even when
        // no loading follows.
        mViewModel.mScopeId = mActEntity.getScopeId();
        mViewModel.mScopeType = mActEntity.getScopeType();
        if (production == null) {
            return;
        }
        // Any status other than 2 shows the empty view and sends no request.
        if (mActEntity.getActStatus() != 2) {
            showEmpty();
        } else {
            long now = System.currentTimeMillis();
            // 当前时间在作品起止时间内时，获取投票信息
            if (now > production.getStartDate() && now < production.getDueDate()) {
                mViewModel.getVoteMatches(mBizContextId);
            }
            mViewModel.loadExhibitsList(mBizContextId, 0);
        }
    }

    private void gotoMyProductionActivity() {
        MyExhibitsActivity.start(ActExhibitsListActivity.this, mBizContextId, mActEntity);
    }

    @Override
    public void loadExhibitsList() {
        bindActivityEntity();
    }

    @Override
    public void loadMoreExhibitsList() {
        // Only proceeds from load state 2, and setting 1 before the request stops repeated scroll
        // events from starting duplicate loads.
        if (mAdapter.getLoadState() != 2) {
            return;
        }
        mAdapter.setLoadState(1);
        // 按每页20条计算下一页
        int skip = mAdapter.getItemCount() / 20;
        mViewModel.loadExhibitsList(mBizContextId, skip);
    }

    @Override
    public void editOrDelete(String behavior, ApplyExhibits exhibits) {
    }


    @Override
    protected void addExhibits() {
        // Without the addProduction permission the user only sees a toast and the add screen never
        // opens.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.addProduction")) {
            AddExhibitsActivity.start(this, mBizContextId, mActEntity, null, REQUEST_CODE_ADD);
        } else {
            ToastUtil.show(this, R.string.act_rbac_no_auth);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add that returns a non-null "apply_exhibits" extra opens the user's
        // exhibits; a cancel or a missing extra leaves this list showing.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("apply_exhibits") != null) {
            gotoMyProductionActivity();
        }
    }
}
