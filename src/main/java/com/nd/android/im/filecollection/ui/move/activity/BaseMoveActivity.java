/*
 * Base screen for choosing a destination folder when moving collection entries. It browses folders
 * through an IBaseMovePresenter, shows the current path, and offers buttons to create a folder or
 * move into the current one. The ids being moved and the source folder come from intent extras,
 * and the moved ids are also handed to the adapter as disabled items. Back goes through the
 * presenter, the cancel menu item finishes the screen, and a successful move returns RESULT_OK.
 * Subclasses supply the root folder label.
 */
package com.nd.android.im.filecollection.ui.move.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.cscollectionui.R;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.activity.BaseFileListActivity;
import com.nd.android.im.filecollection.ui.base.adapter.download.DownloadFileListAdapter;
import com.nd.android.im.filecollection.ui.base.dialog.NewFolderDialog;
import com.nd.android.im.filecollection.ui.base.utils.EventPoster;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.android.im.filecollection.ui.dialog.IDialogOkListener;
import com.nd.android.im.filecollection.ui.dialog.OtherOwerDirTipDialog;
import com.nd.android.im.filecollection.ui.move.adapter.MoveListAdapter;
import com.nd.android.im.filecollection.ui.move.presenter.IBaseMovePresenter;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseMoveActivity extends BaseFileListActivity<MoveListAdapter, IBaseMovePresenter>
        implements IBaseMovePresenter.IView {
    /**
     * Intent extra holding a serializable List<Long> of the ids being moved. It is read both to
     * disable list items and as the move payload.
     */
    public static final String ENTITY_ID_LIST = "ENTITY_ID_LIST";
    /**
     * Intent extra with the long id of the folder the entries come from.
     */
    public static final String SOURCE_DIR_ID = "SOURCE_DIR_ID";

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_base_move;
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.cscollection_title_select_target_folder);
    }

    /**
     * Label for the top-level folder, used in the initial path text before any path is reported.
     */
    protected abstract String getRootDirString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views and adapter listeners are set up before loading, because the showData and
        // showEmpty callbacks touch mTvPath and the adapter.
        initContainerTop();
        initContainerBottom();
        initAdapterListener();

        mPresenter.loadAllDirData();
    }

    protected LinearLayout mLlContainerTop;
    protected TextView mTvPath;

    protected void initContainerTop() {
        mLlContainerTop = (LinearLayout) findViewById(R.id.ll_container_top);
        mTvPath = (TextView) findViewById(R.id.tv_path);
        // The initial path is the formatted label with the root name, with its last segment
        // highlighted by getFullPathSpan.
        mTvPath.setText(getFullPathSpan(getString(R.string.cscollection_label_path, getRootDirString())));
    }

    protected LinearLayout mLlContainerBottom;
    protected Button mBtnNewFolder;
    protected Button mBtnMoveHere;

    protected void initContainerBottom() {
        mLlContainerBottom = (LinearLayout) findViewById(R.id.ll_container_bottom);
        mBtnNewFolder = (Button) findViewById(R.id.btn_new_folder);
        mBtnMoveHere = (Button) findViewById(R.id.btn_move_here);

        mBtnNewFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a folder inside a folder owned by someone else first asks for
                // confirmation, and the new-folder dialog opens only after OK.
                if (OtherOwerDirTipDialog.isNeedOtherOwnDialog(mPresenter.getCurrDir())) {
                    OtherOwerDirTipDialog.show(BaseMoveActivity.this,
                            getString(R.string.cscollection_create_dir_other_ower_dir_tip),
                            new IDialogOkListener() {
                                @Override
                                public void onOkClick(Dialog dialog) {
                                    showNewFolderDialog();
                                }
                            });
                } else {
                    showNewFolderDialog();
                }
            }
        });

        mBtnMoveHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherOwerDirTipDialog.isNeedOtherOwnDialog(mPresenter.getCurrDir())) {
                    OtherOwerDirTipDialog.show(BaseMoveActivity.this,
                            getString(R.string.cscollection_move_other_ower_dir_tip),
                            new IDialogOkListener() {
                                @Override
                                public void onOkClick(Dialog dialog) {
                                    moveHere();
                                }
                            });
                } else {
                    moveHere();
                }
            }
        });
    }

    protected void initAdapterListener() {
        // Unchecked cast of the serializable extra; a missing extra gives a null list.
        List<Long> entityIdList = (List<Long>) getIntent().getSerializableExtra(ENTITY_ID_LIST);
        mAdapter.setDisabledDataList(entityIdList);
        mAdapter.setOnItemListener(new DownloadFileListAdapter.OnItemListener() {
            @Override
            public void onItemClick(ICSEntity entity) {
                // Tapping an item opens it as the current folder; the cast requires every listed
                // entity to be a CSBaseDir.
                mPresenter.visit((CSBaseDir) entity);
            }

            @Override
            public boolean onItemLongClick(ICSEntity entity) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    protected void showNewFolderDialog() {
        final NewFolderDialog newFolderDialog = new NewFolderDialog(BaseMoveActivity.this);
        newFolderDialog.setOnNewFolderListener(new NewFolderDialog.OnNewFolderListener() {
            @Override
            public void onConfirm(String name) {
                // The dialog closes before the network check, so an offline attempt drops the
                // typed name and only shows a toast.
                newFolderDialog.dismiss();

                if (!NetWorkUiUtils.isNetWorkAvailable(getContext())) {
                    toast(R.string.common_network_not_available);
                    return;
                }

                // Tracking is best effort: any failure while building or posting it is printed,
                // and the folder is still created.
                try {
                    JSONObject jsonFeedUpload = new JSONObject();
                    jsonFeedUpload.put("action", "mk_new_folder");
                    jsonFeedUpload.put("group_id", getGid());
                    jsonFeedUpload.put("from", "edit_page");
                    EventPoster.INSTANCE.postTrackingEvent(getContext(), null, jsonFeedUpload);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                mPresenter.newFolder(name);
            }
        });
        newFolderDialog.show();
    }

    protected void moveHere() {
        if (!NetWorkUiUtils.isNetWorkAvailable(this)) {
            toast(R.string.common_network_not_available);
            return;
        }

        try {
            JSONObject jsonFeedUpload = new JSONObject();
            jsonFeedUpload.put("action", "move_folder");
            jsonFeedUpload.put("group_id", getGid());
            EventPoster.INSTANCE.postTrackingEvent(getContext(), null, jsonFeedUpload);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        List<Long> entityIdList = (List<Long>) getIntent().getSerializableExtra(ENTITY_ID_LIST);
        // Falls back to 0 when the extra is missing.
        long sourceDirId = getIntent().getLongExtra(SOURCE_DIR_ID, 0);
        mPresenter.moveList(entityIdList, sourceDirId);
    }

    /**
     * Returns the group id as text: GROUP_ID 12345 gives "12345". A missing key gives 0L and so
     * "0", and a null extras bundle throws inside the try and also yields "0".
     */
    private String getGid() {
        String gid;
        try {
            gid = getIntent().getExtras().getLong("GROUP_ID") + "";
        } catch (Throwable throwable) {
            gid = "0";
        }
        return gid;
    }

    /**
     * Colours the last path segment. For "Files/Docs/Report" the span runs from index 10 (the last
     * slash) to 17, so "/Report" is highlighted. An empty path, or one without a slash, yields an
     * empty string rather than the plain text.
     */
    protected CharSequence getFullPathSpan(String fullPath) {
        CharSequence spanPath;

        if (TextUtils.isEmpty(fullPath) || !fullPath.contains("/")) {
            spanPath = "";
        } else {
            int spanColor = getResources().getColor(R.color.cscollection_text_title_color);
            int spanStart = fullPath.lastIndexOf("/");
            int spanEnd = fullPath.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullPath);
            ssb.setSpan(new ForegroundColorSpan(spanColor), spanStart, spanEnd, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanPath = ssb;
        }
        return spanPath;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_move, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cancel) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly here; the presenter's goBack decides what happens.
        mPresenter.goBack();
    }

    @Override
    protected void loadMoreData(int currPage) {

    }

    @Override
    public void showCurrentDirFullPath(String path) {
        mTvPath.setText(getFullPathSpan(path));
    }

    @Override
    public void showData(List<ICSEntity> data) {
        // Each list refresh also requests the current folder's path, so the path label stays in
        // step with navigation.
        mPresenter.getCurrentDirFullPath();

        mLayoutNoData.setVisibility(View.GONE);
        mAdapter.setDataList(data);
        mWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        mPresenter.getCurrentDirFullPath();

        mLayoutNoData.setVisibility(View.VISIBLE);
        // A null list clears the adapter while the no-data layout is shown.
        mAdapter.setDataList(null);
        mWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void moveListSuccess() {
        // Hands back the launching intent, still carrying its ENTITY_ID_LIST and SOURCE_DIR_ID
        // extras, as the result data.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }
}
