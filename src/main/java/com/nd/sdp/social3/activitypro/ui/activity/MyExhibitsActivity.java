/*
 * Shows the current user's own exhibit applications for one activity and lets them add, edit or
 * delete entries through AddExhibitsActivity and dialog menus. bindActivityEntity gates everything
 * on the activity entity and its production. It then copies the scope into the shared view model
 * and loads the first page, and loadMoreExhibitsList pages by the adapter's current item count.
 * Results from the add or edit screen come back through onActivityResult, keyed by the two request
 * codes, and are merged straight into the adapter instead of reloading the list. Deletions pass
 * through a confirmation dialog before reaching the view model.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Production;

public class MyExhibitsActivity extends ExhibitsBaseActivity {

    /**
     * These request codes are passed to AddExhibitsActivity, and onActivityResult uses them to
     * decide whether the returned exhibit is appended or replaces an existing entry.
     */
    public static final int REQUEST_CODE_ADD  = 1;
    public static final int REQUEST_CODE_EDIT = 2;

    /**
     * The two extras are written under the keys "activity_entity" and "bizContextId"; the caller
     * is used only as the launching context.
     */
    public static void start(FragmentActivity activity, String bizContextId, ActivityEntity activityEntity) {
        Intent intent = new Intent(activity, MyExhibitsActivity.class);
        intent.putExtra("activity_entity", activityEntity);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = new ActToolBar(this)
                .setTitle(R.string.act_exhibits_my_page_title)
                .setNavigationOnClickListener((v -> finish()))
                .getToolbar();
        // Every menu item click, whatever its id, goes to addExhibits; returning false leaves the
        // click unconsumed.
        toolbar.setOnMenuItemClickListener((MenuItem item) -> {
            addExhibits();
            return false;
        });
        mMenuItem = toolbar.getMenu().add(
                Menu.NONE,
                R.id.act_exhibits_menu_add,
                Menu.NONE,
                R.string.act_exhibits_upload_p);
        setMenuIconFromSkin(mMenuItem, R.drawable.general_top_icon_add);
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The upload item starts hidden and stays hidden until mMenuItem is made visible
        // elsewhere.
        mMenuItem.setVisible(false);
    }

    @Override
    protected void setAdapterItemType() {
        mAdapter.setItemType(2);
    }

    @Override
    public void editOrDelete(String id, ApplyExhibits applyExhibits) {
        long now = System.currentTimeMillis();
        // Once the activity's end time has passed, no menu is shown at all, so a tap does nothing.
        if (now > mActEntity.getEndTime()) {
            // 活动结束后 （包括馆主自已），编辑和删除都不允许看
            return;
        }

        // 草稿 正式状态都可见
        int menusRes = R.array.act_menus_edit_exhibits;
        // A non-empty id selects the delete menu and an empty id the edit menu. Option 0 deletes
        // by id when id is non-empty and otherwise opens the editor; option 1 deletes by the
        // exhibit's own id.
        if (!StringUtil.isEmpty(id)) {
            menusRes = R.array.act_menus_delete_exhibits;
        }
        DialogHelper.createEditExhibitsDialog(this, menusRes, which -> {
            if (which == 0) {
                // 有 id 时删除，否则编辑
                if (!StringUtil.isEmpty(id)) {
                    showDelExhibitsDialog(id);
                } else {
                    editExhibits(applyExhibits);
                }

            } else if (which == 1) {
                // 删除
                showDelExhibitsDialog(applyExhibits.getId());
            }
        }).show();
    }

    private void showDelExhibitsDialog(String id) {
        // The view model call runs only after the user confirms in the dialog.
        DialogHelper.showExhibitsDeleteDialog(this, () -> {
            mViewModel.deleteApplyExhibits(mBizContextId, id);
        });
    }

    @Override
    protected void bindActivityEntity() {
        // Without an entity there is nothing to show, so the screen closes.
        if (mActEntity == null) {
            finish();
            return;
        }
        Production production = mActEntity.getProduction();
        // With no production the method returns before setting the scope or loading, which leaves
        // the list empty.
        if (production == null) {
            return;
        }
        mViewModel.mScopeId = mActEntity.getScopeId();
        mViewModel.mScopeType = mActEntity.getScopeType();
        //判断是否展品时间
        long now = System.currentTimeMillis();
        // Vote matches are fetched only when the current time lies strictly between the production
        // start and due dates; at exactly the start date, for example, nothing is fetched.
        if (now > production.getStartDate() && now < production.getDueDate()) {
            mViewModel.getVoteMatches(mBizContextId);
        }
        loadExhibitsList();
    }

    @Override
    public void loadExhibitsList() {
        // Offset 0 requests the first page.
        mViewModel.loadMyExhibitsList(mBizContextId, 0);
    }

    @Override
    public void loadMoreExhibitsList() {
        // Loading proceeds only when the adapter's load state is 2. Setting it to 1 before the
        // request makes further calls return early until the state is put back to 2, so repeated
        // scroll events cannot stack requests. The offset is the current item count, so 20 shown
        // items request from offset 20.
        if (mAdapter.getLoadState() != 2) {
            return;
        }
        mAdapter.setLoadState(1);
        mViewModel.loadMyExhibitsList(mBizContextId, mAdapter.getItemCount());
    }

    /**
     * 新增展品
     */
    @Override
    protected void addExhibits() {

        // 判断是否有上传权限
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.addProduction")) {
            // Passing null exhibit data opens the screen in add mode.
            AddExhibitsActivity.start(this, mBizContextId, mActEntity, null, REQUEST_CODE_ADD);
        } else {
            ToastUtil.show(this, R.string.act_rbac_no_auth);
        }
    }

    /**
     * 编辑展品
     *
     * @param applyExhibits 要编辑的展品信息
     */
    private void editExhibits(ApplyExhibits applyExhibits) {
        AddExhibitsActivity.start(this, mBizContextId, mActEntity, applyExhibits, REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data and unknown request codes are all ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        ApplyExhibits applyExhibits = (ApplyExhibits) data.getSerializableExtra("apply_exhibits");
        if (requestCode == REQUEST_CODE_ADD) {
            // 显示新增展品
            showAddApplyExhibits(applyExhibits);
        } else if (requestCode == REQUEST_CODE_EDIT) {
            // 更新编辑展品信息
            updateApplyExhibits(applyExhibits);
        }
    }

    /**
     * 显示新增展品
     */
    private void showAddApplyExhibits(ApplyExhibits applyExhibits) {
        if (applyExhibits == null) {
            return;
        }
        // When the list was empty, showContent is called before adding, so the new first item is
        // visible.
        if(mAdapter.getItemCount() == 0){
            showContent();
        }
        mAdapter.addApplyExhibits(applyExhibits);
    }

    /**
     * 编辑成功后更新展品信息
     */
    private void updateApplyExhibits(ApplyExhibits applyExhibits) {
        if (applyExhibits == null) {
            return;
        }
        if (mAdapter.getItemCount() == 0) {
            showContent();
        }
        mAdapter.editApplyExhibits(applyExhibits);
    }
}
