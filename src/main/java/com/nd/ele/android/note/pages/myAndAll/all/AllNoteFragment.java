/*
 * Shows a paged, sortable list of all notes for one target, with a header block holding the note
 * total and up to three author avatars. Data flows from AllNotePresenter back through the
 * AllNoteContract.View callbacks (showAllNotes, showTotalNum, showUsersAvatar, showNetError),
 * which fill NoteAdapter and switch between list, empty, loading and failure states. The first
 * load runs once only, from afterCreate if the tab is already selected or else from onTabSelected.
 * Pull-to-refresh, retry, the sort popup and reaching the list end start further loads. Edit and
 * delete events from the EventBus update the list, and the ids of the notes they touch are
 * returned to the calling activity when it asked for a result.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.AbsNoteTabFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.Operation;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.SortItem;
import com.nd.ele.android.note.pages.myAndAll.adapter.NoteAdapter;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoClearManager;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.util.uc.UcManagerUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.SortPopupWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.functions.Action1;

/**
 * 全部笔记fragment
 */
public class AllNoteFragment extends AbsNoteTabFragment implements AllNoteContract.View {

    /**
     * Page size sent to the presenter through getPageSize; showAllNotes treats any page shorter
     * than this as the last one.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Each Restore key here matches the key written into the arguments bundle by newInstance, so
     * the two must be changed together.
     */
    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("from_where")
    private String mFromWhere;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;
    @Restore("course_all_note_title")
    private String mCourseAllNoteTitle;
    @Restore("is_for_result")
    private boolean isForResult;
    @Restore("is_inner_show_target_name")
    private boolean isInnerShowTargetName;

    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteAdapter mAdaptor;

    private TextView mTvNoteTotalNum;
    private ImageView mIvAvatar1;
    private ImageView mIvAvatar2;
    private ImageView mIvAvatar3;
    private TextView mTvFilter;
    private RelativeLayout mRlUserInfoRoot;

    private AllNoteContract.Presenter mPresenter;
    private StateViewManager mStateViewManager;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and before each
     * end-of-list check.
     */
    private int lastVisibleItem;
    /**
     * tabSelected records that this tab is showing, and done records that the first load was
     * started; together they make the first load run exactly once, whichever of afterCreate and
     * onTabSelected runs last.
     */
    private boolean tabSelected = false;
    private boolean done = false;
    private NoteSimpleHeader mHeader;
    /**
     * Set after a note is removed, so that the next onResume checks whether the shorter list now
     * needs another page.
     */
    private boolean checkNeedToLoadMore = false;
    private SortPopupWindow mSortPopupWindow;
    /**
     * Current sort type as listed by getSortItem: 0 is newest and 1 is hottest; refresh, retry and
     * tab selection load type 1 through fetchAllNotes and type 0 through start.
     */
    private int mSortType = 0;

    // 头像列表中展示的笔记作者用户id
    private List<String> mNoteListUserId;
    // 被删除或被举报的笔记作者在头像列表中时，恢复页面时需要重新加载用户头像
    private boolean mNeedReloadUserAvatar;
    /**
     * Last total passed to showTotalNum, kept so that a delete event can lower it by one without a
     * new request.
     */
    private int mNoteCount;

    /**
     * Ids of notes edited, deleted or reported while this page was open; keying by id means a note
     * touched twice is listed once in getOperateNoteIds.
     */
    private Map<String, Operation> mOperateNoteMap = new HashMap<String, Operation>();

