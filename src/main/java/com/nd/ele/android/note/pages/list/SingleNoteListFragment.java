/*
 * Shows a paged list of notes for one learning target in a course tab. The list holds either the
 * user's own notes or everyone's, depending on whether the course has been studied yet. The
 * fragment is the view of a CourseNotePresenter: afterCreate builds the presenter and a
 * VodHDNoteAdapter, and the presenter answers through showNotes, showNetError and the other show
 * methods. Loading waits for the config-center flags, which decide whether notes are usable and
 * then start the presenter. Paging state lives in the adapter and is read by the scroll listener
 * and by the presenter through getPageIndex, while event-bus messages patch the list in place.
 */
package com.nd.ele.android.note.pages.list;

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
import com.nd.ele.android.note.pages.list.config.NoteListGeneralConfig;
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

public class SingleNoteListFragment extends BaseFragment implements CourseNoteContract.View, ConfigCenterHelper.Callback {
    /**
     * Tag for the log line written when the list type is switched by event.
     */
    protected static final String LOG_TAG = "NoteListFragment";
    @Restore("from")
    protected String mFrom = "unkonwn";
    /**
     * Built in afterCreate and shared with the adapter, so the adapter's items act through the
     * same presenter.
     */
    protected CourseNoteContract.Presenter mPresenter;
    @Restore("custom_id")
    protected String mCustomId;
    @Restore("target_id")
    protected String mTargetId;
    @Restore("custom_type")
    protected String mCustomType;
    @Restore("biz_url")
    protected String mBizUrl;
    @Restore("biz_param")
    protected String mBizParam;
    @Restore("biz_view")
    protected String mBizView;
    @Restore("context_id")
    protected String mContextId;
    @Restore("APIVersion")
    protected String mApiVersion;
    @Restore("is_inner_start_add_note")
    protected boolean isInnerStartAddNote;

    /**
     * Set through setInnerShowTargetName. initViews copies it into the adapter once, so it must be
     * set before afterCreate to reach the list items; addNote reads it on every tap.
     */
    protected boolean isInnerShowTargetName;

    /**
     * The state layout and the RecyclerView are swapped between VISIBLE and INVISIBLE so only one
     * of them shows at a time.
     */
    protected NestedScrollView mNoteStateLayout;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected View mViewAddNote;
    protected RecyclerView mRecyclerView;

    /**
     * Declared as NoteAdapter but built as VodHDNoteAdapter in initViews. It also carries the
     * paging state: current page, the no-more-page flag and the refreshing flag.
     */
    protected NoteAdapter mAdapter;
    @Restore("is_show_interior_add_btn")
    protected boolean isShowInteriorAddBtn = true;
    /**
     * Filled from the "user_note_limit" config flag and handed to the adapter on every showNotes.
     */
    protected boolean isUserNoteLimit;
    /**
     * When true, afterCreate asks ConfigCenterHelper for fresh flags; when false it uses the
     * cached map at once. Must be set before afterCreate runs.
     */
    protected boolean mSelfCheckConfig = true;

    /**
     * Drives the full-page loading, empty and fail states over the layout_content view.
     */
    protected StateViewManager mStateViewManager;
    /**
     * Page length reported to the presenter; showNotes ends paging when a page is shorter than
     * this.
     */
    protected final int PAGE_SIZE = 10;
    @Restore("theme")
    protected String mDisplayTheme;
    //用户信息，由showUserInfo设置
    protected UserInfoDisplay mUserInfoDisplay;
    //是否是当前选中的tab
    protected boolean tabSelected = true;
    /**
     * Adapter position of the last visible row, updated on scroll and read again in
     * checkIfNeedToLoadMore.
     */
    protected int lastVisibleItem;
    /**
     * Set by a delete event so that the next onResume checks whether the shorter list needs
     * another page.
     */
    protected boolean checkNeedToLoadMore;
    /**
     * One of the four list-type strings handled in receiveSwitchNoteListType and addNote, reported
     * to the presenter through getCurrentListType.
     */
    protected String mCurrentNoteListType = "ALL_NOTE_LIST_BY_TARGET_ID";
    /**
     * Never null, because setGeneralNoteListConfig ignores null.
     */
    protected NoteListGeneralConfig mGeneralNoteListConfig = new NoteListGeneralConfig();
    @Restore("course_all_note_title")
    protected String mCourseAllNoteTitle;
    //课程是否已学习了。true：即我的笔记，false：课程还未开始学习，展示全部人的笔记
    @Restore("course_study_yet")
    protected boolean mHasStudyYet;

