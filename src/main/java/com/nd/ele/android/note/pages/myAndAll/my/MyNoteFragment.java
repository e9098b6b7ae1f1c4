/*
 * Shows the deprecated my-notes tab: a header line with the user's name and note count above a
 * paged list of notebooks. The presenter is created in afterCreate. The first load runs there if
 * the tab is already selected, otherwise from the next onResume or onTabSelected, with the done
 * flag making sure it starts once. Later pages load when the list is scrolled to its end, and
 * pull-to-refresh resets the adaptor to page 0. An add-note or delete-note event clears the list
 * and resets done, so the next resume or tab selection reloads.
 */
package com.nd.ele.android.note.pages.myAndAll.my;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.pages.myAndAll.BookAdapter;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

@Deprecated
public class MyNoteFragment extends AbsNoteTabFragment implements MyNoteContract.View {

    /**
     * Filled from the fragment arguments under the key newInstance writes. It is also read
     * directly in afterCreate.
     */
    @Restore("target_id")
    private String mTargetId;

    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Page size for notebook requests. A page shorter than this marks the end of the list.
     */
    private final int PAGE_SIZE = 10;
    private TextView mTvUserInfo;
    /**
     * Cached so showUserInfo(null) can redraw the header with the last known name and count.
     */
    private String mUserName = "";
    private int mNotesNum;
    private RecyclerView mRecyclerView;
    /**
     * Last visible adaptor position. It is updated on every scroll and checked when scrolling
     * stops.
     */
    private int lastVisibleItem;
    private BookAdapter mAdaptor;
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private MyNoteContract.Presenter mPresenter;
    /**
     * tabSelected records that the tab has been shown. done records that a load has started and is
     * reset by add-note and delete-note events.
     */
    private boolean tabSelected = false;
    private boolean done = false;
    private NoteStateView mNoteStateView;




    public static MyNoteFragment newInstance(String targetId, String bizUrl) {
        MyNoteFragment fragment = new MyNoteFragment();
        Bundle args = new Bundle();
        args.putString("target_id", targetId);
        args.putString("biz_url", bizUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_my_note;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while done is false. Later resumes do nothing until an event clears it.
        if (!done && mPresenter != null) {
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in afterCreate, so onEvent stops arriving once the views
        // are gone.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The same keys as the @Restore fields, read from the arguments when they exist.
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mBizUrl = getArguments().getString("biz_url", null);
        }
        initViews();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        mPresenter = new MyNotePresenter(this, transformSchedulers(), getDataLayer().getGateWayService());
        // If onTabSelected ran before the presenter existed it could not start the load, so the
        // load starts here instead.
        if (tabSelected) {
            done = true;
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    private void initViews() {
        mTvUserInfo = findView(R.id.tv_user_info);
        mSwipeRefreshLayout = findView(R.id.eui_srl);
        mRecyclerView = findView(R.id.rv);
        mNoteStateView = findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdaptor = new BookAdapter(this);
        mAdaptor.setTriggerEventNamePrefix("my_note_book_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mRecyclerView.setAdapter(mAdaptor);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    done = true;
                    // Page 0 makes getPageIndex return 0, so the presenter marks the response as a
                    // first page and the list is replaced.
                    mAdaptor.setCurrentPage(0);
                    mPresenter.start();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops on the last item (for example 10 items
                // with last visible position 9), or when the list has shrunk to lastVisibleItem
                // items or fewer. Nothing is requested once the last page has arrived or while a
                // request is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1 == mAdaptor.getItemCount() || mAdaptor.getItemCount() <= lastVisibleItem)
                        && !mAdaptor.isNoMorePage()
                        && !mAdaptor.isRefreshing()
                        ) {
                    // The adaptor flag blocks repeat requests until showMyNoteBooks or
                    // showNetError clears it.
                    mAdaptor.setRefreshing(true);
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.fetchMyNoteBooks();
                }
            }
        });
    }

    @Override
    public int getPageIndex() {
        // Reports page 0 until initViews has created the adaptor.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void showNetError(Throwable e) {
        // Both flags are cleared so pull-to-refresh and scroll loading can try again.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        // The empty state appears only when nothing has loaded; otherwise the rows already loaded
        // stay visible.
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(android.view.View.INVISIBLE);
        }else{
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.setVisibility(android.view.View.INVISIBLE);
        }
        showUserInfo(null);
        ToastUtils.display(getContext(), e.getMessage());
    }


    @Override
    public void showMyNotesNum(int notesNum) {
        // Only positive counts are kept. The presenter sends -1 on error and 0 for a missing page,
        // and both leave the previous count shown.
        if( notesNum > 0 ) {
            mNotesNum = notesNum;
            showUserInfo(null);
        }
    }

    @Override
    public void showUserInfo(UserInfoDisplay userInfo) {
        // A null keeps the previous name, which is "" until a name has arrived.
        if (userInfo != null) {
            mUserName = userInfo.getDisplayName();
        }
        mTvUserInfo.setText(String.format(getString(R.string.ele_note_user_info),
                mUserName, String.valueOf(mNotesNum)));
        mTvUserInfo.setVisibility(android.view.View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMyNoteBooks(PageResult<NoteBookVo> noteVoPageResult, boolean firstPage) {
        int length = CommonUtil.getPageResultLength(noteVoPageResult);
        // addPage runs on every response, before the data is applied.
        mAdaptor.addPage();
        // No more pages when a page returns fewer than PAGE_SIZE items, e.g. 7 < 10.
        mAdaptor.setNoMorePage(length < PAGE_SIZE);
        // A first page replaces the list; any other page is appended.
        if (firstPage) {
            mAdaptor.replaceData(noteVoPageResult);
        } else {
            mAdaptor.addData(noteVoPageResult);
        }
        mAdaptor.notifyDataSetChanged();
        showUserInfo(null);
        // The spinner stops 500 ms later, while the adaptor's flag is cleared at once below.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        if (mAdaptor.getItemCount() == 0) {
            mNoteStateView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.showEmpty();
            mRecyclerView.setVisibility(android.view.View.INVISIBLE);
        }else{
            mRecyclerView.setVisibility(android.view.View.VISIBLE);
            mNoteStateView.setVisibility(android.view.View.INVISIBLE);
        }
    }


    @Override
    public String getTitle(final Context context) {
        // A null context gives an empty title.
        return context != null ? context.getResources().getString(R.string.ele_note_tab_my_note) : "";
    }


    @Override
    public void onTabSelected() {
        // Recorded even before the presenter exists, so afterCreate can start the load.
        tabSelected = true;
        if (mPresenter != null && !done) {
            done = true;
            mPresenter.start();
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        // Stops only the swipe spinner. The adaptor's refreshing flag is left to showMyNoteBooks
        // and showNetError.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Only add-note and delete-note events act. They clear the list and reset done, so the next
     * onResume or onTabSelected reloads through the presenter.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String topic, Object event) {
            if( mAdaptor != null ) {
                if (event != null && event instanceof NoteEvent) {
                    NoteEvent noteEvent = (NoteEvent) event;
                    if ("ele_note_cmp.add_note".equals(noteEvent.getType())
                            || "ele_note_cmp.del_note".equals(noteEvent.getType())) {
                        done = false;
                        mAdaptor.clearData();
                    }
                }
            }
        }
    };

}
