/*
 * Shows one auction item's detail screen. It reads the item id, asks DetailPresenter to load it,
 * and when onAuctionInfoLoaded returns an Auction it keeps it in mAuction and passes it to each
 * child view through the show* methods. The shared state is mAuction plus mDetail, which holds the
 * info, the user's money and the short list of latest bid records. Push bid events, EventBus
 * sign-up results, child view callbacks and the shared DetailStatusSubject all change that state
 * and then re-run the matching show* methods. An AuctionTimer keeps mAuction's current date
 * ticking, and on destroy the final date and a copy of the auction are posted back over EventBus.
 */
package com.nd.social.auction.module.detail.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nd.smartcan.content.CsManager;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.base.BaseFragment;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.event.entity.SignUpResult;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.model.entity.AuctionDetail;
import com.nd.social.auction.model.entity.BidRecord;
import com.nd.social.auction.module.detail.event.IScrollViewListener;
import com.nd.social.auction.module.detail.event.OffShelfEvent;
import com.nd.social.auction.module.detail.presenter.DetailPresenter;
import com.nd.social.auction.module.detail.view.auction.AuctionTypeBidView;
import com.nd.social.auction.module.detail.view.auction.AuctionView;
import com.nd.social.auction.module.detail.view.basicinfo.BasicInfoView;
import com.nd.social.auction.module.detail.view.bidrecord.BidRecordView;
import com.nd.social.auction.module.detail.view.bidsetting.BidSettingView;
import com.nd.social.auction.module.detail.view.cycleimage.CycleModel;
import com.nd.social.auction.module.detail.view.cycleimage.CycleView;
import com.nd.social.auction.module.detail.view.introhelp.IntroHelpView;
import com.nd.social.auction.module.detail.view.status.StatusView;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.module.status.IStatusListener;
import com.nd.social.auction.module.status.SampleStatusListener;
import com.nd.social.auction.module.timer.AuctionTimer;
import com.nd.social.auction.module.timer.TimerNotify;
import com.nd.social.auction.sdk.bean.AutoBidInfo;
import com.nd.social.auction.sdk.bean.BidInfo;
import com.nd.social.auction.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拍品详情Fragment
 *
 */
public class DetailFragment extends BaseFragment implements PushEventHandler.IEventCallback, IDetailView {

    /** 竞拍布局 **/
    private AuctionView mAuctionView;
    /** 当前用户及第一名竞拍信息 **/
    private BasicInfoView mBasicInfoView;
    /** 自动竞价设置 **/
    private BidSettingView mBidSettingView;
    /** 显示最近竞价信息 **/
    private BidRecordView mBidRecordView;
    /** 相关介绍和帮助 **/
    private IntroHelpView mIntroHelpView;
    /** 向上滑动 显示状态栏 **/
    private IScrollViewListener mListener;
    /** 滚动布局 **/
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /** 滚动布局 **/
    private ScrollView mScrollView;
    /** 轮播图 **/
    private CycleView mCycleView;
    /** 拍品状态 **/
    private StatusView mStatusView;
    /** 状态监听 **/
    private IStatusListener mStatusListener;
    /** 计时器 **/
    private AuctionTimer mTimer;
    /** 拍品详情容器 **/
    private View mContainer;
    /** 拍品ID **/
    private long mId;
    /** 当前拍品详情保存对象 **/
    private AuctionDetail mDetail;
    /** 当前拍品保存对象 **/
    private Auction mAuction;
    /** 详情页面加载presenter **/
    private DetailPresenter mPresenter;
    /** 竞拍记录显示条数 **/
    private int mBidRecordSize = 2;

    public static DetailFragment newInstance() {
        return new DetailFragment();
    }
    
    /**
     * Stores the listener that is given the vertical scroll offset on every scroll change; while
     * it is null, nobody is told.
     */
    public void setListener(IScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auction_detail_fragment;
    }
    
