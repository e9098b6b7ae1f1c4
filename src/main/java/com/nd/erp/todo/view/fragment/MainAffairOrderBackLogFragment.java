/*
 * Shows the current user's pending affair orders in a paged list with pull-to-refresh, and sends
 * each order's actions to separate screens. The presenter fetches pages of 20 and calls back
 * dealTodoList, which either replaces or extends mDatas, the list the adapter draws. A LoadingMore
 * row stays at the end of mDatas while the last page was full. Scrolling near the end asks for the
 * next page, guarded by mIsLoading and mHashMore; tab selection, refresh and any successful action
 * result start again from page 1. Tapping an attachment either opens an image gallery or downloads
 * the file behind a progress dialog and hands it to an external viewer.
 */
package com.nd.erp.todo.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.brametra.common.sdk.events.EventSubject;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.UserIdHelper;
import com.nd.erp.todo.adapter.TodoItemHolderBinder;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.AffairOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.presenter.MainAffairOrderPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.fragment.binder.AffairOrderBackLogItemBinder;
import com.nd.erp.todo.view.inter.IAffairOrderView;
import com.nd.erp.todo.view.inter.ITodoActionView;
import com.nd.erp.todo.view.widget.DownLoadDialog;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMore;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMoreViewBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for MainAffairOrderPresenter and as the listener for item actions, tab
 * changes, download progress and dialog cancel, so all these callbacks share this one instance's
 * fields.
 */