    public static SingleNoteListFragment newInstance(String customId, String targetId, String customType,
                                                     boolean instanceCourseStudyYet, String bizUrl, String courseAllNoteTitle,
                                                     String contextId, String bizParam, String bizView, boolean isShowInteriorAddBtn, String theme) {

        SingleNoteListFragment fragment = new SingleNoteListFragment();
        Bundle data = new Bundle();
        data.putString("custom_id", customId);
        data.putString("target_id", targetId);
        data.putString("custom_type", customType);
        data.putBoolean("course_study_yet", instanceCourseStudyYet);
        data.putString("biz_url", bizUrl);
        data.putString("course_all_note_title", courseAllNoteTitle);

        data.putString("context_id", contextId);
        data.putString("biz_param", bizParam);
        data.putString("biz_view", bizView);

        data.putBoolean("is_show_interior_add_btn", isShowInteriorAddBtn);
        data.putString("theme", theme);
        fragment.setArguments(data);

        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_list_fragment;
    }


    /**
     * 是否在列表项内显示目标名称
     */
    public void setInnerShowTargetName(boolean showTargetNames) {
        isInnerShowTargetName = showTargetNames;
    }

    /**
     * Only changes the type reported to the presenter and used by addNote. It does not reload the
     * list, unlike receiveSwitchNoteListType.
     */
    public void setCurrentNoteListType(String currentNoteListType) {
        this.mCurrentNoteListType = currentNoteListType;
    }

    public void setSelfCheckConfig(boolean isSelfCheckConfig) {
        mSelfCheckConfig = isSelfCheckConfig;
    }

    /**
     * Only affects the loading layout when called before afterCreate, since initStateViewManager
     * reads it once.
     */
    public void setGeneralNoteListConfig(NoteListGeneralConfig config) {
        if (config != null) {
            mGeneralNoteListConfig = config;
        }
    }

