/*
 * Shows one course's notes in a paged, pull-to-refresh list with an add-note bar below it, as the
 * view half of a presenter contract. afterCreate reads the arguments, builds a
 * CourseNotePresenter, sets up the state view and the list, asks the config center for settings
 * and registers for note bus events. onConfigObtain decides whether notes can be shown, and
 * handlerUserNoteLimit starts the first load through the presenter. Results come back through
 * showNotes or showNetError, which choose whether the list or the full-screen state layout is
 * visible. The adapter holds the shared paging state (current page, no-more-pages flag, in-flight
 * flag), which the refresh, retry, scroll and bus-event paths all read and reset.
 */
package com.nd.ele.android.note.pages.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.cfgCenter.ConfigCenterHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBinding;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.pages.myAndAll.adapter.NoteAdapter;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoClearManager;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.viewModel.CourseTabBottomViewModel;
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

import rx.functions.Action1;

/**
 * Besides the contract's view callbacks, receives the config-center result through onConfigObtain
 * and mode or note changes through the bus receiver.
 */
public class CourseNoteFragment extends BaseFragment implements CourseNoteContract.View,
        ConfigCenterHelper.Callback {

    private static final String LOG_TAG = "CourseNoteFragment";
    /**
     * Returned to the presenter by getPageSize and compared with each page's length in showNotes
     * to decide whether another page exists.
     */
    private final int PAGE_SIZE = 10;
    private IncludeEleNoteCourseTabListBottomBinding bottomBinding;
    /**
     * Also read directly from the arguments in afterCreate, then handed to the presenter, the
     * adapter and the cache clearing done on refresh.
     */
    @Restore("target_id")
    private String mTargetId;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NestedScrollView mNoteStateLayout;
    private FrameLayout mFlBottomAddNote;
    private NoteAdapter mAdapter;
    /**
     * Not changed anywhere in this class, so handlerUserNoteLimit starts the presenter whenever
     * one exists.
     */
    private boolean tabSelected = true;
    private CourseNoteContract.Presenter mPresenter;
    private StateViewManager mStateViewManager;
    /**
     * Written on every scroll and recomputed in checkIfNeedToLoadMore, then compared with the
     * adapter's item count to spot the end of the list.
     */
    private int lastVisibleItem;
    /**
     * Set after a deletion shrinks the list, so that onResume checks whether the remaining rows
     * still reach the end and the next page should load.
     */
    private boolean checkNeedToLoadMore = false;
    private Dialog mDelNoteDialog;
    /**
     * True selects the user's own notes, false all notes; it drives the adapter environment, the
     * analytics prefix, the fetch used for further pages and the cache clearing.
     */
    @Restore("course_study_yet")
    private boolean mHasStudyYet;
    /**
     * Set when the all-notes list gains or loses a note; onResume then asks the presenter for the
     * author list again.
     */
    private boolean mReloadAvatarsOnResume = false;
    private UserInfoDisplay mUserInfoDisplay;
    @Restore("custom_id")
    private String mCustomId;
    @Restore("custom_type")
    private String mCustomType;
    @Restore("course_all_note_title")
    private String mCourseAllNoteTitle;
    @Restore("from")
    private String mFrom = "unkonwn";
    @Restore("is_show_interior_add_btn")
    private boolean isShowInteriorAddBtn = true;
    /**
     * Falls back to "v1" in afterCreate when no version argument is given.
     */
    @Restore("APIVersion")
    private String mApiVersion;
    private boolean isUserNoteLimit;
    /**
     * Replaced only by receiveSwitchNoteListType for one of its four known types; returned to the
     * presenter and handed to the adapter with each page.
     */
    private String mCurrentNoteListType = "ALL_NOTE_LIST_BY_TARGET_ID";
    private CourseTabBottomViewModel courseTabBottomViewModel;
    /**
     * Copied from the config center; while false, study-state events are ignored so the disabled
     * state stays on screen.
     */
    private boolean mIsNoteViable = true;
    private boolean mIsUserNoteLimit = false;
    /**
     * Registered in afterCreate for the change and study-state codes and unregistered in
     * onDestroyView.
     */
    private EventReceiver mEventReceiver = new EventReceiver() {

        @Override
        public void onEvent(String code, Object content) {
            // Events that arrive without an adapter are dropped.
            if (mAdapter == null) {
                return;
            }

            // Content is expected to be a Boolean; null counts as studied, which selects the
            // user's own notes.
            if ("ele_note_cmp.EVENT_NOTE_COURSE_STUDY".equals(code)) {
                if (!mIsNoteViable) {
                    return;
                }
                boolean studyYet = true;
                if (content != null) {
                    studyYet = (Boolean) content;
                }
                // environment 2 lists the user's own notes, 1 lists all notes
                int environment = studyYet ? 2 : 1;
                // Nothing changes if the adapter is already in the requested mode, so the same
                // list is not cleared and reloaded.
                if (environment == mAdapter.getEnvironment()) {
                    return;
                }
                mAdapter.setEnvironment(environment);
                mAdapter.clearData();
                mHasStudyYet = studyYet;
                mAdapter.setFromAllNote(!mHasStudyYet);
                courseTabBottomViewModel.setStartStudyYet(mHasStudyYet);
                bottomBinding.setCourseTabBottom(courseTabBottomViewModel);
                bottomBinding.executePendingBindings();
                // Writing the new flag into the arguments means afterCreate reads the new mode,
                // not the old one, if the fragment is built again.
                Bundle bundle = getArguments();
                bundle.putBoolean("course_study_yet", mHasStudyYet);
                mPresenter.setHasStudyYet(studyYet);
                // The spinner is shown only when switching to all notes.
                if (!mHasStudyYet) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                mPresenter.start();
            } else if ("ele_note_cmp.EVENT_NOTE_CHANGE".equals(code)) {
                if (!(content instanceof NoteEvent)) {
                    return;
                }
                NoteEvent mNoteEvent = (NoteEvent) content;
                if ("ele_note_cmp.add_note".equals(mNoteEvent.getType())) {
                    // Both modes put a new note at the top of the list.
                    if (2 == mAdapter.getEnvironment() ||
                            1 == mAdapter.getEnvironment()) {
                        NoteVo note = mNoteEvent.getNote();
                        mAdapter.addNoteAtFirtIndex(note);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemChanged(0);
                        // A size of exactly one means the list was empty and the state layout was
                        // showing, so the list is made visible again.
                        if (mAdapter.getDataSize() == 1 && mRecyclerView != null
                                && mNoteStateLayout != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoteStateLayout.setVisibility(View.INVISIBLE);
                        }

                        // In all-notes mode the set of authors may have changed, so avatars are
                        // fetched again on the next resume.
                        if (1 == mAdapter.getEnvironment()) {
                            mReloadAvatarsOnResume = true;
                        }
                    }
                } else if ("ele_note_cmp.edit_note".equals(mNoteEvent.getType())) {
                    // The adapter finds the edited note and redraws only its row.
                    mAdapter.notifyItemChanged(mNoteEvent.getNote());
                } else if ("ele_note_cmp.del_note".equals(mNoteEvent.getType())) {
                    // After removal fewer rows may no longer reach the end of the screen, so a
                    // load-more check is queued for onResume.
                    mAdapter.notifyItemRemoved(mNoteEvent.getNote());
                    mAdapter.notifyItemChanged(0);
                    checkNeedToLoadMore = true;
                    if (mAdapter.getDataSize() == 0) {
                        // In mode 2 the adapter shows its own empty row, keeping the list visible;
                        // otherwise the full-screen empty state replaces it.
                        if (2 == mAdapter.getEnvironment()) {
                            mAdapter.showEmpty();
                        } else {
                            mStateViewManager.showEmpty();
                            mNoteStateLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (1 == mAdapter.getEnvironment()) {
                        mReloadAvatarsOnResume = true;
                    }
                } else if ("ele_note_cmp.edit_excerpt".equals(mNoteEvent.getType())) {
                    // Excerpt edits insert a note only in mode 2 and only when the event carries
                    // one.
                    if (2 == mAdapter.getEnvironment() &&
                            mNoteEvent.getNote() != null) {
                        NoteVo note = mNoteEvent.getNote();
                        mAdapter.addNoteAtFirtIndex(note);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemChanged(0);
                        if (mAdapter.getDataSize() == 1 && mRecyclerView != null
                                && mNoteStateLayout != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoteStateLayout.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (1 == mAdapter.getEnvironment()) {
                        mReloadAvatarsOnResume = true;
                    }
                }
            }
        }
    };

    @Restore("biz_url")
    private String mBizUrl;

    @Restore("context_id")
    private String mContextId;
    @Restore("biz_param")
    private String mBizParam;
    @Restore("biz_view")
    private String mBizView;
    @Restore("is_inner_start_add_note")
    private boolean isInnerStartAddNote;
    private boolean isInnerShowTargetName;


    public static CourseNoteFragment newInstance(String customId, String targetId, String customType,
                                                 boolean hasStudyYet, String bizUrl, String courseAllNoteTitle,
                                                 boolean isShowInteriorAddBtn) {
        CourseNoteFragment fragment = new CourseNoteFragment();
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
     * Like the first factory, but it always shows the interior add button, sets the inner add-note
     * flag to true and adds the context id and biz parameters passed to the adapter.
     */
    public static CourseNoteFragment newInstance(String customId, String targetId, String customType,
                                                 boolean hasStudyYet, String bizUrl, String courseAllNoteTitle,
                                                 String contextId, String bizParam, String bizView) {
        CourseNoteFragment fragment = new CourseNoteFragment();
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
        return R.layout.ele_note_fragment_course_tab;
    }

    /**
     * Stops bus events reaching the receiver and detaches this view from the presenter before the
     * base class tears the views down.
     */
    @Override
    public void onDestroyView() {
        EventBus.unregisterReceiver(mEventReceiver);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        if (getArguments() != null) {
            mCustomId = getArguments().getString("custom_id", null);
            mTargetId = getArguments().getString("target_id", null);
            mCustomType = getArguments().getString("custom_type", null);
            // A missing flag means false, which opens the all-notes list.
            mHasStudyYet = getArguments().getBoolean("course_study_yet", false);
            mBizUrl = getArguments().getString("biz_url", null);
            mApiVersion = getArguments().getString("APIVersion", null);
            mCourseAllNoteTitle = getArguments().getString("course_all_note_title", null);
        }

        if (mApiVersion == null) {
            mApiVersion = "v1";
        }

        // Missing ids are only logged; the fragment still builds and asks for data.
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mBizUrl)) {
            Log.d("CourseNote", (TextUtils.isEmpty(mTargetId) ? "target_id is Empty. " : "")
                    + (TextUtils.isEmpty(mBizUrl) ? "biz_url is Empty. " : ""));
        }

        // The presenter must exist before initViews, which passes it to the adapter.
        mPresenter = new CourseNotePresenter(getContext(),
                this,
                transformSchedulers(),
                getDataLayer().getGateWayService(),
                getDataLayer().getNoteService(),
                mTargetId,
                mCustomId,
                mCustomType,
                mApiVersion);

        mPresenter.setHasStudyYet(mHasStudyYet);
        // The state view comes before initViews because it starts in the loading state, and both
        // come before the config request whose callback uses them.
        initStateViewManager();
        initViews();
        // No list request is made here; the first load starts from onConfigObtain once the config
        // arrives.
        ConfigCenterHelper.INSTANCE().getConfig(this);
        EventBus.registerReceiver(mEventReceiver,
                "ele_note_cmp.EVENT_NOTE_CHANGE",
                "ele_note_cmp.EVENT_NOTE_COURSE_STUDY");

    }

    /**
     * Records the visit for analytics each time the tab becomes visible to the user.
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
     * Wraps layout_content with loading, empty and failure states; its retry button uses
     * mRetryListener, and loading shows until the first result or error.
     */
    private void initStateViewManager() {
        mStateViewManager = StateViewManager
                .with(getView().findViewById(R.id.layout_content))
                .empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data),
                        (getString(R.string.ele_note_no_data_now)),
                        "")
                .showModel(StateViewManager.SHOW_MODE_NORMAL)
                .retry(mRetryListener)
                .build();
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            if (mRecyclerView != null) {
                // The check runs 500 ms after resume, posted on the list view, only if that view
                // exists when onResume runs.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkIfNeedToLoadMore();
                    }
                }, 500L);
            }
        }

        if (mReloadAvatarsOnResume) {
            mReloadAvatarsOnResume = false;
            if (mRecyclerView != null) {
                // The author list is fetched 100 ms after resume, and only if a presenter exists
                // by then.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            mPresenter.fetchNoteUserListVo();
                        }
                    }
                }, 100);
            }
        }
    }

    private void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateLayout = (NestedScrollView) findView(R.id.note_state_layout);
        mFlBottomAddNote = (FrameLayout) findView(R.id.fl_bottom_add_note);

        // The adapter gets everything it needs to open, add and show notes; its environment,
        // analytics prefix and all-notes flag follow mHasStudyYet.
        mAdapter = new NoteAdapter(this);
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
        mAdapter.setEnvironment(mHasStudyYet ? 2 : 1);
        mAdapter.setShowInteriorAddNoteBtn(isShowInteriorAddBtn);
        mAdapter.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        mAdapter.setApiVersion(mApiVersion);
        mAdapter.setFromAllNote(!mHasStudyYet);
        mAdapter.setCourseTabNoteList(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout
                .setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh resets the adapter to page 0 and restarts the presenter in refresh
            // mode. With the cache DAO on, the restart waits for the course cache clear to emit;
            // if it never emits, no reload happens.
            @Override
            public void onRefresh() {
                GlideCacheUtil.clearCache();
                mAdapter.setCurrentPage(0);
                Runnable runnable = new Runnable() {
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
                                    runnable.run();
                                }
                            });
                } else {
                    runnable.run();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks the last visible position on every scroll; the fetch decision is made only
            // when scrolling stops.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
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

        addBottomAddNoteView();

        // Retry from the adapter's own failure row; same steps as pull-to-refresh, but it shows
        // the adapter's loading row instead of the full-screen one.
        mAdapter.setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                GlideCacheUtil.clearCache();
                mAdapter.showLoading();
                mAdapter.setCurrentPage(0);
                Runnable runnable = new Runnable() {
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
                                    runnable.run();
                                }
                            });
                } else {
                    runnable.run();
                }
            }
        });
    }

    /**
     * The bar is inflated without a parent and then added to fl_bottom_add_note. Its view model
     * holds the study flag, which the study-state event updates later.
     */
    private void addBottomAddNoteView() {
        bottomBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.include_ele_note_course_tab_list_bottom, null, false);
        courseTabBottomViewModel = new CourseTabBottomViewModel(getContext(), mHasStudyYet);
        bottomBinding.setCourseTabBottom(courseTabBottomViewModel);
        mFlBottomAddNote.addView(bottomBinding.getRoot());
    }

    /**
     * Loads the next page when the last adapter position is visible, more pages remain and no
     * request is already running. For example, if getItemCount returns 10, it triggers only once
     * position 9 is on screen. Setting the adapter's refreshing flag blocks repeat requests until
     * showNotes or showNetError clears it. The false argument asks for the non-refresh fetch.
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
        if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
            if (!mAdapter.isNoMorePage() && !mAdapter.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
                mAdapter.setRefreshing(true);
                if (mHasStudyYet) {
                    mPresenter.fetchMyNotesAtTargetId(false);
                } else {
                    mPresenter.fetchAllNotesAtTargetId(false);
                }
            }
        }
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Only stops the pull-to-refresh spinner; the adapter's in-flight flag is left as it is.
     */
    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Clears both refreshing flags so a later scroll can retry. With no rows at all, or on the
     * first load, the full-screen failure state with mRetryListener shows. With rows but no notes,
     * the adapter's failure row shows. With notes, the list stays visible. A toast with the error
     * message is shown in every case.
     */
    @Override
    public void showNetError(boolean isFirst, Throwable e) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setRefreshing(false);
        if (isFirst) {
            mStateViewManager.showLoadFail();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else if (mAdapter.getItemCount() == 0) {
            mStateViewManager.showLoadFail();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else if (mAdapter.getDataSize() == 0) {
            mAdapter.showLoadFail();
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        }
        ToastUtils.display(getContext(), e.getMessage());
    }

    /**
     * Retry from the full-screen failure or empty state; same steps as pull-to-refresh, but it
     * shows the full-screen loading view first.
     */
    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdapter.setCurrentPage(0);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mPresenter.start(true);
                }
            };
            if (CacheDaoClearManager.isCacheDaoEnable()) {
                CacheDaoClearManager.clearCacheDaoByCourseNoteListRefresh(mTargetId, mHasStudyYet).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        runnable.run();
                    }
                });
            } else {
                runnable.run();
            }
        }
    };

    /**
     * Read by the presenter to choose the page to request; refresh, retry and list-type switches
     * reset it to 0 first.
     */
    @Override
    public int getPageIndex() {
        return mAdapter.getCurrentPage();
    }

    @Override
    public String getCurrentListType() {
        return mCurrentNoteListType;
    }

    @Override
    public void showNotes(PageResult<NoteVo> noteVoPageResult, boolean isRefresh) {
        mAdapter.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");

        final int pageResultLength = CommonUtil.getPageResultLength(noteVoPageResult);
        mAdapter.addPage();
        // A page shorter than PAGE_SIZE ends paging, e.g. 7 results with a size of 10.
        mAdapter.setNoMorePage(pageResultLength < PAGE_SIZE);
        mAdapter.setNoteListType(mCurrentNoteListType);
        if (isRefresh) {
            mAdapter.replaceData(noteVoPageResult);
        } else {
            mAdapter.addData(noteVoPageResult);
        }
        // Each page applies the per-user limit received from the config center.
        mAdapter.setUserNoteLimit(isUserNoteLimit);
        mAdapter.notifyDataSetChanged();

        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);

        mAdapter.setRefreshing(false);
        if (mAdapter.getItemCount() == 0) {
            mStateViewManager.showEmpty();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else if (mAdapter.getDataSize() == 0) {
            mAdapter.showEmpty();
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoteStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showUserInfo(UserInfoDisplay user) {
        // A null user keeps the previous avatar and name.
        if (user == null) {
            return;
        }

        mUserInfoDisplay = user;
        mAdapter.setCurrentUserAvatar(user.getIcon());
        mAdapter.setCurrentUserDisplayName(user.getDisplayName());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the count on the adapter and redraws the whole list.
     */
    @Override
    public void showTotalNum(int totalNum) {
        mAdapter.setCourseNotStartNoteCount(totalNum);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUsersAvatar(NoteUserListVo noteUserListVo) {
        // A null or empty author list leaves the adapter's previous list in place.
        if (noteUserListVo == null ||
                noteUserListVo.getUserIdList() == null ||
                noteUserListVo.getUserIdList().size() == 0) {
            return;
        }

        List<String> userIdList = noteUserListVo.getUserIdList();
        mAdapter.setNoteListUserId(userIdList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Takes effect only if called before afterCreate, because initViews copies the value into the
     * adapter once.
     */
    public void setInnerShowTargetName(boolean isInnerShowTargetName) {
        this.isInnerShowTargetName = isInnerShowTargetName;
    }

    @Override
    public String getDisplayTheme() {
        return null;
    }

    @Override
    public boolean isFetchDataByListType() {
        return false;
    }

    /**
     * Both keys must be in the map, because the values are unboxed into primitives. When notes are
     * not viable, the disabled state shows and no load starts; otherwise handlerUserNoteLimit
     * starts the first load.
     */
    @Override
    public void onConfigObtain(Map<String, Boolean> map) {
        boolean isNoteViable = map.get("note_viable");
        boolean isUserNoteLimit = map.get("user_note_limit");
        mIsNoteViable = isNoteViable;
        mIsUserNoteLimit = isUserNoteLimit;
        showNoteViable(isNoteViable);
        handlerUserNoteLimit(isNoteViable, isUserNoteLimit);
    }

    /**
     * Uses the application context if the fragment has none, and still disables pull-to-refresh
     * and hides the list even without a context. When notes are viable it does nothing and leaves
     * visibility to showNotes.
     */
    private void showNoteViable(boolean isNoteViable) {
        if (!isNoteViable) {
            Context context = getContext();
            if (context == null) {
                context = getAppContext();
            }
            if (context != null) {
                mStateViewManager.showEmpty(
                        context.getResources().getDrawable(R.drawable.ele_note_icon_no_data),
                        getString(R.string.ele_note_disable), "");
            }
            mSwipeRefreshLayout.setEnabled(false);
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Saves the limit for later pages and starts the presenter, which is the fragment's first load
     * request.
     */
    private void handlerUserNoteLimit(boolean isNoteViable, boolean isUserNoteLimit) {
        if (!isNoteViable) {
            return;
        }
        this.isUserNoteLimit = isUserNoteLimit;
        if (tabSelected && mPresenter != null) {
            mPresenter.setUserNoteLimit(isUserNoteLimit);
            mPresenter.start();
        }
    }

    /**
     * Handles the list-type switch bus event. An empty, non-string or unknown type is ignored. A
     * known type becomes the current type, resets the page to 0 and fetches in refresh mode if a
     * presenter exists.
     */
    @ReceiveEvents(name = "event_switch_note_list_type")
    private void receiveSwitchNoteListType(String code, Object content) {
        if (code.equals("event_switch_note_list_type")) {
            if (content instanceof String) {
                String listType = (String) content;
                if (!TextUtils.isEmpty(listType)) {
                    Log.i(LOG_TAG, "receiveSwitchNoteListType :: listType-->" + listType);
                    switch (listType) {
                        case "ALL_NOTE_LIST_BY_TARGET_ID":
                            mCurrentNoteListType = listType;
                            if (mPresenter != null) {
                                mAdapter.setCurrentPage(0);
                                mPresenter.fetchAllNotesAtTargetId(true);
                            }
                            break;
                        case "ALL_NOTE_LIST_BY_CUSTOM_ID":
                            mCurrentNoteListType = listType;
                            if (mPresenter != null) {
                                mAdapter.setCurrentPage(0);
                                mPresenter.fetchAllNotesAtCustomId(true);
                            }
                            break;
                        case "MY_NOTE_LIST_BY_TARGET_ID":
                            mCurrentNoteListType = listType;
                            if (mPresenter != null) {
                                mAdapter.setCurrentPage(0);
                                mPresenter.fetchMyNotesAtTargetId(true);
                            }
                            break;
                        case "MY_NOTE_LIST_BY_CUSTOM_ID":
                            mCurrentNoteListType = listType;
                            if (mPresenter != null) {
                                mAdapter.setCurrentPage(0);
                                mPresenter.fetchMyNotesAtCustomId(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * The builder runs inside NoteRoute, which receives it together with the dialog tag.
     */
    @Override
    public void showDelConfirmDialog(final NoteVo note) {
        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return createDelDialog(note);
                    }
                },
                "tag_del_dialog");
    }

    /**
     * The left button deletes through the presenter; the right button cancels and records the
     * cancel for analytics; the single-button callback does nothing.
     */
    private CommonConfirmDlg createDelDialog(final NoteVo note) {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                mPresenter.doDeleteNote(note);
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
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

    @Override
    public void showReportConfirmDialog(final NoteItemViewModel noteVM) {
        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return createReportDialog(noteVM);
                    }
                },
                "tag_report_dialog");
    }

    /**
     * The left button reports through the presenter and sends the e101_note_inform event with the
     * current time and the note id; the right button only closes the dialog.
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
                mPresenter.doReportNote(noteVM);
                Map<String, String> map = new HashMap<>();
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
     * Shows only a long toast for success or failure; the list and the note are not changed here.
     */
    @Override
    public void updateNoteAfterReport(final boolean isReportSuccess, final NoteVo note) {
        ToastUtils.displayLong(getContext(),
                getResources().getString(
                        isReportSuccess ? R.string.ele_note_report_success : R.string.ele_note_report_failure));
    }
}
