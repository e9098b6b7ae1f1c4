/*
 * Shows the signed-in user's notes as a paged list under a user bar with an avatar and a note
 * count whose number is highlighted. afterCreate builds the presenter, views and state manager,
 * asks the config centre for its switches, registers two event receivers and then starts the
 * presenter. The presenter reports back through showUserInfo, showMyNotesNum, showMyAllNotes,
 * showNetError and setViewStatusCompleted, and reads the paging position through getPageIndex and
 * getPageSize. Paging state (current page, last-page flag, in-flight flag) lives in NoteAdapter,
 * and more is fetched when the last row is visible after a scroll stops, or on resume after a
 * deletion. When the config turns the module off, the state view is rebuilt as a disabled notice,
 * and the list, user-info and error callbacks stop short.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.cfgCenter.ConfigCenterHelper;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.pages.myAndAll.adapter.NoteAdapter;
import com.nd.ele.android.note.pages.myAndAll.my.NewMyNoteContract;
import com.nd.ele.android.note.pages.myAndAll.my.NewMyNotePresenter;
import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoClearManager;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.FastClickUtils;
import com.nd.ele.android.note.util.GlideCacheUtil;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.functions.Action1;

/**
 * 我的学习笔记
 *
 * 个人新版笔记页面
 */
public class NewMyNoteFragment extends BaseFragment
        implements NewMyNoteContract.View, View.OnClickListener, ConfigCenterHelper.Callback {

    /**
     * 笔记卡片适配器
     */
    private NoteAdapter mAdaptor;

    /**
     * Text is always produced by generateLabelWithSpan, from showMyNotesNum with a new count or
     * from setUserName with the stored count.
     */
    private TextView mTvUserNoteCountLabel;//用户 笔记个数统计 标签
    private ImageView mIvUserAvatar;//用户头像
    private RelativeLayout mRlUserInfoRoot;//用户信息布局根

    /**
     * Adapter position of the last visible row; compared with getItemCount in
     * checkIfNeedToLoadMore to detect that the list bottom is on screen.
     */
    private int lastVisibleItem;

    //控件区
    private EuiSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NoteSimpleHeader mHeader;
    //加载状态控制器
    private StateViewManager mStateViewManager;

    //展示header标志位键
    private final static String KEY_SHOW_HEADER = "is_show_title_bar";
    /**
     * Filled from the argument bundle under the same key newInstance writes needHeader to; read
     * only by updateHeaderVisibility.
     */
    @Restore(KEY_SHOW_HEADER)
    private boolean mIshowTitle;

    //控制器
    private NewMyNoteContract.Presenter mPresenter;
    //参数区
    private CharSequence mUserName;//用户名
    /**
     * A page shorter than this marks the last page: 7 results sets no-more-page, while exactly 10
     * still allows one more fetch.
     */
    private final int PAGE_SIZE = 10;//学习笔记 每一页数量,共用
    private boolean done = false;
    /**
     * Set by a delete event and consumed once in onResume, where it triggers a delayed load-more
     * check.
     */
    private boolean checkNeedToLoadMore=false;

    /**
     * Exposed through the view contract so the presenter requests pages of the same size used for
     * the last-page test.
     */
    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    //缓存中心config控制
    private boolean isNoteViable = true;
    /**
     * Stored only while the module is enabled and pushed to the adapter on every page shown.
     */
    private boolean isUserNoteLimit;

    //传参键
    private final static String KEY_TARGET_ID = "target_id";
    private final static String KEY_BIZ_URL = "biz_url";
    private final static String KEY_FROM = "from";

    @Restore(KEY_TARGET_ID)
    private String mTargetId;

    @Restore(KEY_BIZ_URL)
    private String mBizUrl;

    @Restore(KEY_FROM)
    private String mFrom;

    /**
     * @param targetId  目标ID
     * @param bizUrl    Note的Biz_url
     * @param needHeader     是否需要展示头部布局
     * @param from       进入的来源平台
     */
    public static NewMyNoteFragment newInstance(String targetId, String bizUrl, boolean needHeader, String from) {
        // Packs all four parameters into the argument bundle so the @Restore fields can be filled
        // from it.
        NewMyNoteFragment fragment = new NewMyNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_ID, targetId);
        bundle.putString(KEY_BIZ_URL, bizUrl);
        bundle.putBoolean(KEY_SHOW_HEADER,needHeader);
        bundle.putString(KEY_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_new_my_note;
    }

    @Override
    public void onDestroyView() {
        // Both receivers registered in afterCreate are removed here, so later note or praise
        // events cannot reach views that have been torn down.
        EventBus.unregisterReceiver(mEventReceiver);
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroyView();
    }

    /**
     * 笔记编辑、删除事件接收器
     */
    private EventReceiver mEventReceiver = new EventReceiver() {
        // Handles ele_note_cmp.EVENT_NOTE_CHANGE; payloads that are not NoteEvent, or that arrive
        // before the adapter exists, are ignored.
        @Override
        public void onEvent(String eventType, Object data) {
            //笔记编辑或者删除
            if (mAdaptor != null && data != null && data instanceof NoteEvent) {
                NoteEvent noteEvent = (NoteEvent) data;
                if ("ele_note_cmp.edit_note".equals(noteEvent.getType())) {
                    // An edited note is refreshed in place; count and paging are left alone.
                    mAdaptor.notifyItemChanged(noteEvent.getNote());
                } else if ("ele_note_cmp.del_note".equals(noteEvent.getType())
                           || "ele_note_cmp.my_note_reported_4_times".equals(noteEvent.getType())
                            ) {
                    // Deleting or the reported-four-times case both remove the row, re-check the
                    // empty state and lower the count by one, e.g. 12 to 11; a count pushed below
                    // zero is shown as 0 by generateLabelWithSpan.
                    mAdaptor.notifyItemRemoved(noteEvent.getNote());
                    showRecyclerViewOrStateView();
                    showMyNotesNum(totalNoteNum - 1);
                    //删除后列表变短，回到页面时检查是否需要加载更多
                    checkNeedToLoadMore = true;
                }
            }
        }
    };

    /**
     * Order matters: the presenter must exist before initViews hands it to the adapter, and the
     * state manager must exist before the config callback, which may replace it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //清除Glide缓存
        GlideCacheUtil.clearCache();
        super.afterCreate(savedInstanceState);
        mPresenter = new NewMyNotePresenter(getContext(), this, transformSchedulers(), getDataLayer().getGateWayService(),
                getDataLayer().getNoteService());
        initViews();
        initStateViewManager();
        ConfigCenterHelper.INSTANCE().getConfig(this);
        // Called after initViews because mHeader is only assigned there.
        setListener();

        // Only events posted under this name reach mEventReceiver; praise events go to the
        // annotated doOrCancelPraise.
        EventBus.registerReceiver(mEventReceiver, "ele_note_cmp.EVENT_NOTE_CHANGE");//注册笔记变更事件接收器
        EventBus.registerAnnotatedReceiver(this);//注册点赞或取消点赞发送的事件接收器

        // Starts the first fetch; the state view shows loading until a result or an error callback
        // arrives.
        mPresenter.start();//获取用户笔记等数据

        BuryPointUtils.myNote(getContext(),mFrom);//用户笔记页面埋点
        CloudAltasManager.homepageEnteringLoad(mFrom);//上报云图：个人笔记列表页加载
    }

    private void setListener() {
        // The header's left button closes the whole hosting activity.
        mHeader.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    /**
     * Builds the empty view, wires its go-study button to onClick, and wraps the recycler view
     * with loading, empty and retry states.
     */
    private void initStateViewManager() {
        final EmptyView emptyView = new EmptyView(getActivity(), R.layout.include_ele_note_empty_view);
        ((ImageView) emptyView.getView().findViewById(R.id.iv_empty_view_logo)).setImageResource(R.drawable.ele_note_icon_no_data);

        mTvEmptyViewHint = (TextView) emptyView.getView().findViewById(R.id.tv_empty_view_hint);
        // The hint is first formatted with an empty name; setUserName reformats it once a display
        // name is known.
        mTvEmptyViewHint.setText(String.format(getString(R.string.ele_note_empty_data), ""));

        final TextView tvGoStudy = (TextView) emptyView.getView().findViewById(R.id.tv_go_study);//去学习
        tvGoStudy.setVisibility(View.VISIBLE);
        tvGoStudy.setOnClickListener(this);

        StateViewManager.Builder stateViewManagerBuilder = StateViewManager.with(mRecyclerView);
        if ((getContext() == null) ) {
            AppFactory.instance().getIApfApplication().getApplicationContext();
        }
        // Ink displays get their own loading layout; other devices keep the builder's default.
        if (CommonUtil.isInkDisplay()) {
            stateViewManagerBuilder.loading(R.layout.ele_note_dialog_loading_ink);
        }
        mStateViewManager = stateViewManagerBuilder.empty(emptyView).retry(mRetryListener).build();
        mStateViewManager.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deletion shortens the list without any scroll, so the scroll-idle check never fires;
        // the flag makes resume run it once instead.
        if (checkNeedToLoadMore) {
            checkNeedToLoadMore = false;
            /**
             * 延时0.5秒后检查是否需要加载更多
             */
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkIfNeedToLoadMore();
                }
            },500);
        }
    }

    private void initViews() {

        mSwipeRefreshLayout = (EuiSwipeRefreshLayout) findView(R.id.eui_srl);
        mRecyclerView = (RecyclerView) findView(R.id.rv);

        mRlUserInfoRoot = (RelativeLayout) findView(R.id.rl_user_info_root);
        mTvUserNoteCountLabel = (TextView) findView(R.id.tv_user_note_count_label);//笔记计数标签（xx的）
        mIvUserAvatar = (ImageView) findView(R.id.iv_avatar);//用户头像

        mAdaptor = new NoteAdapter(this);
        // Prefix given to the adapter for the events its items trigger, alongside the biz URL and
        // the presenter it calls.
        mAdaptor.setTriggerEventNamePrefix("all_course_my_note_biz_view_");
        mAdaptor.setBizUrl(mBizUrl);
        mAdaptor.setPresenter(mPresenter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdaptor);

        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(
                getActivity(), R.color.navigation_title_second_pressed_color ));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清除Glide缓存
                GlideCacheUtil.clearCache();

                // Resetting the page to 0 makes the presenter start again from the first page.
                mAdaptor.setCurrentPage(0);
                //重新获取数据
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.start(true);
                    }
                };
                // With the cache enabled, the fetch runs only after the clear observable emits, so
                // the reload does not start while old my-note entries are still cached.
                if(CacheDaoClearManager.isCacheDaoEnable()) {
                    //缓存已开启时，先清除我的笔记缓存，再获取数据
                    CacheDaoClearManager.clearCacheDaoForMyStudyMyNote().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            runnable.run();
                        }
                    });
                } else {
                    //缓存关闭时，直接获取数据
                    runnable.run();
                }
            }
        });

        /**
         * 滚动停止时检查是否需要加载更多
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean canCancelFocus;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkIfNeedToLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if( recyclerView.getLayoutManager() instanceof LinearLayoutManager ) {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Kept current while scrolling; checkIfNeedToLoadMore recomputes it anyway
                    // before use.
                    lastVisibleItem = llm.findLastVisibleItemPosition();
                }
            }
        });

        mHeader = (NoteSimpleHeader) findView(R.id.header);
        // Needs mIshowTitle already restored from the arguments.
        updateHeaderVisibility();
    }

    /**
     * 是否需要显示header
     */
    private void updateHeaderVisibility() {
        if (mIshowTitle){
            mHeader.setVisibility(View.VISIBLE);
        }else {
            mHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否需要加载更多
     */
    private void checkIfNeedToLoadMore() {
        // Example: with 10 items and the last visible position 9, 9 + 1 equals 10 and the bottom
        // is reached.
        if( mRecyclerView.getLayoutManager() instanceof LinearLayoutManager ) {
            LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            lastVisibleItem = llm.findLastVisibleItemPosition();
        }
        if (lastVisibleItem + 1 == mAdaptor.getItemCount()) {
            //非最后一页时，isNoMorePage为false
            if(!mAdaptor.isNoMorePage()&&!mAdaptor.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(true);//SwipeRefreshLayout显示
                mAdaptor.setRefreshing(true);
                // false asks for the next page, which is appended rather than replacing the list.
                mPresenter.fetchMyAllNotes(false);//主动请求更多
            }
        }
    }

    @Override
    public void showNetError(boolean isFirstPage, Throwable e) {
        // The spinner and in-flight flag are cleared before the module check, so they are reset
        // even when the module is disabled.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdaptor.setRefreshing(false);
        if(!isNoteViable){
            return;
        }

        // A first-page failure always replaces the list with the load-fail view; a later-page
        // failure does so only when the adapter holds nothing, otherwise the loaded rows stay and
        // only the toast appears.
        if (isFirstPage) {//第一页网络异常
            mRlUserInfoRoot.setVisibility(View.GONE);//隐藏用户信息条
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

    /**
     * Last count received; setUserName and the delete handler both build on it.
     */
    private int totalNoteNum = 0;//笔记个数

    @Override
    public void showMyNotesNum(int notesNum) {
        // Stored without the module check, unlike the list and user-info callbacks.
        totalNoteNum = notesNum;
        mTvUserNoteCountLabel.setText(generateLabelWithSpan(mUserName,notesNum));
    }

    @Override
    public void showUserInfo(UserInfoDisplay userInfo) {
        if(!isNoteViable){
            return;
        }
        // A null user leaves the avatar and name as they were.
        if (userInfo != null) {
            loadUserAvatar(userInfo.getIcon());//用户头像
            setUserName(userInfo.getDisplayName());
        }

    }

    private void loadUserAvatar(String userAvatar) {
        // An empty icon URL keeps whatever the image view already shows.
        if (!TextUtils.isEmpty(userAvatar)) {
            Glide.with(getContext())
                    .load(FixedEbpUrl.from(userAvatar))
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .placeholder(R.drawable.common_ui_avatar_ic_circle_default)
                    .into(mIvUserAvatar);
        }
    }

    private TextView mTvEmptyViewHint;//空列表默认暂无数据

    private void setUserName(String userName) {
        // An empty name is ignored so a previous name is not erased; otherwise the label and the
        // empty-view hint are both rebuilt.
        if (!TextUtils.isEmpty(userName)){
            mUserName = userName;
            mTvUserNoteCountLabel.setText(generateLabelWithSpan(mUserName, totalNoteNum));
            mTvEmptyViewHint.setText(String.format(getString(R.string.ele_note_empty_data), userName));
        }
    }

    /**
     * 生成带笔记数高亮的标签
     * @param userName
     * @return
     */
    private SpannableStringBuilder generateLabelWithSpan(CharSequence userName, int notesNum) {
        // Without a name the label starts directly with the count.
        String readyStart = TextUtils.isEmpty(userName) ?  "" : String.format(getString(R.string.ele_note_user_name_tip), userName);
        // Guards against the delete handler driving the count below zero.
        if (notesNum < 0) {
            notesNum = 0;
        }
        String notesTip = getString(R.string.ele_note_piece_notes);//条
        // Example: with a prefix 5 characters long and 12 notes, the text is the prefix, " 12 ",
        // then the unit string.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(readyStart + " " + notesNum + " "  + notesTip);
        Context appContext = getAppContext();
        if(appContext!=null){
            // Colours indices 5 to 9 in that example, the count with its surrounding spaces;
            // skipped entirely when no app context is available.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.color14)),
                    readyStart.length(), (readyStart + " " + notesNum + " " ).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @Override
    public void showMyAllNotes(PageResult<NoteVo> pr, boolean doNotAddExtraLoadMore) {
        if(!isNoteViable){
            return;
        }
        //当前page返回结果的长度
        int pageResultLength = CommonUtil.getPageResultLength(pr);
        mAdaptor.addPage();
        //当前page返回的数量不足一页时，isNoMorePage为true
        mAdaptor.setNoMorePage(pageResultLength < PAGE_SIZE);
        //doNotAddExtraLoadMore 为true时替换数据，否则追加
        if(doNotAddExtraLoadMore){
            mAdaptor.replaceData(pr);
        } else {
            mAdaptor.addData(pr);
        }
        //是否有权限写笔记
        mAdaptor.setUserNoteLimit(isUserNoteLimit);
        mAdaptor.notifyDataSetChanged();

        // The spinner is hidden 500 ms later, but the adapter flag below is cleared at once, so
        // another load-more can start straight away.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        },500);
        mAdaptor.setRefreshing(false);
        mRlUserInfoRoot.setVisibility(View.VISIBLE);

        showRecyclerViewOrStateView();
    }

    /**
     * 当前加载页数
     */
    @Override
    public int getPageIndex() {
        // Returns 0 before the adapter exists, which is the first page.
        return mAdaptor != null ? mAdaptor.getCurrentPage() : 0;
    }

    public void showRecyclerViewOrStateView() {
        // Either a zero item count or zero data entries shows the empty state; only when both are
        // non-zero does the list show.
        if (mAdaptor.getItemCount() == 0) {
            mStateViewManager.showEmpty();
        } else if (mAdaptor.getDataSize() == 0) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setViewStatusCompleted() {
        // Stops only the spinner; the adapter's in-flight flag is left unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Same reload path as pull-to-refresh, shown behind a loading state; it also serves the
     * disabled-module state view.
     */
    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            //清除Glide缓存
            GlideCacheUtil.clearCache();

            mStateViewManager.showLoading();
            mAdaptor.setCurrentPage(0);
            //重新获取数据
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mPresenter.start(true);
                }
            };
            if(CacheDaoClearManager.isCacheDaoEnable()) {
                //缓存已开启时，先清除我的笔记缓存，再获取数据
                CacheDaoClearManager.clearCacheDaoForMyStudyMyNote().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        runnable.run();
                    }
                });
            } else {
                //缓存关闭时，直接获取数据
                runnable.run();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rapid repeat clicks are swallowed before the view id is checked.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_go_study) {
            goStartStudy();
        }
    }

    private void goStartStudy() {
        // With no configured target component, the tap does nothing and no tracking is sent.
        String jumpCmpName = AppFacCfgUtil.getKeyStudyJumCmp();
        if(TextUtils.isEmpty(jumpCmpName)){
            return;
        }
        AppFactory.instance().goPage(getActivity(), jumpCmpName);
        BuryPointUtils.goToStudy(getContext());
        CloudAltasManager.homepageGoElearningClickAndLoad();
    }

    /**
     * 点赞或者取消点赞时
     * @param eventName
     */
    @ReceiveEvents(name = {"event_note_mine_cancel_praise_success", "event_note_mine_praise_success"})
    private void doOrCancelPraise(String eventName) {
        //成功
        if (eventName.equalsIgnoreCase("event_note_mine_cancel_praise_success")) {
            // Names are compared ignoring case; cancel success and praise success each announce
            // their own message.
            praiseActionAccessibility(true);
        } else if(eventName.equalsIgnoreCase("event_note_mine_praise_success")){
            praiseActionAccessibility(false);
        }
    }

    /**
     * Announced through the recycler view so accessibility services read the praise result aloud.
     */
    private void praiseActionAccessibility(boolean isCancel){
        //无障碍播报点赞结果
        mRecyclerView.announceForAccessibility(getString(isCancel? R.string.ele_note_barrier_help_cancel_praise : R.string.ele_note_barrier_help_praise_success));
    }

    @Override
    public void onConfigObtain(Map<String, Boolean> config) {
        // Both switches are read before isNoteViable is set, so the disabled check in later
        // callbacks sees the new value.
        boolean isViable = config.get("note_viable");
        boolean userNoteLimit = config.get("user_note_limit");
        this.isNoteViable = isViable;
        //笔记功能关闭时显示已关闭提示
        showNoteViable(isViable);
        //记录写笔记权限
        handlerUserNoteLimit(isViable, userNoteLimit);
    }

    /**
     * isViable为false时，显示笔记功能已关闭的空页面
     * @param isViable
     */
    private void showNoteViable(boolean isViable) {
        // Runs only when the module is off; an enabled config leaves the current state view
        // untouched.
        if(!isViable){
            // The old manager is switched to content before being replaced, so its loading view is
            // not left over the list.
            mStateViewManager.showContent();

            Resources res = getResources();
            // The new manager shows the disabled message centred and keeps the same retry
            // listener.
            mStateViewManager = StateViewManager.with(mRecyclerView)
                    .empty(res.getDrawable(R.drawable.ele_note_icon_no_data),
                            res.getString(R.string.ele_note_disable),"")
                    .showModel(StateViewManager.SHOW_MODE_CENTER)
                    .retry(mRetryListener)
                    .build();
            mStateViewManager.showEmpty();

            //隐藏用户信息条并禁用下拉刷新
            mRlUserInfoRoot.setVisibility(View.GONE);
            // Pull-to-refresh is turned off, so the user cannot reload while the module is
            // disabled.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 赋 笔记权限
     * @param isNoteViable          模块开关，false为关闭
     * @param userNoteLimit         用户笔记限制
     */
    private void handlerUserNoteLimit(boolean isNoteViable, boolean userNoteLimit) {
        // When the module is off the stored limit keeps its earlier value and the adapter is not
        // updated.
        if(!isNoteViable){
            return;
        }
        this.isUserNoteLimit = userNoteLimit;
        if(mAdaptor!=null){
            mAdaptor.setUserNoteLimit(userNoteLimit);
        }
    }
}
