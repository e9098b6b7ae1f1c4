/*
 * Lets the user walk the net-disk folder tree and pick a target folder. In select mode it returns
 * the chosen path to the caller; in quick-upload mode it hands an md5 and file name to the
 * presenter for upload into that folder. The injected presenter keeps the stack of entered folders
 * and calls back into the View methods, such as setDirList, loading, loadingDlg, close and toast.
 * The adapter holds at most one checked child folder, and the select button acts on it, or on the
 * entered folder when none is checked. Callers launch it through the static start methods, which
 * fill the extras read by initData and getMode.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.dagger.DirectoryListActivityModule;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryListPresenter;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.android.sdp.netdisk.ui.utils.NetworkUtils;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.SimpleDividerItemDecoration;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

/** 网盘目录列表
 */
public class DirectoryListActivity extends NetdiskBaseActivity
        implements DirectoryListPresenter.View, View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener {
    private static final String PARAM_TITLE = "title";  //标题
    private static final String PARAM_SELECT_BUTTON_TEXT = "select_button_text";  //选择按钮的文字
    /**
     * Key under which SelectDirMode stores the resulting folder Stack in the RESULT_OK intent.
     */
    public static final String RESULT_SELECT_DENTRY_PATH = "select_path";  //选择的路径
    private static final String PARAM_MD5 = "md5";
    private static final String PARAM_FILENAME = "filename";
    private static final String PARAM_DENTRY_PATH = "dentry_path"; // 网盘文件的路径
    private static final String PARAM_DENTRY_DIRECTORY_FOR_MOVE = "dentry_dir_for_move"; // 待移动的网盘文件目录
    private static final String PARAM_DENTRIES_BATCH_MOVE = "dentries_batch_move"; // 待批量移动的网盘文件目录

    /**
     * Chosen in getMode from whether the md5 extra is present.
     */
    private enum Mode {
        SELECT_DIR, QUICK_UPLOAD
    }

    private interface ModeInterface {
        void select(NetDiskDentry netDiskDentry);
    }

    private Button mBtnSelect;
    private RecyclerView mRvDir;
    private DirAdapter mDirAdapter;
    private TextView mTvLoadingInfo;  //正在加载文件目录布局
    private Toolbar mToolbar;

    /**
     * Rebuilt by getMode on every setDirList call. onClick's null check on mDirAdapter also covers
     * this field, since setDirList sets the adapter before calling getMode.
     */
    private ModeInterface mModeInteface;

    private SwipeRefreshLayout mSrLayout;
    private MaterialDialog mProgressDlg;

    /**
     * Assigned by DirectoryListActivity_MembersInjector through the component that
     * setupActivityComponent builds.
     */
    @Inject
    DirectoryListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_directory_list);
        // initToolbar must run before initView, which sets the toolbar title. Listeners are
        // attached only after the views exist, and initData comes last because it starts loading
        // through the presenter.
        initToolbar();
        initView();
        initEvent();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the activity is gone.
        mPresenter.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true even when back only moves up one folder, so navigate-up is always consumed
        // here.
        back();
        return true;
    }

    private void initToolbar() {
        mToolbar = $(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item does anything, but true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            back();
        }

        return true;
    }

    private void initEvent() {
        mBtnSelect.setOnClickListener(this);
        mSrLayout.setOnRefreshListener(this);
    }

    private void initView() {
        mBtnSelect = $(R.id.btnSelect);
        mRvDir = $(R.id.rvDir);
        mSrLayout = $(R.id.srLayout);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        // An empty or missing title extra falls back to the default choose-folder string.
        String title = getIntent().getStringExtra(PARAM_TITLE);
        if (TextUtils.isEmpty(title)) {
            mToolbar.setTitle(R.string.netdisk_choose_dir);
        } else {
            mToolbar.setTitle(title);
        }

        // The action bar title display is turned off in initToolbar, so the toolbar title is
        // copied to the activity title.
        setTitle(mToolbar.getTitle());

        // The button shows the root folder name until the first list arrives.
        setBtnSelectText(getString(R.string.netdisk_root_dir));

        mTvLoadingInfo = $(R.id.tv_loading_info);
        mTvLoadingInfo.setOnClickListener(this);
        mRvDir.setLayoutManager(new LinearLayoutManager(this));
        mRvDir.addItemDecoration(new SimpleDividerItemDecoration(this));
        mSrLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_red_light,
                android.R.color.holo_purple, android.R.color.holo_blue_dark);
        mSrLayout.setProgressViewOffset(true, 0, Utils.dip2px(this, 32));
    }

    private void setBtnSelectText(String name) {
        String selectText = getIntent().getStringExtra(PARAM_SELECT_BUTTON_TEXT);
        if (TextUtils.isEmpty(selectText)) {
            selectText = getString(R.string.netdisk_choose_this_dir);
        }

        // selectText is a format pattern with name as its only argument; a pattern without a
        // format specifier is shown unchanged.
        mBtnSelect.setText(String.format(selectText, name));
    }

    @Override
    protected void setupActivityComponent() {
        DirectoryListActivityModule module = new DirectoryListActivityModule(this);
        DaggerInstance.INSTANCE.getNetdiskCmp().plus(module)
                .inject(DirectoryListActivity.this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The path extra is copied into a new Stack. After the stack is handed to the presenter,
        // its top entry is popped and loaded as the current folder. For a path [A, B], B is popped
        // and loaded, and an empty path loads with null.
        Stack<NetDiskDentry> stack = new Stack<>();
        ArrayList<NetDiskDentry> list = (ArrayList<NetDiskDentry>) intent.getSerializableExtra(PARAM_DENTRY_PATH);
        if (list != null) {
            stack.addAll(list);
            mPresenter.setNetDiskDentryStack(stack);
            // Present only when the two-argument-plus-dentry startSelectDir got a directory, so
            // otherwise null reaches the presenter.
            NetDiskDentry netDiskDentryForMove = intent.getParcelableExtra(PARAM_DENTRY_DIRECTORY_FOR_MOVE);
            mPresenter.setNetDiskDirForMove(netDiskDentryForMove);

            // Null unless startSelectDirForBatchMove was given a non-empty list.
            ArrayList<NetDiskDentry> dentriesForBatchMove = intent.getParcelableArrayListExtra(PARAM_DENTRIES_BATCH_MOVE);
            mPresenter.setDentriesForBatchMove(dentriesForBatchMove);

            mPresenter.getDirList(stack.isEmpty() ? null : stack.pop());
        }else {
            // The quick-upload launch carries no path extra, so loading starts from the
            // presenter's default.
            mPresenter.getDirList();
        }

    }

    @Override
    public void setDirList(List<NetDiskDentry> netDiskDentries) {
        // The adapter is created on the first list only and reused afterwards.
        if(mDirAdapter == null){
            mDirAdapter = new DirAdapter();
            mRvDir.setAdapter(mDirAdapter);
        }
        // Each new list resets the checked entry, so the button goes back to naming the current
        // folder.
        setBtnSelectText(mPresenter.getCurrentDirName(this));
        mDirAdapter.setNetDiskDentries(netDiskDentries);
        mDirAdapter.notifyDataSetChanged();
        getMode();
    }

    private void getMode(){
        Intent intent = getIntent();
        Mode mode;
        if (intent.getExtras().containsKey(PARAM_MD5)) {
            mode = Mode.QUICK_UPLOAD;
        } else {
            mode = Mode.SELECT_DIR;
        }
        switch (mode) {
            case SELECT_DIR:
                mModeInteface = new SelectDirMode();
                break;
            case QUICK_UPLOAD:
                // The md5 and file name come from the extras set by startQuickUpload.
                mModeInteface = new QuickUploadMode(intent.getStringExtra(PARAM_MD5),
                        intent.getStringExtra(PARAM_FILENAME));
                break;
        }
    }

    @Override
    public void loading(int state) {
        switch (state) {
            case 1: // loading
                mRvDir.setVisibility(View.INVISIBLE);
                mTvLoadingInfo.setText(R.string.netdisk_loading);
                mTvLoadingInfo.setClickable(false);
                mTvLoadingInfo.setVisibility(View.VISIBLE);
                break;
            case 2: // error
                if(mSrLayout.isRefreshing()){
                    mSrLayout.setRefreshing(false);
                }
                mRvDir.setVisibility(View.INVISIBLE);
                mTvLoadingInfo.setText(R.string.netdisk_loading_failed_click_to_retry);
                mTvLoadingInfo.setClickable(true);
                mTvLoadingInfo.setVisibility(View.VISIBLE);
                // Announces the failure text to accessibility services.
                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            case 4: // finished
                if(mSrLayout.isRefreshing()){
                    mSrLayout.setRefreshing(false);
                }
                mRvDir.setVisibility(View.VISIBLE);
                mTvLoadingInfo.setVisibility(View.GONE);
                break;
            case 3: // empty
                if(mSrLayout.isRefreshing()){
                    mSrLayout.setRefreshing(false);
                }
                mRvDir.setVisibility(View.INVISIBLE);
                mTvLoadingInfo.setText(R.string.netdisk_no_child_dir);
                mTvLoadingInfo.setClickable(false);
                mTvLoadingInfo.setVisibility(View.VISIBLE);
                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            case 5: // refreshing
                mSrLayout.setRefreshing(true);
                break;
        }
    }

    @Override
    public void error(Throwable e) {
        ToastUtils.toastException(this, e);
    }


    @Override
    public void loadingDlg() {
        // Each call builds a new non-cancelable dialog and overwrites mProgressDlg, so dismissDlg
        // closes only the most recent one.
        mProgressDlg = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .content(R.string.netdisk_quickupload)
                .build();
        mProgressDlg.show();
    }

    @Override
    public void dismissDlg() {
        if (mProgressDlg != null) {
            mProgressDlg.dismiss();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void toast(int resId) {
        NDToastManager.showToast(this, resId, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSelect) {
            // Clicks are ignored until the first folder list has arrived.
            if(mDirAdapter == null){
                return;
            }

            if (!NetworkUtils.isConnected(this)) {
                NDToastManager.showToast(this, R.string.netdisk_upload_not_net_failed, Toast.LENGTH_SHORT);
                return;
            }
            NetDiskDentry netDiskDentry = mDirAdapter.getCheckDentry();
            // With nothing checked, the entered folder on top of the presenter stack is used. For
            // a stack [A, B], B is passed on. At the root with nothing checked, select receives
            // null.
            if (netDiskDentry == null
                    && mPresenter.getDentryStack() != null
                    && !mPresenter.getDentryStack().isEmpty()) {
                //如果当前没有进入，则选择上一层(进入的那个选择的)
                netDiskDentry = mPresenter.getDentryStack().peek();
            }

            // SelectDirMode ignores this argument and rebuilds the path itself; QuickUploadMode
            // uses it as the destination.
            mModeInteface.select(netDiskDentry);
            return;
        }

        // The loading text is clickable only in the error state, where a click retries the load.
        if(v.getId() == R.id.tv_loading_info) {
            onRefresh();
            return;
        }

        if(v.getId() == R.id.tvCancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void back() {
        // When the presenter returns false instead of moving up a level, the screen closes with
        // RESULT_CANCELED.
        if (!mPresenter.back()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // 5 is the code that loading treats as refreshing.
        mPresenter.refreshCurrent(5);
    }

    /**
     * Holds its own copy of the child folders and tracks a single checked entry, compared by
     * identity.
     */
    private class DirAdapter extends RecyclerView.Adapter<ViewHolder> implements CompoundButton.OnCheckedChangeListener{
        private final List<NetDiskDentry> mNetDiskDentries = new ArrayList<>();
        private LayoutInflater mInflater;
        private NetDiskDentry mCurrentCheck;

        public DirAdapter(){
            // Rows are inflated with CommonBase_Theme applied on top of the activity context.
            mInflater = LayoutInflater.from(new ContextThemeWrapper(DirectoryListActivity.this, R.style.CommonBase_Theme));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.netdisk_item_directory_choose_mode, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NetDiskDentry netDiskDentry = mNetDiskDentries.get(position);
            // A null entry leaves the row with its inflated defaults.
            if(netDiskDentry == null){
                return;
            }
            holder.mTvName.setText(netDiskDentry.getName());
            holder.mTvName.setContentDescription(getString(R.string.netdisk_talkback_folder_icon) + netDiskDentry.getName());
            // The position tag is how onCheckedChanged finds the entry for this box.
            holder.mCheckBox.setTag(position);
            // The listener is detached during setChecked so that binding does not fire
            // onCheckedChanged, and it is reattached afterwards.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            holder.mCheckBox.setChecked(netDiskDentry == mCurrentCheck);
            holder.mCheckBox.setSelected(netDiskDentry == mCurrentCheck);
            holder.mCheckBox.setOnCheckedChangeListener(this);
            // Tapping the row, unlike the checkbox, opens that folder through the presenter.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getDirList(netDiskDentry);
                }
            });
        }

        public void setNetDiskDentries(List<NetDiskDentry> netDiskDentries){
            // Replaces the contents and clears the check, since the old entry is no longer in the
            // list.
            mNetDiskDentries.clear();
            mNetDiskDentries.addAll(netDiskDentries);
            mCurrentCheck = null;
        }

        @Override
        public int getItemCount() {
            return mNetDiskDentries.size();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // When row 0 and then row 2 are checked, mCurrentCheck becomes row 2, and the full
            // rebind unchecks row 0 while its listener is detached, so only one box stays checked.
            int position  = (Integer)buttonView.getTag();

            if(isChecked) {
                mCurrentCheck = mNetDiskDentries.get(position);
                setBtnSelectText(mCurrentCheck.getName());
            }else{
                mCurrentCheck = null;
                // Unchecking reverts the button text to the current folder name.
                setBtnSelectText(mPresenter.getCurrentDirName(DirectoryListActivity.this));
            }

            notifyDataSetChanged();
        }

        public NetDiskDentry getCheckDentry() {
            return mCurrentCheck;
        }

        @Override
        public long getItemId(int position) {
            return  position;
        }

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final CheckBox mCheckBox;
        final View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.cb);
            // These holders are kept out of the recycled pool, so every row gets a freshly
            // inflated view.
            setIsRecyclable(false);
        }
    }

    //选择目录
    private class SelectDirMode implements ModeInterface{

        @Override
        public void select(NetDiskDentry netDiskDentry) {
            Intent intent = new Intent();
            // A copy is built so the push does not change the presenter's stack. With stack [A, B]
            // and C checked, the result is [A, B, C]. With nothing checked it is [A, B], and at
            // the root it is empty.
            Stack<NetDiskDentry> stack = mPresenter.getDentryStack();
            Stack<NetDiskDentry> result = new Stack<>();
            result.addAll(stack);
            if (mDirAdapter.getCheckDentry() != null) {
                result.push(mDirAdapter.getCheckDentry());
            }
            intent.putExtra(RESULT_SELECT_DENTRY_PATH, result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    //秒传模式
    private class QuickUploadMode implements ModeInterface{
        private String md5;
        private String fileName;

        public QuickUploadMode(String md5, String fileName){
            this.md5 = md5;
            this.fileName = fileName;
        }

        @Override
        public void select(NetDiskDentry netDiskDentry) {
            // The presenter performs the upload into netDiskDentry, which may be null at the root.
            mPresenter.quickUpload(md5, fileName, netDiskDentry);
        }
    }

    public static void startSelectDir(Activity activity, int requestCode, Stack<NetDiskDentry> path){
        final Intent intent = new Intent(activity, DirectoryListActivity.class);
        intent.putExtra(PARAM_TITLE, activity.getString(R.string.netdisk_choose_dir));
        intent.putExtra(PARAM_SELECT_BUTTON_TEXT, activity.getString(R.string.netdisk_choose_this_dir));

        // The path's top entry becomes the starting folder in initData.
        intent.putExtra(PARAM_DENTRY_PATH, path);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSelectDir(Activity activity, int requestCode, Stack<NetDiskDentry> path, NetDiskDentry netDiskDentryForMove){
        final Intent intent = new Intent(activity, DirectoryListActivity.class);
        intent.putExtra(PARAM_TITLE, activity.getString(R.string.netdisk_choose_dir));
        intent.putExtra(PARAM_SELECT_BUTTON_TEXT, activity.getString(R.string.netdisk_choose_this_dir));

        intent.putExtra(PARAM_DENTRY_PATH, path);
        // Only a directory, where getIsDir() is 1, is attached; a null entry or a file leaves the
        // extra out.
        if (netDiskDentryForMove != null && netDiskDentryForMove.getIsDir() == 1) {
            intent.putExtra(PARAM_DENTRY_DIRECTORY_FOR_MOVE, netDiskDentryForMove);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择批量移动的目标目录
     */
    public static void startSelectDirForBatchMove(Activity activity, int requestCode, Stack<NetDiskDentry> path,
                                                  ArrayList<NetDiskDentry> selectedDentries) {
        final Intent intent = new Intent(activity, DirectoryListActivity.class);
        intent.putExtra(PARAM_TITLE, activity.getString(R.string.netdisk_choose_dir));
        intent.putExtra(PARAM_SELECT_BUTTON_TEXT, activity.getString(R.string.netdisk_choose_this_dir));

        intent.putExtra(PARAM_DENTRY_PATH, path);

        // Null or empty selections leave the extra out, so the presenter receives null.
        if (selectedDentries != null && selectedDentries.size() > 0) {
            intent.putExtra(PARAM_DENTRIES_BATCH_MOVE, selectedDentries);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param fileName  文件名
     */
    public static void startQuickUpload(Context context, String md5, String fileName) {
        // No path extra is set, so browsing starts from the presenter's default. The md5 extra
        // selects quick-upload mode, and startActivity means no result comes back.
        final Intent intent = new Intent(context, DirectoryListActivity.class);
        intent.putExtra(PARAM_MD5, md5);
        intent.putExtra(PARAM_FILENAME, fileName);
        intent.putExtra(PARAM_TITLE, context.getString(R.string.netdisk_choose_dir));
        intent.putExtra(PARAM_SELECT_BUTTON_TEXT, context.getString(R.string.netdisk_choose_this_dir));
        context.startActivity(intent);
    }
}
