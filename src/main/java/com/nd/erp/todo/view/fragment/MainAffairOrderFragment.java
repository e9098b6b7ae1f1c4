/*
 * Shows the current user's affair orders as a paged list and handles the actions raised from each
 * row. Pages come from the presenter and land in dealTodoList, which rebuilds or extends mDatas,
 * the same list the adapter draws. mPageIndex, mIsLoading and mHashMore let the scroll listener
 * fetch one page at a time and stop after an empty page. Attachments open in a gallery, or are
 * downloaded behind a progress dialog and then opened. mDownloading records whether the finished
 * file should still be opened.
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
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.presenter.MainAffairOrderPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.DownloadWrapper;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.fragment.binder.AffairOrderItemBinder;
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

public class MainAffairOrderFragment extends BaseMvpFragment<MainAffairOrderPresenter, IAffairOrderView>
        implements IAffairOrderView, TodoItemHolderBinder.ICallStartActivityForResult, TabObserver,
        AffairOrderItemBinder.OnStatusListener, DownloadWrapper.DownloadListener, DownLoadDialog.OnCancleListener {

    /**
     * Request code for the detail screen; onActivityResult reloads on RESULT_OK whichever request
     * code comes back.
     */
    protected final static int REQUEST_CODE_VIEW = 1001;
    protected final static int REQUEST_CODE_APPLY_DELAY = 1002;

    private TextView mTvEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private AffairOrderItemBinder mOrderItemBinder;
    private LinearLayoutManager mLinearLayoutManager;

    private MultiTypeAdapter mAdapter;
    private List<Object> mDatas = new ArrayList<>();
    private LoadingMore mLoadingMore;
    /**
     * Cleared when a page returns empty, so the scroll listener stops asking for more pages; reset
     * by getTodoListFromServer.
     */
    private boolean mHashMore = true;
    /**
     * Set by the scroll listener before it asks for a page and cleared in dealTodoList, so one
     * scroll gesture cannot start several requests for the same page.
     */
    private boolean mIsLoading;

    private int mPageIndex = 1;
    private int mPageSize = 20;
    private boolean mIsOver = false;
    /**
     * True from the start of a download until it is cancelled, fails or opens; onComplete opens
     * the file only while this is still true.
     */
    private boolean mDownloading = false;
    private DownLoadDialog mDownLoadDialog;
    private String mCurrentUserId;

    public MainAffairOrderFragment() {
        // The user id is read once here, so every request this fragment makes uses the user that
        // was current when it was created.
        mCurrentUserId = UserIdHelper.getInstance().getUserId();
    }

    @Override
    public void onSelectedChange() {
        getTodoListFromServer(true);
    }

    @Override
    protected MainAffairOrderPresenter createPresenter() {
        return new MainAffairOrderPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        // Because a non-null root is passed, inflate attaches the layout to the new FrameLayout
        // and returns that FrameLayout as the content view.
        return inflater.inflate(R.layout.erp_todo_affair_order_fragment, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View contentView) {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_recycle);
        mTvEmpty = ((TextView) contentView.findViewById(R.id.tv_empty));
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.srLayout);
        mOrderItemBinder = new AffairOrderItemBinder(getActivity(), this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // The adapter wraps mDatas itself, so changes to mDatas followed by a notify call are what
        // the list shows.
        mAdapter = new MultiTypeAdapter(mDatas);
        mAdapter.register(AffairOrder.class, mOrderItemBinder);
        // Registering both types lets one list hold order rows and a trailing LoadingMore footer.
        mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());
        mLoadingMore = new LoadingMore();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
        getTodoListFromServer(false);
    }

    @Override
    protected void setListener() {
        // Uses mRecyclerView and mSwipeRefreshLayout, so bindViews must have run first.
        initEvent();
    }

    @Override
    public void dealTodoList(List<AffairOrder> todoItemList, boolean isRefresh) {
        mTvEmpty.setVisibility(View.GONE);
        if (todoItemList == null || todoItemList.isEmpty()) {
            mIsLoading = false;
            mHashMore = false;
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setItems(new ArrayList<>());
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                // The footer is always the last element, so after it is removed the new size is
                // its old index: with 20 orders plus the footer, the size drops from 21 to 20 and
                // item 20 is reported removed.
                if (mDatas.remove(mLoadingMore)) {
                    mAdapter.notifyItemRemoved(mDatas.size());
                }
            }
            return;
        }

        mIsLoading = false;
        if (!isRefresh) {
            mDatas.remove(mLoadingMore);
            mDatas.addAll(todoItemList);
            // The footer is added only for a full page: 20 items show it, 13 do not, because a
            // short page means nothing is left.
            if (todoItemList.size() == mPageSize) {
                mDatas.add(mLoadingMore);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mDatas.clear();
            mDatas.addAll(todoItemList);
            if (todoItemList.size() == mPageSize) {
                mDatas.add(mLoadingMore);
            }
            // Points the adapter back at mDatas, since the empty-refresh branch gave it a separate
            // empty list.
            mAdapter.setItems(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void concernSuccess() {
        getTodoListFromServer(false);
    }

    /**
     * Resets paging to page 1 and asks for the first page. The last argument is 1 here and 2 from
     * the scroll listener.
     */
    public void getTodoListFromServer(boolean isRefresh) {
        mIsOver = false;
        mHashMore = true;
        mIsLoading = false;
        mPageIndex = 1;
        mPresenter.getAffairOrder(mCurrentUserId, mPageSize, mPageIndex, isRefresh, 1);
    }

    private void initEvent() {
        mRecyclerView.addOnScrollListener(mScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a paged load is running, then fires the red-dot event and reloads
                // page 1.
                if (mIsLoading) {
                    return;
                }
                isOver();
                getTodoListFromServer(false);
            }
        });
    }

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int count = recyclerView.getChildCount();
            // True once the last item is on screen: with 21 items, 8 children shown and the first
            // visible at 13, 21 - 8 = 13 <= 13, so page 2 is requested.
            if (mLinearLayoutManager.getItemCount() - count <= mLinearLayoutManager.findFirstVisibleItemPosition()) {
                if (mIsLoading) return;
                if (!mHashMore) return;
                mIsLoading = true;
                mPageIndex++;
                mPresenter.getAffairOrder(mCurrentUserId, mPageSize, mPageIndex, false, 2);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    @Override
    public void onStatusClick(int type, int position, AffairOrder orderEntity) {
        if (type == 1) {
            // Flips the concern flag: an order marked 1 is sent 0, and any other value is sent 1.
            // A success calls concernSuccess, which reloads page 1.
            if (orderEntity.getIsConcern() == 1) {
                mPresenter.concern(mCurrentUserId, 0, orderEntity.getCode());
            } else {
                mPresenter.concern(mCurrentUserId, 1, orderEntity.getCode());
            }
        } else if (type == 2) {
            Intent intent = new Intent(getActivity(), TodoActionApplyDelayActivity.class);
            intent.putExtra("OrderWrapper", ITodoActionView.OrderWrapper.build(orderEntity));
            startActivityForResult(intent, REQUEST_CODE_APPLY_DELAY);
        } else if (type == 3) {
            mPresenter.finish(orderEntity.getOuPersonCode(), orderEntity.getCode());
        }
    }

    @Override
    public void onAttachClick(int type, int pos, String guild, EnUploadResult uploadResult, List<String> list) {
        if (type == 1) {
            final List<GalleryData> galleryList = new ArrayList<>();
            // The gallery gets at most 9 images; later paths are skipped, and pos is the starting
            // page.
            int max = 9;
            int num = 0;
            if (list != null) {
                for (String path : list) {
                    if (num < max) {
                        ++num;
                        Uri uri = Uri.parse(path);
                        galleryList.add(GalleryImage.newImage(uri, uri));
                    }
                }
            }
            Gallery.with(getActivity()).data(galleryList).position(pos).tapExit().start();
        } else {
            String oldFilePath = uploadResult.getOldFilePath();
            String ext = TodoUtil.ext(oldFilePath);

            // Zip and rar attachments are not downloaded; only a toast is shown.
            if ("zip".equals(ext) || "rar".equals(ext)) {
                showToastMessage(getString(R.string.erp_todo_attachment_open_error));
            } else {
                mDownloading = true;
                AttachmentManager.Attachment attachment = new AttachmentManager.Attachment();
                attachment.setUploadResult(uploadResult);
                DownloadWrapper.INSTANCE.download(mContext, attachment, this);
                // The dialog is given this fragment as its cancel listener, so closing it clears
                // mDownloading and the download is not opened when it ends.
                mDownLoadDialog = new DownLoadDialog(getActivity(), this);
                mDownLoadDialog.show();
            }
        }
    }

    @Override
    public void onItemClick(AffairOrder orderEntity) {
        Intent itemIntent = new Intent(mContext, TodoDetailActivity.class);
        itemIntent.putExtra("EnPeopleOrder_id", orderEntity.getCode());
        startActivityForResult(itemIntent, REQUEST_CODE_VIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            isOver();
            getTodoListFromServer(false);
        }
    }

    @Override
    public void onComplete(AttachmentManager.Attachment attachment) {
        attachment.setProgress(100);
        mDownLoadDialog.setProgress(100);
        File file = attachment.getLocalFile();
        // Falls back to the path DownloadWrapper computes for the attachment when none is set on
        // it.
        if (file == null) {
            file = DownloadWrapper.INSTANCE.getDownloadFile(mContext, attachment);
        }
        mDownLoadDialog.dismiss();
        if (mDownloading) {
            viewAttachment(mContext, file);
        }
    }

    @Override
    public void onProgress(AttachmentManager.Attachment attachment, long progress, long total) {
        Log.i("onProgress", "----progress :" + progress + "  total:" + total);
        // Skips a zero total to avoid dividing by zero. The math is done in long, so 512 of 2048
        // bytes gives 51200 / 2048 = 25 percent.
        if (total != 0) {
            int value = (int) (progress * 100 / total);
            attachment.setProgress(value);
            mDownLoadDialog.setProgress(value);
        }
    }

    @Override
    public void onCancel(AttachmentManager.Attachment attachment) {
        attachment.setProgress(0);
    }

    @Override
    public void onError(AttachmentManager.Attachment attachment, int errorCode) {
        Log.i("onProgress", "----code :" + errorCode);
        // Clears the flag and closes the dialog if one exists, so a late onComplete will not try
        // to open the file.
        mDownloading = false;
        if (mDownLoadDialog != null) {
            mDownLoadDialog.dismiss();
        }
        ToastUtils.showShortSafe(mContext, R.string.erp_todo_attachment_open_failure);
    }

    private void viewAttachment(Context context, File depotFile) {
        // Cleared before anything else, so each download opens at most once.
        mDownloading = false;
        if (depotFile == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Shares the file through the app's provider as a content URI. The grant-read flag
            // lets the viewer read it, and the new-task flag is needed because the context may not
            // be an Activity.
            Uri uri = NdFileProvider.getProviderUriForFile(context, depotFile);
            intent.setDataAndType(uri, TodoUtil.getMimeMap(TodoUtil.ext(depotFile.getName())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortSafe(context, R.string.erp_todo_attachment_open_failure);
        }
    }

    @Override
    public Fragment getFragment() {
        // Gives the row binder this fragment so it can start activities whose results return to
        // onActivityResult.
        return MainAffairOrderFragment.this;
    }

    private void isOver() {
        // Posts the red-key event with a fixed JSON payload whose code is "task" and whose result
        // is true, before lists are reloaded.
        EventSubject.getInstance().notifyObservers(EventConstants.EVENT_RED_KEY, "{\"code\":\"task\",\"result\":true}");
    }

    @Override
    public void onCancelClick() {
        mDownloading = false;
    }
}
