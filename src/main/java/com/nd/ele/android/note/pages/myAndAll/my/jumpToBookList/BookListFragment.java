/*
 * Shows a note book's child note books in a swipe-to-refresh list with an empty-state view.
 * afterCreate reads the five arguments, builds the presenter with the note book and unit ids,
 * wires up the views and starts the first load. The presenter answers through showMyNoteBooks,
 * showNetError and setViewStatusCompleted. A refresh clears the adapter and reloads, and scrolling
 * to the last item asks for more until the adapter is marked as having no further pages.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.pages.myAndAll.BookAdapter;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

import java.util.List;

/**
 * 书籍列表界面
 */
@Deprecated
public class BookListFragment extends BaseFragment implements BookListContract.View {

    private NoteSimpleHeader mHeader;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private BookAdapter mAdaptor;
    /**
     * The last visible adapter position; it is updated on every scroll and checked when scrolling
     * stops.
     */
    private int lastVisibleItem;
    private NoteStateView mNoteStateView;
    /**
     * Returned by getPageSize as the page size the presenter may request.
     */
    private final int PAGE_SIZE = 10;

    /**
     * These fields are filled from the arguments in afterCreate, using the same keys as
     * newInstance.
     */
    @Restore("note_book_id")
    private String mNoteBookId;

    @Restore("note_book_name")
    private String mNoteBookName;

    @Restore("unit_id")
    private String mUnitId;

    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;

    @Restore("biz_url")
    private String mBizUrl;

    private BookListContract.Presenter mPresenter;

    public BookListFragment() {
    }

    public static BookListFragment newInstance(String unitId, String noteBookId, String noteBookName, String triggerEventNamePrefix, String bizUrl) {
        BookListFragment fragment = new BookListFragment();
        Bundle args = new Bundle();
        args.putString("unit_id", unitId);
        args.putString("note_book_id", noteBookId);
        args.putString("note_book_name", noteBookName);
        args.putString("trigger_event_name_prefix", triggerEventNamePrefix);
        args.putString("biz_url", bizUrl);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_book_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Without arguments the ids stay null, and the presenter is still built with them.
        if (getArguments() != null) {
            mNoteBookId = getArguments().getString("note_book_id", null);
            mNoteBookName = getArguments().getString("note_book_name", null);
            mUnitId = getArguments().getString("unit_id", null);
            mTriggerEventNamePrefix = getArguments().getString("trigger_event_name_prefix", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }

        // The presenter must exist before start is called. initViews must run before the refresh
        // indicator is shown, because initViews is where mSwipeRefreshLayout is assigned.
        mPresenter = new BookListPresenter(this, transformSchedulers(),
                getDataLayer().getGateWayService(), mNoteBookId, mUnitId);
        // 初始化View
        initViews();
        setListener();
        // 加载数据
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.start();
    }

    private void setListener() {
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookListFragment.this.getActivity().finish();
            }
        });
    }

    private void initViews() {
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        // Falls back to the default title when the name is null or empty.
        mHeader.getCenterView().setText(TextUtils.isEmpty(mNoteBookName) ? getResources().getString(R.string.ele_note_header_title) : mNoteBookName);

        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);

        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new BookAdapter(this);
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setTriggerEventNamePrefix(mTriggerEventNamePrefix);
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // The data is cleared before reloading, so the next result fills an empty
                    // list.
                    mAdaptor.clearData();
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

                // Loads more only when scrolling has stopped on the last item and the adapter is
                // non-empty, has more pages and is not already loading. For example, with 10
                // items, lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdaptor.getItemCount()
                        && !mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing() && (mAdaptor.getItemCount() > 0)) {
                    //加载更多
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The adapter flag blocks a second load-more until showMyNoteBooks or
                    // showNetError clears it.
                    mAdaptor.setRefreshing(true);
                    mPresenter.fetchNoteBooks();
                }
            }
        });
    }

    @Override
    public int getPageIndex() {
        // Page 0 is reported before the adapter exists.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public void showNetError(Throwable e) {
        // Both loading indicators stop, so a pull refresh or load-more can be tried again.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);

        // Items already loaded stay visible; only an empty adapter switches to the empty state.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateView.setVisibility(View.INVISIBLE);
        }

        // The throwable must be non-null, because its message is shown as a toast.
        ToastUtils.display(getContext(), e.getMessage());
    }

    @Override
    public void showMyNoteBooks(List<NoteBookVo> noteBookVos, boolean isRefresh) {
        // Each call advances the adapter's page and marks that there are no further pages, so the
        // scroll listener will not fetch more afterwards.
        mAdaptor.addPage();
        mAdaptor.setNoMorePage(true);
        // clear data when refresh
        if (isRefresh) {
            mAdaptor.replaceData(noteBookVos);
        } else {
            mAdaptor.addData(noteBookVos);
        }
        mAdaptor.notifyDataSetChanged();
        // The swipe indicator is hidden 500 ms later, while the adapter's loading flag is cleared
        // at once.
        mSwipeRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        mAdaptor.setRefreshing(false);
        // The empty state shows only when the adapter ends up with no items.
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
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }
}
