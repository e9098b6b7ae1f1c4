/*
 * Shows one microblog post in full: a header view of the post, a tab strip with a list of
 * forwards, comments or praises, and a footer of action buttons. onCreate builds the presenter and
 * reads the post from saved state, the intent or a bare tweet_id. A truncated post on a fresh
 * launch is loaded in full before the UI is built; otherwise initComponentValue builds it at once.
 * Presenter callbacks, local broadcasts, composer results and footer actions all change the one
 * shared mMicroblog. Each then pushes its new counts to the tab strip, the footer, the header
 * proxy and the ThreeTypeAdapter. The receivers and login listener registered in onCreate are
 * released in onDestroy.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.MicroblogDetailActivityPresenter;
import com.nd.android.weiboui.activity.viewInterface.IMicroblogDetailPage;
import com.nd.android.weiboui.adapter.detail.ThreeTypeAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.business.interaction.ShareInteraction;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.dialog.CommentPopUpWindow;
import com.nd.android.weiboui.dialog.MoreActionWindow;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.translate.WeiboTranslateManager;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.SecondLevelCommentHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.MultiMediaMicroblogView;
import com.nd.android.weiboui.widget.weibo.PraiseAnimationLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.footerView.CustomDetailFooterView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;
import com.nd.uc.ucsdkadapter.UCManager;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;

import utils.EventAspect;
import utils.LanguageUtils;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StringUtils;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * Implements the presenter's view interface, the footer's action listener, the praise-effect
 * listener, the tab click listener and the app-bar offset listener, so nearly every callback lands
 * on this one instance and shares its fields.
 */
