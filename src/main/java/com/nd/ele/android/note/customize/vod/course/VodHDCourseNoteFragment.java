/*
 * Shows the list of notes for one course target in a "vod_hd" themed tab, and lets the user add,
 * delete or report notes. The fragment acts as the view for a CourseNotePresenter: it asks the
 * presenter for pages, takes results back through showNotes or showNetError, and tracks paging
 * through the adapter's current page. Setup runs in afterCreate in a fixed order: presenter, state
 * view, list views, config fetch, then event registration. After that, event bus messages about
 * added, edited and deleted notes, or a change in study state, update the adapter in place instead
 * of reloading. The list can also switch between all notes and the user's own notes, keyed by
 * target id or custom id.
 */
package com.nd.ele.android.note.customize.vod.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.cfgCenter.ConfigCenterHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.customize.vod.adapter.VodHDNoteAdapter;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.pages.course.CourseNoteContract;
import com.nd.ele.android.note.pages.course.CourseNotePresenter;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoClearManager;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * A CourseNoteContract.View whose UI state is split between two layers. The first is a full-screen
 * StateViewManager inside mNoteStateLayout, used for empty, failed or disabled states. The second
 * is the RecyclerView, whose adapter can show its own empty, loading or failure rows. Most
 * branches below show one of the two views and hide the other.
 */
public class VodHDCourseNoteFragment extends BaseFragment implements CourseNoteContract.View, ConfigCenterHelper.Callback {
    private static final String LOG_TAG = "CourseNoteFragment";
    /**
     * Page size sent to the presenter. It is also the threshold that decides whether another page
     * is requested.
     */
    private final int PAGE_SIZE = 10;
    @Restore("course_study_yet")
    private boolean mHasStudyYet;
    @Restore("target_id")
    private String mTargetId;
    @Restore("custom_id")
    private String mCustomId;
    @Restore("custom_type")
    private String mCustomType;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;
    @Restore("context_id")
    private String mContextId;
    @Restore("biz_param")
    private String mBizParam;
    @Restore("biz_view")
    private String mBizView;
    @Restore("course_all_note_title")
    private String mCourseAllNoteTitle;
    private RecyclerView mRecyclerView;
    private VodHDNoteAdapter mAdapter;
    private StateViewManager mStateViewManager;
    private CourseNoteContract.Presenter mPresenter;
    private UserInfoDisplay mUserInfoDisplay;
    private Dialog mDelNoteDialog;
    /**
     * Position of the last visible row. It is updated while scrolling and again before each
     * load-more check.
     */
    private int lastVisibleItem;
    private boolean tabSelected = true;          //是否被激活
    /**
     * Set when a note is deleted and consumed in onResume. The list may have become short enough
     * that no scroll event will ever trigger the load-more check.
     */
    private boolean checkNeedToLoadMore = false;
    /**
     * Copied from the config center and handed to the adapter on every showNotes.
     */
    private boolean isUserNoteLimit;
    @Restore("from")
    private String mFrom = "unkonwn";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Restore("is_show_interior_add_btn")
    private boolean isShowInteriorAddBtn = true;
    private View mViewAddNote;
    /**
     * Passed to the presenter through getDisplayTheme and to the note detail screen in addNote.
     */
    private String mDisplayTheme = "vod_hd";
    /**
     * One of the four list type strings handled in receiveSwitchNoteListType. It is only replaced
     * when a known type arrives.
     */
    private String mCurrentNoteListType = "ALL_NOTE_LIST_BY_TARGET_ID" ;

    @Restore("is_inner_start_add_note")
    private boolean isInnerStartAddNote;
    /**
     * Not set from arguments, only through setInnerShowTargetName. It must be set before
     * afterCreate to reach the adapter, while addNote reads it at call time.
     */
    private boolean isInnerShowTargetName;

    /**
     * Retry from the full-screen failure state. It resets paging to page 0, clears the cache DAO
     * for this target when that cache is enabled, and only then reloads. The Boolean result of the
     * clear is ignored, so the reload starts as soon as the clear emits.
     */
    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdapter.setCurrentPage(0);
            final Runnable clearCacheRunnable = new Runnable() {
                @Override
                public void run() {
                    mPresenter.start(true);
                }
            };

