/*
 * Drives the bid stepper on an auction detail screen. It keeps the user's current bid and the
 * lowest allowed bid as decimal strings, and moves the bid by the auction's price step while a
 * reduce or increase view is held. A touch-down on either view starts a single-thread timer that
 * posts a message carrying that view's id to a Handler every 100 ms. The Handler then runs the
 * matching reduce or increase step, and touch-up or cancel stops the timer and drops queued
 * messages. Call register, then addAuctionInfoObserver, then the two add…Observer methods, since
 * later steps read state set by earlier ones.
 */
package com.nd.social.auction.module.detail.view.auction;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 出价选择框体观察者
 *
 */
public class BidObserver {
    /**
     * 出价最大值
     */
    private static final long MAX_PRICE = 10000000000000L;

    /************** 控件 ******************/
    private View mReduceView;
    private View mIncreaseView;

    /************** 数据 *****************/
    private String mCurMyBid; // 当前我的出价值
    /**
     * Both bid values are decimal strings compared through CurrencyRule; mMinimumBid is recomputed
     * only in addAuctionInfoObserver, while mCurMyBid changes on every step.
     */
    private String mMinimumBid; // 最低出价值
    private Auction mInfo;
    private ScheduledExecutorService scheduledExecutor;

    private Handler mHandler;

    /**
     * Shared by both views: while either view is held, a second touch-down on either is ignored,
     * so at most one timer runs at a time.
     */
    private boolean mIsTouchActionDown = false;
    private Context mContext;
    private IBidOptionListener mListener;

    public interface IBidOptionListener {
        void onMyBidChanged(String bid);
    }

    /**
     * The context comes from the application, not from a caller; if setup throws, the exception is
     * swallowed and mHandler stays null, which unRegister and stopAddOrSubtract check for.
     */
    public BidObserver(){
        try {
            mContext = AppFactory.instance().getApplicationContext();
            init();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化Handler
     */
    private void init() {
        // Message ids are view ids, so the two views need distinct ids; if they match, the reduce
        // branch is taken.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int msgId = msg.what;
                if (msgId == mReduceView.getId()) {
                    handleOnReduceEvent(mReduceView);
                } else if (msgId == mIncreaseView.getId()) {
                    handleOnIncreaseEvent(mIncreaseView);
                }
            }
        };
    }

    public void register(IBidOptionListener listener) {
        mListener = listener;
    }

