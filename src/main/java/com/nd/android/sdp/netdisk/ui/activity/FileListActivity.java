/*
 * Shows one net disk folder (or a single found file) and lets the user browse, sort, select,
 * upload, rename, move, share and delete entries. The activity handles taps, menus and dialogs,
 * passes each operation to the injected FileListActivityPresenter, and applies the presenter's
 * callbacks (pending, toast, add, update, delete, move complete) to the FileListContent view,
 * which keeps the list and the folder stack. Pickers and search run as child activities under
 * request codes, and onActivityResult turns their results into presenter calls. The entries
 * waiting for a move are kept in fields and in the saved state, so they survive recreation while a
 * picker is open. setData must run before initView, because initView reads the search-mode flag
 * and the list that setData fills.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.extend.CollectionUtil;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.dagger.FileListActivityModule;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.pref.NetdiskPreference;
import com.nd.android.sdp.netdisk.ui.presenter.FileListActivityPresenter;
import com.nd.android.sdp.netdisk.ui.utils.ClipboardUtil;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.CreateFolderDialog;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.view.RenameDialog;
import com.nd.android.sdp.netdisk.ui.widget.LongClickMenuDialog;
import com.nd.android.sdp.netdisk.ui.widget.MenuDialog;
import com.nd.android.sdp.netdisk.ui.widget.PendingDialog;
import com.nd.android.sdp.netdisk.ui.widget.ShareDialog;
import com.nd.android.sdp.netdisk.ui.widget.SortTypeDialog;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

/**
 * Acts as the presenter's view and as the callback for the create-folder dialog, rename dialog and
 * content view. Every server operation goes through mPresenter; results come back through the View
 * interface methods below.
 */
