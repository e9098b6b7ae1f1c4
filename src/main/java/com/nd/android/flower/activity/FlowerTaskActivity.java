/*
 * Shows a grid of users who can be sent a flower, after loading them on a background thread and
 * dropping anyone the blacklist marks true. onCreate builds the adapter and registers for
 * send-status callbacks, then initData shows a progress dialog and queues the runnable on
 * FlowerService's thread pool. The runnable posts either the user list or an error string to
 * MyHandler, which fills mFlowerUserInfoList, asks the presenter for department names when that
 * feature is on, and rebinds the grid. Later send results arrive through onResult and department
 * names through onGetDeptNames. onDestroy unregisters the listener, drops pending messages and
 * detaches the presenter.
 */
package com.nd.android.flower.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.presenter.DeptGetPresenter;
import com.nd.android.flower.activity.viewInterface.IDeptGetCallback;
import com.nd.android.flower.adapter.FlowerTaskAdapter;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.listener.OnFlowerSendStatusListener;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.service.FlowerTaskService;
import com.nd.android.flower.utils.EventAspect;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.blacklistlibrary.PullBlackManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowerTaskActivity extends SocialBaseCompatActivity implements OnFlowerSendStatusListener, IDeptGetCallback {
    private static final String TAG = "FlowerTaskActivity";
    public static final String ITEM_COUNT_EXTRA = "item_count";
    public static final String ITEM_TYPE_EXTRA = "item_type";
    private int itemType;
    private GridView gridView;
    private FlowerTaskAdapter adapter;
    private Context context;
    private ProgressDialog progressDialog;
    private DeptGetPresenter mPresenter;
    private List<FlowerUserInfo> mFlowerUserInfoList = new ArrayList<>();

    /**
     * The handler keeps only a weak reference to the activity, so a queued message does not keep a
     * destroyed screen alive. It is created while the activity is being constructed, so its
     * messages are handled on the main thread, where touching views is allowed.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * The runnable sets this to true when it starts and back to false after posting its result.
     * The "next" menu item reads it so that a second fetch is not queued while one is running.
     */
    private boolean isFetchUserThreadRunning;//是否正在刷新用户
    private static final int HANDLER_SUC = 1;
    private static final int HANDLER_ERR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.flower_send_dialog_give_sec_per));
        EventAspect.triggerEvent(this, "social_flower_open_flower_task", null);

        // The presenter exists only when department display is enabled, so every later use checks
        // mPresenter for null.
        if (FlowerComponent.showTaskDepartment()) {
            mPresenter = new DeptGetPresenter();
            mPresenter.attach(this);
        }

        // The order matters: init creates the adapter that initView binds to the grid, and
        // initData comes last because its result is shown in that grid.
        init();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        utils.EventAspect.beginSession(this);
        utils.EventAspect.startPage(this, "social_flower_task");
    }

    @Override
    protected void onPause() {
        utils.EventAspect.endSession(this);
        utils.EventAspect.endPage(this, "social_flower_task");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        FlowerTaskService.getInstance().destroy();
        FlowerSendStatusManager.getInstance().removeListener(this);
        // Passing null removes every pending message, so a fetch that finishes late cannot update
        // this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);

        if (mPresenter != null) {
            mPresenter.detach();
        }

        super.onDestroy();
    }

    private void init() {
        context = this;
        Intent intent = getIntent();
        // When the extra is absent, itemType is 0, and that value is handed to the adapter as is.
        itemType = intent.getIntExtra(ITEM_TYPE_EXTRA, 0);
        adapter = new FlowerTaskAdapter(context, itemType);
        FlowerSendStatusManager.getInstance().addListener(this);
    }

    private void initView() {
        setContentView(R.layout.flower_task_tree_activity);
        gridView = (GridView) findViewById(R.id.grid_view);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_send_dialog_give_sec_per);

        gridView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the value onOptionsItemSelected matches on. The item is created with an empty
        // title, which is then replaced from a resource.
        MenuItem opNext = menu.add(Menu.NONE, 1, 100, "");
        opNext.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        opNext.setTitle(R.string.flower_task_next_btn_text);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The "next" button reloads the user list. While a fetch is still running it shows a
            // toast instead, so fetches never overlap from this path.
            if (isFetchUserThreadRunning) {
                ToastUtils.display(context, R.string.flower_task_next_loadding_hit);
            } else {
                initData();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isFetchUserThreadRunning = true;
            try {
                List<Long> uidList = FlowerTaskService.getInstance().getUnitedUserList(FlowerTaskActivity.this);
                List<FlowerUserInfo> flowerUserInfoList = new ArrayList<>();

                // A null or empty uid list still ends in a success message with an empty list,
                // which clears the grid.
                if (uidList != null && !uidList.isEmpty()) {
                    Map<Long, Boolean> checkSomePersonInMyBlackList = PullBlackManager.INSTANCE.checkSomePersonInMyBlackList(uidList);
                    for (Long uid : uidList) {
                        // A uid is skipped only when the map holds Boolean.TRUE for it; a missing
                        // entry or false keeps it. For example, uids [1,2,3] with map {2:true,
                        // 3:false} give users 1 and 3.
                        if (checkSomePersonInMyBlackList.get(uid) != null) {
                            if (checkSomePersonInMyBlackList.get(uid)) {
                                continue;
                            }
                        }
                        FlowerUserInfo flowerUserInfo = new FlowerUserInfo();
                        flowerUserInfo.setUid(uid);
                        flowerUserInfoList.add(flowerUserInfo);
                    }
                }
                // The list is handed to the main thread through the message instead of being
                // applied here, because the adapter and grid must be changed on the UI thread.
                Message msg = handler.obtainMessage(HANDLER_SUC);
                msg.obj = flowerUserInfoList;
                handler.sendMessage(msg);

            } catch (DaoException e) {
                Logger.e(TAG, e.getMessage());
                // The user-readable error text is built on the worker thread and sent as
                // HANDLER_ERR. The handler shows it as a toast and closes the dialog.
                String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(context, e);
                Message msg = Message.obtain();
                msg.what = HANDLER_ERR;
                msg.obj = errMsg;
                handler.sendMessage(msg);
            }

            isFetchUserThreadRunning = false;
        }
    };

    private void initData() {
        showProgressDialog();
        FlowerService.getThreadPool().execute(runnable);
    }

    @Override
    public void onResult(int error, long uid, String text) {
        // A result whose error code is -1 is ignored. Any other code marks the user as sent.
        if (error != -1) {
            if (adapter == null) {
                return;
            }

            // This is a linear search by uid that stops at the first match. Index i is both the
            // list position and the grid position passed to updateItem, so only that one cell is
            // redrawn.
            for (int i = 0; i < mFlowerUserInfoList.size(); i++) {
                FlowerUserInfo flowerUserInfo = mFlowerUserInfoList.get(i);
                if (uid == flowerUserInfo.getUid()) {
                    flowerUserInfo.setIsSend(true);
                    adapter.updateData(uid);
                    adapter.setIsSended(uid);
                    adapter.updateItem(gridView, i);
                    break;
                }
            }

        }
    }

    @Override
    public void onGetDeptNames(Map<Long, String> names) {
        // The presenter calls this after the request made in MyHandler. It merges the uid-to-name
        // map into the adapter's items and refreshes only the department text in the grid.
        adapter.addOrgNameToItemInfo(names);
        adapter.refreshDepartText(gridView);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<FlowerTaskActivity> weakReference;

        public MyHandler(FlowerTaskActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FlowerTaskActivity context = (weakReference.get() == null ? null : weakReference.get());

            // Messages are dropped if the activity has been collected or is finishing, so views of
            // a closing screen are never touched.
            if (null != context && !context.isFinishing()) {
                switch (msg.what) {
                    case HANDLER_SUC:
                        // The list is cleared before adding, so a repeated "next" fetch replaces
                        // the users instead of appending duplicates.
                        context.mFlowerUserInfoList.clear();
                        context.mFlowerUserInfoList.addAll((List<FlowerUserInfo>) msg.obj);
                        if (context.mPresenter != null) {
                            context.mPresenter.getUserDeptNames(context.adapter.getUidLis(context.mFlowerUserInfoList), true);
                        }
                        context.adapter.setData(context.mFlowerUserInfoList);
                        // Setting the adapter again makes the grid rebuild all cells from the new
                        // data.
                        context.gridView.setAdapter(context.adapter);
                        context.dismissProgressDialog();
                        break;
                    case HANDLER_ERR:
                        if (msg.obj != null) {
                            ToastUtils.display(context, (String) msg.obj);
                        }
                        context.dismissProgressDialog();
                        break;
                }
            }
        }
    }

    private void showProgressDialog() {
        // Showing a dialog on a finishing activity's window is avoided by returning early.
        if (isFinishing()) {
            return;
        }
        // The dialog is created lazily. dismissProgressDialog sets it back to null after
        // dismissing it, so each load after that gets a fresh one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
        }

        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        // The reference is cleared only when the dialog was actually showing; a dialog that exists
        // but is hidden is kept for reuse.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