    public void unRegister() {
        if (mHandler != null) {
            // Drops step messages already queued, so none of them changes the bid after this call.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     *  添加设置该对象的拍卖对象
     * @param info
     */
    public void addAuctionInfoObserver(Auction info) {
        if (info == null) {
            return;
        }
        this.mInfo = info;
        // Both values start equal, so a newly set auction opens with the bid at its minimum, and
        // addReduceObserver then disables the reduce view.
        mMinimumBid = getMinimumBid();
        mCurMyBid = getCurBid();
        if (mListener != null) {
            mListener.onMyBidChanged(mCurMyBid);
        }
    }

    /**
     *  添加注册减少出价View
     * @param reduceView
     */
    public void addReduceObserver(View reduceView) {
        this.mReduceView = reduceView;
        // Reads both bid values, so this must follow addAuctionInfoObserver for the enabled state
        // to match the auction.
        mReduceView.setEnabled(CurrencyRule.isGraterThan(mCurMyBid, mMinimumBid));

        // The empty click listener makes the view clickable, so the view keeps taking the touch
        // sequence after the down event and the later up or cancel still reaches the touch
        // listener.
        mReduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //no op
            }
        });
        mReduceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleOnTouchEvent(v, event);
            }
        });
    }

    /**
     *  添加注册增加出价View
     * @param increaseView
     */
    public void addIncreaseObserver(View increaseView) {
        this.mIncreaseView = increaseView;
        mIncreaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //no op
            }
        });
        mIncreaseView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleOnTouchEvent(v, event);
            }
        });
    }

    /********* Touch Listener ******************************************************/
    /**
     * 按下、抬起事件回调
     * @param v
     * @param event
     * @return
     */
    private boolean handleOnTouchEvent(View v, MotionEvent event) {
        // Starts stepping only on the first down; the touched view's id becomes the message id the
        // Handler dispatches on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mIsTouchActionDown) {
                return false;
            }
            mIsTouchActionDown = true;
            updateAddOrSubtract(v.getId());
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsTouchActionDown = false;
            stopAddOrSubtract();
        }
        // Returning false lets the view's own touch handling, such as pressed state, run as well.
        return false;
    }

    /****** Click Listener ****************************************************************/
    /**
     * 减少出价回调
     * @param view
     */
    private void handleOnReduceEvent(View view) {
        if (mInfo == null) {
            return;
        }
        StatisticsHelper.statsDetailReducePriceOption(mInfo.getId());
        // Example with minimum 100 and step 10: from 120 the bid drops to 110. From 110 the
        // difference 100 is not above the minimum, so the bid is pinned at 100, the view is
        // disabled and the timer stops, which ends a held press.
        if (CurrencyRule.isGraterThan(mCurMyBid, mMinimumBid)) {
            String diff = doDiff(mCurMyBid, mInfo.getPriceRange());
            if (CurrencyRule.isGraterThan(diff, mMinimumBid)) {
                mCurMyBid = diff;
            } else {
                mCurMyBid = mMinimumBid;
                mIsTouchActionDown = false;
                view.setEnabled(false);
                stopAddOrSubtract();
            }
            if (mListener != null) {
                mListener.onMyBidChanged(mCurMyBid);
            }
        } else {
            // Already at the minimum: disable and stop without reporting a change.
            mIsTouchActionDown = false;
            view.setEnabled(false);
            stopAddOrSubtract();
        }
    }

    /**
     * 增加出价回调
     * @param view
     */
    private void handleOnIncreaseEvent(View view) {
        if (mInfo == null) {
            return;
        }
        StatisticsHelper.statsDetailIncreaseOption(mInfo.getId());
        // At exactly MAX_PRICE the bid can't grow; the toast repeats on each tick while the view
        // is held.
        if (CurrencyRule.isEqualTo(mCurMyBid, MAX_PRICE + "")) {
            ToastUtils.show(String.format(Locale.US,
                    mContext.getResources().getString(R.string.auction_detail_auction_bid_greater_than_max_price),
                    MAX_PRICE + mInfo.getPriceUnit()));
            return;
        }

        String sum = doSum(mCurMyBid, mInfo.getPriceRange());
        // A step that would pass MAX_PRICE is refused whole, not clamped: from 9999999999995 with
        // step 10 the sum 10000000000005 is rejected and the bid stays.
        if (CurrencyRule.isGraterThan(sum, MAX_PRICE + "")) {
            ToastUtils.show(String.format(Locale.US,
                    mContext.getResources().getString(R.string.auction_detail_auction_bid_greater_than_max_price),
                    MAX_PRICE + mInfo.getPriceUnit()));
            return;
        }
        mCurMyBid = sum;
        // A successful increase re-enables reduce, which needs addReduceObserver to have run
        // first.
        mReduceView.setEnabled(true);
        if (mListener != null) {
            mListener.onMyBidChanged(mCurMyBid);
        }
    }

    /**
     * 开启定时任务
     * @param msgId
     */
    private synchronized void updateAddOrSubtract(final int msgId) {
        // Creates a new executor for each press. With an initial delay of 0 and DIFF of 100 ms,
        // the first step runs at once and later ones about every 100 ms until stopAddOrSubtract.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

        if (scheduledExecutor != null) {
            scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
                public void run() {
                    Message msg =  new Message();
                    msg.what = msgId;
                    // Posting through the Handler moves the step off the timer thread onto the
                    // Handler's thread, where the views are changed.
                    mHandler.sendMessage(msg);
                }
            }, 0 , DIFF , TimeUnit.MILLISECONDS);
        }
    }

    private static final long DIFF = 100;

    /**
     * 抬起停止加减
     */
    private synchronized void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            // shutdownNow cancels the repeating task; clearing the Handler afterwards removes
            // steps that were posted but not yet handled.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /***** Helper ****************************************************************************/
    /**
     * 获取当前需要设置的默认值
     * @return
     */
    private String getCurBid() {
        return getMinimumBid();
    }

    /**
     * 获取当前用户可设置的最低出价
     *
     * 未被出价，或出价人数少于拍卖数量且用户未出价时，为起拍价；
     * 盲拍时为用户出价加上加幅，用户未出价则为起拍价；
     * 其余情况为用户出价与当前价中较高者加上加幅
     *
     * @return
     */
    private String getMinimumBid() {
        // Returns an empty string when no auction is set.
        if (mInfo == null) {
            return "";
        }
        String userInputPrice = mInfo.getUserBidPrice();
        String curPrice = mInfo.getCurPrice();

        // The start price applies while nobody has bid, or while bidders are fewer than lots and
        // this user has not bid, e.g. 2 bidders for 3 lots.
        if (!mInfo.isBeBid()
                || (mInfo.getBidUserCount() < mInfo.getGoodCount()  && TextUtils.isEmpty(userInputPrice))) {
            return mInfo.getStartPrice();
        }

        // Blind auction: only the user's own bid counts and the current price is ignored.
        if (mInfo.isBlackBoxType()) {
            if (TextUtils.isEmpty(userInputPrice)) {
                return mInfo.getStartPrice();
            }
            return doSum(userInputPrice, mInfo.getPriceRange());
        }

        // Otherwise the step is added to the higher of the user's bid and the current price: user
        // 50, current 80, step 5 gives 85.
        if (CurrencyRule.isGraterThan(userInputPrice, curPrice)) {
            return doSum(userInputPrice, mInfo.getPriceRange());
        } else {
            return doSum(mInfo.getCurPrice(), mInfo.getPriceRange());
        }
    }

    /**
     *  求和: a + b
     * @param a
     * @param b
     * @return
     */
    private String doSum(String a, String b) {
        // Empty or unparseable input returns a unchanged, so a missing step leaves the bid where
        // it is. The scale follows BigDecimal, so "12.5" plus "0.5" gives "13.0".
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return a;
        }
        try {
            BigDecimal decimalA = new BigDecimal(a);
            BigDecimal decimalB = new BigDecimal(b);
            BigDecimal sum = decimalA.add(decimalB);
            return sum.toString();
        } catch (Exception e) {
        }
        return a;
    }

    /**
     *  求差: a - b
     * @param a
     * @param b
     * @return
     */
    private String doDiff(String a, String b) {
        // Uses the same fallback as doSum: empty or unparseable input returns a unchanged, e.g.
        // "120" minus "10" gives "110".
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return a;
        }
        try {
            BigDecimal decimalA = new BigDecimal(a);
            BigDecimal decimalB = new BigDecimal(b);
            BigDecimal diff = decimalA.subtract(decimalB);
            return diff.toString();
        } catch (Exception e) {
        }
        return a;
    }
}