public class FileListActivity extends NetdiskBaseActivity implements View.OnClickListener, FileListActivityPresenter.View,
        CreateFolderDialog.CallBack, FileListContent.CallBack, RenameDialog.CallBack {
    public static final String TAG = "FileListActivity";
    public static final String CREATE_FOLDER_FRAGMENT_TAG = "create_folder_fragment_tag";
    public static final String RENAME_DIALOG_TAG = "rename_dialog_tag";
    public static final String PENDING_DIALOG_TAG = "pending_dialog_tag";
    public static final String DELETE_DIALOG_TAG = "delete_dialog_tag";
    /**
     * Request codes for the child activities; onActivityResult dispatches on them, so each value
     * must stay distinct.
     */
    private static final int REQUEST_CODE_CHOOSE_FILE = 1002;
    private static final int REQUEST_CODE_CHOOSE_DIRECTORY = 1003;
    private static final int REQUEST_CODE_CHOOSE_DIR_BATCH_MOVE = 1004;
    private static final int REQUEST_CODE_SEARCH = 1031;
    private static final int REQUEST_CODE_PHOTO_COMMON_ALBUM = 1001;
    public static final String KEY_NETDISK_DENTRY_ID = "key_dentry_id";
    public static final String KEY_NETDISK_DENTRY = "key_dentry";
    public static final String KEY_NETDISK_DENTRY_FOR_MOVE = "key_parent_id_for_move";
    public static final String KEY_NETDISK_DENTRIES_FOR_BATCH_MOVE = "key_dentries_for_batch_move";
    public static final String KEY_NETDISK_FILE_DENTRY = "key_netdisk_file_dentry";
    /**
     * Computed in int arithmetic as 209,715,200 bytes, which is below Integer.MAX_VALUE, so the
     * product does not overflow before it widens to long.
     */
    public static final long UPLOAD_FILE_MAX_SIZE = 200 * 1024 * 1024; // 200 MB

    /**
     * Flipped by the cb_action click and set by the adapter's check callback; reset to false
     * whenever multi-select mode is left.
     */
    private boolean mIsSelectAll = false;//是否是全选状态
    /**
     * Set only by setData when the launch intent carries KEY_NETDISK_FILE_DENTRY. In this mode a
     * delete finishes the activity, a move updates the entry in place, and no options menu is
     * inflated.
     */
    private boolean mIsSearchFileData = false;// 是否是搜索到的文件

    private Toolbar mToolbar;

    private FileListContent mFlcContent;
    private TextView mTvSortName;
    private TextView mTvMultiSelect;
    private View mMultiSelectActionView;

    private View mBtnDelete;
    private View mBtnMove;

    private CreateFolderDialog mCreateFolderDialog;
    private PendingDialog mPendingDialog;
    private ShareDialog mShareDialog;

    private Snackbar mSnackbar;
    /**
     * Null in normal mode; in search-file mode it holds exactly one entry, whose id initView hands
     * to the content view.
     */
    private ArrayList<NetDiskDentry> mData;

    /**
     * The entry has to outlive the trip to the directory picker, which is why onSaveInstanceState
     * writes it out and onCreate reads it back.
     */
    private NetDiskDentry mNetDiskDentryForMove; //存储一下要移动的Dentry数据
    /**
     * Read when the batch-move picker returns; the first element's parent id is taken as the
     * source folder of the whole group.
     */
    private ArrayList<NetDiskDentry> mDentriesForBatchMove; // 存储要移动的Dentries

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the caller is the application context, because Android
     * needs a new task to start an activity from a non-Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FileListActivity.class);
        if (context.getApplicationContext() == context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A null or empty id is left out, so the screen then behaves as if started by start(Context)
     * and resolves no root folder.
     */
    public static void start(Context context, String rootDentryId) {
        Intent intent = new Intent(context, FileListActivity.class);
        if (!TextUtils.isEmpty(rootDentryId)) {
            intent.putExtra(KEY_NETDISK_DENTRY_ID, rootDentryId);
        }
        if (context.getApplicationContext() == context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A null dentry is left out of the intent; otherwise initViewValue uses it directly as the
     * root folder, ahead of any id extra.
     */
    public static void start(Context context, NetDiskDentry netDiskDentry) {
        Intent intent = new Intent(context, FileListActivity.class);
        if (netDiskDentry != null) {
            intent.putExtra(KEY_NETDISK_DENTRY, netDiskDentry);
        }
        if (context.getApplicationContext() == context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen in search-file mode for one entry. The extra is put even when null, but
     * setData ignores a null value, so the activity then opens in normal mode.
     */
    public static void startWithFile(Context context, NetDiskDentry dentry) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra(KEY_NETDISK_FILE_DENTRY, dentry);
        if (context.getApplicationContext() == context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Turns the launch extras into search-file mode. With no extras, or no file dentry among them,
     * mData stays null and mIsSearchFileData stays false.
     */
    private void setData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            NetDiskDentry dentry = bundle.getParcelable(KEY_NETDISK_FILE_DENTRY);
            if (dentry != null) {
                mData = new ArrayList<>();
                mIsSearchFileData = true;
                mData.add(dentry);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_net_file_list);
        // initView reads mIsSearchFileData and mData, so they have to be set before the views are
        // built.
        setData();//新建视图前设置数据源
        initToolbar();
        initView();
        initViewValue();
        initViewEvent();
        // Restoring comes after initViewValue, so the saved list state replaces the defaults just
        // set, and the pending move entries are ready when the picker's result arrives.
        if (savedInstanceState != null) {
            mNetDiskDentryForMove = savedInstanceState.getParcelable(KEY_NETDISK_DENTRY_FOR_MOVE);
            mDentriesForBatchMove = savedInstanceState.getParcelableArrayList(KEY_NETDISK_DENTRIES_FOR_BATCH_MOVE);
            mFlcContent.restoreState(savedInstanceState);
        }
    }

    /**
     * The action bar title is hidden; setTitle writes to the toolbar directly.
     */
    private void initToolbar() {
        mToolbar = $(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from each child activity are turned into presenter calls here; unknown request
        // codes fall through to super.
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_COMMON_ALBUM:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> imgPathList = data.getStringArrayListExtra("paths");
                    // If the picker leaves out the original-image flag, the upload uses originals.
                    boolean orgImg = data.getBooleanExtra("need_original", true);
                    // An empty selection is ignored. The target folder is the "result_dentry"
                    // returned by the picker, not the folder currently shown.
                    if (null != imgPathList && imgPathList.size() > 0) {
                        NetDiskDentry dentry = data.getParcelableExtra("result_dentry");
                        mPresenter.uploadFile(dentry, imgPathList, orgImg);
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE_FILE:
                if (resultCode == RESULT_OK) {
                    // On scoped storage the returned strings are URIs checked by IMFileUtils;
                    // otherwise they are file paths checked on disk.
                    if (isAdapterAndroidQ()) {
                        uploadFileAndroidQ(data);
                    } else {
                        uploadFile(data);
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE_DIRECTORY:
                // The code treats the last entry of "select_path" as the destination folder.
                if (resultCode == RESULT_OK && null != data.getSerializableExtra("select_path")) {
                    ArrayList<NetDiskDentry> selectedDir = (ArrayList<NetDiskDentry>) data.getSerializableExtra("select_path");
                    if (selectedDir == null || selectedDir.isEmpty()) {
                        break;
                    }
                    NetDiskDentry destDentry = selectedDir.get(selectedDir.size() - 1);
                    // A move into the folder that already holds the entry is skipped: for an entry
                    // with parent id 42 and a destination whose id is 42, no presenter call is
                    // made.
                    if (destDentry != null && destDentry.getId() != mNetDiskDentryForMove.getParentId()) {
                        mPresenter.move(mNetDiskDentryForMove, destDentry.getId());
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE_DIR_BATCH_MOVE:
                handleChooseDirBatchMove(resultCode, data);
                break;
            // The search screen can change entries, so the list reloads when it returns RESULT_OK.
            case REQUEST_CODE_SEARCH:
                if (resultCode == RESULT_OK) {
                    mFlcContent.onRefresh();
                }
                break;
            default:
                break;
        }
        // super is called after handling, so the base class and any fragments still receive the
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each missing piece (no stored entries, an empty stored list, no path, a null destination)
     * ends the method silently and leaves multi-select mode as it was.
     */
    private void handleChooseDirBatchMove(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data.getSerializableExtra("select_path")) {
            if (mDentriesForBatchMove == null) {
                return;
            }
            if (mDentriesForBatchMove.size() <= 0) {
                return;
            }
            ArrayList<NetDiskDentry> destPath = (ArrayList<NetDiskDentry>) data.getSerializableExtra("select_path");
            if (destPath == null || destPath.isEmpty()) {
                return;
            }
            NetDiskDentry destinationDentry = destPath.get(destPath.size() - 1);
            if (destinationDentry == null) {
                return;
            }
            // All selected entries come from the listing currently shown, so the first one's
            // parent id stands for the whole group.
            long sourceParentId = mDentriesForBatchMove.get(0).getParentId();
            // Choosing the source folder itself would change nothing, so the other branch only
            // leaves multi-select mode.
            if (destinationDentry.getId() != sourceParentId) {
                mPresenter.batchMove(mDentriesForBatchMove, destinationDentry.getId());
            } else {
                //用户选择的目录和父文件夹一致，没做任何改变，直接退出多选模式
                setMultiSelectState(false);
            }
        }
    }

    /**
     * Only non-null move state is written; onCreate's getParcelable calls then give back null for
     * keys that are absent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mNetDiskDentryForMove != null) {
            outState.putParcelable(KEY_NETDISK_DENTRY_FOR_MOVE, mNetDiskDentryForMove);
        }
        if (mDentriesForBatchMove != null) {
            outState.putParcelableArrayList(KEY_NETDISK_DENTRIES_FOR_BATCH_MOVE, mDentriesForBatchMove);
        }
        mFlcContent.saveState(outState);
    }

    /**
     * Back first leaves multi-select mode, then asks the content view to go up one folder, and
     * finishes the activity only when backPress returns false.
     */
    @Override
    public void onBackPressed() {
        if (mFlcContent.getMultiSelectMode()) {
            setMultiSelectState(false);
        } else if (!mFlcContent.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Turning the mode off clears the select-all flag and disables move and delete, because no
     * item stays selected. Turning it on leaves the buttons as they are until the adapter reports
     * a check.
     */
    private void setMultiSelectState(boolean multiMode) {
        if (!multiMode) {
            setSelectAllCbState(false);
            setMoveDeleteButtonEnable(false);
        }
        mFlcContent.setMultiSelectMode(multiMode);
        mTvMultiSelect.setText(multiMode ? R.string.netdisk_cancel_multi_select : R.string.netdisk_multi_select);
        mMultiSelectActionView.setVisibility(multiMode ? View.VISIBLE : View.GONE);
    }

    private void setMoveDeleteButtonEnable(boolean enable) {
        mBtnMove.setEnabled(enable);
        mBtnDelete.setEnabled(enable);
    }

    /**
     * Stores only the flag; no checkbox view is touched here.
     */
    private void setSelectAllCbState(boolean checked) {
        mIsSelectAll = checked;
    }

    /**
     * Builds the activity subcomponent with a module bound to this view and injects mPresenter
     * through it.
     */
    @Override
    protected void setupActivityComponent() {
        DaggerInstance.INSTANCE.getNetdiskCmp()
                .plus(new FileListActivityModule(this))
                .inject(this);
    }

    @Inject
    FileListActivityPresenter mPresenter;

    private void initView() {
        mFlcContent = $(R.id.flc_Content);
        boolean isSearchData = mIsSearchFileData;
        // Id 0 is passed in normal mode, where mData is null; in search mode it is the id of the
        // single found entry.
        long Id = mData == null ? 0 : mData.get(0).getId();
        mFlcContent.setIsSearchData(isSearchData, Id);
        $(R.id.fl_create_folder).setOnClickListener(this);
        $(R.id.fl_multi_select).setOnClickListener(this);
        $(R.id.fl_sort).setOnClickListener(this);
        mTvSortName = $(R.id.tv_sort);
        // The stored sort type defaults to name order; the same key is read again in initViewValue
        // and written by sort().
        int sortTypeValue = NetdiskPreference.getInt("main_sort_type", SortType.ByNameOrder.value());
        mTvSortName.setText(getSortTypeName(sortTypeValue));
        mTvMultiSelect = $(R.id.tv_multi_select);
        mMultiSelectActionView = $(R.id.rl_multi_select_action);
        mBtnDelete = $(R.id.btn_del);
        mBtnMove = $(R.id.btn_move);
        mBtnDelete.setOnClickListener(this);
        mBtnMove.setOnClickListener(this);
    }

    /**
     * Reads the saved view and sort types, builds the adapter with separate click handlers for
     * files and folders, then either leaves the empty list for search mode or resolves the root
     * folder from the intent.
     */
    private void initViewValue() {
        int viewTypeValue = NetdiskPreference.getInt("main_view_type", ViewType.AsList.value());
        ViewType viewType = ViewType.fromInt(viewTypeValue);
        int sortTypeValue = NetdiskPreference.getInt("main_sort_type", SortType.ByNameOrder.value());
        SortType sortType = SortType.fromInt(sortTypeValue);
        mFlcContent.onActivityCreate(this, this, sortType,
                new FileListAdapterBuilder()
                        .setViewType(viewType)
                        .setFileDentryClickAndLongClick(new ListFileDentryClickAndLongClick())
                        .setDirDentryClickAndLongClick(new ListDirDentryClickAndLongClick())
                        .setOnItemCheckListener(
                                new FileListAdapter.OnItemCheckListener() {
                                    @Override
                                    public void onItemCheck(boolean isCheck, boolean isCheckAll) {
                                        setMoveDeleteButtonEnable(isCheck);
                                        setSelectAllCbState(isCheckAll);
                                    }
                                }
                        )
                        .createFileListAdapter(1), 1);

        // Search mode starts with an empty list and no title and skips root resolution entirely.
        if (mIsSearchFileData) {
            mFlcContent.setNetDiskDentries(new ArrayList<NetDiskDentry>());
            mFlcContent.setTitle(null);
            return;
        }

        mFlcContent.setNetDiskDentries(new ArrayList<NetDiskDentry>());
        NetDiskDentry rootDentry = null;
        // A full dentry extra wins over an id extra. An id alone builds a placeholder directory
        // carrying only the dir flag and the dentry id. With neither, nothing is pushed or
        // refreshed here.
        if (getIntent().hasExtra(KEY_NETDISK_DENTRY)) {
            rootDentry = getIntent().getParcelableExtra(KEY_NETDISK_DENTRY);
        } else if (getIntent().hasExtra(KEY_NETDISK_DENTRY_ID)) {
            String rootDentryId = getIntent().getStringExtra(KEY_NETDISK_DENTRY_ID);
            if (!TextUtils.isEmpty(rootDentryId)) {
                rootDentry = new NetDiskDentry();
                rootDentry.setIsDir(1);
                rootDentry.setDentryId(rootDentryId);
            }
        }

        // The root is set, pushed and titled before onRefresh, so the refresh runs with the root
        // already on the stack.
        if (rootDentry != null) {
            mFlcContent.setRootDentry(rootDentry);
            mFlcContent.pushToStack(rootDentry);
            mFlcContent.setTitle(rootDentry);
            mFlcContent.onRefresh();
        }

    }

    private void initViewEvent() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_create_folder) {
            createFolder();
        } else if (id == R.id.fl_multi_select) {
            setMultiSelectState(!mFlcContent.getMultiSelectMode());
        } else if (id == R.id.fl_sort) {
            showSortTypeDialog();
        } else if (id == R.id.cb_action) {
            boolean selectAllState = !mIsSelectAll;
            setSelectAllCbState(selectAllState);
            mFlcContent.setSelectAllOrNot(selectAllState);
            setMoveDeleteButtonEnable(mFlcContent.isDelMoveBtnEnable());
        } else if (id == R.id.btn_del) {
            new MaterialDialog.Builder(this)
                    .content(R.string.netdisk_delete_selected_files)
                    .positiveText(R.string.netdisk_confirm)
                    .negativeText(R.string.netdisk_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            batchDelete();
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (id == R.id.btn_move) {
            // Passes the current selection; batchMove ignores a null or empty list.
            batchMove(mFlcContent.getSelectedNetDiskDentries());
        }
    }

    /**
     * The popup is placed using the screen y offset of the content root, which getLocationOnScreen
     * writes into offset[1].
     */
    private void showSortTypeDialog() {
        View rootView = $(android.R.id.content);
        int offset[] = new int[2];
        rootView.getLocationOnScreen(offset);
        SortTypeDialog sortTypeDialog = new SortTypeDialog(this,
                new SortTypeDialog.OnSortTypeItemClick() {
                    @Override
                    public void itemClick(SortType sortType) {
                        sort(sortType);
                    }
                });
        sortTypeDialog.show(mFlcContent, offset[1]);
    }

    /**
     * Applies the order, updates the label and persists the choice, so initView and initViewValue
     * pick it up on the next launch.
     */
    private void sort(SortType sortType) {
        mFlcContent.sort(sortType);
        mTvSortName.setText(getSortTypeName(sortType.value()));
        NetdiskPreference.putInt("main_sort_type", sortType.value());
    }

    /**
     * Maps the stored values 1 to 4 to labels; any other value falls back to the name-order label.
     * For example, 3 gives netdisk_sort_name_reverse.
     */
    private int getSortTypeName(int sortTypeValue) {
        int res = R.string.netdisk_sort_name_order;
        switch (sortTypeValue) {
            case 1:
                res = R.string.netdisk_sort_name_order;
                break;
            case 2:
                res = R.string.netdisk_sort_time_reverse;
                break;
            case 3:
                res = R.string.netdisk_sort_name_reverse;
                break;
            case 4:
                res = R.string.netdisk_sort_time_order;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Any dialog already showing is dismissed first, so at most one pending dialog is tracked at a
     * time.
     */
    @Override
    public void pending(String str) {
        clearPending();
        mPendingDialog = PendingDialog.newInstance(str);
        mPendingDialog.show(getFragmentManager(), PENDING_DIALOG_TAG);
    }

    @Override
    public void pending(int strId) {
        pending(getString(strId));
    }

    /**
     * Safe to call repeatedly; after the first call the field is null and the check skips it.
     */
    @Override
    public void clearPending() {
        if (mPendingDialog != null) {
            mPendingDialog.dismiss();
            mPendingDialog = null;
        }
    }

    @Override
    public void toast(String str) {
        NDToastManager.showToast(this, str, Toast.LENGTH_SHORT);
    }

    @Override
    public void toast(int strId) {
        toast(getString(strId));
    }

    @Override
    public void addNetDiskDentry(NetDiskDentry netDiskDentry) {
        mFlcContent.addNetDiskDentry(netDiskDentry);
    }

    @Override
    public void addNetDiskDentry(NetDiskDentry netDiskDentry, boolean isToLast) {
        mFlcContent.addNetDiskDentry(netDiskDentry, isToLast);
    }

    /**
     * Loading status is only logged.
     */
    public void setLoadingStatus(int status) {
        Log.d(TAG, "setLoadingStatus status: " + status);
    }

    /**
     * In search-file mode the only entry shown is the one just deleted, so the screen closes
     * instead of emptying the list.
     */
    @Override
    public void deleteNetDiskDentry(NetDiskDentry netDiskDentry) {
        if (mIsSearchFileData) {
            finish();
        } else {
            mFlcContent.deleteNetDiskDentry(netDiskDentry);
        }
    }

    @Override
    public void deleteNetDiskDentries(List<NetDiskDentry> dentryList) {
        if (mIsSearchFileData) {
            finish();
        } else {
            deleteDentryCloseMultiSelectState(dentryList);
        }
    }

    /**
     * Removes the entries and leaves multi-select mode, since the selection no longer exists.
     */
    private void deleteDentryCloseMultiSelectState(List<NetDiskDentry> listDentry) {
        mFlcContent.deleteNetDiskDentries(listDentry);
        setMultiSelectState(false);
    }

    /**
     * The moved entries now live in another folder, so they are removed from this listing like
     * deleted ones.
     */
    @Override
    public void batchMoveComplete(ArrayList<NetDiskDentry> movedDentryList) {
        deleteDentryCloseMultiSelectState(movedDentryList);
    }

    /**
     * The list is re-sorted after the update, because a rename can change the entry's position.
     */
    @Override
    public void updateNetDiskDentry(NetDiskDentry netDiskDentry) {
        mFlcContent.updateNetDiskDentry(netDiskDentry);
        mFlcContent.sort();
    }

    /**
     * In normal mode the moved entry leaves the current folder; in search-file mode it stays on
     * screen with its parent id changed to the destination.
     */
    @Override
    public void moveComplete(NetDiskDentry source, long destParentId) {
        if (!mIsSearchFileData) {
            mFlcContent.deleteNetDiskDentry(source);
        } else {
            source.setParentId(destParentId);
            mFlcContent.updateNetDiskDentry(source);
        }
    }

    @Override
    public void error(Throwable e) {
        ToastUtils.toastException(this, e);
    }

    /**
     * Copies the link to the clipboard and closes the share dialog before showing the success
     * toast.
     */
    @Override
    public void createShareLinkSuccess(String url) {
        ClipboardUtil.setText(this, url);
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        ToastUtils.displayIconToast(R.string.netdisk_copy_link_success, R.drawable.netdisk_toast_success);
    }

    @Override
    public void createShareLinkError() {
        ToastUtils.displayIconToast(R.string.netdisk_copy_link_error, R.drawable.netdisk_toast_alert);
    }

    /**
     * One snackbar is made and reused; later calls only reset its text and show it again. Its
     * action opens the uploading screen.
     */
    @Override
    public void snackUpload() {
        if (mSnackbar == null) {
            mSnackbar = Snackbar.make(findViewById(R.id.snackbarPosition), R.string.netdisk_uploading, Snackbar.LENGTH_LONG)
                    .setAction(R.string.netdisk_view, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UploadingActivity.start(view, FileListActivity.this);
                        }
                    });
        } else {
            mSnackbar.setText(R.string.netdisk_uploading);
        }
        mSnackbar.show();
    }

    /**
     * A create-folder dialog that is still showing is dismissed before a new one is shown, so two
     * never stack.
     */
    private void createFolder() {
        if (null != mCreateFolderDialog && null != mCreateFolderDialog.getDialog() && mCreateFolderDialog.getDialog().isShowing()) {
            mCreateFolderDialog.dismiss();
        }
        mCreateFolderDialog = CreateFolderDialog.newInstance();
        mCreateFolderDialog.show(getFragmentManager(), CREATE_FOLDER_FRAGMENT_TAG);
    }

    /**
     * Collects the names of entries in the current listing whose type matches dentryType, for
     * example only folder names when renaming a folder; the list goes to RenameDialog with the
     * entry.
     */
    private ArrayList<String> getAlreadyCreatedDentryNames(DentryType dentryType) {
        List<NetDiskDentry> netDiskDentries = mFlcContent.getNetDiskDentries();
        ArrayList<String> result = new ArrayList<>();
        for (NetDiskDentry dentry : netDiskDentries) {
            if (DentryType.getByNetDiskDentry(dentry) == dentryType) {
                result.add(dentry.getName());
            }
        }
        return result;
    }

    /**
     * URIs that IMFileUtils cannot find are dropped without a message; if none remain, nothing is
     * uploaded. The target is the folder on top of the content view's stack, and originals are
     * always requested.
     */
    private void uploadFileAndroidQ(Intent data) {
        List<String> pathList = data.getStringArrayListExtra("paths");
        List<String> successUriList = new ArrayList<>();
        if (!(pathList == null || pathList.isEmpty())) {
            for (String path : pathList) {
                if (!IMFileUtils.uriExists(this, path)) {
                    continue;
                }
                successUriList.add(path);
            }
        }
        if (successUriList.isEmpty()) {
            return;
        }
        NetDiskDentry baseDir = mFlcContent.getDentryStack().peek();
        mPresenter.uploadFile(baseDir, successUriList, true);
    }

    /**
     * Each path is checked against the file on disk: missing files, zero-byte files and files over
     * UPLOAD_FILE_MAX_SIZE are removed with a toast, and the remaining paths go to the folder in
     * "result_dentry".
     */
    private void uploadFile(Intent data) {
        if (data == null) {
            return;
        }
        List<String> pathList = data.getStringArrayListExtra("paths");
        if ((pathList == null) || (pathList.size() == 0)) {
            return;
        }
        // An explicit iterator lets failing paths be removed while looping without a
        // ConcurrentModificationException.
        for (Iterator<String> iterator = pathList.iterator(); iterator.hasNext(); ) {
            String path = iterator.next();
            String alert = null;
            File checkedFile = new File(path);
            if (!checkedFile.exists()) {
                alert = getString(R.string.netdisk_file_not_exist);
                iterator.remove();
            } else {
                long fileSize = checkedFile.length();
                if (fileSize == 0) {
                    alert = getString(R.string.netdisk_can_not_upload_empty_file);
                    iterator.remove();
                } else if (fileSize > UPLOAD_FILE_MAX_SIZE) {
                    // The limit is formatted for the user's locale before it goes into the
                    // message.
                    String maxSize = Formatter.formatFileSize(this, UPLOAD_FILE_MAX_SIZE);
                    alert = getString(R.string.netdisk_file_size_is_over_max, maxSize);
                    iterator.remove();
                }
            }
            if (!TextUtils.isEmpty(alert)) {
                NDToastManager.showToast(this, alert, Toast.LENGTH_SHORT);
            }
        }
        NetDiskDentry baseDir = (NetDiskDentry) data.getParcelableExtra("result_dentry");
        mPresenter.uploadFile(baseDir, pathList, true);
    }

    /**
     * Called by the create-folder dialog; the folder is created under the folder currently shown.
     */
    @Override
    public void setUserTyped(String newDirName) {
        mPresenter.createFolder(mFlcContent.getCurrentDentry(), newDirName);
    }

    @Override
    public void onSetLoadingStatus(int status) {
        setLoadingStatus(status);
    }

    /**
     * The title is set on the toolbar first, and the activity title is then copied from the
     * toolbar.
     */
    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
        super.setTitle(mToolbar.getTitle());
    }

    /**
     * Handles file rows: a tap goes to the presenter, and a long press opens a menu whose IM
     * entries depend on whether an IM component is available.
     */
    private class ListFileDentryClickAndLongClick implements IFileAdapter.DentryClickAndLongClick {

        @Override
        public void onHolderClick(View view, IFileAdapter.DentryViewHolder holder) {
            mPresenter.clickOnHolder(holder);
        }

        @Override
        public boolean onHolderLongClick(View view, final IFileAdapter.DentryViewHolder holder) {
            boolean hasMessageComponent = ImUtil.hasIMComponentAvailable();
            final NetDiskDentry netDiskDentry = holder.getNetDiskDentry();
            popLongClickMenu(hasMessageComponent ? LongClickMenuDialog.MenuMode.FILE : LongClickMenuDialog.MenuMode.FILE_WITHOUT_IM,
                    new LongClickMenuDialog.MenuItemClick() {
                        @Override
                        public void share() {
                            showShareDialog(netDiskDentry);
                        }

                        @Override
                        public void rename() {
                            // Passes the names of existing files only, along with false for the
                            // last argument (true in the folder version).
                            RenameDialog.newInstance(netDiskDentry, getAlreadyCreatedDentryNames(DentryType.File), false)
                                    .show(getFragmentManager(), RENAME_DIALOG_TAG);
                        }

                        @Override
                        public void delete() {
                            deleteNetFile(netDiskDentry);
                        }

                        @Override
                        public void forward() {
                            mPresenter.forward(FileListActivity.this, netDiskDentry);
                        }

                        @Override
                        public void moveDentry() {
                            move(holder);
                        }

                        @Override
                        public void download() {
                            mPresenter.downloadDentry(holder);
                        }
                    }, netDiskDentry.getName());
            return true;
        }
    }

    /**
     * Handles folder rows: a tap enters the folder in the content view, and the long-press menu
     * runs in FOLDER mode with download and forward doing nothing.
     */
    private class ListDirDentryClickAndLongClick implements IFileAdapter.DentryClickAndLongClick {
        @Override
        public void onHolderClick(View view, IFileAdapter.DentryViewHolder holder) {
            mFlcContent.enterDirDentry(holder.getNetDiskDentry());
        }

        @Override
        public boolean onHolderLongClick(View view, final IFileAdapter.DentryViewHolder holder) {
            final NetDiskDentry netDiskDentry = holder.getNetDiskDentry();
            popLongClickMenu(LongClickMenuDialog.MenuMode.FOLDER, new LongClickMenuDialog.MenuItemClick() {
                @Override
                public void share() {
                    showShareDialog(netDiskDentry);
                }

                @Override
                public void rename() {
                    RenameDialog.newInstance(netDiskDentry, getAlreadyCreatedDentryNames(DentryType.Directory), true)
                            .show(getFragmentManager(), RENAME_DIALOG_TAG);
                }

                @Override
                public void delete() {
                    deleteNetFile(netDiskDentry);
                }

                @Override
                public void moveDentry() {
                    move(holder);
                }

                @Override
                public void download() {

                }

                @Override
                public void forward() {

                }
            }, netDiskDentry.getName());
            return true;
        }
    }

    /**
     * Shows a confirm dialog naming the entry; only the positive button deletes it.
     */
    private void deleteNetFile(final NetDiskDentry netDiskDentry) {
        new MaterialDialog.Builder(this)
                .content(getString(R.string.netdisk_delete_specific_dentry, netDiskDentry.getName()))
                .positiveText(R.string.netdisk_confirm)
                .negativeText(R.string.netdisk_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        delete(netDiskDentry);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The dialog gets the content root's height and is placed at its screen y offset. Of the two
     * values the dialog returns, only the expiry date is passed on with the entry id.
     */
    private void showShareDialog(final NetDiskDentry netDiskDentry) {
        View rootView = $(android.R.id.content);
        int offset[] = new int[2];
        rootView.getLocationOnScreen(offset);

        mShareDialog = new ShareDialog(FileListActivity.this, rootView.getHeight(), new ShareDialog.OnCopyLinkClick() {
            @Override
            public void onClick(int expire_type, long expire_date) {
                mPresenter.createPublicShareLink(netDiskDentry.getId(), expire_date);
            }
        });
        mShareDialog.show(mFlcContent, offset[1]);
    }

    /**
     * Stores the entry in mNetDiskDentryForMove (which onActivityResult later reads) and opens the
     * directory picker with an empty stack.
     */
    private void move(IFileAdapter.DentryViewHolder holder) {
        mNetDiskDentryForMove = holder.getNetDiskDentry();
        Stack<NetDiskDentry> dentries = new Stack<>();
        NetDiskDentry rootDentry = new NetDiskDentry();
        rootDentry.setIsDir(1);
        rootDentry.setId(mNetDiskDentryForMove.getParentId());
        DirectoryListActivity.startSelectDir(this, REQUEST_CODE_CHOOSE_DIRECTORY, dentries, mNetDiskDentryForMove);
    }

    /**
     * Stores the selection for handleChooseDirBatchMove and opens the batch-move directory picker
     * with an empty stack.
     */
    private void batchMove(ArrayList<NetDiskDentry> dentries) {
        if (dentries == null) {
            return;
        }
        if (dentries.size() <= 0) {
            return;
        }
        mDentriesForBatchMove = dentries;
        Stack<NetDiskDentry> currentDentries = new Stack<>();
        NetDiskDentry rootDentry = new NetDiskDentry();
        rootDentry.setIsDir(1);
        rootDentry.setId(mDentriesForBatchMove.get(0).getParentId());
        DirectoryListActivity.startSelectDirForBatchMove(this, REQUEST_CODE_CHOOSE_DIR_BATCH_MOVE, currentDentries, dentries);
    }

    private void popLongClickMenu(LongClickMenuDialog.MenuMode menuMode, LongClickMenuDialog.MenuItemClick menuItemClick, String fileName) {
        new LongClickMenuDialog(this, menuMode, menuItemClick, fileName).show();
    }

    /**
     * The content view and presenter are released after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFlcContent.onActivityDestory();
        mPresenter.onDestroy();
    }

    /**
     * Called by the rename dialog; the new name and parent path go to the presenter unchanged.
     */
    @Override
    public void setNewName(NetDiskDentry netDiskDentry, String name, String pargentPath) {
        mPresenter.rename(netDiskDentry, name, pargentPath);
    }

    public void delete(NetDiskDentry netDiskDentry) {
        mPresenter.delete(netDiskDentry);
    }

    /**
     * Deletes whatever is selected in the content view at the moment the dialog is confirmed.
     */
    public void batchDelete() {
        mPresenter.batchDelete(mFlcContent.getSelectedNetDiskDentries());
    }

    /**
     * On click, shows a toast saying the data could not be loaded.
     */
    private View.OnClickListener mOnErrorClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NDToastManager.showToast(FileListActivity.this, R.string.netdisk_error_data_get, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Up goes back one folder like the back key but ignores multi-select mode, and always reports
     * the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (!mFlcContent.backPress()) {
            finish();
        }
        return true;
    }

    /**
     * Search-file mode gets no netdisk menu, so upload, view-type and search actions are
     * unavailable there.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mIsSearchFileData) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.netdisk_menu_main, menu);
        return true;
    }

    /**
     * True only when both the device and the app's target SDK are at Android 10 (Q) or higher: a
     * device at 29 with a target of 28 gives false and uses the path-based flow.
     */
    private boolean isAdapterAndroidQ() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                this.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }

    /**
     * The menu_list item opens a menu dialog anchored on the toolbar; search starts for a result;
     * home leaves multi-select mode first and otherwise falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final FileListActivity context = this;

        int id = item.getItemId();
        if (id == R.id.menu_list) {
            new MenuDialog(this, new MenuDialog.OnMenuItemClick() {
                @Override
                public void uploadFile() {
                    // On scoped storage the system-backed explorer is opened without asking for
                    // the storage permission.
                    if (isAdapterAndroidQ()) {
                        LocalFileExplorerActivity.startSelect(FileListActivity.this, REQUEST_CODE_CHOOSE_FILE);
                        return;
                    }
                    // The legacy explorer opens only after the write-storage permission is granted
                    // and receives the current folder stack.
                    PermissionUtil.request(FileListActivity.this, new BasePermissionResultListener() {
                        @Override
                        public void onSuccess(Activity activity) {
                            UploadFileExplorerActivity.startUploadFileExplorer(FileListActivity.this, REQUEST_CODE_CHOOSE_FILE, mFlcContent.getDentryStack());
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                @Override
                public void uploadImg() {
                    // Image upload always asks for the write-storage permission first, and on
                    // success passes the current folder stack to the media picker.
                    PermissionUtil.request(FileListActivity.this, new BasePermissionResultListener() {
                        @Override
                        public void onSuccess(Activity activity) {
                            UploadMediaSelectActivity.startMediaSelect(FileListActivity.this, REQUEST_CODE_PHOTO_COMMON_ALBUM, mFlcContent.getDentryStack());
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                @Override
                public void viewType() {
                    // The current type is read from the preference rather than the view; the two
                    // values swap, and the new one is stored.
                    int viewTypeValue = NetdiskPreference.getInt("main_view_type", ViewType.AsList.value());
                    ViewType commandType = ViewType.fromInt(viewTypeValue);
                    ViewType newType = (commandType == ViewType.AsList) ? ViewType.AsIcon : ViewType.AsList;
                    mFlcContent.setViewType(newType);
                    NetdiskPreference.putInt("main_view_type", newType.value());
                }

                @Override
                public void uploadingList() {
                    // The uploading screen is started from the view of the toolbar menu item that
                    // was tapped.
                    UploadingActivity.start(mToolbar.findViewById(item.getItemId()), FileListActivity.this);
                }

                @Override
                public void collections() {
                    CollectionUtil.openCollection(context);
                }

                @Override
                public void showHistory() {
                    Intent intent = new Intent(FileListActivity.this, RestrictFileListActivity.class);
                    startActivity(intent);
                }
            }).show(mToolbar);
            return true;
        } else if (id == R.id.action_search) {
            // Its RESULT_OK is handled under REQUEST_CODE_SEARCH, which reloads the list.
            NetdiskSearchActivity.start(FileListActivity.this, REQUEST_CODE_SEARCH, 1);
        } else if (id == android.R.id.home) {
            if (mFlcContent.getMultiSelectMode()) {
                setMultiSelectState(false);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

}
