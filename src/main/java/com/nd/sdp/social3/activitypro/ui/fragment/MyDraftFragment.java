/*
 * Shows draft notes in a paged list with pull-to-refresh, loading on scroll, edit, delete and
 * preview. Each page is requested through MyDraftViewModel.loadMyDraftList, and its response
 * LiveData drives bindDraftList. bindDraftList appends the page plus a trailing loading footer to
 * the list held in mRecyclerListLiveData, which the adapter displays. mRecyclerViewStatus controls
 * when the next page may load, and mRefreshPending tells the next bind to start over. Edits come
 * back through onActivityResult and deletes through mDeleteNodeObserver; both patch that same list
 * in place via notifyChangedCof.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.DraftItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.MyDraftViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的草稿页面
 *
 */
public class MyDraftFragment extends BasicFragment implements DraftItemViewBinder.DraftItemClickListener {

    /**
     * Request code passed when opening the draft editor; onActivityResult only acts on results
     * that carry it.
     */
    public static final int REQUEST_CODE_EDIT_NOTE = 1;

    /**
     * The same tag is used to show and dismiss, so the progress dialog opened in doDeleteNote is
     * the one mDeleteNodeObserver closes.
     */
    private static final String SUBMIT_DIALOG_TAG = "SUBMIT_DIALOG_TAG";
    /**
     * Kept after the first inflate, so a later onCreateView returns the same view and skips setup
     * and the first load.
     */
    private View mRootView;
    private MultiTypeAdapter mActListAdapter;
    private ListLoadingMore mLoadingMore;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Paging state: 3 lets loadMoreActList fetch, 1 is set while a next page loads, and 2 is set
     * after a short page. It starts at 0, so no paging happens before the first page binds.
     */
    private int mRecyclerViewStatus;
    private MyDraftViewModel mViewModel;
    private NDEmptyView mNDEmptyView;
    /**
     * Set by pull-to-refresh and cleared by the next bind or failure, so only one response is
     * treated as a fresh first page.
     */
    private boolean mRefreshPending;

