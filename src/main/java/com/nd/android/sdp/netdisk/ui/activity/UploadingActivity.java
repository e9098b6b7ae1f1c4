/*
 * Shows the upload transfer list on a screen that opens with a reveal animation, and keeps each
 * row in step with live transfer events. When the reveal reports state 2, the presenter is asked
 * to load. It answers through setLoadingStatus and setTransmitDentries, and the first list
 * delivery registers this activity as a transfer observer. State changes patch the matching row at
 * once, while progress events pass through a subject that gathers them in one-second batches and
 * applies them on the main thread. Rows are matched by transmit id, and an unknown entry is
 * appended only if its local file exists; onDestroy releases the observer and the progress
 * subscription.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.ITransmitObserver;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseTranslucentActivity;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.dagger.UploadingActivityModule;
import com.nd.android.sdp.netdisk.ui.presenter.UploadingActivityPresenter;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.DeleteTransmitDialog;
import com.nd.android.sdp.netdisk.ui.widget.RevealBackgroundView;
import com.nd.android.sdp.netdisk.ui.widget.SimpleDividerItemDecoration;
import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class UploadingActivity extends NetdiskBaseTranslucentActivity implements View.OnClickListener, UploadingActivityPresenter.View, ITransmitObserver, RevealBackgroundView.OnStateChangeListener, DeleteTransmitDialog.DeleteCallback {
    /**
     * Intent extra key under which start() stores the two-int screen location; it is handed to the
     * base activity through getStartLocationParamName.
     */
    private static final String PARAM_REVEAL_START_LOCATION = "reveal_start_location";

    @Inject
    UploadingActivityPresenter mPresenter;

    @Inject
    NetDiskSdk mNetDiskSdk;

    private RecyclerView mRvContent;
    private SimpleDividerItemDecoration mSimpleDividerItemDecoration;
    private TextView mTvLoadingInfo;
    private UploadingAdapter mAdapter;

    /**
     * Created together with the observer registration in setTransmitDentries; it stays null if no
     * list is ever delivered, hence the null check in onDestroy.
     */
    private Subscription mUploadProgressSubscription;
    /**
     * onTransmitProgress pushes progress items here and the buffered subscription consumes them; a
     * PublishSubject passes items only to current subscribers, so items sent before subscribing
     * are not replayed.
     */
    private PublishSubject<TransmitDentry> mTransmitDentryPublishSubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_uploading);
        // initView must look up the views before initViewValue configures them, and the reveal
        // setup comes last because its state callback uses mRvContent and the presenter.
        initToolBar();
        initView();
        initViewValue();
        initEvent();
        setupRevealBackground(savedInstanceState);
    }

    private void initToolBar() {
        Toolbar toolbar = $(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title is put on the toolbar and copied to the activity title, while the action bar's
        // own title display is switched off.
        toolbar.setTitle(R.string.netdisk_uploading_list);
        setTitle(toolbar.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home closes the screen; every item, whatever its id, is reported as handled by returning
        // true.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed so the SDK stops calling into a destroyed activity, and the
        // subscription is ended so batched progress no longer reaches the adapter.
        mPresenter.onDestroy();
        mNetDiskSdk.getTransmit().removeTransmitObserver(this);

        if (null != mUploadProgressSubscription) {
            mUploadProgressSubscription.unsubscribe();
        }
    }

    @Override
    protected void setupActivityComponent() {
        // Builds this screen's subcomponent from the shared netdisk component and fills mPresenter
        // and mNetDiskSdk.
        DaggerInstance.INSTANCE.getNetdiskCmp()
                .plus(new UploadingActivityModule(this))
                .inject(this);
    }

    @Override
    public void toast(int resId) {
        toast(getString(resId));
    }

    @Override
    public void toast(String msg) {
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        NDToastManager.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setLoadingStatus(int status) {
        // Any retry listener is cleared first so that only the failure state leaves the text
        // clickable; a status outside the four cases changes nothing else.
        mTvLoadingInfo.setOnClickListener(null);
        switch (status) {
            case 1: // 加载中
                mRvContent.setVisibility(View.GONE);
                mTvLoadingInfo.setText(R.string.netdisk_loading);
                mTvLoadingInfo.setVisibility(View.VISIBLE);
                break;
            case 4: // 加载成功
                mRvContent.setVisibility(View.VISIBLE);
                mTvLoadingInfo.setVisibility(View.GONE);
                break;
            case 2: // 加载失败
                mRvContent.setVisibility(View.GONE);
                mTvLoadingInfo.setVisibility(View.VISIBLE);
                mTvLoadingInfo.setText(R.string.netdisk_loading_failed_click_to_retry);
                mTvLoadingInfo.setOnClickListener(this);
                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            case 3: // 无数据
                mRvContent.setVisibility(View.GONE);
                mTvLoadingInfo.setText(R.string.netdisk_no_upload_data);
                mTvLoadingInfo.setVisibility(View.VISIBLE);
                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTransmitDentries(List<TransmitDentry> dataSet) {
        if (null != mRvContent) {
            // The adapter's list is replaced wholesale and every row is rebound.
            mAdapter.setTransmitDentries(dataSet);
            mAdapter.notifyDataSetChanged();
        }

        // Only the first delivery registers, because isAddedObserver stops a retry load from
        // adding a second observer and a second subscription.
        if (!mNetDiskSdk.getTransmit().isAddedObserver(UploadingActivity.this)) {
            mNetDiskSdk.getTransmit().addTransmitObserver(UploadingActivity.this);
            // buffer gathers progress items for 1000 ms on the io scheduler, flatMapIterable turns
            // each batch back into single items, and observeOn delivers them on the main thread
            // for view work. An empty batch emits nothing. Several updates for one transfer in the
            // same window are applied in order, so the last size wins.
            mUploadProgressSubscription = mTransmitDentryPublishSubject
                    .buffer(1000L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .flatMapIterable(new Func1<List<TransmitDentry>, Iterable<TransmitDentry>>() {
                        @Override
                        public Iterable<TransmitDentry> call(List<TransmitDentry> transmitDentries) {
                            return transmitDentries;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<TransmitDentry>() {
                        @Override
                        public void call(TransmitDentry transmitDentry) {
                            Log.i("Robin","UploadingActivity :: mTransmitDentryPublishSubject :: call :: TransmitId-->"+transmitDentry.getTransmitId());
                            int position = getPosition(transmitDentry);
                            if (position > -1) {
                                // The stored row entry, which may be a different object with the
                                // same id, receives the new transmitted size.
                                TransmitDentry uploadingTransmitDentry = mAdapter.getTransmitDentries().get(position);
                                if (null != uploadingTransmitDentry) {
                                    uploadingTransmitDentry.setTransmitSize(transmitDentry.getTransmitSize());

                                    RecyclerView.ViewHolder viewHolder = null;
                                    if (null != mRvContent) {
                                        viewHolder = mRvContent.findViewHolderForAdapterPosition(position);
                                    }
                                    // A visible row is rebound directly through its VH; otherwise
                                    // notifyItemChanged lets the adapter rebind it when needed,
                                    // and with DefaultItemAnimator that also runs a change
                                    // animation.
                                    if (null == viewHolder || !(viewHolder instanceof UploadingAdapter.VH)) {
                                        mAdapter.notifyItemChanged(position);
                                    } else {
                                        ((UploadingAdapter.VH) viewHolder).setTransmitDentry(uploadingTransmitDentry);
                                    }
                                }
                            } else {
                                // An id not yet in the list is appended only while its local file
                                // still exists, followed by a full refresh.
                                if (LocalFileUtil.isFileExists(transmitDentry.getLocalPath())) {
                                    mAdapter.addTransmitDentry(transmitDentry);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void error(Throwable throwable) {
        ToastUtils.toastException(this, throwable);
    }

    private void initEvent() {

    }

    private void initView() {
        mRvContent = $(R.id.rv_content);
        mTvLoadingInfo = $(R.id.tv_loading_info);
    }

    private void initViewValue() {
        // Vertical list starting from an empty list until the presenter delivers data.
        mRvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new UploadingAdapter(new ArrayList<>());
        mRvContent.setAdapter(mAdapter);
        mSimpleDividerItemDecoration = new SimpleDividerItemDecoration(this);
        // 设置item之间的间隔
        mRvContent.addItemDecoration(mSimpleDividerItemDecoration);
        mRvContent.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        // Only the info text uses this listener, and only in the failure state, so a tap reruns
        // the presenter's load.
        if (v.getId() == mTvLoadingInfo.getId()) {
            mPresenter.onViewShow();
        }
    }

    @Override
    protected String getStartLocationParamName() {
        return PARAM_REVEAL_START_LOCATION;
    }

    @Override
    public void onTransmitStateChange(int transmitType, TransmitDentry transmitDentry, int previousState, int nextState) {
        Log.i("Robin","UploadingActivity :: onTransmitStateChange :: TransmitId-->"+transmitDentry.getTransmitId());
        // Only transmit type 1 is handled, and only once the views exist. State changes update the
        // stored row at once, without the one-second batching used for progress.
        if (transmitType == 1 && null != transmitDentry && null != mRvContent) {
            int position = getPosition(transmitDentry);
            if(position > -1){
                TransmitDentry uploadingTransmitDentry = mAdapter.getTransmitDentries().get(position);
                if (null != uploadingTransmitDentry) {

                    uploadingTransmitDentry.setState(nextState);

                    RecyclerView.ViewHolder viewHolder = null;
                    if (null != mRvContent) {
                        viewHolder = mRvContent.findViewHolderForAdapterPosition(position);
                    }

                    if (null == viewHolder || !(viewHolder instanceof UploadingAdapter.VH)) {
                        mAdapter.notifyItemChanged(position);
                    } else {
                        ((UploadingAdapter.VH) viewHolder).setTransmitDentry(uploadingTransmitDentry);
                    }
                }
            }else{
                if(LocalFileUtil.isFileExists(transmitDentry.getLocalPath())){
                    mAdapter.addTransmitDentry(transmitDentry);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onTransmitProgress(int transmitType, TransmitDentry transmitDentry, long haveTransmitSize, long totalTransmitSize) {
        Log.i("Robin","UploadingActivity :: onTransmitProgress :: TransmitId-->"+transmitDentry.getTransmitId());
        if (transmitType == 1 && null != transmitDentry && null != mRvContent) {

            // The size is written to the event's own object before queuing, because the batched
            // handler reads it from there when copying it to the row.
            transmitDentry.setTransmitSize(haveTransmitSize);

            // 缓冲进度更新，延时刷新列表
            mTransmitDentryPublishSubject.onNext(transmitDentry);
        }
    }

    @Override
    public void onTransmitCompleted(int transmitType, TransmitDentry transmitDentry, NetDiskDentry transmitResultDentry) {

    }

    @Override
    public void onException(int transmitType, TransmitDentry transmitDentry, Throwable e) {
        // Only type 1 with a non-null entry is reported. A ResourceException without extra error
        // info gets the generic toast. For either of the two dentry codes with a non-empty display
        // message, for example DISK/DENTRY_NOT_FOUND and message "x", the toast uses
        // netdisk_upload_dir_path_failed formatted with "x". Every other case falls through to the
        // generic toast.
        if(transmitType == 1){
            if(null != transmitDentry){
                if(e instanceof ResourceException){
                    ResourceException resException = ((ResourceException)e);
                    if(null == resException.getExtraErrorInfo()){
                        ToastUtils.toastException(this, e);
                        return;
                    }
                    String code = resException.getExtraErrorInfo().getCode();
                    if("DISK/DENTRY_NOT_FOUND".equals(code) || "DISK/DENTRY_TYPE_NOT_CORRECT".equals(code)){
                        String tipsStr = ContentServiceExceptionUtils.getDisplayMessage(this, e);
                        if (!TextUtils.isEmpty(tipsStr)) {
                            NDToastManager.showToast(UploadingActivity.this,
                                    getString(R.string.netdisk_upload_dir_path_failed, tipsStr)
                                    , Toast.LENGTH_SHORT);
                            return;
                        }
                    }

                }

                ToastUtils.toastException(this, e);
            }
        }
    }

    /**
     * 获取传输实体在列表中的索引
     * @param transmitDentry
     * @return -1表示不存在
     */
    private int getPosition(TransmitDentry transmitDentry){
        // Also returns -1 when the adapter is not an UploadingAdapter or the searched id is empty.
        // The scan is linear, the first equal id wins, and rows with an empty id never match.
        if (null != mRvContent
                && mRvContent.getAdapter() instanceof UploadingAdapter
                && null != transmitDentry
                && !TextUtils.isEmpty(transmitDentry.getTransmitId())) {
            List<TransmitDentry> transmitDentries = ((UploadingAdapter) mRvContent.getAdapter()).getTransmitDentries();
            for (int index = 0; index < transmitDentries.size(); ++index) {
                TransmitDentry s = transmitDentries.get(index);
                if (!TextUtils.isEmpty(s.getTransmitId()) && transmitDentry.getTransmitId().equals(s.getTransmitId())
                        ) {
                    return index;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up also closes the screen.
        finish();
        return true;
    }

    @Override
    public void onStateChange(int state) {
        // 2: 揭示动画结束
        if (2 == state) {
            // The presenter loads again each time state 2 is reported; every other state keeps the
            // list hidden.
            mRvContent.setVisibility(View.VISIBLE);
            mPresenter.onViewShow();
        } else {
            mRvContent.setVisibility(View.GONE);
        }
    }

    public static void start(View view, Activity activity) {
        // Example: a view 100 pixels wide whose top-left is at screen point (40, 600) gives {90,
        // 600}, that is, its horizontal centre at its top edge.
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        startingLocation[0] += view.getWidth() / 2;

        Intent intent = new Intent(activity, UploadingActivity.class);
        intent.putExtra(PARAM_REVEAL_START_LOCATION, startingLocation);
        activity.startActivity(intent);
        // 去掉自带的渐变动画
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // 去掉自带的渐变动画
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public void delete(TransmitDentry transmitDentry) {
        // The presenter deletes first, then the row is found with indexOf, which depends on
        // TransmitDentry.equals rather than on the id match used by getPosition; if the entry is
        // not found, the list is left unchanged.
        mPresenter.delete(transmitDentry);

        List<TransmitDentry> dentries = mAdapter.getTransmitDentries();
        int position = dentries.indexOf(transmitDentry);

        if (position >= 0) {
            dentries.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    }
}