    /**
     * Builds the fragment with every argument, including the result mode, the target-name display
     * flag and a custom header title.
     */
    public static AllNoteFragment newInstance(
            String customId, String targetId, String fromWhere, String bizUrl, String apiVersion, String courseAllNoteTitle, boolean isForResult, boolean isInnerShowTargetName) {
        AllNoteFragment fragment = new AllNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("from_where", fromWhere);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion", apiVersion);
        bundle.putString("course_all_note_title", courseAllNoteTitle);
        bundle.putBoolean("is_for_result", isForResult);
        bundle.putBoolean("is_inner_show_target_name", isInnerShowTargetName);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Short form: title, is_for_result and is_inner_show_target_name are left out, so the header
     * keeps its layout title, goBack sets no result and target names follow the field's default.
     */
    public static AllNoteFragment newInstance(String customId, String targetId, String fromWhere,
                                              String bizUrl, String apiVersion) {
        AllNoteFragment fragment = new AllNoteFragment();

        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("from_where", fromWhere);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("APIVersion", apiVersion);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_all_note;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mNeedReloadUserAvatar) {
            mPresenter.fetchNoteUserListVo();
            mNeedReloadUserAvatar = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver added in afterCreate so that events no longer reach views that
        // are being torn down.
        EventBus.unregisterReceiver(mEventReceiver);
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        BuryPointUtils.allNote(getContext());
        CloudAltasManager.homepageAllAotesClickandload();
        if (getArguments() != null) {
            mTargetId = getArguments().getString("target_id", null);
            mFromWhere = getArguments().getString("from_where", null);
            mBizUrl = getArguments().getString("biz_url", null);
            mApiVersion = getArguments().getString("APIVersion", null);
            mCourseAllNoteTitle = getArguments().getString("course_all_note_title", null);
        }

        // Falls back to "v1" when no API version was supplied, so the presenter and the search
        // screen always get a value.
        if (mApiVersion == null) {
            mApiVersion = "v1";
        }
        mPresenter = new AllNotePresenter(getContext(), this,
                transformSchedulers(), getDataLayer().getGateWayService(),
                getDataLayer().getNoteService(), mTargetId, mCustomId, mApiVersion);

        initViews();
        initStateViewManager();
        setListener();
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");
        // Starts loading here only if the tab was selected before the views were ready (or the
        // page came from a course); otherwise onTabSelected does it later.
        if (tabSelected) {
            done = true;
            mPresenter.start();
        }
    }

    private void setListener() {
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortPopWindows();
            }
        });
    }

    /**
     * The popup is built on the first tap and reused afterwards; picking an item updates the
     * label, stores the type, resets the adapter to page 0, shows the spinner and requests that
     * sort.
     */
    private void showSortPopWindows() {
        if (null == mSortPopupWindow) {
            mSortPopupWindow = new SortPopupWindow(getContext());
            mSortPopupWindow.initPop(new SortPopupWindow.PopMenuListener() {
                @Override
                public void onClick(int index, SortItem sortItem) {
                    CloudAltasUtils.onEvent("e101_note_sort");
                    mTvFilter.setText(sortItem.getItemName());
                    mSortType = sortItem.getType();
                    mAdaptor.setCurrentPage(0);
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.fetchAllNotes(false, sortItem.getType());
                }
            }, getSortItem());
        }

        mSortPopupWindow.showPopupWindow(mTvFilter);
    }

    /**
     * Wraps the RecyclerView with loading, empty and failure views; e-ink displays get their own
     * loading layout, and the loading view is shown at once until the first result or error
     * arrives.
     */
    private void initStateViewManager() {
        StateViewManager.Builder builder = StateViewManager.with(mRecyclerView);
        if (getContext() == null) {
            //noinspection deprecation
            AppFactory.instance().getIApfApplication().getApplicationContext();
        }

        if(CommonUtil.isInkDisplay()){
            builder.loading(R.layout.ele_note_dialog_loading_ink);
        }

        // The empty view uses the no-data icon and text, and the failure view calls
        // mRetryListener.
        mStateViewManager = builder.empty(getResources().getDrawable(
                R.drawable.ele_note_icon_no_data), getString(R.string.ele_note_no_data_now), "")
                .retry(mRetryListener)
                .build();
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            // 延迟检查是否需要加载更多
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            }, 500);

        }
    }

    /**
     * Finds the views, wires the adapter to the presenter and page settings, and installs refresh,
     * scroll and search handlers; mPresenter must already be set when this runs.
     */
    private void initViews() {
        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);
        mAdaptor = new NoteAdapter(this);
        mAdaptor.setTriggerEventNamePrefix("all_note_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setInnerShowTargetName(isInnerShowTargetName);
        mAdaptor.setPresenter(mPresenter);
        mAdaptor.setFromAllNote(true);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);

        mRlUserInfoRoot = (RelativeLayout) findView(R.id.rl_user_info_root);
        mIvAvatar1 = (ImageView) findView(R.id.iv_avatar1);
        mIvAvatar2 = (ImageView) findView(R.id.iv_avatar2);
        mIvAvatar3 = (ImageView) findView(R.id.iv_avatar3);
        mTvNoteTotalNum = ((TextView) findView(R.id.tv_my_note_num));
        mTvFilter = ((TextView) findView(R.id.tv_filter));

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));

        // A pull-to-refresh clears the image cache and goes back to page 0, then reloads with the
        // current sort type.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                     @Override
                                                     public void onRefresh() {
                                                         GlideCacheUtil.clearCache();
                                                         mAdaptor.setCurrentPage(0);
                                                         final Runnable runnable = new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 if (mSortType == 1) {
                                                                     mPresenter.fetchAllNotes(true, 1);
                                                                 } else {
                                                                     mPresenter.start(true);
                                                                 }
                                                             }

                                                         };

                                                         //下拉刷新时，先清空缓存
                                                         if (CacheDaoClearManager.isCacheDaoEnable()) {
                                                             CacheDaoClearManager.clearCacheDaoByNoteListRefresh(mTargetId)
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
                                                 }
        );

        // onScrolled only tracks the last visible row; the load-more check runs when scrolling
        // stops, so a fling triggers at most one check.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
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
        mHeader = (NoteSimpleHeader) findView(R.id.nsh_all_note_header);
        mHeader.getLeftInsideView().setVisibility(View.GONE);
        mHeader.getRightInsideView().setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCourseAllNoteTitle)) {
            mHeader.getCenterView().setText(mCourseAllNoteTitle);
        }
        // A page opened from a course shows its own header and counts as selected, so afterCreate
        // starts loading without waiting for onTabSelected.
        if ("from_course_to_show_activity".equals(mFromWhere)) {
            mHeader.setVisibility(View.VISIBLE);
            tabSelected = true;
        }
        // 搜索入口
        mHeader.bindRightView(R.drawable.general_top_icon_search_android, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NoteSearchActivity.launch(v.getContext(), mCustomId, mTargetId, mBizUrl, mApiVersion);
            }
        });
    }

    /**
     * Requests the next page when the last adapter row is visible: with 10 rows and row 9 visible,
     * 9 + 1 == 10 matches. The no-more-page and refreshing flags stop duplicate or useless
     * requests, and the refreshing flag is set before the fetch so that a second check before the
     * reply is ignored.
     */
    private void checkIfNeedToLoadMore() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }

        if ((lastVisibleItem + 1) == mAdaptor.getItemCount()) {
            if (!mAdaptor.isNoMorePage() && !mAdaptor.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
                mAdaptor.setRefreshing(true);
                mPresenter.fetchAllNotes(false, mSortType);
            }
        }
    }

    @Override
    public void showNetError(boolean refresh, Throwable e) {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        if (refresh) {
            mRlUserInfoRoot.setVisibility(View.GONE);
            mStateViewManager.showLoadFail();
        } else {
            if (mAdaptor.getItemCount() == 0) {
                mRlUserInfoRoot.setVisibility(View.GONE);
                mStateViewManager.showLoadFail();
            } else if (mAdaptor.getDataSize() == 0) {
                mRlUserInfoRoot.setVisibility(View.GONE);
                mStateViewManager.showLoadFail();
            }
        }
        ToastUtils.display(getContext(), e.getMessage());
    }

    @Override
    public void showCancelPraise(String s) {

    }

    @Override
    public void showPraise(String s) {

    }

    @Override
    public void showExcerpt(String s) {

    }

    @Override
    public void showAllNotes(PageResult<NoteVo> noteVoPageResult, boolean loadAdd) {
        int length = CommonUtil.getPageResultLength(noteVoPageResult);
        mAdaptor.addPage();
        // A page shorter than PAGE_SIZE ends paging; for example, 7 notes back against a size of
        // 10 means no further request.
        mAdaptor.setNoMorePage(length < PAGE_SIZE);
        if (loadAdd) {
            mAdaptor.replaceData(noteVoPageResult);
        } else {
            mAdaptor.addData(noteVoPageResult);
        }
        mAdaptor.notifyDataSetChanged();
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        mAdaptor.setRefreshing(false);
        showRecyclerViewOrStateView();
    }

    @Override
    public int getPageIndex() {
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }


    @Override
    public void showTotalNum(int count) {
        mNoteCount = count;
        if (count == 0) {
            mRlUserInfoRoot.setVisibility(View.GONE);
        } else {
            mRlUserInfoRoot.setVisibility(View.VISIBLE);
        }
        mTvNoteTotalNum.setText(String.valueOf(count));
    }

    @Override
    public void showUsersAvatar(NoteUserListVo noteUserListVo) {
        if (noteUserListVo != null && noteUserListVo.getUserIdList() != null && noteUserListVo.getUserIdList().size() != 0) {
            List<String> userList = noteUserListVo.getUserIdList();
            mNoteListUserId = userList;
            resetAvatarImageViewVisibility(userList);
            for (int i = 0; i < userList.size(); i++) {
                String userId = userList.get(i);
                loadUserAvatar(userId, i);
            }

        }
    }

    /**
     * Linear search of the stored avatar authors; an empty id or no stored list gives false.
     */
    public boolean isInNoteUserIdList(String userId) {
        boolean bool = false;
        if (mNoteListUserId == null || mNoteListUserId.isEmpty()) {
            return bool;
        }
        if (!TextUtils.isEmpty(userId)) {
            for (String data : mNoteListUserId) {
                if (!TextUtils.isEmpty(data) && data.equals(userId)) {
                    bool = true;
                    break;
                }
            }
        }
        return bool;
    }

    /**
     * 依照集合的大小重新修改头像显示情况
     */
    private void resetAvatarImageViewVisibility(List<String> data) {
        if (data == null || data.isEmpty()) {
            mIvAvatar1.setVisibility(View.GONE);
            mIvAvatar2.setVisibility(View.GONE);
            mIvAvatar3.setVisibility(View.GONE);
        } else {
            int size = data.size();
            if (size == 1) {
                mIvAvatar2.setVisibility(View.GONE);
                mIvAvatar3.setVisibility(View.GONE);
            } else if (size == 2) {
                mIvAvatar3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The id is parsed with Long.parseLong, so it must be a decimal number. Positions 0, 1 and 2
     * map to the three avatar views; any higher position returns after the URL is built and shows
     * nothing.
     */
    private void loadUserAvatar(String userId, int position) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String imageUrl = UcManagerUtil.getAvatarWithUid(Long.parseLong(userId));
        ImageView imageView = null;
        if (position == 0) {
            mIvAvatar1.setVisibility(View.VISIBLE);
            imageView = mIvAvatar1;
        } else if (position == 1) {
            mIvAvatar2.setVisibility(View.VISIBLE);
            imageView = mIvAvatar2;
        } else if (position == 2) {
            mIvAvatar3.setVisibility(View.VISIBLE);
            imageView = mIvAvatar3;
        }

        if (imageView == null) {
            return;
        }

        loadUserAvatarWithGlide(imageUrl, imageView);
    }

    /**
     * Loads the avatar as a circle, with the default round avatar shown until the image arrives;
     * an empty URL leaves the view as it is.
     */
    private void loadUserAvatarWithGlide(String imageUrl, ImageView view) {
        if (TextUtils.isEmpty(imageUrl) || view == null) {
            return;
        }
        Glide.with(getContext()).load(FixedEbpUrl.from(imageUrl))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.common_ui_avatar_ic_circle_default).into(view);
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getResources().getString(R.string.ele_note_tab_all_note) : "";
    }

    @Override
    public void onTabSelected() {
        tabSelected = true;
        if (mPresenter != null && !done) {
            done = true;
            mAdaptor.clearData();
            mSwipeRefreshLayout.setRefreshing(true);
            if (mSortType == 1) {
                mPresenter.fetchAllNotes(false, 1);
            } else {
                mPresenter.start();
            }

        }
    }

    /**
     * Shows the empty view and hides the header when the adapter has no rows or no note data;
     * otherwise shows the list and header.
     */
    public void showRecyclerViewOrStateView() {
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showEmpty();
            mRlUserInfoRoot.setVisibility(View.GONE);
        } else if (mAdaptor.getDataSize() == 0) {
            mStateViewManager.showEmpty();
            mRlUserInfoRoot.setVisibility(View.GONE);
        } else {
            mStateViewManager.showContent();
            mRecyclerView.setVisibility(View.VISIBLE);
            mRlUserInfoRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Index 0 is newest (type 0) and index 1 is hottest (type 1); these types are the values
     * tested as mSortType elsewhere.
     */
    private List<SortItem> getSortItem() {
        List<SortItem> sortItemList = new ArrayList<>();
        sortItemList.add(new SortItem(getString(R.string.ele_note_newest), 0));
        sortItemList.add(new SortItem(getString(R.string.ele_note_hottest), 1));
        return sortItemList;
    }

    // 处理笔记编辑、删除事件，删除时更新笔记总数
    private EventReceiver mEventReceiver = new EventReceiver() {
        @Override
        public void onEvent(String event, Object data) {
            if (mAdaptor == null) {
                return;
            }
            if ((data instanceof NoteEvent) && data != null) {
                NoteEvent noteEvent = (NoteEvent) data;
                if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                    mAdaptor.notifyItemChanged(noteEvent.getNote());
                    String noteId = noteEvent.getNote().getId();
                    mOperateNoteMap.put(noteId, new Operation(noteId));
                } else if ("ele_note_cmp.del_note".equals(noteEvent.getType()) || "ele_note_cmp.my_note_reported_4_times".equals(noteEvent.getType())) {
                    // Checked before the row is removed; if the author is one of the shown
                    // avatars, onReadyResume fetches the avatars again.
                    mNeedReloadUserAvatar = noteEvent.getNote() != null && isInNoteUserIdList(String.valueOf(noteEvent.getNote().getUserId()));
                    mAdaptor.notifyItemRemoved(noteEvent.getNote());
                    showRecyclerViewOrStateView();
                    checkNeedToLoadMore = true;

                    String noteId = noteEvent.getNote().getId();
                    mOperateNoteMap.put(noteId, new Operation(noteId));
                    if ("ele_note_cmp.del_note".equals(noteEvent.getType())) {
                        // The total drops by one but never below zero: 5 becomes 4, and 0 stays 0.
                        showTotalNum(mNoteCount > 0 ? --mNoteCount : 0);
                    }

                }
            }

        }
    };

    /**
     * Works like pull-to-refresh, but starts from the failure view, so it shows the full loading
     * view rather than the spinner.
     */
    private RetryListener mRetryListener = new RetryListener() {

        @Override
        public void onRetry() {
            GlideCacheUtil.clearCache();
            mStateViewManager.showLoading();
            mAdaptor.setCurrentPage(0);
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (mSortType == 1) {
                        mPresenter.fetchAllNotes(true, 1);
                    } else {
                        mPresenter.start(true);
                    }
                }
            };
            //失败重试时，先清空缓存
            if (CacheDaoClearManager.isCacheDaoEnable()) {
                CacheDaoClearManager.clearCacheDaoByNoteListRefresh(mTargetId)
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
    };

    /**
     * Joins the recorded note ids with commas, e.g. two ids a and b give "a,b", in HashMap order
     * rather than event order; null when nothing was recorded.
     */
    public String getOperateNoteIds() {
        if (mOperateNoteMap == null || mOperateNoteMap.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, Operation>> set = mOperateNoteMap.entrySet();
        int i = 0;
        for (Map.Entry<String, Operation> entry : set) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                if (i == set.size() - 1) {
                    builder.append(entry.getKey());
                } else {
                    builder.append(entry.getKey());
                    builder.append(",");
                }
            }
            i++;
        }
        return builder.toString();
    }


    /**
     * In result mode the joined ids go back under "note_id" with RESULT_OK (null if no note was
     * touched) before the activity finishes; otherwise the activity just finishes.
     */
    public void goBack() {
        if (getActivity() != null) {
            if (isForResult) {
                Intent intent = new Intent();
                intent.putExtra("note_id", getOperateNoteIds());
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        }
    }
}
