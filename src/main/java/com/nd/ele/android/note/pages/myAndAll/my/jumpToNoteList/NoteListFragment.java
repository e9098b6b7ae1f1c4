/*
 * Shows the notes of one notebook as a paged list with pull-to-refresh, scroll-triggered loading
 * and an empty state. The fragment builds a NoteListPresenter, answers its page index and page
 * size requests, and renders each page the presenter returns. The adapter keeps the current page,
 * the no-more-page flag and an in-flight flag, which together gate load-more. A bus receiver,
 * registered in afterCreate and dropped in onDestroyView, applies edit and delete events to the
 * adapter, so praise and excerpt changes made through the presenter show up here.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.adapter.NoteAdapter;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

/**
 * 我的笔记本下的笔记列表
 */

public class NoteListFragment extends BaseFragment implements NoteListContract.View {

    private NoteSimpleHeader mHeader;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteStateView mNoteStateView;

    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    private NoteAdapter mAdaptor;
    private NoteListContract.Presenter mPresenter;

    /**
     * Position of the last visible row, cached on every scroll and read again before each
     * load-more check; findLastVisibleItemPosition gives -1 when no row is visible.
     */
    private int lastVisibleItem;

    /**
     * Page size sent to the server; a page shorter than this marks the end of the list.
     */
    private final int PAGE_SIZE = 10;

    public static NoteListFragment newInstance(String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putString("note_book_id", noteBookId);
        args.putString("note_book_name", noteBookName);
        args.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        args.putString("biz_url", bizUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_list;
    }

    @Override
    public void onDestroyView() {
        // Drops the receiver registered in afterCreate so events stop reaching a fragment whose
        // views are gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Arguments written by newInstance overwrite the @Restore fields; a missing key leaves the
        // field null.
        if (getArguments() != null) {
            mNoteBookId = getArguments().getString("note_book_id", null);
            mNoteBookName = getArguments().getString("note_book_name", null);
            mTriggerEventNamePrefix = getArguments().getString("trigger_event_name_prefix", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }
        // The presenter is made before initViews because the adapter receives it there; creating
        // it later would hand the adapter a null presenter.
        mPresenter = new NoteListPresenter(getContext(), this, transformSchedulers(), getDataLayer().getNoteService(), getDataLayer().getGateWayService(), mNoteBookId);
        initViews();
        setListener();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // The spinner shows before the first fetch, which asks for whatever page the adapter
        // currently holds.
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.start();

    }

    private void setListener() {
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initViews() {
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        // Falls back to the generic header title when the notebook name is null or empty.
        mHeader.getCenterView().setText(TextUtils.isEmpty(mNoteBookName) ? getResources().getString(R.string.ele_note_header_title) : mNoteBookName);
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new NoteAdapter(this);

        mAdaptor.setTriggerEventNamePrefix(mTriggerEventNamePrefix);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // Resetting the page to 0 makes the presenter flag the answer as the first
                    // page, so showNotes replaces the list instead of appending.
                    mAdaptor.setCurrentPage(0);
                    mPresenter.start();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more is checked only once scrolling stops, not on each scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                checkIfNeedToLoadMore();
            }
        });
    }

    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        // True when the last row is visible, e.g. 10 rows and last visible position 9 (9 + 1 ==
        // 10), or when the list has shrunk below the cached position. With an empty list the
        // position is -1, so -1 + 1 == 0 also passes.
        if (lastVisibleItem + 1 == mAdaptor.getItemCount() || mAdaptor.getItemCount() <= lastVisibleItem) {

            // Stops a second request while one is in flight or after a short page has marked the
            // end.
            if (mAdaptor.isNoMorePage() || mAdaptor.isRefreshing()) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            // The adapter flag is set before the request so later scroll stops cannot start a
            // duplicate fetch.
            mAdaptor.setRefreshing(true);
            mPresenter.fetchNotes();
        }
    }

    @Override
    public int getPageIndex() {
        return mAdaptor.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showPraise(String msg) {

    }

    @Override
    public void showCancelPraise(String msg) {

    }

    @Override
    public void showExcerpt(String msg) {

    }

    /**
     * Clears both refresh flags so the user can pull or scroll again, then shows the empty state
     * if nothing has loaded.
     */
    @Override
    public void showNetError(Throwable exception) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
        ToastUtils.display(getContext(), exception.getMessage());
    }

    @Override
    public void showNotes(PageResult<NoteVo> noteVo, boolean isFirstPage) {
        int size = CommonUtil.getPageResultLength(noteVo);
        mAdaptor.addPage();
        // A page shorter than PAGE_SIZE ends paging: 7 notes mark no more pages, while exactly 10
        // allow another fetch, which may come back empty.
        mAdaptor.setNoMorePage(size < PAGE_SIZE);
        // isFirstPage comes from the page index the presenter read before its request, so a
        // refresh answer replaces the rows and later pages append.
        if (isFirstPage) {
            mAdaptor.replaceData(noteVo);
        } else {
            mAdaptor.addData(noteVo);
        }
        mAdaptor.notifyDataSetChanged();
        // The spinner hides 500 ms later, while the adapter's in-flight flag clears at once so
        // load-more is unblocked immediately.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    private void showRecyclerViewOrStateView() {
        // INVISIBLE rather than GONE keeps each view's layout space while the other is shown.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        // Called by the presenter on both completion and error of a fetch.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object data) {
            // Ignores events while the adapter is null and any data that is not a NoteEvent.
            if (null == mAdaptor || null == data || !(data instanceof NoteEvent)) {
                return;
            }

            NoteEvent noteEvent = (NoteEvent) data;
            String type = noteEvent.getType();

            if ("ele_note_cmp.edit_note".equals(type)) {
                mAdaptor.notifyItemChanged(noteEvent.getNote());
            } else if ("ele_note_cmp.del_note".equals(type)) {
                mAdaptor.notifyItemRemoved(noteEvent.getNote());
                showRecyclerViewOrStateView();
                // After a delete the list may be short enough that its end is visible without
                // scrolling. Load-more is therefore re-checked once the removal has settled, 500
                // ms later.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfNeedToLoadMore();
                    }
                }, 500);
            }
        }
    };
}