            if (CacheDaoClearManager.isCacheDaoEnable()) {
                CacheDaoClearManager.clearCacheDaoByCourseNoteListRefresh(mTargetId, mHasStudyYet)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                clearCacheRunnable.run();
                            }
                        });
            } else {
                clearCacheRunnable.run();
            }
        }
    };

    /**
     * Factory for the plain tab. It does not write context_id, biz_param, biz_view or
     * is_inner_start_add_note, so those fields keep their defaults unless restored.
     */
    public static VodHDCourseNoteFragment newInstance(String customId, String targetId, String customType, boolean hasStudyYet,
                                                    String bizUrl, String courseAllNoteTitle, boolean isShowInteriorAddBtn) {
        VodHDCourseNoteFragment fragment = new VodHDCourseNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_url", bizUrl);
        bundle.putBoolean("course_study_yet", hasStudyYet);
        bundle.putString("course_all_note_title", courseAllNoteTitle);
        bundle.putBoolean("is_show_interior_add_btn", isShowInteriorAddBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for the variant that starts adding notes inside this flow. It always shows the
     * interior add button and sets is_inner_start_add_note to true, along with the context and biz
     * values.
     */
    public static VodHDCourseNoteFragment newInstance(String customId, String targetId, String customType, boolean hasStudyYet,
                                                    String bizUrl, String courseAllNoteTitle, String contextId,
                                                    String bizParam, String bizView) {
        VodHDCourseNoteFragment fragment = new VodHDCourseNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_url", bizUrl);
        bundle.putBoolean("course_study_yet", hasStudyYet);
        bundle.putString("course_all_note_title", courseAllNoteTitle);
        bundle.putBoolean("is_show_interior_add_btn", true);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_param", bizParam);
        bundle.putString("biz_view", bizView);
        bundle.putBoolean("is_inner_start_add_note", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_vod_hd_fragment_course_tab;
    }

    /**
     * Unregisters the receiver added in afterCreate. It also detaches the presenter, so results
     * that arrive later do not touch views that are gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(mEventReceiver);
        if(mPresenter!=null){
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Image cache is cleared on every creation, before any note avatars or images load.
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        // Neither factory writes APIVersion, so it is usually absent here and falls back to "v1"
        // below.
        if (getArguments() != null) {
            mCustomId = getArguments().getString("custom_id", null);
            mTargetId = getArguments().getString("target_id", null);
            mCustomType = getArguments().getString("custom_type", null);
            mHasStudyYet = getArguments().getBoolean("course_study_yet", false);
            mBizUrl = getArguments().getString("biz_url", null);
            mApiVersion = getArguments().getString("APIVersion", null);
            mCourseAllNoteTitle = getArguments().getString("course_all_note_title", null);
        }

        if (mApiVersion == null) {
            mApiVersion = "v1";
        }

        // Only logs. Loading still goes ahead with the empty values. For example, with both values
        // empty the message is "target_id is Empty. biz_url is Empty. ".
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mBizUrl)) {
            Log.d("CourseNote", (TextUtils.isEmpty(mTargetId) ? "target_id is Empty. " : "")
                    + (TextUtils.isEmpty(mBizUrl) ? "biz_url is Empty. " : ""));
        }

        // The presenter must exist before initViews, because the adapter receives it there and the
        // refresh listeners call it.
        mPresenter = new CourseNotePresenter(getContext(), this, transformSchedulers(), getDataLayer()
                .getGateWayService(), getDataLayer().getNoteService(), mTargetId, mCustomId, mCustomType, mApiVersion);
        mPresenter.setHasStudyYet(mHasStudyYet);
        // Runs before initViews and the config fetch, because onConfigObtain and the retry
        // listener both use mStateViewManager.
        initStateViewManager();
        initViews();
        // The config callback is what calls mPresenter.start() in handlerUserNoteLimit. The first
        // load depends on this request completing with note_viable true.
        ConfigCenterHelper.INSTANCE().getConfig(this);
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE", "ele_note_cmp.EVENT_NOTE_COURSE_STUDY");
    }

    /**
     * Fires analytics, tagged with mFrom, each time the tab becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            BuryPointUtils.myNote(getContext(), mFrom);
            CloudAltasManager.homepageEnteringLoad(mFrom);
        }
    }

    /**
     * Needs getView() to be non-null, so it can only run after the layout exists. The state view
     * starts in loading until showNotes or showNetError replaces it.
     */
    private void initStateViewManager(){

        mStateViewManager = StateViewManager.with(getView().findViewById(R.id.layout_content))
                .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data),
                        getString(R.string.ele_note_no_data_now), "").showModel(StateViewManager.SHOW_MODE_NORMAL).retry(mRetryListener)
                .build();
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred by 500 ms so the RecyclerView has laid out its rows after the deletion.
        // Otherwise the last visible position would not be current yet.
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);
        }
    }

    private NestedScrollView mNoteStateLayout;

    /**
     * Binds the views and configures the adapter from the arguments. It then wires three reload
     * paths: the swipe refresh, the adapter's retry row and the scroll-to-bottom load-more.
     */
    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateLayout = (NestedScrollView) findView(R.id.note_state_layout);
        mViewAddNote = (View) findView(R.id.view_add_note);
        // The add button both shows and works only when the interior add button is enabled.
        mViewAddNote.setVisibility(isShowInteriorAddBtn ? View.VISIBLE : View.GONE);
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap does not
        // open two note editors.
        RxView.clicks(mViewAddNote).throttleFirst(500L,
                TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                addNote();
            }
        });

        mAdapter = new VodHDNoteAdapter(this);
        mAdapter.setBizUrl(mBizUrl);
        mAdapter.setContextId(mContextId);
        mAdapter.setBizParam(mBizParam);
        mAdapter.setBizView(mBizView);
        mAdapter.setInnerStartAddNote(isInnerStartAddNote);
        mAdapter.setInnerShowTargetName(isInnerShowTargetName);
        mAdapter.setPresenter(mPresenter);
        mAdapter.setTargetId(mTargetId);
        mAdapter.setCustomId(mCustomId);
        mAdapter.setCustomType(mCustomType);
        mAdapter.setCourseAllNoteTitle(mCourseAllNoteTitle);
        // Environment 2 is the studied (my notes) case and 1 is the all-notes case. The event
        // receiver compares against these same two values.
        mAdapter.setEnvironment(mHasStudyYet ? 2 : 1);
        mAdapter.setShowInteriorAddNoteBtn(isShowInteriorAddBtn);
        // The prefix follows the same study state. showNotes sets it again in case the state
        // changed since this point.
        mAdapter.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        mAdapter.setApiVersion(mApiVersion);
        mAdapter.setFromAllNote(!mHasStudyYet);
        mAdapter.setCourseTabNoteList(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(),
                R.color.navigation_title_second_pressed_color));
        // The pull-to-refresh path is the same sequence as mRetryListener, minus showing the
        // loading state.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GlideCacheUtil.clearCache();
                // Paging restarts from the first page. getPageIndex reads this value when the
                // presenter builds the request.
                mAdapter.setCurrentPage(0);
                final Runnable clearCacheRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.start(true);
                    }
                };

                if (CacheDaoClearManager.isCacheDaoEnable()) {
                    CacheDaoClearManager.clearCacheDaoByCourseNoteListRefresh(mTargetId, mHasStudyYet)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    clearCacheRunnable.run();
                                }
                            });
                } else {
                    clearCacheRunnable.run();
                }
            }
        });

        // onScrolled only records the last visible row. The load-more decision is made when
        // scrolling stops, so that flinging through rows does not fire a request per frame.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //来判断是否滚动到底部
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }
        });
        // Retry from the adapter's inline failure row. It shows loading inside the list instead of
        // the full-screen state, and is otherwise the same reload as the other two paths.
        mAdapter.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                GlideCacheUtil.clearCache();
                mAdapter.showLoading();
                mAdapter.setCurrentPage(0);
                final Runnable clearCacheRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.start(true);
                    }
                };

                if (CacheDaoClearManager.isCacheDaoEnable()) {
                    CacheDaoClearManager.clearCacheDaoByCourseNoteListRefresh(mTargetId, mHasStudyYet)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    clearCacheRunnable.run();
                                }
                            });
                } else {
                    clearCacheRunnable.run();
                }
            }
        });
    }

    /**
     * Listens for the two note events registered in afterCreate. The adapter is patched in place,
     * so a change made elsewhere shows up without a full reload.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object data) {
            // Events that arrive before initViews has built the adapter are dropped.
            if(mAdapter==null){
               return;
            }
            if ("ele_note_cmp.EVENT_NOTE_COURSE_STUDY".equals(eventName)) {
                // A null payload counts as studied. For example, null gives environment 2 (my
                // notes) and false gives environment 1 (all notes).
                boolean studyYet = data != null ? ((boolean) data) : true;
                int environment = !studyYet ? 1 : 2;
                // No reload happens when the study state is unchanged.
                if (environment == mAdapter.getEnvironment()) {
                    return;
                }
                mAdapter.setEnvironment(environment); // 设置笔记的环境,全部笔记,还是我的笔记
                mAdapter.clearData();      // 先清空数据
                // The field, the adapter and the presenter are all updated before start(), so the
                // new fetch uses the new mode.
                mHasStudyYet = studyYet;
                mAdapter.setFromAllNote(!mHasStudyYet);
                // Writing the new state back into the arguments keeps it if the fragment is
                // rebuilt from them.
                getArguments().putBoolean("course_study_yet", mHasStudyYet);
                mPresenter.setHasStudyYet(studyYet);
                if (!mHasStudyYet) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                mPresenter.start();

            } else if ("ele_note_cmp.EVENT_NOTE_CHANGE".equals(eventName)) {   //修改数据源

                if (!(data instanceof NoteEvent)) {
                    return;
                }
                NoteEvent noteEvent = (NoteEvent) data;
                // New notes are placed at the top in either environment. If this is the first
                // note, the list replaces the empty state layout.
                if ("ele_note_cmp.add_note".equals(noteEvent.getType())) {   //新增笔记
                    if ((2 == mAdapter.getEnvironment()
                            || 1 == mAdapter.getEnvironment())) {
                        NoteVo noteVo = noteEvent.getNote();
                        mAdapter.addNoteAtFirtIndex(noteVo);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemChanged(0);
                        if(mAdapter.getDataSize() == 1 && mRecyclerView != null && mNoteStateLayout != null){
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoteStateLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {   //编辑笔记
                    // Edits and deletions are located by the NoteVo itself, using adapter
                    // overloads that take a note rather than a position.
                    mAdapter.notifyItemChanged(noteEvent.getNote());
                } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())) {    //删除笔记
                    mAdapter.notifyItemRemoved(noteEvent.getNote());
                    mAdapter.notifyItemChanged(0);
                    // A deletion can leave too few rows to scroll, so onResume checks again
                    // whether another page should be fetched.
                    checkNeedToLoadMore = true;
                    // When the last note is removed, the my-notes environment shows the adapter's
                    // inline empty row, and other environments fall back to the full-screen empty
                    // state.
                    if (mAdapter.getDataSize() == 0) {
                        if (2 == mAdapter.getEnvironment()) {
                            mAdapter.showEmpty();
                        } else {
                            mStateViewManager.showEmpty();
                            mNoteStateLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if ("ele_note_cmp.edit_excerpt".equals(noteEvent.getType())) {
                    // Excerpt edits insert the note only in the my-notes environment, and only
                    // when the event carries a note.
                    if (2 == mAdapter.getEnvironment()) {
                        if (noteEvent.getNote() != null) {
                            NoteVo noteVo = noteEvent.getNote();
                            mAdapter.addNoteAtFirtIndex(noteVo);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.notifyItemChanged(0);
                            if(mAdapter.getDataSize() == 1 && mRecyclerView != null && mNoteStateLayout != null){
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mNoteStateLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Requests the next page when the last row is visible and more pages remain. For example, with
     * 10 items and a last visible position of 9, 9 + 1 == 10 and a fetch starts. The adapter's
     * refreshing flag blocks a second request until showNotes or showNetError clears it.
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
        if (lastVisibleItem + 1 == mAdapter.getItemCount() && !mAdapter.isNoMorePage()) {
            // 正在刷新时, 直接结束
            if (mAdapter.isRefreshing()) {
                return;
            }
            // The spinner and the adapter flag are set before the fetch, and both are reset by the
            // presenter's result callbacks.
            mSwipeRefreshLayout.setRefreshing(true);
            mAdapter.setRefreshing(true);
            // Load-more always uses the target-id fetch for the current study state, with false
            // meaning it appends rather than starting from the head.
            if (mHasStudyYet) {
                mPresenter.fetchMyNotesAtTargetId(false);
            } else {
                mPresenter.fetchAllNotesAtTargetId(false);
            }
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Clears both refreshing flags so that load-more can run again. For a head (first page)
     * failure, the full-screen failure state is always shown. For a later page, it checks whether
     * the adapter has no rows at all, has rows but no notes, or still has notes to keep visible.
     */
    @Override
    public void showNetError(boolean isHead, Throwable e) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setRefreshing(false);

        if (isHead) {
            mStateViewManager.showLoadFail();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            if (mAdapter.getItemCount() == 0) {
                mStateViewManager.showLoadFail();
                mNoteStateLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.INVISIBLE);
            } else if(mAdapter.getDataSize() == 0){
                mAdapter.showLoadFail();
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoteStateLayout.setVisibility(View.INVISIBLE);
            } else{
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoteStateLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Shows the exception message as a toast in every branch.
        ToastUtils.display(getContext(), e.getMessage());
    }

    /**
     * The adapter owns the page counter. It is reset to 0 by refreshes and list switches, and
     * moved on by addPage in showNotes.
     */
    @Override
    public int getPageIndex() {
        return mAdapter.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Always true, so the presenter is told to fetch according to getCurrentListType.
     */
    @Override
    public boolean isFetchDataByListType() {
        return true;
    }

    @Override
    public String getDisplayTheme() {
        return mDisplayTheme;
    }

    @Override
    public String getCurrentListType() {
        return mCurrentNoteListType;
    }

    /**
     * Called by the presenter with a page of notes. A head page replaces the list and a later page
     * appends to it. The final visibility branch separates an adapter with no rows at all, which
     * gets the full-screen empty state, from one whose rows hold no notes, which gets the inline
     * empty row.
     */
    @Override
    public void showNotes(PageResult<NoteVo> pageResult, boolean isHead) {
        mAdapter.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        int pageResultLength = CommonUtil.getPageResultLength(pageResult);
        // The page counter advances before the no-more check, so the next getPageIndex already
        // points at the following page.
        mAdapter.addPage();
        // A short page ends paging: with PAGE_SIZE 10, a page of 7 gives 7 < 10, so no more pages
        // are requested.
        mAdapter.setNoMorePage(pageResultLength < PAGE_SIZE);

        mAdapter.setNoteListType(mCurrentNoteListType);
        // isHead is true for a refresh or first load, so old notes are discarded.
        if (isHead) {
            mAdapter.replaceData(pageResult);
        } else {
            mAdapter.addData(pageResult);
        }
        mAdapter.setUserNoteLimit(isUserNoteLimit);
        mAdapter.notifyDataSetChanged();
        // The spinner is stopped after a 500 ms delay, while the adapter's refreshing flag is
        // cleared right away. Load-more is unblocked immediately even though the spinner is still
        // visible.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500L);
        mAdapter.setRefreshing(false);

        if (mAdapter.getItemCount() == 0) {
            mStateViewManager.showEmpty();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else if(mAdapter.getDataSize() == 0){
            mAdapter.showEmpty();
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        } else{
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null user info is ignored, and the earlier avatar and name stay in the adapter.
     */
    @Override
    public void showUserInfo(UserInfoDisplay userInfoDisplay) {
        if(userInfoDisplay == null){
            return;
        }
        mUserInfoDisplay = userInfoDisplay;
        mAdapter.setCurrentUserAvatar(mUserInfoDisplay.getIcon());
        mAdapter.setCurrentUserDisplayName(mUserInfoDisplay.getDisplayName());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The count goes into the adapter's not-started note count and the list is redrawn.
     */
    @Override
    public void showTotalNum(int totalNum) {
        mAdapter.setCourseNotStartNoteCount(totalNum);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty user id lists are ignored, so the adapter keeps the ids it already had.
     */
    @Override
    public void showUsersAvatar(NoteUserListVo usersAvatar) {
        if(usersAvatar == null || usersAvatar.getUserIdList() == null || usersAvatar.getUserIdList().size() == 0) {
            return;
        }
        List<String> userAvatareList = usersAvatar.getUserIdList();
        mAdapter.setNoteListUserId(userAvatareList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the flag. See the field for when it takes effect.
     */
    public void setInnerShowTargetName(boolean isInnerShowTargetName) {
        this.isInnerShowTargetName = isInnerShowTargetName;
    }

    /**
     * Config results arrive once per getConfig call from afterCreate. The disabled case is shown
     * first, and only an enabled config goes on to start loading.
     */
    @Override
    public void onConfigObtain(Map<String, Boolean> configs) {
        boolean noteViable = configs.get("note_viable");
        boolean userNoteLimit = configs.get("user_note_limit");
        showNoteViable(noteViable);
        handlerUserNoteLimit(noteViable, userNoteLimit);
    }

    /**
     * When notes are disabled, the empty state shows a disabled message, pull-to-refresh is turned
     * off, and the list is hidden. Nothing changes when notes are enabled.
     */
    private void showNoteViable(boolean noteViable) {
        if(!noteViable){
            Context context = getContext();
            if (context == null) {
                // Falls back to the application context when the fragment is detached, so the
                // message can still be built.
                context = getAppContext();
            }
            if (context != null) {
                mStateViewManager.showEmpty(context.getResources().getDrawable(R.drawable.ele_note_icon_no_data),
                        getString(R.string.ele_note_disable),
                        "");
            }
            mSwipeRefreshLayout.setEnabled(false);
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * This is the entry that starts the presenter for the first load, and it does so only when
     * notes are enabled. tabSelected starts true and is not changed in this class.
     */
    private void handlerUserNoteLimit(boolean noteViable, boolean userNoteLimit) {
        if(!noteViable){
            return;
        }
        isUserNoteLimit = userNoteLimit;
        if (tabSelected && mPresenter != null) {
            mPresenter.setUserNoteLimit(userNoteLimit);
            mPresenter.start();
        }
    }

    /**
     * Handles the list type switch event bound by the annotation. It maps the type string to a
     * code, then resets paging and runs the matching presenter fetch with true, which reloads from
     * the head.
     */
    @ReceiveEvents(name = "event_switch_note_list_type")
    private void receiveSwitchNoteListType(String eventKey, Object obj){
        if("event_switch_note_list_type".equals(eventKey) && obj instanceof String){
            String listType = (String) obj;
            if(TextUtils.isEmpty(listType)){
                return;
            } else {
                Log.i(LOG_TAG, "receiveSwitchNoteListType :: listType-->" + listType);
            }
            // Unknown or unexpected type strings stay at -1, so the switch below does nothing and
            // mCurrentNoteListType is left unchanged.
            int listTypeCode = -1;
            switch (listType){
                case "ALL_NOTE_LIST_BY_TARGET_ID":
                    listTypeCode = 0;
                    break;
                case "ALL_NOTE_LIST_BY_CUSTOM_ID":
                    listTypeCode = 1;
                    break;
                case "MY_NOTE_LIST_BY_TARGET_ID":
                    listTypeCode = 2;
                    break;
                case "MY_NOTE_LIST_BY_CUSTOM_ID":
                    listTypeCode = 3;
                    break;
                default:
                    break;
            }

            switch (listTypeCode){
                case 0:// 全部笔记。根据targetId获取笔记
                    mCurrentNoteListType = listType;
                    // The list type is stored even when the presenter is null. Paging is reset
                    // only when a fetch actually runs.
                    if(mPresenter != null){
                        mAdapter.setCurrentPage(0);
                        mPresenter.fetchAllNotesAtTargetId(true);
                    }
                    break;
                case 1://全部笔记，根据customId获取笔记
                    mCurrentNoteListType = listType;
                    if(mPresenter != null){
                        mAdapter.setCurrentPage(0);
                        mPresenter.fetchAllNotesAtCustomId(true);
                    }
                    break;
                case 2://我的笔记，根据targetId获取笔记
                    mCurrentNoteListType = listType;
                    if(mPresenter != null){
                        mAdapter.setCurrentPage(0);
                        mPresenter.fetchMyNotesAtTargetId(true);
                    }
                    break;
                case 3://我的笔记，根据customId获取笔记
                    mCurrentNoteListType = listType;
                    if(mPresenter != null){
                        mAdapter.setCurrentPage(0);
                        mPresenter.fetchMyNotesAtCustomId(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the note editor for a new open note, pre-filled with this course's title and biz data.
     * The ids written into the note depend on the current list type.
     */
    private void addNote() {
        NoteVo noteVo = new NoteVo();
        noteVo.setOpen(true);
        noteVo.setTargetName(mCourseAllNoteTitle);

        noteVo.setBizData(mBizParam);
        noteVo.setBizView(mBizView);

        //处理id的赋值
        String targetId = mTargetId;
        String customId = mCustomId;

        // These codes are local to this method and differ from the mapping in
        // receiveSwitchNoteListType. Here 1 is my notes by target id and 2 is all notes by custom
        // id.
        int listTypeCode = -1;
        switch (mCurrentNoteListType){
            case "ALL_NOTE_LIST_BY_TARGET_ID":
                listTypeCode = 0;
                break;
            case "MY_NOTE_LIST_BY_TARGET_ID":
                listTypeCode = 1;
                break;
            case "ALL_NOTE_LIST_BY_CUSTOM_ID":
                listTypeCode = 2;
                break;
            case "MY_NOTE_LIST_BY_CUSTOM_ID":
                listTypeCode = 3;
                break;
            default:
                break;
        }
        // Custom-id lists store mCustomId as both target and custom id. For example,
        // MY_NOTE_LIST_BY_CUSTOM_ID gives code 3, so targetId = customId = mCustomId. Target-id
        // lists and unknown types keep mTargetId and mCustomId.
        switch (listTypeCode){
            case 0:// 全部笔记。根据targetId获取笔记
            case 1://我的笔记，根据targetId获取笔记
                targetId = mTargetId;
                customId = mCustomId;
                break;
            case 2://全部笔记，根据customId获取笔记
            case 3://我的笔记，根据customId获取笔记
                customId = targetId = mCustomId;
                break;
            default:
                break;
        }
        noteVo.setTargetId(targetId);
        noteVo.setCustomId(customId);

        // mDisplayTheme keeps the editor in the same theme as this list.
        NoteRoute.jumpToNoteDetail(getContext(), noteVo,
                mCustomType, mBizUrl, mContextId, null, null, false, false, true, isInnerShowTargetName, mDisplayTheme);
    }

    /**
     * The builder creates the dialog only when safeShowDialogFragment decides to show it, under
     * the tag "tag_del_dialog".
     */
    @Override
    public void showDelConfirmDialog(final NoteVo noteVo) {

        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createDelDialog(noteVo);
            }
        }, "tag_del_dialog");
    }

    /**
     * The left button confirms the delete and the right button cancels. The list itself updates
     * later through the del_note event, not here.
     */
    private CommonConfirmDlg createDelDialog(final NoteVo noteVo) {

        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                mPresenter.doDeleteNote(noteVo);
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // Only a cancel is tracked in analytics. Both trackers record it before the dialog
                // closes.
                BuryPointUtils.cancelDeleteNote(getContext());
                CloudAltasManager.deleteNoteCancelClick();
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }

        });
        return myDialog;
    }

    /**
     * Same lazy-build pattern as the delete dialog, under the tag "tag_report_dialog".
     */
    @Override
    public void showReportConfirmDialog(final NoteItemViewModel noteVM) {
        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createReportDialog(noteVM);
            }
        }, "tag_report_dialog");
    }

    /**
     * The note is read from the view model up front, so the report analytics can send its id.
     */
    private CommonConfirmDlg createReportDialog(final NoteItemViewModel noteVM) {
        final NoteVo note = noteVM.getData();
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                // The report request and an analytics event with the current time and note id both
                // run before the dialog is dismissed.
                mPresenter.doReportNote(noteVM);
                Map<String, String> map = new HashMap<>(); // 云图
                map.put("op_time", CommonUtil.getCurrentDateTimeStr());
                map.put("object_id", note.getId());
                CloudAltasUtils.onEvent("e101_note_inform", map);
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {
            }


        });
        return myDialog;
    }

    /**
     * Only reports the outcome as a long toast. The list is not changed after a report.
     */
    @Override
    public void updateNoteAfterReport(boolean isSuccess, NoteVo noteVo) {
        ToastUtils.displayLong(getContext(), getResources().getString(isSuccess ? R.string.ele_note_report_success : R.string.ele_note_report_failure));
    }
}