    /**
     * 实例化我的草稿页面
     * @param bizContextId 业务域id
     * @param scopes 权限
     * @return 我的草稿页面
     */
    public static MyDraftFragment newInstance(String bizContextId, String scopes) {
        // scopes is read back in onCreateView and passed to every list request.
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", bizContextId);
        bundle.putString("scopes", scopes);
        MyDraftFragment fragment = new MyDraftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs once per fragment instance; afterwards the cached root is returned unchanged.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_my_draft, container, false);
            mViewModel = this.getFragmentViewModel(MyDraftViewModel.class);
            if(getArguments()!=null){
                mViewModel.scopes = getArguments().getString("scopes");
            }
            RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_my_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_my_list);
            mRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.color3));
            mRefreshLayout.setOnRefreshListener(this::refreshData);
            NestedScrollView nestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.nsv_my_list);
            // Scrolling the outer NestedScrollView, not the RecyclerView itself, is what triggers
            // loading the next page.
            nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(recyclerView) {
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });
            mNDEmptyView = (NDEmptyView) mRootView.findViewById(R.id.empty_view_my_list);
            // On failure the spinner stops, any pending refresh is dropped and status returns to
            // 3, so a later scroll can retry. The empty view appears only when no rows are shown.
            // On success the page is read from mDraftListLiveData rather than from the response.
            mViewModel.mLoadDraftResponseLiveData.observe(this, response -> {
                if (!response.isSuccess()) {
                    mRefreshLayout.setRefreshing(false);
                    mRefreshPending = false;
                    mRecyclerViewStatus = 3;
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        ToastUtil.show(getActivity(), response.getMessage());
                    }
                    if ((mActListAdapter.getItemCount()) == 0) {
                        showEmpty();
                    }
                } else {
                    bindDraftList(mViewModel.mDraftListLiveData.getValue());
                }
            });
            mActListAdapter = new MultiTypeAdapter();
            DraftItemViewBinder draftItemViewBinder = new DraftItemViewBinder();
            draftItemViewBinder.setActBtnClickListener(this);
            mActListAdapter.register(Note.class, draftItemViewBinder);
            // The footer type must be registered as well, because every bound page ends with
            // mLoadingMore.
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
            recyclerView.setAdapter(mActListAdapter);
            loadFirstActList();
        }
        return mRootView;
    }

    /**
     * 加载第一页草稿列表
     */
    public void loadFirstActList() {
        // If the view model already holds a list, content exists, so the full-screen progress view
        // is skipped.
        if (mViewModel.mRecyclerListLiveData.getValue() == null) {
            showProgress();
        }
        mViewModel.loadMyDraftList(mBizContextId, 0, mViewModel.scopes);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // The shared list is cleared in place when the first page arrives, so the bind rebuilds it
        // from the first page instead of appending to it.
        mRefreshPending = true;
        mViewModel.loadMyDraftList(mBizContextId, 0, mViewModel.scopes);
    }

    /**
     * 加载更多
     */
    private void loadMoreActList() {
        // Ignores scroll events unless the last page was full and no page request is running.
        if (mRecyclerViewStatus != 3) {
            return;
        }
        List<Object> recyclerList = mViewModel.mRecyclerListLiveData.getValue();
        if (recyclerList != null) {
            mRecyclerViewStatus = 1;
            mLoadingMore.setTitle(getString(R.string.act_loading));
            // The footer is the last row, and redrawing it shows the loading title. The offset is
            // the note count without the footer: 20 notes plus the footer give size 21 and offset
            // 20.
            mActListAdapter.notifyItemChanged(recyclerList.size() - 1);
            mViewModel.loadMyDraftList(mBizContextId, recyclerList.size() - 1, mViewModel.scopes);
        }
    }

    /**
     * 通知数据改变
     *
     * @param entity 改变后的数据
     * @param event  事件类型
     */
    private void notifyChangedCof(ActivityEntity entity, String event) {
        if (mViewModel == null) {
            return;
        }
        if (mViewModel.mRecyclerListLiveData == null) {
            return;
        }
        List<Object> recyclerList = mViewModel.mRecyclerListLiveData.getValue();
        if (recyclerList == null || recyclerList.isEmpty()) {
            return;
        }
        Object obj;
        // Stops at the first row whose id equals the entity's and either removes it or replaces it
        // with the entity. Rows that are not ActivityEntity, such as the footer, never match; Note
        // is passed here, so it is an ActivityEntity subtype.
        for (int i = 0; i < recyclerList.size(); i++) {
            obj = recyclerList.get(i);
            if (obj instanceof ActivityEntity && ((ActivityEntity) obj).getId().equals(entity.getId())) {
                if ("delete".equals(event)) {
					recyclerList.remove(i);
					mActListAdapter.notifyItemRemoved(i);
					// A size of 1 means only the footer is left, so the empty view is shown.
					if (recyclerList.size() == 1) {
						showEmpty();
					}
				} else {
					recyclerList.set(i, entity);
					mActListAdapter.notifyItemChanged(i);
				}
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void bindDraftList(List<Note> resp) {
        mRefreshLayout.setRefreshing(false);
        // The flag is read and cleared first, so it applies to this response only, even when the
        // method returns early.
        boolean refresh = mRefreshPending;
        mRefreshPending = false;
        if (resp == null) {
            if (mActListAdapter.getItemCount() == 0) {
                showEmpty();
            }
            return;
        }
        List<Object> list = null;
        if (mViewModel.mRecyclerListLiveData != null) {
            list = mViewModel.mRecyclerListLiveData.getValue();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // A refresh drops the old rows and the footer before the first page is added, so earlier
        // pages are not kept twice.
        if (refresh) {
            list.clear();
            mActListAdapter.notifyDataSetChanged();
        }

        // An empty page with nothing shown still stores the list, so later paging and patching
        // have a list to work on.
        if (resp.isEmpty() && (mActListAdapter.getItemCount()) == 0) {
            mViewModel.mRecyclerListLiveData.setValue(list);
            showEmpty();
            return;
        }
        showContent();
        if (list.contains(mLoadingMore)) {
            list.remove(mLoadingMore);
            // After removal the list size equals the footer's old index, which is the position
            // reported.
            mActListAdapter.notifyItemRemoved(list.size());
        }
        list.addAll(resp);
        mLoadingMore.setTitle("");
        list.add(mLoadingMore);
        // An adapter with no items means this is the first bind, or a refresh emptied it. In that
        // case the list is handed to the adapter and stored in the view model; later binds change
        // the stored list in place and only notify.
        if ((mActListAdapter.getItemCount()) == 0) {
            mActListAdapter.setItems(list);
            mViewModel.mRecyclerListLiveData.setValue(list);
            mActListAdapter.notifyDataSetChanged();
        } else {
            mActListAdapter.notifyDataSetChanged();
        }
        // Page size is 20. A shorter page, for example 7 notes, marks the end with status 2 and a
        // blank footer; a full page sets status 3 so scrolling fetches the next page.
        if (resp.size() < 20) {
            mRecyclerViewStatus = 2;
            mLoadingMore.setTitle("");
            mActListAdapter.notifyItemChanged(list.size() - 1);
        } else {
            mRecyclerViewStatus = 3;
        }
    }

    private void showEmpty() {
        mNDEmptyView.setBackgroundColor(getResources().getColor(R.color.color7));
        mNDEmptyView.showEmpty();
    }

    private void showProgress() {
        mNDEmptyView.setBackgroundColor(getResources().getColor(R.color.color7));
        mNDEmptyView.showProgress();
    }

    private void showContent() {
        mNDEmptyView.setBackgroundColor(getResources().getColor(R.color.color10));
        mNDEmptyView.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the edit request are handled. An update needs a non-null note
        // to replace its row, while a delete removes the row matching the returned note's id.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_EDIT_NOTE) {
                Note note = (Note) data.getSerializableExtra("note");
                String result = data.getStringExtra("note_result");
                if ("update".equals(result)) {
                    if (note != null) {
                        notifyChangedCof(note, "update");
                    }
                } else if ("delete".equals(result)) {
                    notifyChangedCof(note, "delete");
                }
            }
        }
    }

    /**
     * Closes the progress dialog in both cases. On success the deleted note comes back as the
     * response data, and its row is removed from the list.
     */
    private Observer<BasicViewModel.Response> mDeleteNodeObserver = response -> {
        DialogHelper.dismissLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG);
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            notifyChangedCof((Note) response.getData(), "delete");
        }
    };

    private void doDeleteNote(Note note) {
        if (note == null) {
            return;
        }
        // Permission is checked before the confirmation dialog appears, so a user without it sees
        // only a toast.
        boolean hasRbac = RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.deleteDraft");
        if (!hasRbac) {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
            return;
        }
        DialogHelper.showDeleteDraftDialog(getActivity(), () -> {
            DialogHelper.showLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG, getString(R.string.act_draft_delete_progress_message), false);
            // The observer is attached only after the user confirms. LiveData keeps one entry per
            // observer and owner, so attaching the same instance on later deletes does not add a
            // second subscription.
            mViewModel.mDeleteDraftResponseLiveData.observe(this, mDeleteNodeObserver);
            mViewModel.deleteNote(mBizContextId, note);
        });

    }

    @Override
    public void onDeleteDraft(Note note) {
        doDeleteNote(note);
    }

    @Override
    public void onEditDraft(Note note) {
        if (note == null) {
            return;
        }
        boolean hasRbac = RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.editDraft");
        if (!hasRbac) {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
            return;
        }
        // Only drafts with source flag 0 open in the in-app editor; the request code routes the
        // editor's result back to onActivityResult.
        if (note.getSourceFlag() == 0) {
            ActPublishActivity.startEditDraft(this, mBizContextId, note.getId(), REQUEST_CODE_EDIT_NOTE);
        } else {
            ToastUtil.show(getActivity(), R.string.act_cannot_edit_in_app);
        }
    }

    @Override
    public void onItemClick(Note note) {
        // Opens the preview with no permission check, unlike edit and delete.
        ActivityDetailActivity.startActivityPreview(getActivity(), note, mBizContextId);
    }
}