    @Override
    protected void initIntent() {
        // Extras of the hosting activity's intent come first, and the saved bundle is used only
        // when the intent has none. If neither holds auctionId, mId keeps its default 0, and that
        // is the id loadData then requests.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle == null) {
            bundle = getSavedBundle();
        }
        if (bundle != null && bundle.containsKey("auctionId")) {
            mId = bundle.getLong("auctionId");
        }
    }

    @Override
    protected void initViews(View view) {
        // loadData and the child callbacks use these views directly, so they must all be bound
        // before initData runs loadData.
        initScrollView();
        initStatusView();
        initCycleView();
        initBasicInfoView();
        initBidSettingView();
        initBidRecordView();
        initIntroHelpView();
        initAuctionView();
    }

    @Override
    protected void initListeners() {
        //注册状态监听事件
        mStatusListener = new SampleStatusListener() {
            @Override
            public void onStatusChanged() {
                handleOnStatusChanged();
            }
        };
        DetailStatusSubject.getInstance().registerListener(mStatusListener);
    }

    @Override
    protected void initData() {
        // Undone in onDestroy. While registered, EventBus delivers SignUpResult to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        PushEventHandler.INSTANCE.register(this, this);
        mPresenter = new DetailPresenter();
        mPresenter.attach(this);
        
        // Each tick writes the timer's date into mAuction, so onDestroy can forward the latest
        // date. Ticks that arrive before the first load are dropped.
        mTimer = new AuctionTimer(new AuctionTimer.ITimeListener() {
            @Override
            public void onNotifyCurDate(Date date) {
                if (mAuction == null) {
                    return;
                }
                mAuction.setCurDate(date);
            }
        });
        
        // mDetail is created once and reused across pull-to-refresh reloads, so records and money
        // set by child callbacks carry over between loads.
        if (mDetail == null) {
            mDetail = new AuctionDetail();
        }
         
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same auctionId key that initIntent reads, so a recreated fragment
        // without intent extras still finds its item.
        outState.putLong("auctionId", mId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the timer both rely on initData having already created it.
        mTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTimer.resume();
    }

    @Override
    public void onDestroy() {
        // Something is posted back to the previous page only when an item was loaded.
        if (mAuction != null) {
            //上一个页面的倒计时更新
            EventBus.getDefault().post(new TimerNotify(mAuction.getCurDate()));
            // clone may return null, and in that case only the date is sent.
            Auction auction = mAuction.clone();
            if (auction != null) {
                //clone auction, 上一个页面更新数据
                EventBus.getDefault().post(auction);
            }
        }
        
        // Undoes each registration made in initListeners and initData before the timer is
        // cancelled and the presenter is detached.
        EventBus.getDefault().unregister(this);
        PushEventHandler.INSTANCE.unRegister(this);
        DetailStatusSubject.getInstance().removeListener(mStatusListener);
        
        mTimer.cancel();
        mPresenter.detach();
        super.onDestroy();
    }
    
    /**
     * 初始化滚动布局
     */
    private void initScrollView() {
        mContainer = mRootView.findViewById(R.id.detail_container);
        mPullToRefreshScrollView = (PullToRefreshScrollView)mRootView.findViewById(R.id.detail_scrollView);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // A pull-down reloads through the same path as the first load, and hideProgress
                // ends the header once loading finishes.
                StatisticsHelper.statsDetailPullDownToRefresh();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        // This listener runs on every scroll change, not only when scrolling stops.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                if (mListener != null) {
                    mListener.onScrollChanged(mScrollView.getScrollY());
                }

                View view = mScrollView.getChildAt(0);
                // The bottom is reached when the content height is no more than the offset plus
                // the viewport. For example, content 2000 with viewport 800 and scrollY 1200 gives
                // 2000 <= 2000, so the statistic is recorded. It is recorded again on every
                // further change that stays at the bottom.
                if (view != null && view.getMeasuredHeight() <= mScrollView.getScrollY() + mScrollView.getHeight()) {
                    StatisticsHelper.statsDetailScrollToBottom();
                }
            }
        });
    }
    
    /**
     * 状态显示布局
     */
    private StatusView initStatusView() {
        return new StatusView(mContext);
    }
    
    /**
     * 初始化轮播图布局
     */
    private void initCycleView() {
        mCycleView = (CycleView)mRootView.findViewById(R.id.detail_cycleView);
        mCycleView.setAlignParentRight(0, 0);
        mCycleView.setIsHasWheel(false);
        // The status view is created once, placed inside the carousel's left view, and filled
        // later by showStatusView.
        if (mStatusView == null) {
            mStatusView = initStatusView();
        }
        mCycleView.getLeftView().addView(mStatusView);
        
        // Starts with a single item so the carousel has content before loading. showCycleView
        // replaces it only when the item has picture ids.
        List<CycleModel> list = new ArrayList<CycleModel>();
        list.add(new CycleModel("uri"));
        mCycleView.setData(list, null);
    }
    
    /**
     * 初始化拍品介绍
     */
    private void initBasicInfoView() {
        mBasicInfoView = (BasicInfoView)mRootView.findViewById(R.id.detail_BasicInfoView);
    }
    
    /**
     * 初始化自动竞价设置
     */
    private void initBidSettingView() {
        mBidSettingView = (BidSettingView)mRootView.findViewById(R.id.detail_BidSettingView);
        mBidSettingView.setListener(new BidSettingView.IBidSetListener() {
            @Override
            public void onBidSetInfo(AutoBidInfo info) {
                // Applies the user's new auto-bid choice to the current auction and redraws the
                // auction view, so it depends on an item having been loaded.
                mAuction.setUserAutoBidding(info.isAutoBidding());
                showAuctionView();
            }
        });
    }
    
    /**
     * 初始化竞拍记录布局
     */
    private void initBidRecordView() {
        mBidRecordView = (BidRecordView)mRootView.findViewById(R.id.detail_BidRecordView);
        mBidRecordView.setListener(new BidRecordView.IBidRecordViewListener() {
            @Override
            public void onGetRecords(List<BidRecord> records) {
                // The record view hands over the records it gets, and keeping them in mDetail lets
                // later bid events insert new records in front of them.
                mDetail.setRecords(records);
            }
        });
    }
    
    /**
     * 初始化相关介绍和帮助布局
     */
    private void initIntroHelpView() {
        mIntroHelpView = (IntroHelpView)mRootView.findViewById(R.id.detail_IntroHelpView);
    }
    
    /**
     * 初始化拍品状态布局
     */
    private void initAuctionView() {
        mAuctionView = (AuctionView)mRootView.findViewById(R.id.detail_AuctionView);
        mAuctionView.setListener(new AuctionTypeBidView.IAuctionViewListener() {
            @Override
            public void onGetMyMoney(CurrencyMoney money) {
                // The balance goes both into mDetail and to the bid setting view, so both see the
                // same money.
                mDetail.setMoney(money);
                mBidSettingView.setUserMoney(money);
            }

            @Override
            public void onCanceledAutoBid() {
                //如果取消自动出价,刷新自动出价显示
                mBidSettingView.setAuction(mAuction);
            }
        });
    }
    
    /**
     * 加载拍品信息
     */
    private void loadData() {
        // Called on the first load and on every pull-down; the same mId goes to the presenter and
        // to both child views.
        mPresenter.load(mId);
        mBidRecordView.setAuctionId(mId);
        mBidSettingView.setAuctionId(mId);
    }
    
    @Override
    public void showProgress(String msg) {
        // During a pull-down the refresh header already shows progress, so the dialog is used only
        // for other loads.
        if (!mPullToRefreshScrollView.isRefreshing()) {
            mDialog.show(msg);
        }
    }

    @Override
    public void hideProgress() {
        // Ends whichever indicator showProgress chose: the dialog if it is up, otherwise the
        // pull-to-refresh header.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }
    
    @Override
    public void showShelfView() {
        // Off-shelf handling is left to EventBus subscribers, which receive this item's id.
        EventBus.getDefault().post(new OffShelfEvent(mId));
    }
    
    @Override
    public void onAuctionInfoLoaded(Auction auction) {
        if (auction == null) {
            return;
        }
        // mAuction must be set before showDetailView, because every show* method returns early
        // while it is null.
        mAuction = auction;
        
        mDetail.setInfo(mAuction);
        
        showDetailView();
        mTimer.start();
        //立即发送一次当前时间,保证第一时间完成读秒显示
        mTimer.notify(mAuction.getCurDate());
        //绑定push,关注当前拍品
        PushEventHandler.INSTANCE.bind(this, mAuction);
        // Hands the loaded item to the shared status subject, which is the one this fragment's own
        // listener is registered with.
        DetailStatusSubject.getInstance().post(mAuction);
    }

    @Override
    public void onWinnerEvent(BidInfo bidInfo) {
    }

    @Override
    public void onLiuPaiEvent() {
        // For this push event the only action is to stop the countdown.
        mTimer.cancel();
    }

    @Override
    public void onEndEvent() {
    }
    
    @Override
    public void onPostponeEvent() {
    }
    
    @Override
    public void onBidEvent(BidInfo bidInfo) {
        // Every push bid is merged into the record list, and then every view is redrawn.
        handleOnBidResult(bidInfo);
    }

    public void onEventMainThread(SignUpResult result) {
        if (result.isSuccess()) {
            // Ignored unless the sign-up succeeded and its id matches the loaded item, so results
            // for other items do not change this one.
            if (mAuction != null && mAuction.getId() == result.getId()) {
                //报名成功
                mAuction.setUserAuctionState(1);
                //申请人数加1
                mAuction.setApplyCount(mAuction.getApplyCount() + 1);
                //报名人数有变化,刷新竞价信息
                showBidRecordView();
                //显示拍品状态发生变化
                showAuctionView();
                //显示自动出价、倒计时等
                showBidSettingView();
            }
        }
    }

    /**
     * 拍品状态发生变化,需要刷新的UI
     */
    private void handleOnStatusChanged() {
        showBidSettingView();
    }
    
    /**
     * 现价变动
     * @param info 竞价信息
     */
    private void handleOnWinnerEvent(BidInfo info) {
        if (mAuction == null) {
            return;
        }
        
        // Records are kept ordered by bidding sequence, highest first.
        int seq = info.getBiddingSeq();
        
        List<BidRecord> list = mDetail.getRecords();
        if (list == null || list.size() == 0) {
            list = new ArrayList<BidRecord>();
        }
        
        final int size = list.size();
        //精简版数据为降序,新出价在索引[0]
        int index = -1;
        for (int i = 0; i < size; i++) {
            BidRecord item = list.get(i);
            // A record with the same bid id is removed first, so a repeated event replaces it
            // instead of duplicating it.
            if (item.getInfo().getId() == info.getId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            list.remove(index);
        }
        
        // 移除后重新取条数
        final int newSize = list.size();
        index = -1;
        // The new record goes before the first record with a lower sequence, or at the end if
        // there is none. For example, sequences [7,5] with a new 6 give index 1 and [7,6,5], which
        // the cap then cuts to [7,6].
        for (int i = 0; i < newSize; i++) {
            BidRecord item = list.get(i);
            if (seq > item.getInfo().getBiddingSeq()) {
                index = i;
                break;
            }
        }
        
        if (index == -1) {
            index = newSize;
        }
        
        if (index >= 0) {
            BidRecord record = new BidRecord();
            record.setInfo(info);
            list.add(index, record);
        }
        
        // 竞拍记录只显示2条
        if (list.size() > mBidRecordSize) {
            list.remove(mBidRecordSize);
        }
        
        mDetail.setRecords(list);
        
        showBidRecordView();
    }
    
    /**
     * 进行竞拍结果(或其他用户出价结果)
     */
    private void handleOnBidResult(BidInfo info) {
        if (mAuction == null) {
            return;
        }
        
        String amount = info.getCurPrice();
        List<BidRecord> list = mDetail.getRecords();
        if (list == null || list.size() == 0) {
            list = new ArrayList<BidRecord>();
        }
        
        BidRecord record = new BidRecord();
        record.setInfo(info);
        // The newest bid goes first, and the list is then cut back to mBidRecordSize entries.
        list.add(0, record);
        
        // 竞拍记录只显示2条
        if (list.size() > mBidRecordSize) {
            list.remove(mBidRecordSize);
        }
        
        // For items that are not the reduce type, each older record gets status 2 if it is from
        // the same user, or if the new price is higher than its price and its price is not the
        // buyout price (&& binds before ||). For example, a new bid of 120 over a record of 100
        // from another user, with buyout 500, marks that record.
        if (!mAuction.isBidReduceType()) {
            int size = list.size();
            for (int i = 1; i < size; i++) {
                record = list.get(i);
                BidInfo currentInfo = record.getInfo();
                if (currentInfo.getUid() == info.getUid() || CurrencyRule.isGraterThan(amount,currentInfo.getCurPrice())
                        && !CurrencyRule.isEqualTo(mAuction.getBuyoutPrice(), currentInfo.getPrice())) {
                    currentInfo.setStatus(2);
                }
            }
        }
        
        mDetail.setRecords(list);
        // Every view is redrawn because one bid can change what each of them shows.
        showBasicInfoView();
        showBidSettingView();
        showAuctionView();
        showBidRecordView();
        showStatusView();
    }
    
    /**
     * 显示所有View
     */
    private void showDetailView() {
        // The container and the auction view become visible on the first successful load.
        if (!mContainer.isShown()) {
            mContainer.setVisibility(View.VISIBLE);
        }
        
        if (!mAuctionView.isShown()) {
            mAuctionView.setVisibility(View.VISIBLE);
        }
       
        showCycleView();
        showStatusView();
        showBasicInfoView();
        showBidSettingView();
        showBidRecordView();
        showIntroHelpView();
        
        showAuctionView();
        mAuctionView.load(mAuction);
    }
    
    /**
     * 显示轮播图片
     */
    private void showCycleView() {
        if (mAuction == null) {
            return;
        }
        
        // Without picture ids the carousel keeps whatever it was showing before.
        List<String> picIds = mAuction.getDescPicIds();
        if (picIds == null || picIds.size() == 0) {
            return;
        }
        
        List<CycleModel> list = new ArrayList<CycleModel>();
        for (int i = 0, size = picIds.size(); i < size; i++) {
            // Each picture id is turned into a download URL by the content service manager.
            list.add(new CycleModel(CsManager.getDownCsUrlByRangeDen(picIds.get(i))));
        }
      
        mCycleView.setData(list, new CycleView.CycleViewListener() {
            
            @Override
            public void onPageScrollToRight() {
                StatisticsHelper.statsDetailImgScrollDirection(false);
            }
            
            @Override
            public void onPageScrollToLeft() {

                StatisticsHelper.statsDetailImgScrollDirection(true);
            }
            
            @Override
            public void onItemClick(int position) {
            }
        });
    }
    
    /**
     * 显示状态
     */
    private void showStatusView() {
        if (mAuction == null) {
            return;
        }
        mStatusView.setAuction(mAuction);
    }

    /**
     * 显示拍品基本信息
     */
    private void showBasicInfoView() {
        if (mAuction == null) {
            return;
        }
        
        mBasicInfoView.setData(mAuction);
    }
    
    /**
     * 显示自动竞价设置
     */
    private void showBidSettingView() {
        if (mAuction == null) {
            return;
        }
        
        // When the item does not allow auto-bid the setting view is hidden completely, and it is
        // given the auction only while shown.
        if (mAuction.isAllowAutoBid()) {
            mBidSettingView.setVisibility(View.VISIBLE);
            mBidSettingView.setAuction(mAuction);
            
        } else {
            mBidSettingView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示介绍和帮助
     */
    private void showIntroHelpView() {
        if (mAuction == null) {
            return;
        }
        mIntroHelpView.setAuction(mAuction);
    }
    
    /**
     * 显示最新竞拍结果
     */
    private void showBidRecordView() {
        if (mAuction == null) {
            return;
        }
        mBidRecordView.setAuction(mAuction);
        // Records come from mDetail, which bid events and the record view's callback keep up to
        // date.
        mBidRecordView.setBidRecords(mDetail.getRecords());
    }
    
    /**
     * 显示拍品状态发生变化
     */
    private void showAuctionView() {
        if (mAuction == null) {
            return;
        }
        mAuctionView.setAuction(mAuction);
    }
    
}
