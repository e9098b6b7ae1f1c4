package com.nd.android.sdp.netdisk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.RestrictFileListPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.RestrictFileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.widget.IPending;
import com.nd.android.sdp.netdisk.ui.widget.PendingDialog;

import java.util.ArrayList;

/**
 * The group history files (source 2): their folders open, a file downloads and then opens, a long press removes
 * it. Opened with a file (from a search), it shows that file.
 */
public class RestrictFileListActivity extends NetdiskBaseActivity implements IPending, FileListContent.CallBack {
    private static final String KEY_NETDISK_FILE_DENTRY = "key_netdisk_file_dentry";
    private static final String PENDING_DIALOG_TAG = "pending_dialog_tag";

    private FileListContent mFlcContent;
    private RestrictFileListPresenter mPresenter;
    private PendingDialog mPendingDialog;
    private Toolbar mToolbar;

    public static void start(Context context, NetDiskDentry dentry) {
        Intent intent = new Intent(context, RestrictFileListActivity.class);
        intent.putExtra(KEY_NETDISK_FILE_DENTRY, dentry);
        context.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_restrict_file_list);
        mToolbar = $(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFlcContent = $(R.id.flc_Content);
        NetDiskDentry file = getIntent().getParcelableExtra(KEY_NETDISK_FILE_DENTRY);
        if (file != null) {
            mFlcContent.setIsSearchData(true, file.getId());
        }
        mPresenter = new RestrictFileListPresenterImpl(this, mFlcContent);
        FileListAdapter adapter = new FileListAdapterBuilder()
                .setViewType(ViewType.AsList)
                .setFileDentryClickAndLongClick(new IFileAdapter.DentryClickAndLongClick() {
                    @Override
                    public void onHolderClick(View v, IFileAdapter.DentryViewHolder holder) {
                        mPresenter.clickItem(holder);
                    }

                    @Override
                    public boolean onHolderLongClick(View v, IFileAdapter.DentryViewHolder holder) {
                        confirmDelete(holder.getNetDiskDentry());
                        return true;
                    }
                })
                .setDirDentryClickAndLongClick(new IFileAdapter.DentryClickAndLongClick() {
                    @Override
                    public void onHolderClick(View v, IFileAdapter.DentryViewHolder holder) {
                        mFlcContent.enterDirDentry(holder.getNetDiskDentry());
                    }

                    @Override
                    public boolean onHolderLongClick(View v, IFileAdapter.DentryViewHolder holder) {
                        confirmDelete(holder.getNetDiskDentry());
                        return true;
                    }
                })
                .createFileListAdapter(2);
        mFlcContent.onActivityCreate(this, this, SortType.ByTimeReverse, adapter, 2);
        mFlcContent.setNetDiskDentries(new ArrayList<NetDiskDentry>());
    }

    private void confirmDelete(final NetDiskDentry dentry) {
        new MaterialDialog.Builder(this)
                .content(R.string.netdisk_delete_selected_files)
                .positiveText(R.string.netdisk_confirm)
                .negativeText(R.string.netdisk_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        mPresenter.delete(dentry);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!mFlcContent.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        mFlcContent.onActivityDestory();
        super.onDestroy();
    }

    @Override
    public void pending(int resId) {
        mPendingDialog = PendingDialog.newInstance(getString(resId));
        mPendingDialog.show(getFragmentManager(), PENDING_DIALOG_TAG);
    }

    @Override
    public void clearPending() {
        if (mPendingDialog != null) {
            mPendingDialog.dismiss();
            mPendingDialog = null;
        }
    }

    @Override
    public void error(Throwable e) {
        ToastUtils.toastException(this, e);
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void onSetLoadingStatus(int status) {
    }
}
