/*
 * Search screen for one group's shared files, built on the generic file-collection search
 * activity. It reads the group id from the launching intent and supplies a group-specific title,
 * adapter and presenter. Tapping a folder reopens the collection screen at that folder. A long
 * press opens a menu dialog, and the dialog's success callback repeats the current search so the
 * results reflect the change.
 */
package com.nd.anroid.im.groupshare.ui.search.activity;

import android.os.Bundle;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.search.activity.BaseSearchActivity;
import com.nd.android.im.filecollection.ui.search.adapter.SearchListAdapter;
import com.nd.android.im.filecollection.ui.search.presenter.IBaseSearchPresenter;
import com.nd.anroid.im.groupshare.sdk.domainModel.dir.GroupShareDir;
import com.nd.anroid.im.groupshare.sdk.domainModel.file.GroupShareFile;
import com.nd.anroid.im.groupshare.ui.collection.activity.GroupShareTitleSupplier;
import com.nd.anroid.im.groupshare.ui.menu.GSMenuDialog;
import com.nd.anroid.im.groupshare.ui.search.item.GSSearchViewFactory;
import com.nd.anroid.im.groupshare.ui.search.presenter.GSSearchPresenter;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;

public class GSSearchActivity extends BaseSearchActivity {

    /**
     * Group id from the GROUP_ID extra; 0 when the extra is absent.
     */
    private long mGid;
    private GSMenuDialog mGSMenuDialog;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The up arrow and home icon are shown only in HD mode.
        if (getSupportActionBar() != null && StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected String getRootDirString() {
        return GroupShareTitleSupplier.getTitle(mGid, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that any override the base class calls during it, such as
        // getPresenter or getRootDirString, already sees the group id.
        mGid = getIntent().getLongExtra(JumpUtils.GROUP_ID, 0);
        super.onCreate(savedInstanceState);
        mGSMenuDialog = new GSMenuDialog(this, mGid, new IMenuItemCallback() {
            @Override
            public void success() {
                // Repeats whichever single search is active; if both or neither of name and type
                // are set, nothing is re-run.
                if (mSearchName != null && mSearchType == null) {
                    ((IBaseSearchPresenter) mPresenter).searchByName(mSearchName);
                } else if (mSearchName == null && mSearchType != null) {
                    ((IBaseSearchPresenter) mPresenter).searchByType(mSearchType);
                }
            }

            @Override
            public void failed() {

            }
        });

    }

    @Override
    protected void checkDir(CSBaseDir dir) {
        // false is passed as the IS_CHECK_PARENT_DIR flag.
        JumpUtils.jumpToMainActivity(this, mGid, dir.getID(), false);
    }

    @Override
    protected void setupItemLongClick(ICSEntity entity) {
        mGSMenuDialog.showForSearch(entity);
    }

    @Override
    protected SearchListAdapter getAdapter() {
        return new SearchListAdapter(this, new GSSearchViewFactory(GroupShareDir.class, GroupShareFile.class));
    }

    @Override
    protected IBaseSearchPresenter getPresenter() {
        return new GSSearchPresenter(this, mGid);
    }
}