public class MainAffairOrderBackLogFragment extends BaseMvpFragment<MainAffairOrderPresenter, IAffairOrderView> implements IAffairOrderView, TodoItemHolderBinder.ICallStartActivityForResult, TabObserver,
        AffairOrderBackLogItemBinder.OnStatusListener, DownloadWrapper.DownloadListener, DownLoadDialog.OnCancleListener {
    /**
     * Used only when opening the detail screen; onActivityResult ignores the request code, so any
     * RESULT_OK triggers a reload.
     */
    protected static final int REQUEST_CODE_VIEW = 1001;
    /**
     * Shared by every action screen: delay, reject delay, reject, stop, rework and edit.
     */
    protected static final int REQUEST_CODE_APPLY_DELAY = 1002;

    private MultiTypeAdapter mAdapter;
    /**
     * Backing list handed to the adapter; holds AffairOrder items plus at most one trailing
     * mLoadingMore marker.
     */
    private List<Object> mDatas = new ArrayList<>();

    private TextView mTvEmpty;
    /**
     * Cleared once an empty page comes back, which stops the scroll listener from requesting more
     * until getTodoListFromServer sets it again.
     */
    private boolean mHashMore = true;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadingMore mLoadingMore;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set when a next-page request is sent and cleared when any result arrives, so scrolling
     * cannot stack duplicate requests.
     */
    private boolean mIsLoading;
    /**
     * Page numbers start at 1; the scroll listener increments this before each next-page request.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;
    private boolean mIsOver = false;
    /**
     * True from the start of a download until it completes, fails or is cancelled; onComplete
     * opens the file only while it is still true.
     */
    private boolean mDownloading = false;
    private DownLoadDialog mDownLoadDialog;
    /**
     * Read once when the fragment is constructed, so every request this fragment makes uses that
     * same id.
     */
    private String mCurrentUserId = UserIdHelper.getInstance().getUserId();
    private AffairOrderBackLogItemBinder mOrderItemBinder;

    @Override
    public void onSelectedChange() {
        // The tab became selected: reload page 1 and replace the whole list.
        getTodoListFromServer(true);
    }

    @Override
    protected MainAffairOrderPresenter createPresenter() {
        return new MainAffairOrderPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // With a non-null root, LayoutInflater attaches the layout to the new FrameLayout and
        // returns that FrameLayout, so the content view is the wrapper.
        return inflater.inflate(R.layout.erp_todo_affair_order_backlog_fragment, new FrameLayout(inflater.getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    protected void bindViews(View contentView) {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_recycle);
        mTvEmpty = (TextView) contentView.findViewById(R.id.tv_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.srLayout);

        // The binder calls back into this fragment for item clicks, order actions and attachment
        // taps.
        mOrderItemBinder = new AffairOrderBackLogItemBinder(getActivity(), this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mAdapter = new MultiTypeAdapter(mDatas);
        mAdapter.register(AffairOrder.class, mOrderItemBinder);
        // Registers the footer type so the mLoadingMore object inside mDatas is drawn as a loading
        // row.
        mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());
        mLoadingMore = new LoadingMore();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
        // The first load takes the append path of dealTodoList, with mDatas still empty.
        getTodoListFromServer(false);
    }

    @Override
    protected void setListener() {
        initEvent();
    }

    @Override
    public void dealTodoList(List<AffairOrder> tempTodoList, boolean isPullToRefresh) {
        // The empty view is hidden on every result and shown again only for an empty
        // result that leaves the list empty.
        mTvEmpty.setVisibility(View.GONE);
        if(tempTodoList != null && !tempTodoList.isEmpty()){
            mIsLoading = false;

            // Append path: drop the old footer, add the page, then add the footer back only for a
            // full page. For example, 20 items keep the footer, while 7 items end the list without
            // one.
            if (!isPullToRefresh) {
                mDatas.remove(mLoadingMore);
                mDatas.addAll(tempTodoList);
                if (tempTodoList.size() == 20) {
                    mDatas.add(mLoadingMore);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Refresh path: stop the spinner and replace everything with this first page.
                mSwipeRefreshLayout.setRefreshing(false);
                mDatas.clear();
                mDatas.addAll(tempTodoList);
                if (tempTodoList.size() == 20) {
                    mDatas.add(mLoadingMore);
                }
                mAdapter.setItems(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A null or empty page means nothing further can be fetched.
            mIsLoading = false;
            mHashMore = false;

            if (isPullToRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                // mDatas is emptied and handed back to the adapter.
                mDatas.clear();
                mAdapter.setItems(mDatas);
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                // The footer was the last item, so after removal mDatas.size() equals its old
                // index, which is what notifyItemRemoved needs.
                if (mDatas.remove(mLoadingMore)) {
                    mAdapter.notifyItemRemoved(mDatas.size());
                }
                // The empty view appears only when no orders are left, e.g. the very first load
                // returned nothing.
                if (mDatas.isEmpty()) {
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 同步关注状态后，刷新UI
     */
    @Override
    public void concernSuccess(){
        // Requests page 1 again with isPullToRefresh false, so dealTodoList takes its append path.
        getTodoListFromServer(false);
    }


    /**
     * Resets all paging state to page 1 before asking the presenter; the flag only decides how
     * dealTodoList merges the result.
     */
    public void getTodoListFromServer(boolean isPullToRefresh) {
        mIsOver = false;
        mHashMore = true;
        // Clearing mIsLoading here lets this request go out even while a next-page request is
        // still pending.
        mIsLoading = false;
        mPageIndex = 1;
        mPresenter.getAffairOrder(mCurrentUserId, mPageSize, mPageIndex, isPullToRefresh, 0);
    }

    private void initEvent() {
        mRecyclerView.addOnScrollListener(mScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe is ignored while a next-page load is in flight; otherwise it notifies
                // observers and reloads page 1.
                if(mIsLoading){
                    return;
                }

                isOver();
                getTodoListFromServer(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Replaces the list with a fresh page 1.
        getTodoListFromServer(true);
    }

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = recyclerView.getChildCount();
            // Fires once the first visible position reaches the number of items not on screen,
            // i.e. the end is in view. Example: 25 items with 8 on screen gives 25 - 8 = 17, so it
            // fires at first visible position 17 or later.
            if (mLinearLayoutManager.getItemCount() - visibleItemCount <= mLinearLayoutManager.findFirstVisibleItemPosition()) {
                if (mIsLoading == true) {
                    return;
                }
                if (mHashMore == false) {
                    return;
                }
                // The lock is set before the request, and dealTodoList releases it when the page
                // arrives.
                mIsLoading = true;
                mPageIndex++;
                mPresenter.getAffairOrder(mCurrentUserId, mPageSize, mPageIndex, false, 0);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    @Override
    public void onErrorMsg(String errorMsg) {
        showToastMessage(errorMsg);
    }

    /**
     * 延期申请
     */
    @Override
    public void delay(AffairOrder enPeopleOrder) {
        Intent _intent = new Intent(getActivity(), TodoActionApplyDelayActivity.class);
        // Each action screen gets the order wrapped under the "OrderWrapper" key and reports back
        // through onActivityResult.
        _intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        startActivityForResult(_intent, REQUEST_CODE_APPLY_DELAY);
    }

    /**
     * 拒绝延期申请
     */
    @Override
    public void rejectdelay(AffairOrder enPeopleOrder) {
        Intent _intent = new Intent(getActivity(), TodoActionRefuseDelayActivity.class);
        _intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        startActivityForResult(_intent, REQUEST_CODE_APPLY_DELAY);
    }

    /**
     * 拒绝任务，拒绝邀请
     */
    @Override
    public void rejectTask(AffairOrder enPeopleOrder) {
        Intent _intent = new Intent(getActivity(), TodoActionRefuseActivity.class);
        _intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        startActivityForResult(_intent, REQUEST_CODE_APPLY_DELAY);
    }

    /**
     * 停工任务申请
     */
    @Override
    public void stopTask(AffairOrder enPeopleOrder) {
        Intent _intent = new Intent(getActivity(), TodoActionStopActivity.class);
        _intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        startActivityForResult(_intent, REQUEST_CODE_APPLY_DELAY);
    }

    /**
     * 申请返工申请
     */
    @Override
    public void reworkTask(AffairOrder enPeopleOrder) {
        Intent intent = new Intent(getActivity(), TodoActionReworkActivity.class);
        intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(enPeopleOrder));
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    /**
     * 编辑任务
     */
    @Override
    public void editTask(AffairOrder order) {
        String id = order.getCode();
        // If a detail comes back, the edit screen gets the task object itself; otherwise only the
        // code is passed, under EnPeopleOrder_id.
        EnTaskDetail enTaskDetail = ApiWrapper.getTaskDetail(id);
        Intent intent = new Intent(mContext, TodoEditActivity.class);
        if (null == enTaskDetail) {
            intent.putExtra("EnPeopleOrder_id", id);
        } else {
            intent.putExtra("EnPeopleOrder", enTaskDetail.getTask());
        }
        startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
    }

    @Override
    public void onAttachClick(int type, int position, String id, EnUploadResult file, List<String> urlLs) {
        // Type 1 means images: build a gallery and open it at the tapped position. Every other
        // type goes through download.
        if (type == 1) {
            List<GalleryData> datas = new ArrayList<>();
            if (null != urlLs) {
                int size = 0;
                for (String url : urlLs) {
                    // URLs past the ninth are skipped, so 12 URLs give 9 gallery pages.
                    if (size < 9) {
                        size++;
                        datas.add(GalleryImage.newImage(Uri.parse(url), Uri.parse(url)));
                    }
                }
            }
            Gallery.with(getActivity())
                    .data(datas)
                    .position(position)
                    .tapExit()
                    .start();
        } else {
            // The extension comes from the old file path; zip and rar are refused with a toast
            // before any download starts.
            String ext = TodoUtil.ext(file.getOldFilePath());

            if ("zip".equals(ext) || "rar".equals(ext)) {
                showToastMessage(getString(R.string.erp_todo_attachment_open_error));
            } else {
                // Set before the download starts, so its completion opens the file unless the
                // dialog was cancelled in between.
                mDownloading = true;

                AttachmentManager.Attachment attachment = new AttachmentManager.Attachment();
                attachment.setUploadResult(file);
                DownloadWrapper.INSTANCE.download(mContext, attachment, this);

                // The dialog's cancel button calls onCancelClick on this fragment.
                mDownLoadDialog = new DownLoadDialog(getActivity(), this);
                mDownLoadDialog.show();
            }
        }
    }

    @Override
    public void onItemClick(AffairOrder order) {
        Intent intent = new Intent(mContext, TodoDetailActivity.class);
        // The detail screen receives only the order code.
        intent.putExtra("EnPeopleOrder_id", order.getCode());
        startActivityForResult(intent, REQUEST_CODE_VIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen returning RESULT_OK, whatever its request code, leads to an observer
        // notification and a reload of page 1.
        if (resultCode == Activity.RESULT_OK) {
            isOver();
            getTodoListFromServer(false);
        }
    }

    @Override
    public void onComplete(AttachmentManager.Attachment attachment) {
        // Marks both the attachment and the dialog at 100 before closing the dialog.
        attachment.setProgress(100);

        mDownLoadDialog.setProgress(100);
        File file = attachment.getLocalFile();

        // Falls back to the location DownloadWrapper reports when the attachment has no local file
        // set.
        if (null == file) {
            file = DownloadWrapper.INSTANCE.getDownloadFile(mContext, attachment);
        }
        mDownLoadDialog.dismiss();
        // A cancelled download still ends here, but mDownloading is false by then, so nothing
        // opens.
        if (mDownloading)
            viewAttachment(mContext, file);
    }

    @Override
    public void onProgress(AttachmentManager.Attachment attachment, long progress, long total) {
        Log.i("onProgress", "----progress :" + progress + "  total:" + total);
        // A total of 0 would divide by zero, so the update is skipped. Example: 512 of 2048 gives
        // 51200 / 2048 = 25 percent; multiplying first keeps integer division from rounding to 0.
        if (total == 0)
            return;
        int percent = (int) ((progress * 100) / total);
        attachment.setProgress(percent);

        mDownLoadDialog.setProgress(percent);
    }

    @Override
    public void onCancel(AttachmentManager.Attachment attachment) {
        // Only the progress is reset here; the dialog and mDownloading are left as they are.
        attachment.setProgress(0);
    }

    @Override
    public void onError(AttachmentManager.Attachment attachment, int errorCode) {
        Log.i("onProgress", "----code :" + errorCode);
        // On failure: clear the flag, close the dialog if one exists, and show the open-error
        // toast.
        mDownloading = false;
        if (mDownLoadDialog != null) {
            mDownLoadDialog.dismiss();
        }
        ToastUtils.showShortSafe(mContext, R.string.erp_todo_attachment_open_error);
    }

    private void viewAttachment(Context context, File localFile) {
        // The flag is cleared before anything else; a null file is dropped without a message.
        mDownloading = false;
        if (localFile == null) {
            return;
        }
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is exposed as a content URI through NdFileProvider, with a MIME type looked
            // up from its extension.
            intent.setDataAndType(NdFileProvider.getProviderUriForFile(context, localFile), TodoUtil.getMimeMap(TodoUtil.ext(localFile.getName())));
            // NEW_TASK lets startActivity work from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the receiving app read access to that content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortSafe(context, R.string.erp_todo_attachment_open_error);
        }
    }

    private void isOver() {
        // Posts a fixed JSON payload to EVENT_RED_KEY observers; called before reloads after an
        // action result or a swipe.
        EventSubject.getInstance().notifyObservers(EventConstants.EVENT_RED_KEY, "{\"code\":\"task\",\"result\":true}");
    }

    @Override
    public void onCancelClick() {
        // Only makes onComplete skip opening the file; the download itself is not stopped here.
        mDownloading = false;
    }

    @Override
    public Fragment getFragment() {
        // Returns this fragment itself to callers of the ICallStartActivityForResult interface.
        return this;
    }

}