public class MicroblogDetailActivity extends WeiboBaseActivity implements IMicroblogDetailPage,
        CustomDetailFooterView.DetailPageActionListener, PrivilegeManager.PraiseEffectListener, View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener {
    /**
     * Request code for a new top-level comment; onActivityResult matches it to add the comment to
     * the list at once and raise the comment count by one.
     */
    public static final int REQUEST_WRITE_COMMENT = 1;
    /**
     * Request code for a reply to an existing comment; its result only restarts the post service
     * with the returned PostParam and leaves the list and the counts alone.
     */
    public static final int REQUEST_WRITE_SUBCOMMENT = 3;
    /**
     * 转发和互动部分已经获取
     */
    private boolean mIsGetReply = false;
    /**
     * Set once the forward list has been requested, so showListData does not fetch it again on
     * every tab switch; refreshing the comment or praise tab sets it back to false so the next
     * visit reloads.
     */
    private boolean mIsGetRetweet = false;
    /**
     * Same rule for the praise list: set when requested, and cleared by a refresh of the forward
     * or comment tab.
     */
    private boolean mIsGetPraise = false;

    /**
     * The post on show. The header counts, the footer state and every list request read this
     * single object. It is replaced as a whole only while initData runs or when the full post
     * arrives in onGetMicroblogDetailSuccess.
     */
    private MicroblogInfoExt mMicroblog;
    /**
     * The three interaction helpers are created on the first matching click and reused, so their
     * doUIJob overrides keep working on the current mMicroblog.
     */
    private CallPraiseInteraction mCallPraiseInteraction;
    private ShareInteraction mShareInteraction;
    private CollectInterction mCollectInteraction;
    private CoordinatorLayout mCdlContainer;
    private AppBarLayout mAblScroll;
    private SwipeRefreshLayout mSrfRefresh;
    /**
     * The load-more flags for the three tabs. Each is set to true when a page request goes out,
     * and stays true when the result shows no further page. It is reset to false by a refresh or
     * an error, so the next scroll to the end can page again.
     */
    private boolean isLoadMoreRetweet = false;
    private boolean isLoadMoreComment = false;
    private boolean isLoadMorePraise = false;
    // 正在强制关闭圈子选择
    private boolean mForceCloseSelectCircle = false;

    private RecyclerViewExt mRveList;
    private LinearLayout mLlContent;
    private TextView mTvForward;
    private TextView mTvForwardValue;
    private TextView mTvComment;
    private TextView mTvCommentValue;
    private TextView mTvPraise;
    private TextView mTvPraiseValue;
    private RelativeLayout mRlForward;
    private RelativeLayout mRlComment;
    private RelativeLayout mRlPraise;
    private View mForwardLine;
    private View mCommentLine;
    private View mPraiseLine;
    private View mTreadView;
    private TextView mTreadNumTv;
    /**
     * Tab label colors, loaded once in initColor; refreshHeaderSelectState paints the active tab
     * with the selected color and the other two with the normal one.
     */
    private int mSelectTextColor;
    private int mNormalTextColor;

    /**
     * The interactLayout strip that holds the three tabs; it is also the anchor view for the
     * comment sort popup.
     */
    private View mCommentHeaderInList;

    /**
     * Time label of the failed comment row last tapped for a resend; its text is switched to the
     * posting message before the post service starts.
     */
    private TextView mLoadCommentStatus;

    /**
     * Wraps the header view built by MicroblogViewFactory; updated post data and praise counts go
     * through this proxy, while MicroblogView-only features are reached by casting its view.
     */
    private MicroblogViewFactory.MicroblogViewProxy mViewProxy;

    /**
     * String flag from the intent, "false" when absent. "false" shows the more-actions menu item
     * and "true" shows the item that opens the author's home page.
     */
    private String mShowTaWeiboButton;
    private View mHeaderView;

    // 赞的动画
    private PraiseAnimationLayout praiseAnimLayout;

    /**
     * Passed to the header view when translation is turned on from the long-press dialog.
     */
    private WeiboTranslateManager weiboTranslateManager;

    /**
     * Shown only while a truncated post is fetched in full; both detail callbacks dismiss it.
     */
    protected ProgressDialog mProgressDialog;
    // 是否直接定位到评论
    private boolean mIsAutoScrollToComment;

    /**
     * Serves the list for all three tabs. Its current type picks the list that is drawn: 0
     * forward, 1 comment, 2 praise. Most callbacks only notify it when their own tab is the one
     * showing.
     */
    private ThreeTypeAdapter mAdapter;

    /**
     * The sort row captured when the sort popup opens; comment callbacks use it to make sorting
     * clickable again once a load ends.
     */
    private ThreeTypeAdapter.MicroblogDetailSortViewHolder mSortViewHolder;

    private MicroblogDetailActivityPresenter mPresenter;

    private Context mContext;

    /**
     * Created on the first menu click and reused afterwards; showIsComment replaces it so the
     * window is rebuilt after the post's show-enable-comment flag is set.
     */
    private MoreActionWindow mActionWindow;
    /**
     * The latest long-press dialog; the header touch listener checks it so a long hold does not
     * open a second dialog while one is showing.
     */
    private AlertDialog mLongClickDlg;
    /**
     * Set only in guest mode; onDestroy unregisters it only when it is non-null.
     */
    private ISocialLoginListener mLoginListener;
    /**
     * The bottom action bar. It is told about the post again after every count change through
     * setMicroblog or one of its variants.
     */
    private CustomDetailFooterView mFooterView;
    /**
     * Detail-page view settings built in initPresenter. Its bizContextId, isNeedForward and
     * isBelongCircle fields are passed on to the presenter, the composers and the adapter.
     */
    private ViewConfig mViewConfig;


    /**
     * The order of steps matters here. The presenter and view config must exist before initData
     * runs, because initData may call the presenter at once for the detail or the lists. The
     * broadcast receivers are registered only when initData returns true.
     */
    @RbacUpdate(componentIds = "com.nd.social.weibo")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two statistics events record that the detail page was opened.
        EventStatistics.onEventValue(this, "microblog_view_microblog_detail");

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_detail", null);

        // The layout must be set before initComponent looks up its views inside initData.
        setContentView(R.layout.weibo_activity_detail);

        mContext = this;

        weiboTranslateManager = new WeiboTranslateManager();

        // Builds mViewConfig and mPresenter, which initData and the presenter calls it makes
        // depend on.
        initPresenter();

        /**
         * 完成数据初始化检测,false退出之后的数据不再进行渲染
         */
        if (initData(savedInstanceState)) {
            // All receivers go through LocalBroadcastManager, so only broadcasts sent inside this
            // app reach them. The comment receiver listens for two actions: one reports the
            // outcome of a locally posted comment and one carries comment updates.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter commentFilter = new IntentFilter();
            commentFilter.addAction("com.nd.android.weibo.refresh-local-comment");
            commentFilter.addAction("com.nd.android.weibo.refresh_comment");
            localBroadcastManager.registerReceiver(mRefreshComment, commentFilter);

            localBroadcastManager.registerReceiver(mRefreshForward, new IntentFilter(
                    "com.nd.android.weibo.refresh-forward-tweet"));

            localBroadcastManager.registerReceiver(mUpdateMicReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));

            IntentFilter unlockFilter = new IntentFilter();

            unlockFilter.addAction("microblog_eventbus_key_follow_changed");
            unlockFilter.addAction("microblog_eventbus_key_reward_changed");
            localBroadcastManager.registerReceiver(mUnlockReceiver, unlockFilter);
            // In guest mode the page also waits for a login, so the header's user info and the
            // counters can be reloaded once the user signs in.
            if (GlobalSetting.isGuestMode()) {
                registerLoginEvent();
            }
        } else {
            // initData returned false because there is no post to show or no network, so the
            // activity closes instead of showing an empty page.
            finish();
        }

    }

    /**
     * Starts from the default detail config and applies the intent's force-close flag. It then
     * copies in the caller's MICROBLOGVIEW_CONFIG and attaches a presenter bound to the final
     * bizContextId.
     */
    private void initPresenter() {
        mViewConfig = ViewConfig.createDetailConfig();
        mViewConfig.forceCloseSelectCircle = getIntent().getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE",
                false);

        ViewConfig viewConfig = (ViewConfig) getIntent().getSerializableExtra("MICROBLOGVIEW_CONFIG");
        // Merges the caller-supplied config into the detail config through WeiboUtil.
        WeiboUtil.copyViewConfigFromScopeWeibo(mViewConfig, viewConfig);
        // This extra is applied after the copy, so an explicit bizContextId in the intent takes
        // precedence.
        if (getIntent().hasExtra("bizContextId")) {
            mViewConfig.bizContextId = getIntent().getStringExtra("bizContextId");
        }

        // The presenter is created with bizContextId and attached to this view, so its results
        // come back through the IMicroblogDetailPage callbacks on this activity.
        mPresenter = new MicroblogDetailActivityPresenter(mViewConfig.bizContextId);
        mPresenter.attach(this);
    }

    /**
     * 初始化数据
     * 
     * @param savedInstanceState
     */
    private boolean initData(Bundle savedInstanceState) {

        // initData returns false when nothing can be shown: there is no post and no tweet_id, or
        // the network is down. Otherwise it sets up the views and either fetches the full post or
        // builds the page at once.
        mForceCloseSelectCircle = getIntent().getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE",
                false);

        // A fresh launch reads the intent; a recreated activity reads what onSaveInstanceState
        // stored, so the post and the auto-scroll choice survive a rotation.
        if (savedInstanceState == null) {
            mMicroblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
            mIsAutoScrollToComment = getIntent().getBooleanExtra("isAutoScrollToComment", false);
        } else {
            mMicroblog = (MicroblogInfoExt) savedInstanceState.getSerializable("topicinfo");
            mIsAutoScrollToComment = savedInstanceState.getBoolean("isAutoScrollToComment", false);
        }

        // For callers that pass only an id: a stub post marked truncated, which on a fresh launch
        // sends the flow through getMicroblogData to load the real content.
        if (mMicroblog == null) {
            String topicId = getIntent().getStringExtra("tweet_id");
            if (!TextUtils.isEmpty(topicId)) {
                mMicroblog = new MicroblogInfoExt();
                mMicroblog.setId(topicId);
                mMicroblog.setTruncated(true);
            }
        }

        // A missing value becomes "false", so the equals checks in the menu code always have a
        // string to compare.
        mShowTaWeiboButton = getIntent().getStringExtra("showTaWeiboButton");
        if (TextUtils.isEmpty(mShowTaWeiboButton)) {
            mShowTaWeiboButton = "false";
        }

        // Without a post there is nothing to render; onCreate then finishes.
        if (mMicroblog == null) {
            return false;
        }

        // The network is checked before any view is set up, so opening the page offline shows a
        // toast and closes it.
        if (!NetWorkUtils.judgeNetWorkStatus(this)) {
            ToastUtils.display(this, R.string.weibo_net_warn_no_network);
            return false;
        }

        // Looks up the views that exist before the post is known, so both branches below can use
        // them.
        initComponent();

        // A truncated post on a fresh launch waits for onGetMicroblogDetailSuccess before the
        // header and list are built; every other case builds them now from the data at hand.
        if (mMicroblog.isTruncated() && savedInstanceState == null) {
            getMicroblogData();
        } else {
            initComponentValue();
            getAllTypeList();
            // addGlance is called only on a fresh launch and only for a post with a positive mid,
            // so a recreated activity does not call it again.
            if (savedInstanceState == null && mMicroblog != null && mMicroblog.getMid() > 0) {
                mPresenter.addGlance(mMicroblog.getId());
            }

            // Reward and friendship data are loaded after the header exists, because their
            // callbacks call refreshMicroblog on it.
            handleRewardAndFriendData();
            // The comment-switch config is requested only when the current user is the author of
            // the post.
            if (UCManager.getInstance().getCurrentUserId() == mMicroblog.getUid()) {
                mPresenter.getCommentSwitchConfig();
            }
        }

        return true;
    }

    /**
     * Builds everything that needs the full post: the header, the divider, the footer, the praise
     * overlay, the adapter, the starting tab and which tabs are visible. It runs once, from
     * initData or after the detail fetch. Each call adds another header view to mLlContent.
     */
    private void initComponentValue() {
        // Pull-to-refresh is set up here but left disabled; onOffsetChanged turns it on when the
        // app bar is fully expanded.
        initPullRefresh();

        // The factory picks the header view type for this post and config; mHeaderView is the
        // proxy's view and receives the long-press and touch listeners in initEvent.
        mViewProxy = MicroblogViewFactory.getMicroblogView(this, mMicroblog, mViewConfig);
        mHeaderView = mViewProxy.getView();

        // The post data and secret-view state are pushed into the header before it is added to the
        // layout.
        refreshMicroblog();

        mLlContent.addView(mHeaderView);

        // 点增加评论的时候，直接顶到微博的顶部
        if (mIsAutoScrollToComment) {
            // The title header is read through a MicroblogView cast, so this auto-scroll path
            // expects that header type.
            View header = ((MicroblogView)mHeaderView).getTitleHeaderView();
            header.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The first layout pass always scrolls and keeps the listener. The next pass
                    // whose bottom differs from the old one scrolls again and removes the
                    // listener. Passes with an unchanged bottom do nothing, so the app bar
                    // collapses at most twice.
                    if (mFirstAutoScrollToTop || bottom != oldBottom) {
                        autoScrollToTop();
                        if (!mFirstAutoScrollToTop) {
                            header.removeOnLayoutChangeListener(this);
                        }
                        mFirstAutoScrollToTop = false;
                    }
                }
            });
        }

        /**
         * 分割条的加载
         */
        if (isToShowForwardItem() || BottomMenuManager.isWeiboCommentBottomMenuConfig()
                || BottomMenuManager.isWeiboPraiseBottomMenuConfig()) {
            // A spacer of weibo_margin_normal height separates the header from the tab strip
            // whenever at least one of the forward, comment or praise tabs is configured.
            View mLine = new View(this);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
                    .getDimensionPixelOffset(R.dimen.weibo_margin_normal));
            mLlContent.addView(mLine, llp);
        }

        // The footer's buttons report back to the handle...ClickEvent methods of this activity;
        // the listener is set before the post so the first render is already wired.
        mFooterView.setDetailPageActionListener(this);
        mFooterView.setMicroblog(mMicroblog);

        // 添加赞的动画
        if (PrivilegeManager.isPrivilegeEnable() && mFooterView.getPraiseView() != null) {
            // The praise-effect overlay is sized to one footer slot and moved to the praise
            // button's slot. For example, a width of 1080 with 4 items gives 270 px slots, so
            // praise at position 3 gets a 540 px margin.
            praiseAnimLayout = (PraiseAnimationLayout) findViewById(R.id.detailPraiseEffectlayout);
            mFooterView.getPraiseView().setPraiseEffectListener(this);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The slot width is the integer share of the screen width; positions start at 1, hence
            // the minus one in the margins below.
            int everyWidth = width / mFooterView.getItemCount();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width
                    / mFooterView.getItemCount(), FrameLayout.LayoutParams.MATCH_PARENT);
            // Right-to-left (Arabic) layouts count the slots from the right edge, using a right
            // margin and right gravity.
            if (LanguageUtils.isArabic()) {
                params.rightMargin = (mFooterView.getPraiseViewPosition() - 1) * everyWidth;
                params.gravity = Gravity.RIGHT;
            } else {
                params.leftMargin = (mFooterView.getPraiseViewPosition() - 1) * everyWidth;
                params.gravity = Gravity.LEFT;
            }
            praiseAnimLayout.setLayoutParams(params);

        }

        //点赞
        if (mFooterView.getUpStepView() != null) {
            // Same slot layout for the up-step button. When both buttons exist this block runs
            // last, so the shared overlay ends up over the up-step slot.
            praiseAnimLayout = (PraiseAnimationLayout) findViewById(R.id.detailPraiseEffectlayout);
            mFooterView.getUpStepView().setPraiseEffectListener(this);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int everyWidth = width / mFooterView.getItemCount();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width
                    / mFooterView.getItemCount(), FrameLayout.LayoutParams.MATCH_PARENT);
            if (LanguageUtils.isArabic()) {
                params.rightMargin = (mFooterView.getUpStepViewPosition() - 1) * everyWidth;
                params.gravity = Gravity.RIGHT;
            } else {
                params.leftMargin = (mFooterView.getUpStepViewPosition() - 1) * everyWidth;
                params.gravity = Gravity.LEFT;
            }
            praiseAnimLayout.setLayoutParams(params);

            praiseAnimLayout.setLayoutParams(params);

        }

        // One adapter serves all three lists; it is set on the RecyclerView lazily by
        // showNextData.
        mAdapter = new ThreeTypeAdapter(this, mViewConfig);

        mAdapter.setCurMicroblogUser(mMicroblog.getUser());
        // The sort callback opens the hot/time sort popup when the adapter's sort row is tapped.
        if (CommentMenuManager.isWeiboCommentSortEnable()) {
            mAdapter.setCommentSortCallback(new CommentSortCallback());
        }
        mAdapter.setCommentSortCallback(new CommentSortCallback());
        // Row taps and the reply action inside comment rows both route back to this activity.
        mAdapter.setThreeTypeAdapterListener(new ThreeTypeAdapter.ThreeTypeAdapterListener() {
            @Override
            public void onItemClick(ThreeTypeAdapter adapter, View view, int position) {
                MicroblogDetailActivity.this.onItemClick(adapter, view, position);
            }

            @Override
            public void onCommentMeClick(MicroblogCommentExt item) {
                replyComment(item);
            }
        });

        // 默认显示评论
        if (BottomMenuManager.isWeiboCommentBottomMenuConfig()) {
            // The starting tab is chosen in this order: comment, then forward, then praise.
            // showListData switches to it and requests its first page.
            showListData(1);
        } else if (isToShowForwardItem()) {
            showListData(0);
        } else if (BottomMenuManager.isWeiboPraiseBottomMenuConfig()) {
            showListData(2);
        }

        // Tabs without a matching config are hidden. The praise tab shows when praise or up-step
        // is configured, and the tread view only with up-step.
        if (!isToShowForwardItem()) {
            mRlForward.setVisibility(View.GONE);
        }
        if (!BottomMenuManager.isWeiboCommentBottomMenuConfig()) {
            mRlComment.setVisibility(View.GONE);
        }
        if (!BottomMenuManager.isWeiboPraiseBottomMenuConfig() && !BottomMenuManager.isWeiboUpStepBottomMenuConfig()) {
            mRlPraise.setVisibility(View.GONE);
            mTreadView.setVisibility(View.GONE);
        } else if (BottomMenuManager.isWeiboUpStepBottomMenuConfig()) {
            mRlPraise.setVisibility(View.VISIBLE);
            mTreadView.setVisibility(View.VISIBLE);
        } else if (BottomMenuManager.isWeiboPraiseBottomMenuConfig()) {
            mRlPraise.setVisibility(View.VISIBLE);
            mTreadView.setVisibility(View.GONE);
        }

        // Fills the tab counters from mMicroblog now that the views and the post are both ready.
        refreshHeaderCount();

        // Listeners go on last, because initEvent sets handlers on mHeaderView, which exists only
        // from this point.
        initEvent();
    }

    /**
     * Binds the views that do not depend on the post: toolbar, app bar, refresh layout, content
     * container, tab strip, list and footer container. It also sets up the list's load-more hook
     * and loads the tab colors.
     */
    private void initComponent() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_new_news_content);
        // The up arrow is shown unless the base class marks this as a first-grade page.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        mCdlContainer = (CoordinatorLayout) findViewById(R.id.cdlContainer);
        mAblScroll = (AppBarLayout) findViewById(R.id.ablScroll);
        // The offset listener is what lets onOffsetChanged enable pull-to-refresh only while the
        // app bar is fully expanded.
        mAblScroll.addOnOffsetChangedListener(this);
        mSrfRefresh = (SwipeRefreshLayout) findViewById(R.id.srfRefresh);

        mLlContent = (LinearLayout) findViewById(R.id.llContent);

        mCommentHeaderInList = findViewById(R.id.interactLayout);
        mCommentHeaderInList.setVisibility(View.VISIBLE);
        // The tab strip's labels, counters and underlines are bound once here, and later header
        // updates all go through those fields.
        initHeaderActionBar(mCommentHeaderInList);

        mRveList = (RecyclerViewExt) findViewById(R.id.rveList);
        mRveList.setLayoutManager(new LinearLayoutManager(this));
        // The last-row listener is attached before any adapter exists; it checks mAdapter for null
        // before paging.
        initLoadMoreListener();

        // The footer renders into ll_detail_footer_container using the same view config as the
        // header.
        mFooterView = new CustomDetailFooterView(mContext, (LinearLayout) findViewById(R.id.ll_detail_footer_container),
                null, mViewConfig);

        initColor();
    }

    /**
     * The forward tab needs both the global bottom-menu setting and this config's isNeedForward.
     */
    private boolean isToShowForwardItem() {
        return BottomMenuManager.isToShowForwardItem() && mViewConfig.isNeedForward;
    }

    /**
     * Saving the whole post lets initData skip the truncated refetch after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMicroblog != null) {
            outState.putSerializable("topicinfo", mMicroblog);
        }
        outState.putBoolean("isAutoScrollToComment", mIsAutoScrollToComment);
    }

    /**
     * Adds at most one item, with id 1. It is the more-actions icon when the global hide flag is
     * off and the flag string is "false", or a text item for the author's posts when it is "true".
     * Any other combination adds nothing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE && mShowTaWeiboButton.equals("false")) {

            MenuItem item = menu.add(Menu.NONE, 1, 100, null);
            setMenuIconFromSkin(item, R.drawable.general_top_icon_more);
            item.setTitle(R.string.weibo_more_action);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        } else if (mShowTaWeiboButton.equals("true")) {
            MenuItem item = menu.add(Menu.NONE, 1, 100, null);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            item.setTitle(getResources().getString(R.string.weibo_ta_weibo));

            item.setEnabled(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Item 1 does whatever the flag string chose in onCreateOptionsMenu; other ids go to the
        // superclass.
        switch (item.getItemId()) {
        case 1: {
            if (mShowTaWeiboButton.equals("false")) {
                // The action window is built once and then reused; each show passes the current
                // post and anchors on llRootContainer.
                if (mActionWindow == null) {
                    mActionWindow = new MoreActionWindow(this, mMicroblog, this, mViewConfig);
                }
                EventAspect.statisticsEvent(this,
                        "weibo_components001001002001002002002001001", null);
                mActionWindow.show(mMicroblog, findViewById(R.id.llRootContainer));
            } else if (mShowTaWeiboButton.equals("true")) {
                // Opens the author's home page, keyed by the post's uid.
                Intent intent = new Intent(this, MicroblogHomePageActivity.class);
                intent.putExtra("uid", mMicroblog.getUid());
                startActivity(intent);
            }
        }
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        // Item 1 is consumed even when the flag matched neither value.
        return true;
    }

    /**
     * Up navigation just closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The three tabs share onClick. The tread view is also given this click listener.
     */
    private void initEvent() {
        mRlForward.setOnClickListener(this);
        mRlComment.setOnClickListener(this);
        mRlPraise.setOnClickListener(this);
        mTreadView.setOnClickListener(this);
        // The header gets both a long-click listener and a timed touch check; either one can open
        // the long-press dialog.
        mHeaderView.setOnLongClickListener(new OnHeaderLongClickListener());
        mHeaderView.setOnTouchListener(new OnHeaderTouchListener());
    }

    /**
     * 未登录登录，登录后刷新数据
     */
    private void registerLoginEvent() {
        // After a login the header's user info is refreshed (only for MicroblogView headers) and
        // the counters are fetched again; a finishing activity ignores it. Cancelling the login
        // does nothing.
        mLoginListener = new ISocialLoginListener() {
            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLogin() {
                if (!isFinishing()) {
                    if (mViewProxy.getView() instanceof MicroblogView) {
                        ((MicroblogView) mViewProxy.getView()).updateHeaderUserInfoView();
                    }
                    mPresenter.getCurrentMicroblogCounter(mMicroblog.getId(), false);
                }
            }
        };

        // Registered under the weibo_login_filter key; onDestroy unregisters it with the same key.
        SocialLoginListenerUtils.getInstance().register("weibo_login_filter", mLoginListener);
    }

    /**
     * A refresh reloads only the tab that is showing and clears the other tabs' fetched flags, so
     * switching to them later requests fresh data.
     */
    private void initPullRefresh() {
        mSrfRefresh.setColorSchemeResources(R.color.color14);

        int screenHeight = GetScreenParamUtil.getScreenHeight(getApplicationContext());
        // The spinner travels from the top down to a quarter of the screen height, for example 480
        // px on a 1920 px screen.
        mSrfRefresh.setProgressViewOffset(true, 0, screenHeight / 4);
        // Starts disabled; onOffsetChanged turns it on only when the app bar is at its fully
        // expanded offset.
        mSrfRefresh.setEnabled(false);
        mSrfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @RbacUpdate(componentIds = "com.nd.social.weibo")
            @Override
            public void onRefresh() {
                if (mMicroblog != null) {
                    // The adapter's current type decides which list is reloaded.
                    int type = mAdapter.getCurrentType();
                    switch (type) {
                        case 0: // 转发
                            isLoadMoreRetweet = false;
                            // Long.MAX_VALUE as the cursor and true as the refresh flag ask for
                            // the first page, as the other first-page calls in this class do.
                            mPresenter.getMicroblogForward(MicroblogDetailActivity.this, Long.MAX_VALUE, mMicroblog.getId(),
                                    true);
                            mIsGetPraise = false;
                            mIsGetReply = false;
                            break;
                        case 1: // 评论
                            isLoadMoreComment = false;

                            getCommentData();
                            break;
                        case 2: // 赞
                            isLoadMorePraise = false;
                            // A praise refresh also fetches the counters again, so the tab's
                            // praise number matches the reloaded list.
                            mPresenter.getCurrentMicroblogCounter(mMicroblog.getId(), false);
                            mPresenter.getPraiseList(mMicroblog.getId(), true);
                            mIsGetReply = false;
                            mIsGetRetweet = false;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Loads the next page of the visible tab when the last row appears. This happens only when the
     * list already holds a full page, no pull refresh is running, and that tab's load-more flag is
     * not set.
     */
    private void initLoadMoreListener() {
        mRveList.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With a page size of 20, a tab holding 12 rows never pages, because a short first
                // page means everything is loaded; a tab holding 20 rows does.
                if (mAdapter != null && mAdapter.getRealItemCount() >= mPresenter.getPageSize()) {
                    if (!mSrfRefresh.isRefreshing()) {
                        int type = mAdapter.getCurrentType();
                        switch (type) {
                            case 0: { // 转发
                                if (isLoadMoreRetweet) {
                                    return;
                                }
                                isLoadMoreRetweet = true;
                                // The forward cursor is the mid of the last real row, so the next
                                // page continues after it; the cast relies on the adapter serving
                                // the forward list while type is 0.
                                MicroblogInfoExt itemInfo = (MicroblogInfoExt) mAdapter.getItem(mAdapter.getRealItemCount() - 1);
                                mPresenter.getMicroblogForward(MicroblogDetailActivity.this, itemInfo.getMid(),
                                        mMicroblog.getId(), false);
                                break;
                            }
                            case 1: { // 评论
                                if (isLoadMoreComment) {
                                    return;
                                }
                                isLoadMoreComment = true;
                                // The comment cursor is the last row's cmtId, and the current sort
                                // type is passed so the next page keeps the same order.
                                MicroblogCommentExt itemInfo = (MicroblogCommentExt) mAdapter.getItem(mAdapter.getRealItemCount() - 1);
                                mPresenter.getCmtIrtComment(MicroblogDetailActivity.this, mMicroblog.getId(),
                                        itemInfo.getCmtId(), mPresenter.getCommentSortByType(), false, mViewConfig);
                                break;
                            }
                            case 2: { // 赞
                                if (isLoadMorePraise) {
                                    return;
                                }
                                isLoadMorePraise = true;

                                // Praise paging passes no cursor; the presenter tracks its own
                                // position.
                                mPresenter.getPraiseList(mMicroblog.getId(), false);
                                break;
                            }
                            default:
                                break;
                        }
                        // A footer spinner is shown while the page loads; stopRefresh removes it
                        // in both the success and error callbacks.
                        mAdapter.addDefaultFooterView();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Runs the header's secret-view setup again for whichever header type is showing. A
     * MicroblogView re-inits from its own data; a multimedia view gets attachment lists rebuilt
     * from mMicroblog.
     */
    private void refreshSecretData() {
        if (mViewProxy.getView() instanceof MicroblogView) {
            ((MicroblogView) mViewProxy.getView()).initSecretView();
        }

        if (mViewProxy.getView() instanceof MultiMediaMicroblogView) {
            ((MultiMediaMicroblogView) mViewProxy.getView()).initSecretViewMultiMedia(
                    AttachInfo.generateAttchInfoList(mMicroblog), AttachInfo.generateAVattchInfoList(mMicroblog));
        }
    }

    /**
     * Shows a progress dialog while the full post loads; both detail callbacks dismiss it, and the
     * error path also closes the page.
     */
    private void getMicroblogData() {

        mProgressDialog = WeiboUtil.getProgressDialog(this);
        mProgressDialog.show();
        mPresenter.getMicroblogDetail(mMicroblog.getId());
    }

    /**
     * A follow change only redraws the secret views from the data already held. A reward change
     * first applies the intent's data to mMicroblog through SecretUnlockManager, then redraws.
     */
    private BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                refreshSecretData();
            }

            else if (intent.getAction().equals("microblog_eventbus_key_reward_changed")) {
                SecretUnlockManager.handleMicroblogInfoWithIntent(mMicroblog, intent);
                refreshSecretData();
            }

        }
    };

    /**
     * Guests skip both the reward and the friendship lookups.
     */
    private void handleRewardAndFriendData() {
        if (!GlobalSetting.isGuestMode()) {
            // 如果订阅了打赏或关注功能，需要从服务端获得关系数据
            handleReward();
            handleFriendData();
        }

    }

    /**
     * 处理打赏数据
     */
    private void handleReward() {
        // Runs when rewards are supported or the hide-visible property is on; a successful result
        // redraws the header through refreshMicroblog.
        if (RewardManager.INSTANCE.isRewardSupported() || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
            RewardManager.getRewardPersonAsync(mMicroblog, new RewardSingleSubscriber(this));
        }
    }

    /**
     * A static class holding only a weak reference, so the pending request does not keep the
     * activity reachable. A result that arrives after the activity is gone or finishing is
     * dropped, and errors are ignored.
     */
    private static class RewardSingleSubscriber extends SingleSubscriber<List<MicroblogInfoExt>> {
        private WeakReference<MicroblogDetailActivity> mWeakFragment;

        public RewardSingleSubscriber(MicroblogDetailActivity activity) {
            mWeakFragment = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(List<MicroblogInfoExt> list) {
            if (mWeakFragment.get() != null && !mWeakFragment.get().isFinishing()) {
                mWeakFragment.get().refreshMicroblog();
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }
    }

    /**
     * 处理关注数据
     */
    private void handleFriendData() {
        // When the friendship manager already has a cache nothing is loaded; otherwise a weakly
        // held listener redraws the header once the data arrives.
        if (FriendshipUserManager.Instance.hasCache()) {
            return;
        }
        FriendshipUserManager.Instance.loadData(new FriendshipUserManagerGetDataListener(this));
    }


    /**
     * Requests the forward and praise data at startup and marks both as fetched, so later tab
     * switches do not request them again. Comments are requested by showListData when their tab is
     * first shown.
     */
    private void getAllTypeList() {
        if (BottomMenuManager.isToShowForwardItem()) {
            mPresenter.getMicroblogForward(this, Long.MAX_VALUE, mMicroblog.getId(), true);
            mIsGetRetweet = true;
        }

        if (BottomMenuManager.isWeiboPraiseBottomMenuConfig()) {
            mPresenter.getPraiseList(mMicroblog.getId(), true);
            mPresenter.getCurrentMicroblogCounter(mMicroblog.getId(), true);
            mIsGetPraise = true;
        }

    }

    /**
     * Holds the activity weakly and redraws its header when friendship data arrives, unless the
     * activity has already been collected.
     */
    private static class FriendshipUserManagerGetDataListener implements FriendshipUserManager.OnGetDataListener {

        WeakReference<MicroblogDetailActivity> mWeakReference;

        public FriendshipUserManagerGetDataListener(MicroblogDetailActivity activity) {

            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onGetData() {
            if (mWeakReference.get() == null) {
                return;
            }

            mWeakReference.get().refreshMicroblog();
        }
    }

    /**
     * Handles refresh_microblog broadcasts by their type value. Type 0 syncs the praise list and
     * count, 14 the tread count, and 15 adds the current user to the reward list and redraws the
     * header. Other types are ignored.
     */
    private BroadcastReceiver mUpdateMicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing type reads as 0 and takes the praise branch.
            int type = intent.getIntExtra("broadcast_action_type", 0);

            if (type == 0) {
                handlePraiseListAndHeader();
                mFooterView.setMicroblog(mMicroblog);

            } else if (type == 14) {
                handleTreadHeader();
                mFooterView.setMicroblog(mMicroblog);

            } else if (type == 15) {
                RewardManager.addCurUserToRewardList(mMicroblog);
                mViewProxy.setMicroblog(mMicroblog);
            }
        }
    };

    /**
     * Ignored until the adapter exists. refresh_comment hands the whole intent to the adapter;
     * refresh-local-comment reports how a locally posted comment turned out.
     */
    private BroadcastReceiver mRefreshComment = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the post was fetched in full have no adapter to update
            // yet.
            if (mAdapter == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
            case "com.nd.android.weibo.refresh_comment":
                mAdapter.refreshCommentInfo(intent);
                break;
            case "com.nd.android.weibo.refresh-local-comment":
                // The local creation time identifies the pending row that the outcome belongs to;
                // it is 0 if the extra is missing.
                long cmtId = intent.getLongExtra("localCreateAt", 0L);

                MicroblogCommentExt curMC = (MicroblogCommentExt) intent.getSerializableExtra("comment");
                // Second-level replies are converted in reply mode and marked as sent by the
                // adapter without the local key.
                if (SecondLevelCommentHelper.isSecondComment(curMC)) {
                    ConvertTweetListUtils.convertReply(curMC, true, TextSizeUtil.getCommentTextSize(MicroblogDetailActivity.this),
                            mViewConfig);
                    mAdapter.setSendSubCommentSuccess(curMC);

                    if (mAdapter.isCommentShow()) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null comment means posting failed, so the pending row with that key is
                    // marked failed. Otherwise the server comment is attached to this post,
                    // converted, and put in place of the pending row.
                    if (curMC == null) {
                        mAdapter.setSendCommentFail(cmtId);
                    } else {
                        curMC.setMicroblogInfoExt(mMicroblog);
                        ConvertTweetListUtils.convertReply(curMC, false,
                                TextSizeUtil.getCommentTextSize(MicroblogDetailActivity.this), mViewConfig);
                        mAdapter.setSendCommentSuccess(curMC, cmtId);
                    }
                    if (mAdapter.isCommentShow()) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
            }
        }

    };

    /**
     * When a forward of this post is published, it is formatted like list rows and handed to the
     * adapter.
     */
    private BroadcastReceiver mRefreshForward = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MicroblogInfoExt mic = (MicroblogInfoExt) intent.getSerializableExtra("retweet");
            if (mic == null || mAdapter == null) {
                return;
            }
            ConvertTweetListUtils.convertTopic(mic, false, TextSizeUtil.getMicroblogTextSize(MicroblogDetailActivity.this),
                    mViewConfig);

            // Only when the adapter reports a change does the forward count go up by one and the
            // header and footer update.
            boolean needRefresh = mAdapter.updateRetweet(mic);
            if (needRefresh) {
                mMicroblog.setRetweetNum(mMicroblog.getRetweetNum() + 1);
                refreshHeaderCount();
                mFooterView.setMicroblog(mMicroblog);
                if (mAdapter.isForwardShow()) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Builds a menu whose entries depend on the object. A sent comment (cmtId > 0) offers delete
     * and copy to its author; other users get reply (only while comments are on), copy and report.
     * For the post it offers copy, repost when forwarding is on, and a translate toggle when
     * available.
     */
    protected void onLongClickMsg(final Object obj) {
        String clipBoxContent = null;
        List<String> items = new ArrayList<String>();

        // A comment that is still pending keeps an empty item list, but the dialog still opens if
        // it has text.
        if (obj instanceof MicroblogCommentExt) {
            MicroblogCommentExt tempItem = (MicroblogCommentExt) obj;
            clipBoxContent = tempItem.getContent();
            // 发布状态下的评论没有权限操作
            if (tempItem.getCmtId() > 0) {
                // The comment's uid is compared with the logged-in uid from GlobalSetting.
                if (tempItem.getUid() == GlobalSetting.getUid()) {
                    items.add(getResources().getString(R.string.weibo_delete));
                    items.add(getResources().getString(R.string.weibo_copy_comment));
                } else {
                    // 没有关闭评论功能
                    if (mMicroblog.getObjectCount().isCommentSwitch()) {
                        items.add(getResources().getString(R.string.weibo_replydeil));
                        items.add(getResources().getString(R.string.weibo_copy_comment));
                        items.add(getResources().getString(R.string.weibo_report_comment));
                    } else {
                        items.add(getResources().getString(R.string.weibo_copy_comment));
                        items.add(getResources().getString(R.string.weibo_report_comment));
                    }

                }
            }
        } else if (obj instanceof MicroblogInfoExt) {
            // A post carrying an article copies the article text instead of the content.
            MicroblogInfoExt tempItem = (MicroblogInfoExt) obj;
            // 微博在长按的时候，如果有转文章
            clipBoxContent = TextUtils.isEmpty(tempItem.getArticle()) ? tempItem.getContent() : tempItem.getArticle();
            if (!BottomMenuManager.isNeedForwardFunction()) {
                items.add(getResources().getString(R.string.weibo_copy_tweet));
            } else {
                items.add(getResources().getString(R.string.weibo_repost_new_tweet));
                items.add(getResources().getString(R.string.weibo_copy_tweet));
            }
            // The translate toggle needs a MicroblogView header and a registered translate
            // component; its label shows the state the header is not in now.
            if (mViewProxy.getView() instanceof MicroblogView && WeiboUtil.isTranslateComRegister()) {
                if (((MicroblogView) mViewProxy.getView()).hasTranslated()) {
                    items.add(getResources().getString(R.string.weibo_dialog_translate_disable));
                } else {
                    items.add(getResources().getString(R.string.weibo_dialog_translate_enable));
                }
            }
        }

        // Empty text means there is nothing to copy, so no dialog opens even if items were added.
        if (TextUtils.isEmpty(clipBoxContent)) {
            return;
        }

        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        final String finalClipBoxContent = clipBoxContent;
        // Choices are matched by their label string against each resource in turn, so the first
        // matching label in this chain decides the action.
        localBuilder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The items list is captured by the listener, so the index maps straight back to
                // the label that was shown.
                String temp = items.get(which);
                if (temp.equals(getResources().getString(R.string.weibo_delete))) {
                    MicroblogCommentExt tempItem = (MicroblogCommentExt) obj;
                    deleteComment(tempItem.getId());
                } else if (temp.equals(getResources().getString(R.string.weibo_copy_comment))) {
                    ClipboardManager localClipboardManager = (ClipboardManager) mContext
                            .getSystemService(CLIPBOARD_SERVICE);

                    localClipboardManager.setText(finalClipBoxContent);
                } else if (temp.equals(getResources().getString(R.string.weibo_replydeil))) {
                    MicroblogCommentExt tempItem = (MicroblogCommentExt) obj;
                    replyComment(tempItem);
                } else if (temp.equals(getResources().getString(R.string.weibo_report_comment))) {
                    MicroblogCommentExt tempItem = (MicroblogCommentExt) obj;
                    mPresenter.reportComment(tempItem.getId());
                } else if (temp.equals(getResources().getString(R.string.weibo_copy_tweet))) {
                    ClipboardManager localClipboardManager = (ClipboardManager) mContext
                            .getSystemService(CLIPBOARD_SERVICE);
                    localClipboardManager.setText(finalClipBoxContent);
                } else if (temp.equals(getResources().getString(R.string.weibo_repost_new_tweet))) {
                    toMicroblogForward();
                } else if (temp.equals(getResources().getString(R.string.weibo_dialog_translate_disable))) {
                    hideTranslate();
                } else if (temp.equals(getResources().getString(R.string.weibo_dialog_translate_enable))) {
                    showTranslate();

                }

            }

            // Only MicroblogView headers support translation; the flag on mMicroblog records the
            // choice next to the view state.
            private void hideTranslate() {
                if (mViewProxy.getView() instanceof MicroblogView) {
                    MicroblogView microblogView = (MicroblogView) mViewProxy.getView();
                    mMicroblog.setShowTran(false);
                    microblogView.hideTranslateView();
                }
            }

            // The flag is set before translation starts, and the shared translate manager is
            // handed to the header.
            private void showTranslate() {
                if (mViewProxy.getView() instanceof MicroblogView) {
                    mMicroblog.setShowTran(true);
                    MicroblogView microblogView = (MicroblogView) mViewProxy.getView();
                    microblogView.startTranslate(weiboTranslateManager);
                }
            }

            // When forwarding is off this falls back to copying the text. Otherwise posts with a
            // non-zero publish type or a cipher are refused before the forward composer opens.
            @RbacCheck(code = "com.nd.social.weibo_interaction_forward_button", componentId = "com.nd.social.weibo")
            private void toMicroblogForward() {
                if (!BottomMenuManager.isNeedForwardFunction()) {
                    ClipboardManager localClipboardManager = (ClipboardManager) mContext
                            .getSystemService(CLIPBOARD_SERVICE);

                    localClipboardManager.setText(finalClipBoxContent);
                } else {
                    // 隐私圈不能转发微博
                    if (mMicroblog.getPublishType() != 0 || !StringUtils.isEmpty(mMicroblog.getMicroBlogCipher())) {
                        // The refusal uses the same privacy message as the footer's forward
                        // button.
                        ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_forward));
                        return;
                    }
                    // The object is cast to the post type; only the post branch of onLongClickMsg
                    // adds the repost entry.
                    WeiboActivityUtils.toMicroblogForwardActivity(mContext, (MicroblogInfoExt) obj, true,
                            mForceCloseSelectCircle, mViewConfig.bizContextId, mViewConfig.isBelongCircle);
                }

            }
        });
        // Tapping outside dismisses the dialog; it is kept in mLongClickDlg so the header's touch
        // listener can tell it is open.
        mLongClickDlg = localBuilder.create();
        mLongClickDlg.setCanceledOnTouchOutside(true);
        mLongClickDlg.show();

        EventAspect.statisticsEvent(this, "weibo_components001001002001002002002002", null);
    }

    /**
     * Lowers the comment count locally and updates the header, footer and adapter at once. Only a
     * comment with an id is deleted on the server and broadcast; an empty id is handled as a
     * local-only row.
     */
    private void deleteComment(String cmtId) {
        // 判断网络
        if (!TextUtils.isEmpty(cmtId)) {
            // An offline attempt to delete a sent comment is refused with a toast, before any
            // count changes.
            if (!NetWorkUtils.judgeNetWorkStatus(this)) {
                Toast.makeText(this, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // For example, a count of 5 becomes 4 before the server request goes out.
        int count = mMicroblog.getObjectCount().getComment() - 1;
        mMicroblog.getObjectCount().setComment(count);

        // 只有发送成功之后才可以删除服务器端评论
        if (!TextUtils.isEmpty(cmtId)) {
            // The broadcast carries the already lowered count, so other screens match this one.
            mPresenter.deleteComment(cmtId);
            BroadcastHelper.sendRefreshMicroblogCommentBroadcast(mContext, mMicroblog.getId(), mMicroblog.getObjectCount()
                    .getComment());
        }
        mTvCommentValue.setText(String.valueOf(mMicroblog.getObjectCount().getComment()));

        mFooterView.setMicroblog(mMicroblog);
        mAdapter.deleteItem(cmtId, 1);

        // If only the sort row is left after the delete, it is removed as well, so an empty list
        // shows no sort control.
        if (mAdapter.mReplyList != null && mAdapter.mReplyList.size() == 1) {
            if (mAdapter.isSortItemViewInfo(mAdapter.mReplyList.get(0))) {
                mAdapter.mReplyList.remove(0);
            }
        }
        // 仅仅当是评论的时候才更新
        if (mAdapter.isCommentShow()) {
            mAdapter.notifyDataSetChanged();
        }
        // Repaints the tab highlight after the list change.
        refreshHeaderSelectState();
    }

    /**
     * 回复评论
     * 
     * @param item
     * 
     */

    public void replyComment(MicroblogCommentExt item) {
        // Opens the composer as a reply, prefilled with the head string plus " @" and the
        // nickname. It carries REQUEST_WRITE_SUBCOMMENT, so the result goes to the reply branch of
        // onActivityResult.
        String head = getResources().getString(R.string.weibo_reply_comment_head_no_at);
        String nickName = item.getUser().getNickname();
        String content = head + " @" + nickName;
        WeiboActivityUtils.toMicroblogCommentActivityForResult(this, mMicroblog, item.getId(), content,
                REQUEST_WRITE_SUBCOMMENT, mViewConfig.bizContextId, item.getUid(), item.getUser().getNickname(), false);
    }

    /**
     * What a tap does depends on the visible tab. A praise row opens that user's home page, and a
     * failed comment is posted again if the network is up. A sent comment, or a sent forward with
     * text, opens the long-press menu.
     */
    public void onItemClick(final ThreeTypeAdapter adapter, View view, int position) {
        if (mAdapter.isAdapterContentEmpty()) {
            return;
        }

        // Exactly one of the adapter's praise, comment and forward show checks matches the current
        // type, so only one branch runs.
        if (mAdapter.isPraiseShow()) {
            CmtIrtInterAction cmtInter = (CmtIrtInterAction) adapter.getItem(position);
            if (cmtInter == null) {
                return;
            }
            WeiboActivityUtils.toMicroblogHomePageActivity(mContext, cmtInter.getUid());
        } else if (mAdapter.isCommentShow()) {
            MicroblogCommentExt curComment = (MicroblogCommentExt) adapter.getItem(position);
            if (curComment == null) {
                return;
            }
            if (TextUtils.isEmpty(curComment.getContent())) {
                return;
            }
            // A cmtId of 0 or less marks a comment the server has not confirmed. Only those
            // flagged as failed are retried; still-pending ones ignore taps.
            if (curComment.getCmtId() <= 0) {
                // 说明这条评论发送失败，点击后重新发送
                if (curComment.getPostParam().isFailToSend()) {
                    // Checked before touching the row, so an offline retry keeps its failed look.
                    if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                        Toast.makeText(mContext, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The tapped row's time label is switched to the posting text before the post
                    // service restarts with the same PostParam.
                    mLoadCommentStatus = (TextView) view.findViewById(R.id.time);
                    mLoadCommentStatus.setText(mContext.getResources().getString(R.string.weibo_is_posing_tweet));
                    WeiboActivityUtils.startPostService(mContext, curComment.getPostParam(), null);
                }
            } else {
                // Tapping a sent comment opens the same menu as a long press.
                onLongClickMsg(curComment);
            }
        } else if (mAdapter.isForwardShow()) {
            MicroblogInfoExt curRetweet = (MicroblogInfoExt) adapter.getItem(position);
            if (curRetweet == null) {
                return;
            }
            if (curRetweet.getMid() > 0 && !TextUtils.isEmpty(curRetweet.getContent())) {
                onLongClickMsg(curRetweet);
            }
        }
    }

    /**
     * Switches the visible tab and, the first time round, requests page one of its data. The
     * fetched flags stop repeat requests until a refresh of another tab clears them.
     */
    public void showListData(int type) {
        showNextData(type);

        switch (type) {
        case 0: // 转发
            // Also records a statistics event for the first view of each tab.
            if (!mIsGetRetweet) {
                mPresenter.getMicroblogForward(this, Long.MAX_VALUE, mMicroblog.getId(), true);
                mIsGetRetweet = true;
                EventAspect.statisticsEvent(mContext, "social_weibo_detail_view_forward_list", null);
            }
            break;

        case 1: // 评论
            if (!mIsGetReply) {
                // The comment start cursor depends on the sort. Time descending starts at
                // Long.MAX_VALUE and time ascending at 0. Any other sort resets the presenter's
                // offset and starts at Long.MAX_VALUE.
                if (mPresenter.getCommentSortByType() == 1
                        && "desc".equals(mPresenter.getSequence())) {
                    mPresenter.getCmtIrtComment(this, mMicroblog.getId(), Long.MAX_VALUE, mPresenter.getCommentSortByType(),
                            true, mViewConfig);
                } else if (mPresenter.getCommentSortByType() == 1
                        && "asc".equals(mPresenter.getSequence())) {
                    mPresenter.getCmtIrtComment(this, mMicroblog.getId(), 0L, mPresenter.getCommentSortByType(), true,
                            mViewConfig);
                } else {
                    mPresenter.setCurOffset(0);
                    mPresenter.getCmtIrtComment(this, mMicroblog.getId(), Long.MAX_VALUE, mPresenter.getCommentSortByType(),
                            true, mViewConfig);
                }
                mIsGetReply = true;
                EventAspect.statisticsEvent(mContext, "social_weibo_detail_view_comment_list", null);
            }

            break;

        case 2: // 赞
            if (!mIsGetPraise) {
                mPresenter.getPraiseList(mMicroblog.getId(), true);
                mPresenter.getCurrentMicroblogCounter(mMicroblog.getId(), false);
                mIsGetPraise = true;
                EventAspect.statisticsEvent(mContext, "social_weibo_detail_view_praise_list", null);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Does nothing when the tab is already current. Otherwise it changes the adapter's type and
     * the tab highlight, and attaches the adapter to the list on the first switch.
     */
    private void showNextData(int type) {
        if (mAdapter.getCurrentType() == type) {
            return;
        }

        mAdapter.setCurrentType(type);

        refreshHeaderSelectState();
        // The adapter is set lazily, so the list stays empty until a tab is chosen.
        if (mRveList.getAdapter() == null) {
            mRveList.setAdapter(mAdapter);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Exactly one label gets the selected color and one underline shows; an unknown type leaves
     * both as they were.
     */
    private void refreshHeaderSelectState() {
        int type = mAdapter.getCurrentType();
        switch (type) {
        case 0: // 转发
            mTvForward.setTextColor(mSelectTextColor);
            mTvComment.setTextColor(mNormalTextColor);
            mTvPraise.setTextColor(mNormalTextColor);
            mForwardLine.setVisibility(View.VISIBLE);
            mCommentLine.setVisibility(View.GONE);
            mPraiseLine.setVisibility(View.GONE);
            break;

        case 1: // 评论
            mTvForward.setTextColor(mNormalTextColor);
            mTvComment.setTextColor(mSelectTextColor);
            mTvPraise.setTextColor(mNormalTextColor);
            mForwardLine.setVisibility(View.GONE);
            mCommentLine.setVisibility(View.VISIBLE);
            mPraiseLine.setVisibility(View.GONE);
            break;

        case 2: // 赞
            mTvForward.setTextColor(mNormalTextColor);
            mTvComment.setTextColor(mNormalTextColor);
            mTvPraise.setTextColor(mSelectTextColor);
            mForwardLine.setVisibility(View.GONE);
            mCommentLine.setVisibility(View.GONE);
            mPraiseLine.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * Colors are read once when the views are bound, so the tab highlight does not look them up on
     * each switch.
     */
    private void initColor() {
        mSelectTextColor = getResources().getColor(R.color.weibo_activity_detail_selected_text_color);
        mNormalTextColor = getResources().getColor(R.color.weibo_activity_detail_normal_text_color);
    }

    /**
     * All later tab-count and highlight updates go through the fields bound here from the given
     * strip view.
     */
    private void initHeaderActionBar(View view) {
        mRlForward = (RelativeLayout) view.findViewById(R.id.rlForward);
        mTvForward = (TextView) view.findViewById(R.id.tvForward);
        mTvForwardValue = (TextView) view.findViewById(R.id.tvForwardValue);
        mForwardLine = view.findViewById(R.id.forwardLine);
        mRlComment = (RelativeLayout) view.findViewById(R.id.rlComment);
        mTvComment = (TextView) view.findViewById(R.id.tvComment);
        mTvCommentValue = (TextView) view.findViewById(R.id.tvCommentValue);
        mCommentLine = view.findViewById(R.id.commentLine);
        mRlPraise = (RelativeLayout) view.findViewById(R.id.rlPraise);
        mTvPraise = (TextView) view.findViewById(R.id.tvPraise);
        mTvPraiseValue = (TextView) view.findViewById(R.id.tvPraiseValue);
        mPraiseLine = view.findViewById(R.id.praiseLine);
        mTreadView = view.findViewById(R.id.rlTread);
        mTreadNumTv = (TextView) view.findViewById(R.id.tvTreadValue);
    }

    /**
     * Redraws the header after mMicroblog changed, including the secret views, which setMicroblog
     * alone does not redo here.
     */
    private void refreshMicroblog() {

        mViewProxy.setMicroblog(mMicroblog);
        refreshSecretData();

    }

    /**
     * 刷新赞、转发、评论与踩的数值
     */
    public void refreshHeaderCount() {
        // Every counter write is guarded by a null view check; the tread line also checks for a
        // missing counter object.
        if (mTvPraiseValue != null) {
            mTvPraiseValue.setText(String.valueOf(mMicroblog.getObjectCount().getPraise()));
        }

        if (mTvForwardValue != null) {
            mTvForwardValue.setText(String.valueOf(mMicroblog.getRetweetNum()));
        }

        if (mTvCommentValue != null) {
            mTvCommentValue.setText(String.valueOf(mMicroblog.getObjectCount().getComment()));
        }

        if (mTreadNumTv != null && mMicroblog.getObjectCount() != null) {
            mTreadNumTv.setText(Integer.toString(mMicroblog.getObjectCount().getTread()));
        }
    }

    /**
     * Finishes the truncated-post path of initData. It swaps the stub for the full post,
     * pre-handles its secret data, builds the UI, and loads reward, friend and comment-switch
     * data. Unlike the direct path it does not call getAllTypeList or addGlance.
     */
    @Override
    public void onGetMicroblogDetailSuccess(MicroblogInfoExt microblog) {
        dismissProgressDialog();
        mMicroblog = microblog;

        // 处理历史内容，如存在加密体异常
        SecretUnlockManager.prehandleMicroblogData(microblog);
        // Must run after mMicroblog is replaced, since the header, footer and adapter are all
        // built from it.
        initComponentValue();

        handleRewardAndFriendData();

        if (UCManager.getInstance().getCurrentUserId() == mMicroblog.getUid()) {
            mPresenter.getCommentSwitchConfig();
        }
    }

    /**
     * Syncs the praise list with the current user. When not praised, with an adapter present, the
     * user is removed. Otherwise an entry is built from the global user and the praisedAlready
     * count and added or updated. The new total is then shown.
     */
    private void handlePraiseListAndHeader() {

        CmtIrtObjectCounter counterObj = mMicroblog.getObjectCount();
        if (!counterObj.isPraised() && mAdapter != null) {
            mAdapter.modifyPraiseUser(false, GlobalSetting.getUid(), null);
        } else {

            CmtIrtInterAction interaction = new CmtIrtInterAction();
            interaction.setUid(GlobalSetting.getUid());
            interaction.setDisplayName(GlobalSetting.getCurrentUserDisplayName());
            interaction.setObjectId(mMicroblog.getId());
            // praisedAlready becomes the entry's irtNum, so repeat praises by one user show as a
            // count on one row.
            interaction.setIrtNum(counterObj.getPraisedAlready());

            if (mAdapter != null) {
                mAdapter.modifyPraiseUser(true, interaction.getUid(), interaction);
            }
        }

        mTvPraiseValue.setText(String.valueOf(counterObj.getPraise()));
    }

    /**
     * Only the tread number changes; the praise list is left alone.
     */
    private void handleTreadHeader() {
        mTreadNumTv.setText(String.valueOf(mMicroblog.getObjectCount().getTread()));
    }

    /**
     * Copies the praise and comment-switch fields from the server counter into the post's counter,
     * keeping fields such as the comment count. It redraws the adapter only when the switch
     * changed, then updates the footer and maybe sends a praise broadcast.
     */
    @Override
    public void refreshCounter(CmtIrtObjectCounter countObj, boolean fromDelComment) {

        CmtIrtObjectCounter counterObj = mMicroblog.getObjectCount();
        counterObj.setPraise(countObj.getPraise());

        counterObj.setPraised(countObj.isPraised());
        counterObj.setPraisedAlready(countObj.getPraisedAlready());
        mTvPraiseValue.setText(String.valueOf(mMicroblog.getObjectCount().getPraise()));
        counterObj.setCommentSwitch(countObj.isCommentSwitch());

        // The adapter's comment flag is compared first so an unchanged switch causes no redraw.
        if (mAdapter.isComment() != countObj.isCommentSwitch()) {
            mAdapter.setComment(countObj.isCommentSwitch());
            mAdapter.notifyDataSetChanged();
        }
        // After a comment delete the footer update skips praise and no broadcast goes out.
        // Otherwise the praise state is broadcast in the privilege or the like format, depending
        // on PrivilegeManager.
        if (fromDelComment) {
            mFooterView.setMicroblogWithoutPraise(mMicroblog);
        } else {
            mFooterView.setMicroblog(mMicroblog);
            if (PrivilegeManager.isPrivilegeEnable()) {
                BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(mContext, mMicroblog.getId(), mMicroblog);
            } else {
                BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext, mMicroblog.getId(), mMicroblog.getObjectCount()
                        .isPraised(), mMicroblog.getObjectCount().getPraise(), false);
            }
        }
    }

    /**
     * Without the full post there is nothing to show, so after the error toast the page closes.
     */
    @Override
    public void onGetMicroblogDetailError(Throwable throwable) {
        dismissProgressDialog();

        returnErrorDealWith(throwable);

        finish();
    }

    /**
     * Opens the long-press menu for the post and returns false, leaving the long click unconsumed.
     */
    private class OnHeaderLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (mMicroblog != null) {
                onLongClickMsg(mMicroblog);
            }
            return false;
        }
    }

    /**
     * A second long-press check based on touch time. A move or up event more than LONG_PRESS_TIME
     * after the down opens the menu when no dialog is showing. Example: down at 0 ms and move at
     * 1200 ms open it; later moves find the dialog showing and skip.
     */
    private class OnHeaderTouchListener implements View.OnTouchListener {
        /**
         * The hold time, in milliseconds, after which a move or up event counts as a long press.
         */
        private static final int LONG_PRESS_TIME = 1000;
        /**
         * Time of the last down event; 0 until the first touch.
         */
        private long mTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mLongClickDlg == null || !mLongClickDlg.isShowing()) {
                    if (System.currentTimeMillis() - mTime > LONG_PRESS_TIME) {
                        onLongClickMsg(mMicroblog);
                    } 
                }
                break;
            default:
                break;
            }
            // Always returns false, so normal click and long-click handling still run.
            return false;
        }
    }

    /**
     * 线程池运行结束回调的线程
     */
    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask task) {
        // Results of background info tasks are dropped once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        boolean needRefreshAdapter = false;

        // The request origin picks what to update: 5 sets comment counters on the reply rows, 4
        // applies favorite data to the post, and 3 applies post counters to the header, the header
        // view and the footer.
        switch (task.asyncRequestInfo.requestToken.requestFrom) {
        case 5: { // 评论计数
            ObjectExtProxy.setCommentInfoCounter(task.counterList, mAdapter.mReplyList);
            if (mAdapter.isCommentShow()) {
                needRefreshAdapter = true;
            }
        } break;
        case 4: { // 收藏
            ObjectExtProxy.setMicroblogInfoFavCounter(task.favoriteMap, mMicroblog);
            refreshHeaderCount();
            if (mFooterView != null) {
                mFooterView.setMicroblog(mMicroblog);
            }
        } break;
        case 3: { // 微博计数
            ObjectExtProxy.setMicroblogInfoCounter(task.counterList, mMicroblog);

            refreshHeaderCount();
            int praiseNum;
            // The praise count falls back to 0 when counters are missing; -1 is passed as the old
            // value because no earlier count is known here.
            if (mMicroblog != null && mMicroblog.getObjectCount() != null) {
                praiseNum = mMicroblog.getObjectCount().getPraise();
            } else {
                praiseNum = 0;
            }

            mViewProxy.notifyChangePraiseCount(-1, praiseNum);

            if (mFooterView != null) {
                mFooterView.setMicroblog(mMicroblog);
            }

        } break;
        default:
            break;
        }

        if (needRefreshAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only RESULT_OK results are handled. A new top-level comment is shown at once; a reply
     * restarts the post service. Code 257 sends two broadcasts, and any other code goes out as an
     * authorize callback event carrying the request code, result code and data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        // The counter object is read once; the new-comment branch increments through it.
        CmtIrtObjectCounter objectCounter = mMicroblog.getObjectCount();
        // 增加评论
        if (requestCode == REQUEST_WRITE_COMMENT) {
            // 评论总数直接加1
            int commentNum = objectCounter.getComment() + 1;
            mMicroblog.getObjectCount().setComment(commentNum);
            mTvCommentValue.setText(String.valueOf(objectCounter.getComment()));
            mFooterView.setMicroblog(mMicroblog);
            // 拼接待发送的MicroblogCommentExt对象
            PostParam postParam = (PostParam) data.getSerializableExtra("postParam");
            // A local comment is built from the returned PostParam and the current user, with no
            // cmtId, so it counts as pending in onItemClick and in the long-press menu.
            MicroblogCommentExt comment = new MicroblogCommentExt();
            comment.setContent(postParam.getContent());
            comment.setUser(UserExt.getCurMicroblogUser());
            comment.setPostParam(postParam);
            comment.setObjectId(mMicroblog.getId());
            comment.setMicroblogInfoExt(mMicroblog);
            // When can_send is false the row is created as failed, so tapping it later retries
            // through onItemClick instead of posting now.
            boolean can_send = data.getBooleanExtra("can_send", false);
            if (!can_send) {
                postParam.setIsFailToSend(true);
            }
            ConvertTweetListUtils.convertReply(comment, false, TextSizeUtil.getCommentTextSize(MicroblogDetailActivity.this),
                    mViewConfig);
            mAdapter.addComment(comment);


            // The sort row is added only when this comment is the first in the list, since a
            // refresh already adds it to non-empty lists.
            if (CommentMenuManager.isWeiboCommentSortEnable() && mAdapter.mReplyList.size() == 1) {
                mAdapter.mReplyList.add(0, mAdapter.getSortItemInfo());
            }

            // The post service starts only when sending is allowed; its outcome returns through
            // the refresh-local-comment broadcast.
            if (can_send) {
                WeiboActivityUtils.startPostService(this, postParam, null);
            }

            refreshHeaderSelectState();

            if (mAdapter.isCommentShow()) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_WRITE_SUBCOMMENT) {
            // Reply results only restart the post service. The PostParam is flagged failed first
            // when can_send is false, and the list is not changed here.
            PostParam postParam = (PostParam) data.getSerializableExtra("postParam");
            boolean can_send = data.getBooleanExtra("can_send", false);
            if (!can_send) {
                postParam.setIsFailToSend(true);
            }
            WeiboActivityUtils.startPostService(this, postParam, null);

        } else if (requestCode == 257) {
            // Forwards the reward result to other screens through two broadcasts, the second
            // carrying the returned data.
            BroadcastHelper.sendRefreshMicroblogRewardBraodcast(this, mMicroblog.getId());
            BroadcastHelper.sendRewardChangedBroadcast(this, data);
        } else {
            // Any other request code is handed on as an authorize callback event with the raw
            // codes and data.
            MapScriptable paramMap = new MapScriptable();
            paramMap.put("share_request_code", requestCode);
            paramMap.put("share_result_code", resultCode);
            paramMap.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", paramMap);
        }
    }

    /**
     * A refresh replaces the forward list and corrects the post's retweet count from the server
     * total when they differ; a later page is appended.
     */
    @Override
    public void onGetMicroblogForwardSuccess(MicroblogInfoExtList commentList, boolean isRefresh) {
        if (isRefresh) {
            // 获取到自己的转发数
            if (mMicroblog.getRetweetNum() != commentList.getCount()) {
                // For example, if the post says 3 forwards and the server count is 5, the header
                // and footer show 5 and a broadcast carries 5.
                mMicroblog.setRetweetNum(commentList.getCount());
                // 更新header和footer的数值并且发送广播
                mTvForwardValue.setText(String.valueOf(mMicroblog.getRetweetNum()));
                mFooterView.setMicroblogForForward(mMicroblog);
                BroadcastHelper.sendRefreshMicroblogForwardBroadcast(mContext, mMicroblog.getId(), mMicroblog.getRetweetNum());
            }
            mAdapter.mRetweetList = commentList.getItems();
        } else {
            mAdapter.addRetweetList(commentList.getItems());
        }
        // The load-more flag takes the list's finished value, so paging stops once the server
        // reports the end.
        isLoadMoreRetweet = commentList.isFinished();

        stopRefresh(isRefresh);
        if (mAdapter.isForwardShow()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetMicroblogForwardError(Throwable throwable, boolean isRefresh) {

        returnErrorDealWith(throwable);

        stopRefresh(isRefresh);
        if (mAdapter.isForwardShow()) {
            mAdapter.notifyDataSetChanged();
        }
        // Cleared so the next scroll to the end tries again.
        isLoadMoreRetweet = false;
    }

    @Override
    public void onGetMicroblogCommentSuccess(int type, MicroblogCommentExtList commentList, boolean isRefresh) {

        // A refresh replaces the whole reply list, which also drops any local pending rows that
        // were in it.
        if (isRefresh) {
            mAdapter.mReplyList = commentList.getItems();

            // 按热度排序时不更新评论总数
            if (mMicroblog.getObjectCount().getComment() != commentList.getCount() && type != 0) {
                // The server total takes over from the local count, and the header, footer and
                // other screens follow.
                mMicroblog.getObjectCount().setComment(commentList.getCount());
                mTvCommentValue.setText(String.valueOf(mMicroblog.getObjectCount().getComment()));
                mFooterView.setMicroblog(mMicroblog);
                BroadcastHelper.sendRefreshMicroblogCommentBroadcast(mContext, mMicroblog.getId(), mMicroblog.getObjectCount()
                        .getComment());
            }

            // With sorting on, the sort row is put at the head of any non-empty refreshed list.
            if (CommentMenuManager.isWeiboCommentSortEnable() && mAdapter.mReplyList != null && !mAdapter.mReplyList.isEmpty()) {
                mAdapter.mReplyList.add(0, mAdapter.getSortItemInfo());
            }

            refreshHeaderSelectState();
        } else {
            mAdapter.addCommentList(commentList.getItems());
        }
        // Makes the sort row clickable again; sortLoadCommentData disabled it while loading.
        if (mSortViewHolder != null) {
            mSortViewHolder.setCommentSortClickable(true);
        }

        stopRefresh(isRefresh);
        // Paging ends when a page is empty or short. For example, with a page size of 20, a page
        // of 13 sets the flag to true and no further page is asked for.
        isLoadMoreComment = commentList.getItems() == null || commentList.getItems().isEmpty()
                || commentList.getItems().size() < mPresenter.getPageSize();
        if (mAdapter.isCommentShow()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the load-more flag and unlocks the sort row, so both paging and sorting can be tried
     * again.
     */
    @Override
    public void onGetMicroblogCommentError(Throwable throwable, boolean isRefresh) {
        returnErrorDealWith(throwable);
        isLoadMoreComment = false;
        if (mSortViewHolder != null) {
            mSortViewHolder.setCommentSortClickable(true);
        }

        stopRefresh(isRefresh);
        if (mAdapter.isCommentShow()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A refresh replaces the praise users and pushes the post's praise total into the header view;
     * a later page is appended.
     */
    @Override
    public void onGetMicroblogPriaseSuccess(CmtIrtInterActionList commentList, boolean isRefresh) {

        if (isRefresh) {
            mAdapter.setPraiseUserList(commentList.getItems());
            mViewProxy.notifyChangePraiseCount(-1, mMicroblog.getObjectCount().getPraise());
        } else {
            mAdapter.addPraiseUserList(commentList.getItems());
        }

        stopRefresh(isRefresh);
        // Same end-of-list rule as comments: an empty page or one shorter than the page size stops
        // further paging.
        isLoadMorePraise = commentList.getItems() == null || commentList.getItems().isEmpty()
                || commentList.getItems().size() < mPresenter.getPageSize();
        if (mAdapter.isPraiseShow()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the praise load-more flag so the next scroll to the end retries.
     */
    @Override
    public void onGetMicroblogPriaseError(Throwable throwable, boolean isRefresh) {
        returnErrorDealWith(throwable);
        isLoadMorePraise = false;

        stopRefresh(isRefresh);
        if (mAdapter.isPraiseShow()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the post so the comment toggle can be shown, and rebuilds the action window so the
     * next menu opening includes it.
     */
    @Override
    public void showIsComment() {
        mMicroblog.setShowEnableComment(true);
        mActionWindow = new MoreActionWindow(this, mMicroblog, this, mViewConfig);
    }

    /**
     * Stores the new comment switch and pushes it to the footer, the adapter and other screens by
     * broadcast.
     */
    @Override
    public void updateIsComment(final boolean isChecked) {
        CmtIrtObjectCounter counterObj = mMicroblog.getObjectCount();
        // A missing counter object is created first, so the switch has somewhere to be stored.
        if (counterObj == null) {
            counterObj = new CmtIrtObjectCounter();
            mMicroblog.setObjectCount(counterObj);

        }

        counterObj.setCommentSwitch(isChecked);
        mFooterView.setMicroblog(mMicroblog);

        mAdapter.setComment(isChecked);
        mAdapter.notifyDataSetChanged();
        BroadcastHelper.sendRefreshMicroblogIsCommentBroadcast(this, mMicroblog.getId(), isChecked);
    }

    // ########### 点击对外接口 begin #############
    @RbacCheck(code = "com.nd.social.weibo_interaction_favorate_button", componentId = "com.nd.social.weibo")
    @Override
    public void handleCollectClickEvent() {
        // Only posts with publish type 0 can be collected; any other type gets a privacy toast.
        if (mMicroblog.getPublishType() != 0) {
            ToastUtils.display(this, getString(R.string.weibo_privacy_forbid_collect));
            return;
        }
        // The interaction is built once. Its UI step updates the footer and broadcasts the post's
        // new favorite state.
        if (mCollectInteraction == null) {
            mCollectInteraction = new CollectInterction() {
                @Override
                public void doUIJob() {
                    mFooterView.setMicroblog(mMicroblog);
                    BroadcastHelper.sendRefreshMicroblogFavBroadcast(mContext, mMicroblog.getId(),
                            mMicroblog.getFavoriteInfo().isFavorite());
                }
            };
        }
        mCollectInteraction.doBussiness(this, mMicroblog, mViewConfig);
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_forward_button", componentId = "com.nd.social.weibo")
    @Override
    public void handleTransmitClickEvent() {
        // 隐私圈不能转发微博
        if (mMicroblog.getPublishType() != 0 || !StringUtils.isEmpty(mMicroblog.getMicroBlogCipher())) {
            // Posts with a non-zero publish type or a cipher are refused, the same rule the
            // long-press repost uses.
            ToastUtils.display(this, getString(R.string.weibo_privacy_forbid_forward));
            return;
        }
        WeiboActivityUtils.toMicroblogForwardActivity(mContext, mMicroblog, true, mForceCloseSelectCircle,
                mViewConfig.bizContextId, mViewConfig.isBelongCircle);
    }

    @Override
    public void handleCommentClickEvent() {
        // Does nothing while comments are switched off. Otherwise it opens the composer with
        // REQUEST_WRITE_COMMENT and no reply target: a null id, uid 0 and an empty name.
        if (!mMicroblog.getObjectCount().isCommentSwitch()) {
            return;
        }
        WeiboActivityUtils.toMicroblogCommentActivityForResult(this, mMicroblog, null, null, REQUEST_WRITE_COMMENT,
                mViewConfig.bizContextId, 0L, "", false);
    }

    /**
     * The header view is told the old value and the praise count now held in mMicroblog, after the
     * praise list and tab count are synced.
     */
    @Override
    public void handlePariseCountChanged(int oldvalue, int newValue) {
        CmtIrtObjectCounter counterObj = mMicroblog.getObjectCount();

        handlePraiseListAndHeader();
        mTvPraiseValue.setText(String.valueOf(counterObj.getPraise()));
        mViewProxy.notifyChangePraiseCount(oldvalue, counterObj.getPraise());
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_share_button", componentId = "com.nd.social.weibo")
    @Override
    public void handleShareClickEvent() {
        // Only posts with publish type 0 can be shared.
        if (mMicroblog.getPublishType() != 0) {
            ToastUtils.display(this, getString(R.string.weibo_privacy_forbid_share));
            return;
        }
        if (mShareInteraction == null) {
            mShareInteraction = new ShareInteraction() {
                @Override
                public void doUIJob() {
                    startShareEvent(mContext, mViewConfig);
                    // After sharing, the footer and share broadcast update only when share is a
                    // bottom-menu item and the user is not a guest.
                    if (BottomMenuManager.isWeiboShareBottomMenuConfig() && !GlobalSetting.isGuestMode()) {
                        mFooterView.setMicroblog(mMicroblog);
                        BroadcastHelper.sendRreshMicroblogShareBroadcast(mContext, mMicroblog.getId(), mMicroblog
                                .getObjectCount().getShared(), false);
                    }
                }
            };
        }
        mShareInteraction.doBussiness(this, mMicroblog, mViewConfig);
    }

    /**
     * The interaction is built once; its UI step starts the call-praise event.
     */
    @Override
    public void handleCallPraiseClickEvent() {
        if (mCallPraiseInteraction == null) {
            mCallPraiseInteraction = new CallPraiseInteraction() {
                @Override
                public void doUIJob() {
                    startCallPraiseEvent(mContext);
                }
            };
        }
        mCallPraiseInteraction.doBussiness(this, mMicroblog, mViewConfig);
    }

    /**
     * Only passes the toggle and the post id on to the presenter.
     */
    @Override
    public void handleIsEnableCommentClickEvent(boolean enable) {
        mPresenter.setCommentSwitch(mMicroblog.getId(), enable);
    }

    // ############ 点击对外接口 end #############

    // #### 赞动画效果 begin
    @Override
    public void preparedForAnimation(int num, float centX, float centY) {
        // praiseAnimLayout is set in the same blocks that register this listener on the praise or
        // up-step view, so it exists whenever this callback fires.
        praiseAnimLayout.prepareLayout(centX, centY);
        praiseAnimLayout.showPraiseEffect(num);
    }

    // #### 赞动画效果 end

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, so pull-to-refresh is allowed. Once
        // it scrolls up, refresh is turned off, except that a refresh already running is left to
        // finish.
        if (verticalOffset >= 0) {
            mSrfRefresh.setEnabled(true);
        } else {
            if (!mSrfRefresh.isRefreshing()) {
                mSrfRefresh.setEnabled(false);
            }
        }
    }

    /**
     * 此处只处理转发、评论、赞的点击事件，页面上其他的点击事件都有mFooterView里相应接口代理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each tab id maps to its list type; ids without a match are ignored.
        int i = v.getId();
        if (i == R.id.rlForward) {
            //mRlForward position0
            showListData(0);

        } else if (i == R.id.rlComment) {
            // mRlComment
            showListData(1);

        } else if (i == R.id.rlPraise) {
            // mRlPraise
            showListData(2);

        }
    }

    /**
     * Opens the sort popup from the adapter's sort row. Choosing hot sets type 0; choosing time
     * sets type 1 and flips the order between desc and asc. Either choice reloads comments from
     * page one.
     */
    private class CommentSortCallback implements ThreeTypeAdapter.ICommentSortCallback {

        @Override
        public void onCommentSortCallback(final ThreeTypeAdapter.MicroblogDetailSortViewHolder mViewHolder) {
            if (mViewHolder == null) {
                return;
            }

            mSortViewHolder = mViewHolder;
            // The popup's gravity flips for right-to-left layouts, and the sort row's right edge
            // is used as the x offset.
            boolean isRTL = LanguageUtils.isArabic();
            int gravity = isRTL ? Gravity.START : Gravity.END;
            final float xOff = mViewHolder.v.getRight();
            showCommentPopWindow(MicroblogDetailActivity.this, new PopWindowCallback() {

                @Override
                public void byHotSort() {
                    // The arrow drawable and label switch to hot before the reload starts.
                    mPresenter.setCommentSortByType(0);

                    mViewHolder.mTvByHotOrTimeSort.setCompoundDrawables(mPresenter.getSortDrawable(MicroblogDetailActivity.this, true),
                            null, null, null);
                    mViewHolder.mTvByHotOrTimeSort.setText(getResources().getString(R.string.weibo_detail_comment_sort_by_hot));

                    sortLoadCommentData(mViewHolder);
                }

                @Override
                public void byTimeSort() {
                    // For example, "desc" becomes "asc" and the arrow flips, while "asc" becomes
                    // "desc". A value that is neither keeps its order, but the type still becomes
                    // time.
                    if ("desc".equals(mPresenter.getSequence())) {
                        mPresenter.setSequence("asc");
                        mViewHolder.mTvByHotOrTimeSort.setCompoundDrawables(mPresenter.getSortDrawable(MicroblogDetailActivity.this, false),
                                null, null, null);
                    } else if ("asc".equals(mPresenter.getSequence())) {
                        mViewHolder.mTvByHotOrTimeSort.setCompoundDrawables(mPresenter.getSortDrawable(MicroblogDetailActivity.this, true),
                                null, null, null);
                        mPresenter.setSequence("desc");
                    }
                    mViewHolder.mTvByHotOrTimeSort.setText(getResources().getString(R.string.weibo_detail_comment_sort_by_time));
                    mPresenter.setCommentSortByType(1);
                    sortLoadCommentData(mViewHolder);

                }
            }, xOff, gravity);
        }

    }

    /**
     * Shows the refresh spinner and disables the sort row until a comment callback unlocks it, so
     * a second sort cannot start while one is loading.
     */
    private void sortLoadCommentData(ThreeTypeAdapter.MicroblogDetailSortViewHolder mViewHolder) {
        if (mMicroblog == null || mViewHolder == null) {
            return;
        }
        mSrfRefresh.setRefreshing(true);

        getCommentData();

        mViewHolder.setCommentSortClickable(false);
    }

    /**
     * Uses the same cursor rules as the comment branch of showListData, but always as a refresh.
     * It also clears the forward and praise fetched flags so those tabs reload when visited again.
     */
    public void getCommentData() {
        /**
         * 按时间倒序，从最新的一条开始获取
         */
        if (mPresenter.getCommentSortByType() == 1
                && "desc".equals(mPresenter.getSequence())) {
            mPresenter.getCmtIrtComment(this, mMicroblog.getId(), Long.MAX_VALUE, mPresenter.getCommentSortByType(), true,
                    mViewConfig);

        }
        /**
         * 按时间正序，从最早的一条开始获取
         */
        else if (mPresenter.getCommentSortByType() == 1
                && "asc".equals(mPresenter.getSequence())) {
            mPresenter.getCmtIrtComment(this, mMicroblog.getId(), 0L, mPresenter.getCommentSortByType(), true, mViewConfig);
        } else {
            mPresenter.setCurOffset(0);
            mPresenter.getCmtIrtComment(this, mMicroblog.getId(), Long.MAX_VALUE, mPresenter.getCommentSortByType(), true,
                    mViewConfig);
        }
        mIsGetPraise = false;
        mIsGetRetweet = false;
    }

    /**
     * 提供热门/时间排序切换的回调 接口
     */
    public interface PopWindowCallback {

        /**
         * Called when hot ordering is picked in the popup.
         */
        void byHotSort();

        void byTimeSort();
    }

    /**
     * 显示包含让用户选择的PopupWindow
     * 
     * @param context
     */
    private void showCommentPopWindow(Context context, PopWindowCallback callback, float xOff, int gravity) {
        // The theme wrapper is unwrapped to its Activity, because the popup's constructor takes
        // one; the popup is anchored on the tab strip.
        context = StyleUtils.contextThemeWrapperToActivity(context);
        CommentPopUpWindow window = new CommentPopUpWindow((Activity) context, R.layout.weibo_view_comment_sort,
                mPresenter.getCommentSortByType(), mPresenter.getSequence(), callback, true);
        window.show(mCommentHeaderInList, gravity, (int) xOff);
    }

    /**
     * Dismisses only while the activity is alive. That means not finishing and, on API 17 and
     * above where isDestroyed exists, not destroyed.
     */
    private void dismissProgressDialog() {
        if (!isFinishing() && mProgressDialog != null && mProgressDialog.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed()) {
                    mProgressDialog.dismiss();
                }
            } else {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached first, then all four receivers and the login listener are
        // unregistered.
        mPresenter.detach();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mRefreshComment);
        localBroadcastManager.unregisterReceiver(mRefreshForward);
        localBroadcastManager.unregisterReceiver(mUpdateMicReceiver);
        localBroadcastManager.unregisterReceiver(mUnlockReceiver);
        if (mLoginListener != null) {
            SocialLoginListenerUtils.getInstance().unregister("weibo_login_filter", mLoginListener);
        }
    }

    /**
     * A DaoException gets its mapped message, any other error its own message, and null shows
     * nothing.
     */
    private void returnErrorDealWith(Throwable throwable) {
        if (throwable instanceof DaoException) {
            ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, (DaoException) throwable));
        } else if (throwable != null) {
            ToastUtils.display(mContext, throwable.getMessage());
        }
    }

    /**
     * The shared last step of every list callback. It removes the load-more footer and stops the
     * spinner, and for refreshes also stops the adapter's progress.
     */
    private void stopRefresh(boolean isRefresh) {
        mAdapter.removeDefaultFooterView();
        if (mSrfRefresh.isRefreshing()) {
            mSrfRefresh.setRefreshing(false);
        }
        if (isRefresh) {
            mAdapter.stopProgress();
        }
    }

    /**
     * True until the first auto scroll; the header layout listener uses it to scroll on the first
     * layout whether or not the size changed.
     */
    private boolean mFirstAutoScrollToTop = true;

    /**
     * Collapses the app bar by feeding its behavior a pre-scroll equal to its full scroll range,
     * so the content below starts at the top of the screen.
     */
    private void autoScrollToTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAblScroll
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null) {
            behavior.onNestedPreScroll(mCdlContainer, mAblScroll, null, 0, mAblScroll.getTotalScrollRange(), new int[] {
                    0, 0 }, 0);
        }
    }


}
