/*
 * Lets the user search network-disk entries by keyword or by category, shows the results as a
 * paged list, and runs per-item actions (open, share, rename, delete, move) from long-click menus.
 * Queries go to a SearchPresenter, which answers through setNetDiskDentries for a first page and
 * addNetDiskDentries for later pages. File operations go to a NetdiskFilePresenter, whose success
 * callbacks patch the adapter and set mDentryChange; that flag decides whether leaving returns
 * RESULT_OK or RESULT_CANCELED. Transfer events arrive as ITransmitObserver callbacks, and
 * progress events are queued in a subject and applied to visible rows in one-second batches. The
 * search text and the entry being moved survive recreation through the saved instance state.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.ITransmitObserver;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.impl.Transmit;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.NetdiskSearchListAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.presenter.NetdiskFilePresenter;
import com.nd.android.sdp.netdisk.ui.presenter.SearchPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.NetdiskFilePresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.SearchPresenterImpl;
import com.nd.android.sdp.netdisk.ui.utils.ClipboardUtil;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.RenameDialog;
import com.nd.android.sdp.netdisk.ui.widget.FileListDialog;
import com.nd.android.sdp.netdisk.ui.widget.LongClickMenuDialog;
import com.nd.android.sdp.netdisk.ui.widget.PendingDialog;
import com.nd.android.sdp.netdisk.ui.widget.ShareDialog;
import com.nd.android.sdp.netdisk.ui.widget.searchView.NetdiskSearchView;
import com.nd.android.sdp.netdisk.ui.widget.searchView.SearchMaskContent;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class NetdiskSearchActivity extends CommonBaseCompatActivity implements ITransmitObserver, SwipeRefreshLayout.OnRefreshListener,
        SearchPresenter.View, SearchMaskContent.OnSearchListener, NetdiskFilePresenter.View, RenameDialog.CallBack {

    /**
     * Intent extra key for the source type. initViews reads it with a default of 1, and the value
     * 2 switches the list to the group-history click handlers.
     */
    public static final String SOURCE_TYPE = "SOURCE_TYPE";

    /**
     * Bundle key for the entry picked for moving, so onActivityResult can still read its parent id
     * if the activity was recreated while the directory picker was open.
     */
    public static final String KEY_NETDISK_DENTRY_FOR_MOVE = "key_parent_id_for_move";

    /**
     * Fragment tag used when the rename dialog is shown from either long-click menu.
     */
    public static final String RENAME_DIALOG_TAG = "rename_dialog_tag";
    public static final String DELETE_DIALOG_TAG = "delete_dialog_tag";
    /**
     * Bundle key for the search text. initViews re-submits it on restore, which runs a fresh
     * search.
     */
    private static final String SAVE_KEYWORD = "keyword";
    private static final String SAVE_TYPE = "type";
    /**
     * Request code for the directory picker opened by move(); onActivityResult matches on it to
     * finish the move.
     */
    private static final int REQUEST_CODE_CHOOSE_DIRECTORY = 1003;
    /**
     * Fragment tag for the pending dialog. pending() dismisses any earlier one before showing a
     * new one.
     */
    public static final String PENDING_DIALOG_TAG = "pending_dialog_tag";

    /**
     * Read once from the intent. It is passed to the search presenter, to click and delete calls
     * on the file presenter, and it chooses the adapter's click handlers.
     */
    private int mSourceType;
    private Toolbar mToolbar;
    private NetdiskSearchView mSearchView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSwipeLayout;
    private NetdiskSearchListAdapter mSearchListAdapter;
    private SearchPresenter mSearchPresenter;
    private SearchMaskContent mSearchMaskContent;
    private NetdiskFilePresenter mPresenter;
    /**
     * Fed by onTransmitProgress. Events are only consumed through the buffered pipeline built in
     * subscribeDownloadProgress.
     */
    private PublishSubject<TransmitDentry> mTransmitDentryPublishSubject = PublishSubject.create();
    /**
     * Kept so onDestroy can unsubscribe the progress pipeline.
     */
    private Subscription mDownloadProgressSubscription;

    private View mEmptyView;
    private TextView mTvNoResult;
    /**
     * Entry chosen for moving. move() sets it, onActivityResult reads its parent id and id, and
     * onSaveInstanceState stores it.
     */
    private NetDiskDentry mNetDiskDentryForMove;
    private PendingDialog mPendingDialog;
    private ShareDialog mShareDialog;
    /**
     * Set by every successful delete, update or move callback. When it is true, leaving returns
     * RESULT_OK, so the caller can tell that entries changed.
     */
    private boolean mDentryChange = false;

    /**
     * Opens the search screen for a result. The caller gets RESULT_OK only if some entry was
     * deleted, renamed or moved here.
     */
    public static void start(Activity activity, int requestCode, int sourceType) {
        Intent intent = new Intent(activity, NetdiskSearchActivity.class);
        intent.putExtra(SOURCE_TYPE, sourceType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_file_search);
        // Must run before initViews, because initViews posts the query restore on mToolbar and
        // would get null otherwise.
        setupToolbar();
        initViews(savedInstanceState);
        initData();
    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initViews(Bundle savedInstanceState) {
        mSourceType = getIntent().getIntExtra(SOURCE_TYPE, 1);
        mSearchView = (NetdiskSearchView) findViewById(R.id.search_view);
        // On restore, the saved query is set inside a post, so it runs after initViews has
        // finished. With submit set to true, setQuery fires onQueryTextSubmit, which needs
        // mSearchListAdapter and mSearchPresenter; both are created further down this method.
        if (savedInstanceState != null) {
            mNetDiskDentryForMove = savedInstanceState.getParcelable(KEY_NETDISK_DENTRY_FOR_MOVE);
            final String query = savedInstanceState.getString(SAVE_KEYWORD);
            mToolbar.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setQuery(query, true);
                }
            });
        }
        mSearchView.getSearchEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the edit text's normal handling.
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                setSearchContentVisiable(false);
                mEmptyView.setVisibility(View.GONE);
                mSearchListAdapter.clearData();
                mSearchPresenter.search(mSearchView.getKeyWord(), 0);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text brings the category mask back. Non-empty text does not hide
                // it; only a submit does.
                if (TextUtils.isEmpty(newText)) {
                    setSearchContentVisiable(true);
                }
                return false;
            }
        });
        mSearchView.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSearchView.getSearchEditText().getText().toString())) {
                    mSearchView.getSearchEditText().setText("");
                } else {
                    setResult(mDentryChange ? RESULT_OK : RESULT_CANCELED);
                    finish();
                }
            }
        });
        Resources res = getResources();
        mEmptyView = findViewById(R.id.ll_search_empty);
        mTvNoResult = (TextView) findViewById(R.id.tv_no_result);
        mSearchMaskContent = (SearchMaskContent) findViewById(R.id.search_mask_content);
        mSearchMaskContent.setOnSearchListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = new LinearLayoutManager(NetdiskSearchActivity.this, LinearLayoutManager.VERTICAL, false);
        }
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeLayout.setColorSchemeColors(res.getColor(R.color.color14));
        mSwipeLayout.setOnRefreshListener(this);
        // Shifts the refresh spinner down by a dimension resource so it is not drawn under the
        // search bar.
        mSwipeLayout.setProgressViewOffset(true, 0, res.getDimensionPixelSize(R.dimen.netdisk_srlayout_offset));

        mSearchPresenter = new SearchPresenterImpl(this, mSourceType);
        mPresenter = new NetdiskFilePresenterImpl(this, this);
        // Registers this activity for transfer callbacks at most once. onDestroy removes it again.
        if (!Transmit.getInstance().isAddedObserver(this)) {
            Transmit.getInstance().addTransmitObserver(this);
        }

        // Source type 2 uses the restricted handlers. There, a long click on any row offers only
        // delete, and opening a directory starts RestrictFileListActivity instead of
        // FileListActivity.
        if (mSourceType == 2) {
            mSearchListAdapter = new NetdiskSearchListAdapter(this, new GroupHisListFileDentryClickAndLongClick(), new GroupHisListDirDentryClickAndLongClick());
        } else {
            mSearchListAdapter = new NetdiskSearchListAdapter(this, new ListFileDentryClickAndLongClick(), new ListDirDentryClickAndLongClick());
        }
        mRecyclerView.setAdapter(mSearchListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getItemCount() minus one is the last adapter index. With 20 items it is 19, so
                // the check passes once position 19 is fully on screen. On an empty list both
                // values are -1, so the child-count test below stops a request.
                int totalItemCount = mLinearLayoutManager.getItemCount() - 1;
                int lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // load the next page once the last item is fully visible
                if (recyclerView.getChildCount() > 0 && lastVisibleItem >= totalItemCount) {
                    // Type 0 means the last search was by keyword; any other value is a category
                    // code. The next page's offset is the adapter's current item count, so with 20
                    // rows loaded it asks from offset 20.
                    if (mSearchPresenter.getType() == 0) {
                        mSearchPresenter.search(mSearchView.getKeyWord(), mSearchListAdapter.getItemCount());
                    } else {
                        mSearchPresenter.searchWithType(mSearchPresenter.getType(), mSearchListAdapter.getItemCount());
                    }
                }
            }
        });
    }

    private void initData() {
        // Starts the buffered progress pipeline. It is the only setup done here.
        subscribeDownloadProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from transfers and stops the progress pipeline, so no callback touches this
        // activity's views after it is destroyed.
        Transmit.getInstance().removeTransmitObserver(this);
        if (mDownloadProgressSubscription != null) {
            mDownloadProgressSubscription.unsubscribe();
        }
        if (mSearchPresenter != null) {
            mSearchPresenter.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The directory picker returns its selected path as a list under "select_path", and the
        // last element is the target directory. No move is requested when the target id equals the
        // entry's current parent id, for example when the user picks the folder the entry is
        // already in.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_DIRECTORY:
                if (resultCode == RESULT_OK && data.getSerializableExtra("select_path") != null) {
                    ArrayList<NetDiskDentry> dentryArrayList = (ArrayList<NetDiskDentry>) data.getSerializableExtra("select_path");
                    if (dentryArrayList != null && !dentryArrayList.isEmpty()) {
                        final int size = dentryArrayList.size();
                        NetDiskDentry targetDentry = dentryArrayList.get(size - 1);
                        if (targetDentry != null && targetDentry.getId() != mNetDiskDentryForMove.getParentId()) {
                            mPresenter.move(mNetDiskDentryForMove, targetDentry.getId());
                        }
                    }
                }
                break;
        }
        // super is called for every request code, including ones this switch does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow goes through onBackPressed, so the result code follows the same
        // mDentryChange rule.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(mDentryChange ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current query text; initViews re-submits it on restore.
        outState.putString(SAVE_KEYWORD, mSearchView.getQuery().toString());
        if (mNetDiskDentryForMove != null) {
            outState.putParcelable(KEY_NETDISK_DENTRY_FOR_MOVE, mNetDiskDentryForMove);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from offset 0 in whichever mode, keyword or category, was used
        // last.
        refreshData();
    }

    /**
     * Handlers for file rows when the source type is not 2. A click is handed to the file
     * presenter together with the source type, and a long click opens the full action menu for
     * that entry.
     */
    private class ListFileDentryClickAndLongClick implements IFileAdapter.DentryClickAndLongClick {

        @Override
        public void onHolderClick(View view, IFileAdapter.DentryViewHolder holder) {
            mPresenter.clickOnHolder(holder, mSourceType);
        }

        @Override
        public boolean onHolderLongClick(View view, final IFileAdapter.DentryViewHolder viewHolder) {
            ImUtil.hasIMComponentAvailable();
            final NetDiskDentry netDiskDentry = viewHolder.getNetDiskDentry();
            popLongClickMenu(
                    LongClickMenuDialog.MenuMode.FOLDER,
                    new LongClickMenuDialog.MenuItemClick() {
                        @Override
                        public void download() {
                        }

                        @Override
                        public void forward() {
                            mPresenter.forward(NetdiskSearchActivity.this, netDiskDentry);
                        }

                        @Override
                        public void share() {
                            showShareDialog(netDiskDentry);
                        }

                        @Override
                        public void rename() {
                            // Passes the names of loaded entries of the same DentryType as this
                            // file, plus a false flag. The directory variant passes true.
                            RenameDialog.newInstance(netDiskDentry, getAlreadyCreatedDentryNames(DentryType.getByNetDiskDentry(netDiskDentry))
                                    , false)
                                    .show(getFragmentManager(), RENAME_DIALOG_TAG);
                        }

                        @Override
                        public void delete() {
                            deleteNetFile(netDiskDentry);
                        }

                        @Override
                        public void moveDentry() {
                            move(viewHolder);
                        }
                    }, netDiskDentry.getName());
            return true;
        }
    }

    /**
     * Handlers for file rows when the source type is 2. A click goes to the presenter as usual,
     * but a long click offers only a delete item, which still asks for confirmation.
     */
    private class GroupHisListFileDentryClickAndLongClick implements IFileAdapter.DentryClickAndLongClick {

        @Override
        public void onHolderClick(View view, IFileAdapter.DentryViewHolder holder) {
            mPresenter.clickOnHolder(holder, mSourceType);
        }

        @Override
        public boolean onHolderLongClick(View view, final IFileAdapter.DentryViewHolder viewHolder) {
            new FileListDialog(NetdiskSearchActivity.this, new int[]{
                    R.string.netdisk_menu_delete},
                    viewHolder.getNetDiskDentry().getName(),
                    new FileListDialog.ClickCallback() {
                        @Override
                        public void onClick(int id) {
                            if (id == R.string.netdisk_menu_delete) {
                                deleteNetFile(viewHolder.getNetDiskDentry());
                            }
                        }
                    }).show();
            return true;
        }
    }

    /**
     * Handlers for directory rows when the source type is not 2. A click opens the directory in
     * FileListActivity. The long-click menu's download and forward items do nothing here; share,
     * rename, delete and move work.
     */
    private class ListDirDentryClickAndLongClick implements IFileAdapter.DentryClickAndLongClick {

        @Override
        public void onHolderClick(View view, IFileAdapter.DentryViewHolder holder) {
            FileListActivity.start(NetdiskSearchActivity.this, holder.getNetDiskDentry());
        }

        @Override
        public boolean onHolderLongClick(View view, final IFileAdapter.DentryViewHolder viewHolder) {
            final NetDiskDentry netDiskDentry = viewHolder.getNetDiskDentry();
            popLongClickMenu(
                    LongClickMenuDialog.MenuMode.FOLDER,
                    new LongClickMenuDialog.MenuItemClick() {
                        @Override
                        public void download() {
                        }

                        @Override
                        public void forward() {
                        }

                        @Override
                        public void share() {
                            showShareDialog(netDiskDentry);
                        }

                        @Override
                        public void rename() {
                            // Passes the names of loaded directories, plus a true flag.
                            RenameDialog.newInstance(netDiskDentry,
                                    getAlreadyCreatedDentryNames(DentryType.Directory), true)
                                    .show(getFragmentManager(), RENAME_DIALOG_TAG);
                        }

                        @Override
                        public void delete() {
                            deleteNetFile(netDiskDentry);
                        }

                        @Override
                        public void moveDentry() {
                            move(viewHolder);
                        }
                    }, netDiskDentry.getName());
            return true;
        }
    }

    /**
     * Handlers for directory rows when the source type is 2. A click opens the restricted list
     * screen, and a long click offers only delete.
     */
    private class GroupHisListDirDentryClickAndLongClick implements IFileAdapter.DentryClickAndLongClick {

        @Override
        public void onHolderClick(View view, IFileAdapter.DentryViewHolder holder) {
            RestrictFileListActivity.start(NetdiskSearchActivity.this, holder.getNetDiskDentry());
        }

        @Override
        public boolean onHolderLongClick(View view, final IFileAdapter.DentryViewHolder viewHolder) {
            new FileListDialog(NetdiskSearchActivity.this, new int[]{
                    R.string.netdisk_menu_delete},
                    viewHolder.getNetDiskDentry().getName(),
                    new FileListDialog.ClickCallback() {
                        @Override
                        public void onClick(int id) {
                            if (id == R.string.netdisk_menu_delete) {
                                deleteNetFile(viewHolder.getNetDiskDentry());
                            }
                        }
                    }).show();
            return true;
        }
    }

    private void popLongClickMenu(LongClickMenuDialog.MenuMode menuMode, LongClickMenuDialog.MenuItemClick clickListener, String itemNameTitle) {
        new LongClickMenuDialog(NetdiskSearchActivity.this, menuMode, clickListener, itemNameTitle).show();
    }

    /**
     * Reads the content view's height and on-screen position, then anchors the share dialog to the
     * list at the top of the content area. Only the chosen effective time and the entry id go to
     * the presenter, and its answer arrives in createShareLinkSuccess or createShareLinkError.
     */
    private void showShareDialog(final NetDiskDentry netDiskDentry) {
        View view = findViewById(android.R.id.content);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mShareDialog = new ShareDialog(NetdiskSearchActivity.this, view.getHeight(), new ShareDialog.OnCopyLinkClick() {
            @Override
            public void onClick(int permissionFlag, long effectiveTime) {
                mPresenter.createPublicShareLink(netDiskDentry.getId(), effectiveTime);
            }
        });
        // The dialog is kept in mShareDialog so a successful link can close it.
        mShareDialog.show(mRecyclerView, location[1]);
    }

    private void move(IFileAdapter.DentryViewHolder viewHolder) {
        // Remembers the entry so onActivityResult can move it once a target directory comes back
        // under REQUEST_CODE_CHOOSE_DIRECTORY.
        mNetDiskDentryForMove = viewHolder.getNetDiskDentry();
        Stack<NetDiskDentry> stack = new Stack<>();
        NetDiskDentry rootParent = new NetDiskDentry();
        rootParent.setIsDir(1);
        rootParent.setId(mNetDiskDentryForMove.getParentId());
        // The picker gets an empty navigation stack and the entry being moved.
        DirectoryListActivity.startSelectDir(NetdiskSearchActivity.this, REQUEST_CODE_CHOOSE_DIRECTORY, stack, mNetDiskDentryForMove);
    }

    /**
     * Collects the names of loaded entries whose DentryType matches. It covers only what the
     * search has loaded so far, not the whole directory, and it returns an empty list when nothing
     * matches.
     */
    private ArrayList<String> getAlreadyCreatedDentryNames(DentryType dentryType) {
        List<NetDiskDentry> dentries = mSearchListAdapter.getNetDiskDentries();
        ArrayList<String> dentryNames = new ArrayList<>();
        for (NetDiskDentry dentry : dentries) {
            if (DentryType.getByNetDiskDentry(dentry) == dentryType) {
                dentryNames.add(dentry.getName());
            }
        }
        return dentryNames;
    }

    /**
     * Asks for confirmation with the entry's name. Only the positive button calls delete, and the
     * row is removed later, in deleteNetDiskDentry, once the presenter reports success.
     */
    private void deleteNetFile(final NetDiskDentry netDiskDentry) {
        new MaterialDialog.Builder(this)
                .content(getString(R.string.netdisk_delete_specific_dentry, netDiskDentry.getName()))
                .positiveText(R.string.netdisk_confirm)
                .negativeText(R.string.netdisk_cancel).callback(new MaterialDialog.ButtonCallback() {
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
        }).show();
    }

    public void delete(NetDiskDentry dentry) {
        // Sends the source type with the request, so the presenter can handle group-history
        // entries differently.
        mPresenter.delete(dentry, mSourceType);
    }

    public void batchDelete() {
    }

    @Override
    public void setNewName(NetDiskDentry dentry, String oldName, String newName) {
        // RenameDialog callback. The changed row comes back through updateNetDiskDentry.
        mPresenter.rename(dentry, oldName, newName);
    }

    /**
     * Turns category codes 100 to 104 into display names for titles and the no-result text. Any
     * other code, including 0, gives an empty string.
     */
    private String getTypeName(int type) {
        String searchTypeName = "";
        switch (type) {
            case 100:
                searchTypeName = getString(R.string.netdisk_type_file);
                break;
            case 101:
                searchTypeName = getString(R.string.netdisk_type_voice);
                break;
            case 102:
                searchTypeName = getString(R.string.netdisk_type_video);
                break;
            case 103:
                searchTypeName = getString(R.string.netdisk_type_image);
                break;
            case 104:
                searchTypeName = getString(R.string.netdisk_type_more);
                break;
        }
        return searchTypeName;
    }

    /**
     * Reloads the first page in the last used mode and hides the empty view while it loads. It
     * does nothing before the presenter exists.
     */
    public void refreshData() {
        if (mSearchPresenter != null) {
            mEmptyView.setVisibility(View.GONE);
            if (mSearchPresenter.getType() == 0) {
                mSearchPresenter.search(mSearchView.getKeyWord(), 0);
            } else {
                mSearchPresenter.searchWithType(mSearchPresenter.getType(), 0);
            }
        }
    }

    public void setSearchContentVisiable(boolean isVisiable) {
        mSearchMaskContent.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNetDiskDentries(List<NetDiskDentry> dentries) {
        // For null or empty results, the empty view shows the no-result text filled with either
        // the keyword or the category name, and any old rows are cleared. The list, even if null,
        // is still passed to the adapter below.
        if (dentries == null || dentries.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (mSearchPresenter.getType() == 0) {
                mTvNoResult.setText(String.format(getString(R.string.search_widget_no_result), mSearchView.getKeyWord()));
            } else {
                mTvNoResult.setText(String.format(getString(R.string.search_widget_no_result), getTypeName(mSearchPresenter.getType())));
            }
            if (mSearchListAdapter != null && mSearchListAdapter.getItemCount() > 0) {
                mSearchListAdapter.clearData();
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mSearchListAdapter != null) {
            mSearchListAdapter.setNetDiskDentries(dentries);
        }
    }

    @Override
    public void addNetDiskDentries(List<NetDiskDentry> dentries) {
        if (mSearchListAdapter != null) {
            mSearchListAdapter.addNetDiskDentries(dentries);
        }
    }

    @Override
    public void loading(boolean show) {
        // Mirrors the presenter's loading state on the pull-to-refresh spinner.
        mSwipeLayout.setRefreshing(show);
    }

    @Override
    public void pending(String message) {
        // Only one pending dialog is shown at a time; the previous one is dismissed first.
        clearPending();
        mPendingDialog = PendingDialog.newInstance(message);
        mPendingDialog.show(getFragmentManager(), PENDING_DIALOG_TAG);
    }

    @Override
    public void pending(int resId) {
        pending(getString(resId));
    }

    @Override
    public void clearPending() {
        // Null check lets clearPending be called when no dialog is showing.
        if (mPendingDialog != null) {
            mPendingDialog.dismiss();
            mPendingDialog = null;
        }
    }

    @Override
    public void toast(String message) {
        NDToastManager.showToast(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void toast(int resId) {
        toast(getString(resId));
    }

    @Override
    public void createShareLinkSuccess(String link) {
        // Copies the link to the clipboard, closes the share dialog if it is still open, and
        // confirms with an icon toast.
        ClipboardUtil.setText(this, link);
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

    @Override
    public void deleteNetDiskDentry(NetDiskDentry dentry) {
        // Called once the presenter confirms the delete. The row is removed locally, with no new
        // search.
        mDentryChange = true;
        mSearchListAdapter.deleteNetDiskDentry(dentry);
    }

    @Override
    public void deleteNetDiskDentries(List<NetDiskDentry> dentry) {
        mDentryChange = true;
        mSearchListAdapter.deleteNetDiskDentries(dentry);
    }

    @Override
    public void updateNetDiskDentry(NetDiskDentry dentry) {
        // Used for renames. The row is redrawn in place and the result code becomes RESULT_OK.
        mDentryChange = true;
        mSearchListAdapter.updateNetDiskDentry(dentry);
    }

    @Override
    public void moveComplete(NetDiskDentry dentry, long targetDirId) {
        mDentryChange = true;
        // The new parent id is written onto the entry here before the row is updated, so the entry
        // shows its new location.
        dentry.setParentId(targetDirId);
        mSearchListAdapter.updateNetDiskDentry(dentry);
    }

    @Override
    public void error(Throwable e) {
        ToastUtils.toastException(getApplicationContext(), e);
    }

    @Override
    public void onSearch(int type) {
        // A category picked from the mask replaces the keyword search. The title is filled with
        // the category name, using the group-history wording for source type 2, and the search bar
        // and mask are hidden.
        String titleText = getString(R.string.netdisk_search_type_title);
        if (mSourceType == 2) {
            titleText = getString(R.string.netdisk_group_his_file_search_type_title);
        }
        mToolbar.setTitle(String.format(titleText, getTypeName(type)));
        setTitle(mToolbar.getTitle());
        mSearchView.setVisibility(View.GONE);
        setSearchContentVisiable(false);
        // Coming from keyword mode (type 0), the old rows are cleared and the search starts at
        // offset 0. Otherwise the offset is the number of list rows currently attached to the
        // RecyclerView.
        if (mSearchPresenter.getType() == 0) {
            mSearchListAdapter.clearData();
            mSearchPresenter.searchWithType(type, 0);
        } else {
            mSearchPresenter.searchWithType(type, mRecyclerView.getChildCount());
        }
    }

    @Override
    public void onTransmitStateChange(int transmitType, TransmitDentry dentry, int progress, int totalCount) {
        // A state change updates only the row bound to the matching entry right away. Entries not
        // in the list (-1) and positions with no bound holder are skipped.
        int pos = mSearchListAdapter.indexOfTransmitDentryByDentryId(dentry);
        if (pos > -1) {
            IFileAdapter.DentryViewHolder viewHolder = (IFileAdapter.DentryViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pos);
            if (viewHolder != null) {
                viewHolder.setTransmitDentry(dentry);
            }
        }
    }

    @Override
    public void onTransmitProgress(int transmitType, TransmitDentry dentry, long currentSize, long totalSize) {
        // Progress is only queued here; subscribeDownloadProgress applies it in batches on the
        // main thread.
        mTransmitDentryPublishSubject.onNext(dentry);
    }

    @Override
    public void onTransmitCompleted(int transmitType, TransmitDentry transmitDentry, NetDiskDentry netDiskDentry) {
        // A finished transfer adds its resulting entry to the list only when both objects are
        // present and the transfer has a non-empty dentry id.
        if (transmitDentry != null && netDiskDentry != null && !TextUtils.isEmpty(transmitDentry.getDentryId())) {
            mSearchListAdapter.addNetDiskDentry(netDiskDentry);
        }
    }

    @Override
    public void onException(int transmitType, TransmitDentry dentry, Throwable e) {

    }

    // progress events are batched once per second and applied to the matching visible holders
    private void subscribeDownloadProgress() {
        // Each one-second buffer is flattened back into single events, and each event is matched
        // to an adapter position. Events are dropped when the entry is not listed or when the
        // holder at that position is unbound or now shows another entry, since rows can shift
        // between buffering and delivery. Surviving pairs update their holders on the main thread.
        mDownloadProgressSubscription = mTransmitDentryPublishSubject.buffer(1000, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                flatMapIterable(new Func1<List<TransmitDentry>, Iterable<TransmitDentry>>() {
                    @Override
                    public Iterable<TransmitDentry> call(List<TransmitDentry> transmitDentries) {
                        return transmitDentries;
                    }
                }).map(new Func1<TransmitDentry, Pair<Integer, TransmitDentry>>() {
            @Override
            public Pair<Integer, TransmitDentry> call(TransmitDentry dentry) {
                int pos = mSearchListAdapter.indexOfTransmitDentryByDentryId(dentry);
                return new Pair<>(pos, dentry);
            }
        }).filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
            @Override
            public Boolean call(Pair<Integer, TransmitDentry> pair) {
                // indexOfTransmitDentryByDentryId gives -1 for entries not in the list.
                return pair.first >= 0;
            }
        }).filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
            @Override
            public Boolean call(Pair<Integer, TransmitDentry> pair) {
                IFileAdapter.DentryViewHolder viewHolder = (IFileAdapter.DentryViewHolder) mRecyclerView.findViewHolderForAdapterPosition(pair.first);
                // Comparing dentry ids makes sure a recycled holder is not updated with another
                // entry's progress.
                return viewHolder != null && viewHolder.getNetDiskDentry().getDentryId().equals(pair.second.getDentryId());
            }
        }).map(new Func1<Pair<Integer, TransmitDentry>, Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
            @Override
            public Pair<IFileAdapter.DentryViewHolder, TransmitDentry> call(Pair<Integer, TransmitDentry> integerTransmitDentryPair) {
                // The holder is looked up again after the filter, and the pair carries it to the
                // main-thread subscriber.
                IFileAdapter.DentryViewHolder viewHolder = (IFileAdapter.DentryViewHolder) mRecyclerView.findViewHolderForAdapterPosition(integerTransmitDentryPair.first);
                return new Pair<>(viewHolder, integerTransmitDentryPair.second);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public void call(Pair<IFileAdapter.DentryViewHolder, TransmitDentry> pair) {
                        pair.first.setTransmitDentry(pair.second);
                    }
                });
    }
}