    /**
     * Builds the presenter, the state views and the list, then lets the config flags start
     * loading. The order matters: onConfigObtain touches mStateViewManager, mSwipeRefreshLayout,
     * mNoteStateLayout and mRecyclerView, so both init methods must run before it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        GlideCacheUtil.clearCache();

        super.afterCreate(savedInstanceState);
        // newInstance never supplies "APIVersion", so fragments made through it always use "v1".
        if (mApiVersion == null) {
            mApiVersion = "v1";
        }
        // A missing target id or biz url is only logged at debug level, and creation carries on.
        if (TextUtils.isEmpty(mTargetId) || TextUtils.isEmpty(mBizUrl)) {
            String msg = (TextUtils.isEmpty(mTargetId) ? "target_id is Empty. " : "")
                    + (TextUtils.isEmpty(mBizUrl) ? "biz_url is Empty. " : "");
            Log.d("CourseNote", msg);
        }

        // The ids and API version are passed by value now, so later changes to these fields do not
        // reach the presenter.
        mPresenter = new CourseNotePresenter(getContext(),
                this,
                transformSchedulers(),
                getDataLayer().getGateWayService(),
                getDataLayer().getNoteService(),
                mTargetId, mCustomId, mCustomType, mApiVersion);
        // The study state is kept separately in the presenter, the adapter and the arguments; the
        // study event updates each of them.
        mPresenter.setHasStudyYet(mHasStudyYet);

        initStateViewManager();
        initViews();

        // With self-check on, onConfigObtain runs when ConfigCenterHelper calls back; otherwise it
        // runs here at once on the cached flags.
        if(mSelfCheckConfig) {
            ConfigCenterHelper.INSTANCE().getConfig(this);
        } else {
            onConfigObtain(ConfigCenterHelper.getCachedPropertiesMap());
        }
        //注册笔记变更事件及课程学习状态切换事件
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE", "ele_note_cmp.EVENT_NOTE_COURSE_STUDY");
    }


    /**
     * 针对ViewPager场景，只在可视的时候统计曝光量
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            BuryPointUtils.myNote(getContext(), mFrom);
            CloudAltasManager.homepageEnteringLoad(mFrom);
        }
    }


    /**
     * Uses getView(), so it must run after the fragment's view exists. Retry on the full-page fail
     * view goes to mRetryListener.
     */
    protected void initStateViewManager() {
        StateViewManager.Builder builder = StateViewManager.with(getView().findViewById(R.id.layout_content))
                .showModel(StateViewManager.SHOW_MODE_NORMAL)
                .retry(mRetryListener);
        // A negative stateViewLayoutLoading keeps the manager's default loading layout.
        if (mGeneralNoteListConfig != null && mGeneralNoteListConfig.stateViewLayoutLoading >= 0) {
            builder.loading(mGeneralNoteListConfig.stateViewLayoutLoading);
        }
        mStateViewManager = builder.empty(getResources().getDrawable(R.drawable.ele_note_icon_no_data)
                , getString(R.string.ele_note_no_data_now), "")
                .build();
        // The page stays in the loading state until showNotes, showNetError or showNoteViable
        // replaces it.
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before posting, so each delete schedules at most one check, run 500
        // ms later on the RecyclerView's queue.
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

    /**
     * Resets the adapter, then restarts the presenter with the no-argument start. Each step is
     * skipped if afterCreate has not built that object yet.
     */
    public void reload() {
        if (mAdapter != null) {
            mAdapter.reset();
        }
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Looks up the views, sets up the add button and the adapter, and wires pull-to-refresh,
     * scroll paging and the in-list retry.
     */
    protected void initViews() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mNoteStateLayout = (NestedScrollView) findView(R.id.note_state_layout);
        mViewAddNote = ((View) findView(R.id.view_add_note));
        // The add-note view is optional in the layout. When present it follows
        // isShowInteriorAddBtn, and taps are throttled to one per 500 ms, so a quick double tap
        // calls addNote once.
        if (mViewAddNote != null) {
            mViewAddNote.setVisibility(isShowInteriorAddBtn ? View.VISIBLE : View.GONE);
            RxView.clicks(mViewAddNote).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            addNote();
                        }
                    });
        }

        // The adapter gets copies of the fragment's ids, biz values and presenter. Later field
        // changes are not pushed again, except the study state, which the study event re-sends.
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
        // Environment 2 marks my-notes mode (studied) and 1 marks all-notes mode. The event
        // receiver compares against this value to detect a real mode change.
        mAdapter.setEnvironment(mHasStudyYet ? 2 : 1);
        mAdapter.setShowInteriorAddNoteBtn(isShowInteriorAddBtn);
        // showNotes applies this prefix again each time, because a study event can change
        // mHasStudyYet later.
        mAdapter.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        mAdapter.setApiVersion(mApiVersion);
        mAdapter.setFromAllNote(!mHasStudyYet);
        mAdapter.setCourseTabNoteList(true);
        mAdapter.setHasInsideListHeader(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh clears cached images, sets the page back to 0 and reloads with
                // start(true).
                GlideCacheUtil.clearCache();

                mAdapter.setCurrentPage(0);

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.start(true);
                    }
                };
                // When the cache DAO is enabled, its course list cache is cleared first and the
                // reload runs in the callback whatever clearSuccess says. Otherwise the reload
                // runs at once.
                if (CacheDaoClearManager.isCacheDaoEnable()) {
                    CacheDaoClearManager.clearCacheDaoByCourseNoteListRefresh(mTargetId, mHasStudyYet).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean clearSuccess) {
                            runnable.run();
                        }
                    });
                } else {
                    runnable.run();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a LinearLayoutManager offers findLastVisibleItemPosition; this list is
                // given one earlier in this method.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 滑动上拉到底部刷新
                    lastVisibleItem = llm.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }
        });

        // Retry from the adapter's in-list fail row, which showNetError shows when the list has
        // rows but no notes. It matches mRetryListener but shows the adapter's loading row instead
        // of the full-page one.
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
                    CacheDaoClearManager.clearCacheDaoByCourseNoteListRefresh(mTargetId, mHasStudyYet).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean clearSuccess) {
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
     * Loads the next page when the last adapter row is visible. Example: with 10 rows and the last
     * visible at position 9, 9 + 1 == 10, so a fetch starts; at position 8 nothing happens.
     */
    protected void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Read again here because onResume calls this method without any scroll having updated
            // lastVisibleItem.
            lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
            // The adapter's refreshing flag blocks a second fetch until showNotes or showNetError
            // clears it.
            if (!mAdapter.isNoMorePage() && !mAdapter.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
                mAdapter.setRefreshing(true);
                // Passes false, unlike the list-type switch, which resets the page to 0 and passes
                // true. The fetch is chosen by study state, not by mCurrentNoteListType.
                if (mHasStudyYet) {
                    mPresenter.fetchMyNotesAtTargetId(false);
                } else {
                    mPresenter.fetchAllNotesAtTargetId(false);
                }
            }
        }
    }


    /**
     * Only stops the pull-to-refresh spinner; the adapter's refreshing flag is left unchanged.
     */
    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Chooses where the error shows. A reload, or an adapter with no rows at all, gets the
     * full-page fail view over the hidden list. Rows with no notes get the adapter's own fail row,
     * and rows with notes keep the list as it is. Both refresh flags are cleared first, so paging
     * can be tried again.
     */
    @Override
    public void showNetError(boolean isReloadAction, Throwable t) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setRefreshing(false);
        if (isReloadAction) {
            mStateViewManager.showLoadFail();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else if (mAdapter.getItemCount() == 0) {
            mStateViewManager.showLoadFail();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            if (mAdapter.getDataSize() == 0 ) {
                mAdapter.showLoadFail();
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoteStateLayout.setVisibility(View.INVISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoteStateLayout.setVisibility(View.INVISIBLE);
            }
        }
        // The throwable's message is toasted in every branch.
        ToastUtils.display(getContext(), t.getMessage());
    }



    /**
     * The presenter reads the page from the adapter, so the refresh, retry and list-switch paths
     * set it to 0 before fetching.
     */
    @Override
    public int getPageIndex() {
        return mAdapter.getCurrentPage();
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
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
     * Returns true unconditionally; the type itself comes from getCurrentListType.
     */
    @Override
    public boolean isFetchDataByListType() {
        return true;
    }




    /**
     * Applies one page from the presenter, then updates the paging flags and switches visibility
     * between the list and the state view.
     */
    @Override
    public void showNotes(PageResult<NoteVo> pageResult, boolean isFirstPage) {
        mAdapter.setTriggerEventNamePrefix(mHasStudyYet ? "my_note_biz_view_" : "all_note_biz_view_");
        int size = CommonUtil.getPageResultLength(pageResult);
        mAdapter.addPage();
        // Paging stops when this page holds fewer than PAGE_SIZE notes (e.g. 7 of 10). addPage()
        // runs first, so this page is recorded before the check.
        mAdapter.setNoMorePage(size < PAGE_SIZE);
        mAdapter.setNoteListType(mCurrentNoteListType);
        // A first page replaces what the adapter holds, so a refresh does not duplicate notes;
        // later pages are appended.
        if (isFirstPage) {
            mAdapter.replaceData(pageResult);
        } else {
            mAdapter.addData(pageResult);
        }
        mAdapter.setUserNoteLimit(isUserNoteLimit);
        mAdapter.notifyDataSetChanged();
        // The spinner stops 500 ms later, while the adapter's refreshing flag is cleared at once,
        // so scroll paging is unblocked right away.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdapter.setRefreshing(false);
        // Uses the same three-way choice as showNetError, with empty views instead of fail views.
        // No rows at all shows the full-page empty state, rows without notes show the adapter's
        // empty row, and otherwise the list shows.
        if (mAdapter.getItemCount() == 0) {
            mStateViewManager.showEmpty();
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            if (mAdapter.getDataSize() == 0 ) {
                mAdapter.showEmpty();
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoteStateLayout.setVisibility(View.INVISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoteStateLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Null is ignored and the previous user stays. The avatar and name are passed to the adapter,
     * which is then redrawn.
     */
    @Override
    public void showUserInfo(UserInfoDisplay user) {
        if (user == null) {
            return;
        }
        mUserInfoDisplay = user;
        mAdapter.setCurrentUserAvatar(user.getIcon());
        mAdapter.setCurrentUserDisplayName(user.getDisplayName());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTotalNum(int courseNotStartNoteCount) {
        mAdapter.setCourseNotStartNoteCount(courseNotStartNoteCount);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null object, a null list or an empty list leaves the adapter's user ids unchanged.
     */
    @Override
    public void showUsersAvatar(NoteUserListVo noteUserListVo) {
        if (noteUserListVo == null || noteUserListVo.getUserIdList() == null || noteUserListVo.getUserIdList().size() == 0) {
            return;
        }
        List<String> userIdList = noteUserListVo.getUserIdList();
        mAdapter.setNoteListUserId(userIdList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * NoteRoute creates the dialog through the builder and shows it under the tag
     * "tag_del_dialog".
     */
    @Override
    public void showDelConfirmDialog(final NoteVo note) {
        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createDelDialog(note);
            }
        }, "tag_del_dialog");
    }

    /**
     * The left button deletes through the presenter. The right button cancels and sends two
     * analytics events. Both dismiss the dialog, and the single-click callback does nothing.
     */
    protected CommonConfirmDlg createDelDialog(final NoteVo note){
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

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
        });
        return myDialog;
    }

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
     * The left button reports through the presenter and logs "e101_note_inform" with the current
     * time and the note id; the right button only dismisses.
     */
    protected CommonConfirmDlg createReportDialog(final NoteItemViewModel noteVM){
        // The note is taken from the view model once, when the dialog is built, and its id is read
        // when the report is sent.
        final NoteVo note = noteVM.getData();
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                mPresenter.doReportNote(noteVM);
                //举报笔记
                Map<String, String> param = new HashMap<>();
                param.put("op_time", CommonUtil.getCurrentDateTimeStr());
                param.put("object_id", note.getId());
                CloudAltasUtils.onEvent("e101_note_inform", param);

                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    /**
     * Only toasts success or failure; the list itself is not changed.
     */
    @Override
    public void updateNoteAfterReport(boolean success, NoteVo noteVo) {
        ToastUtils.displayLong(getContext(), getResources().getString(success ?
                R.string.ele_note_report_success : R.string.ele_note_report_failure));

    }

    /**
     * Receives the flags either from ConfigCenterHelper or from the cached map. Both keys must be
     * present, because each Boolean is unboxed into a primitive.
     */
    @Override
    public void onConfigObtain(Map<String, Boolean> providerMap) {
        //笔记是否可用
        boolean realTimeNoteViable = providerMap.get("note_viable");
        //用户写笔记数量限制
        boolean realTimeUserNoteLimit = providerMap.get("user_note_limit");

        showNoteViable(realTimeNoteViable);
        // When notes are usable, this stores the limit and starts the presenter, which makes it
        // the first data load after afterCreate.
        handlerUserNoteLimit(realTimeNoteViable, realTimeUserNoteLimit);

    }


    /**
     * Handles the two events registered in afterCreate and unregistered in onDestroyView. Events
     * that arrive before initViews has built the adapter are dropped.
     */
    protected EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String eventName, Object args) {
            if (mAdapter == null) {
                return;
            }
            if ("ele_note_cmp.EVENT_NOTE_COURSE_STUDY".equals(eventName)) {
                // A null argument counts as studied. Example: an argument of false gives
                // environment 1; if the adapter is already in 1 nothing happens, otherwise the
                // list is cleared and reloaded in all-notes mode.
                boolean didHasStudyYet = args != null ? (Boolean) args : true;
                //类型2--我的笔记（已学习），1--全部笔记
                int environment = didHasStudyYet ? 2 : 1;
                if (environment == mAdapter.getEnvironment()) {
                    return;
                }
                mAdapter.setEnvironment(environment);
                mAdapter.clearData();

                mHasStudyYet = didHasStudyYet;
                mAdapter.setFromAllNote(!mHasStudyYet);

                //同步更新bundle数据
                getArguments().putBoolean("course_study_yet", mHasStudyYet);
                // The presenter, the adapter and the arguments each keep their own copy of the
                // study state, so all three are updated before the reload.
                mPresenter.setHasStudyYet(didHasStudyYet);

                // The spinner is started only for all-notes mode before the presenter restarts.
                if (!mHasStudyYet) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                mPresenter.start();
            } else if ("ele_note_cmp.EVENT_NOTE_CHANGE".equals(eventName)) {
                if (!(args instanceof NoteEvent)) {
                    return;
                }
                NoteEvent event = (NoteEvent) args;
                if ("ele_note_cmp.add_note".equals(event.getType())) { //添加刷新列表
                    // 1 and 2 are the only environments this class sets, so an added note goes to
                    // the top in either mode.
                    if (2 == mAdapter.getEnvironment() || 1 == mAdapter.getEnvironment()) {
                        NoteVo note = event.getNote();
                        mAdapter.addNoteAtFirtIndex(note);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifyItemChanged(0);
                        // When this is the first note, the list replaces the full-page empty
                        // state.
                        if (mAdapter.getDataSize() == 1 && mRecyclerView != null && mNoteStateLayout != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoteStateLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if ("ele_note_cmp.edit_note".equals(event.getType())) {
                    mAdapter.notifyItemChanged(event.getNote());
                } else if ("ele_note_cmp.del_note".equals(event.getType())) {
                    // After a removal the list may be shorter than the screen, so
                    // checkNeedToLoadMore asks onResume to check for another page.
                    mAdapter.notifyItemRemoved(event.getNote());
                    mAdapter.notifyItemChanged(0);
                    //在onResume时检查是否需要上拉加载
                    checkNeedToLoadMore = true;

                    //判断数据是否为空
                    if (mAdapter.getDataSize() == 0) {
                        // When the last note is removed, my-notes mode shows the adapter's empty
                        // row and all-notes mode shows the full-page empty state.
                        if (2 == mAdapter.getEnvironment()) {
                            mAdapter.showEmpty();
                        } else {
                            mStateViewManager.showEmpty();
                            mNoteStateLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if ("ele_note_cmp.edit_excerpt".equals(event.getType()) &&
                        2 == mAdapter.getEnvironment()) {
                    // Excerpt edits insert only in my-notes mode; a null note is ignored.
                    NoteVo vo = event.getNote();
                    if (vo == null) {
                        return;
                    }
                    mAdapter.addNoteAtFirtIndex(vo);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyItemChanged(0);
                    if (mAdapter.getDataSize() == 1 && mRecyclerView != null && mNoteStateLayout != null) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNoteStateLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Retry from the full-page fail view. It matches pull-to-refresh but shows the full-page
     * loading state first.
     */
    protected RetryListener mRetryListener = new RetryListener() {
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
                    public void call(Boolean clearSuccess) {
                        runnable.run();
                    }
                });
            } else {
                runnable.run();
            }
        }
    };



    @Override
    public void onDestroyView() {
        // Pairs with the registration in afterCreate; the presenter's view is detached only if the
        // presenter was built.
        EventBus.unregisterReceiver(mEventReceiver);
        if (null != mPresenter){
            mPresenter.detachView();
        }
        super.onDestroyView();
    }



    /**
     * Switches the list type from an event. A wrong name, a non-String argument or an empty string
     * is ignored. Each known type is stored, the page set to 0 and a first-page fetch made, while
     * an unknown type changes nothing. Without a presenter the type is still stored but nothing is
     * fetched.
     */
    @ReceiveEvents(name = "event_switch_note_list_type")
    protected void receiveSwitchNoteListType(String eventName, Object args) {
        if (!eventName.equals("event_switch_note_list_type")) {
            return;
        }
        if (!(args instanceof String)) {
            return;
        }
        String newNoteListType = (String) args;
        if (TextUtils.isEmpty(newNoteListType)) {
            return;
        }
        Log.i(LOG_TAG, "receiveSwitchNoteListType :: listType-->" + newNoteListType);
        switch (newNoteListType) {
            case "ALL_NOTE_LIST_BY_CUSTOM_ID":
                mCurrentNoteListType = newNoteListType;
                if (mPresenter != null) {
                    mAdapter.setCurrentPage(0);
                    mPresenter.fetchAllNotesAtCustomId(true);
                }
                break;
            case "MY_NOTE_LIST_BY_CUSTOM_ID":
                mCurrentNoteListType = newNoteListType;
                if (mPresenter != null) {
                    mAdapter.setCurrentPage(0);
                    mPresenter.fetchMyNotesAtCustomId(true);
                }
                break;
            case "ALL_NOTE_LIST_BY_TARGET_ID":
                mCurrentNoteListType = newNoteListType;
                if (mPresenter != null) {
                    mAdapter.setCurrentPage(0);
                    mPresenter.fetchAllNotesAtTargetId(true);
                }
                break;
            case "MY_NOTE_LIST_BY_TARGET_ID":
                mCurrentNoteListType = newNoteListType;
                if (mPresenter != null) {
                    mAdapter.setCurrentPage(0);
                    mPresenter.fetchMyNotesAtTargetId(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加笔记
     */
    protected void addNote() {
        // Builds an open draft note for the current target and opens the note detail screen.
        NoteVo data = new NoteVo();
        data.setOpen(true);
        data.setTargetName(mCourseAllNoteTitle);
        data.setBizData(mBizParam);
        data.setBizView(mBizView);

        String targetId = mTargetId;
        String customId = mCustomId;
        // Custom-id lists use mCustomId as both the target id and the custom id, while target-id
        // lists and any other type keep mTargetId. Example: "MY_NOTE_LIST_BY_CUSTOM_ID" with
        // custom id "c" and target id "t" gives target "c".
        switch (mCurrentNoteListType) {
            case "ALL_NOTE_LIST_BY_TARGET_ID":
            case "MY_NOTE_LIST_BY_TARGET_ID":
                targetId = mTargetId;
                customId = mCustomId;
                break;
            case "ALL_NOTE_LIST_BY_CUSTOM_ID":
            case "MY_NOTE_LIST_BY_CUSTOM_ID":
                targetId = mCustomId;
                customId = mCustomId;
                break;
        }
        data.setTargetId(targetId);
        data.setCustomId(customId);

        NoteRoute.jumpToNoteDetail(getContext(),
                data,
                mCustomType,
                mBizUrl,
                mContextId,
                null,
                null,
                false,
                false,
                true,
                isInnerShowTargetName,
                mDisplayTheme);
    }

    /**
     * 笔记不可用时显示禁用状态
     */
    protected void showNoteViable(boolean isNoteViable) {
        // Only the disabled case acts; a usable flag leaves the views untouched. Pull-to-refresh
        // is turned off and the list is hidden behind the state view. Without an app context the
        // message is skipped, but the list is still hidden.
        if (!isNoteViable) {
            Context context = getAppContext();
            if (context != null) {
                mStateViewManager.showEmpty(context.getResources().getDrawable(R.drawable.ele_note_icon_no_data)
                        , getString(R.string.ele_note_disable), "");
            }
            mSwipeRefreshLayout.setEnabled(false);
            mNoteStateLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    protected void handlerUserNoteLimit(boolean noteViable, boolean userNoteLimit) {
        // Disabled notes stop here, so the presenter is not started and isUserNoteLimit keeps its
        // old value.
        if (!noteViable) {
            return;
        }
        isUserNoteLimit = userNoteLimit;
        // tabSelected starts true and this class never changes it, so the load starts whenever a
        // presenter exists.
        if (tabSelected && mPresenter != null) {
            mPresenter.setUserNoteLimit(userNoteLimit);
            mPresenter.start();
        }
    }
}
