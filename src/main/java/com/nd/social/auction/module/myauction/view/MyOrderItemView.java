/*
 * Renders one row of the "my auction" order list for an AuctionOrder: the goods title and image
 * from the first child order, the price, an unpaid countdown, a status badge, the delivery mode,
 * express details and one action button. setData stores the order pieces in fields that showView
 * and its show* helpers read, so those helpers require a prior non-empty setData. Pay and receive
 * actions go through MyOrderItemPresenter, whose callbacks notifyPayResult and notifyReceiveResult
 * update the stored OrderInfo and redraw the row in place. The order status code drives the badge,
 * the button and the countdown: per the code comments, 0 unpaid, 1 paid, 2 shipped, 3 completed
 * and 5 closed.
 */
package com.nd.social.auction.module.myauction.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.smartcan.content.CsManager;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.config.ImageLoaderConfig;
import com.nd.social.auction.model.entity.AuctionOrder;
import com.nd.social.auction.model.entity.OrderAddition;
import com.nd.social.auction.model.entity.TimeInfo;
import com.nd.social.auction.module.myauction.presenter.MyOrderItemPresenter;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.auction.widget.dialog.GeneralAlertDialog;
import com.nd.social.auction.widget.dialog.GeneralLoadDialog;
import com.nd.social.auction.widget.view.RoundTextView;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.trade.sdk.trade.bean.ChildOrder;
import com.nd.social.trade.sdk.trade.bean.DeliverInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.Locale;

/**
 * 
 * 我的拍品 > 订单Item
 *
 */
public class MyOrderItemView extends RelativeLayout implements IViewProxy<AuctionOrder>, IMyOrderItemView {

    /**
     * getRestString shows only days when more than this many days remain, and days plus hours for
     * 1 to 3 days.
     */
    private static final int ORDER_PAY_VALID = 3;   // 订单的有效支付剩余天数
    
    private Context mContext;
    
    private AuctionOrder mAuctionOrder;
    /**
     * Replaced by the OrderInfo returned from a successful payment, so later clicks use the
     * updated status.
     */
    private OrderInfo mOrderInfo;// Item里只展示订单中的第一条子订单，支付时使用整个orderInfo对象
    private ChildOrder mChildOrder;
    /**
     * Set only in setData; a payment result does not change it, so the price shown stays the bound
     * one.
     */
    private CurrencyMoney mCurrencyMoney;
    /**
     * Read only by isDaoFu, where an express type of 2 selects the cash-on-delivery label.
     */
    private OrderAddition mOrderAddition;
    
    private ImageView mGoodIv;
    private TextView mGoodNameTv;
    private TextView mPriceLabelTv;
    private TextView mPriceTv;
    private RoundTextView mOrderStateTv;
    
    private TextView mExpressTypeTv;
    private TextView mExpressOrderName;
    
    private TextView mPayRestTimeTv;
    
    private Button mOptionBtn;
    
    /**
     * Built once in initView and reused by showProgress and hideProgress for every presenter
     * request.
     */
    private GeneralLoadDialog mDialog;
    /**
     * Created lazily on the first receive click and reused by every later click on this row.
     */
    private GeneralAlertDialog mReceiveDialog;
    
    private MyOrderItemPresenter mPresenter;
    private DisplayImageOptions mOptions;
    
    /**
     * Reused across getRestString calls; each call replaces it with the object returned by count.
     */
    private TimeInfo mTimeInfo;
    
    public MyOrderItemView(Context context) {
        this(context, null);
    }

    public MyOrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains to this one, so init runs exactly once per instance.
        init(context);
    }
    
    private void init(Context context) {
        this.mContext = context;
        mPresenter = new MyOrderItemPresenter();
        // The presenter is attached both here and in onAttachedToWindow, so a row that is detached
        // and later reattached gets its presenter back.
        mPresenter.attach(this);
        
        mOptions = ImageLoaderConfig.getInstance().getListItemImageOptions();
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.auction_my_auction_order_list_item, this, true);
        mDialog = new GeneralLoadDialog.Builder().build(context);
        
        mGoodIv = (ImageView) findViewById(R.id.order_item_img_iv);
        mGoodNameTv = (TextView) findViewById(R.id.order_item_name_tv);
        
        mPriceLabelTv = (TextView) findViewById(R.id.order_item_price_label_tv);
        mPriceTv = (TextView) findViewById(R.id.order_item_price_tv);
        
        mOrderStateTv = (RoundTextView) findViewById(R.id.order_item_state_tv);
        
        mExpressTypeTv = (TextView) findViewById(R.id.item_express_type_tv);
        mExpressOrderName = (TextView) findViewById(R.id.item_express_name);
        
        mPayRestTimeTv = (TextView) findViewById(R.id.item_pay_rest_time_tv);
        
        mOptionBtn = (Button) findViewById(R.id.item_user_option_btn);
        // The click reads the status when it happens, not when the row was bound, so a status
        // changed by a presenter callback picks the right action.
        mOptionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnOptionClick();
            }
        });
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.attach(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        mPresenter.detach();
        super.onDetachedFromWindow();
    }
    
    @Override
    public void setData(AuctionOrder auctionOrder, int groupPosition, int childPosition, Object userData) {
        // A null order returns early and leaves the previous content and visibility as they were.
        if (auctionOrder == null) {
            return;
        }
        this.mAuctionOrder = auctionOrder;
        OrderInfo orderInfo = auctionOrder.getOrderInfo();
        // An order without child orders hides the row, so no previous order's content or button
        // stays visible. mAuctionOrder has already been replaced at this point.
        if (orderInfo == null || orderInfo.getItems() == null || orderInfo.getItems().size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.mOrderAddition = auctionOrder.getAddition();
        this.mOrderInfo = orderInfo;
        // Only the first child order is displayed; the whole OrderInfo is kept for payment and
        // receipt.
        this.mChildOrder = orderInfo.getItems().get(0);
        // The price comes from the AuctionOrder wrapper, not from OrderInfo.
        this.mCurrencyMoney = mAuctionOrder.getMoney();
        showView();
    }
    
    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }
    
    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }
    
    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }
    
    @Override
    public void notifyPayResult(Result<OrderInfo> result) {
        // The stats call runs in both branches; a null result makes it return at once, and a
        // result without data leaves the row unchanged.
        if (result == null || result.getData() == null) {
            doStatsOnPay(result);
            return;
        }
        // Stats are taken before showView, so they read the countdown text that was on screen
        // before payment.
        doStatsOnPay(result);
        mOrderInfo = result.getData();// 使用支付返回的OrderInfo对象
        // Takes the first item from the returned order, as setData does; mCurrencyMoney and
        // mOrderAddition keep their bound values.
        mChildOrder = mOrderInfo.getItems().get(0);
        // A full redraw, so the countdown disappears and the button and badge change once the
        // status is no longer 0.
        showView();
    }
    
    @Override
    public void notifyReceiveResult(DeliverInfo deliverInfo) {
        if (deliverInfo != null) {
            mOrderInfo.setDelivery(deliverInfo);
            showDeliverView();
        }
        // The status becomes 3 even when deliverInfo is null. The delivery lines are redrawn only
        // when new delivery info arrives.
        mOrderInfo.setStatus(3);// 修改orderInfo内的状态为3，表示“已完成”
        // Only the badge and button are redrawn; status 3 shows the completed label and hides the
        // button.
        refreshViewByStatus();
    }
    
    private void showView() {
        // 商品标题
        mGoodNameTv.setText(mChildOrder.getGoodsTitle());
        
        // 获取图片地址，并且显示
        try {
            // Any failure while building the URL or loading the image is swallowed, and the
            // ImageView is cleared.
            String imgUrl = CsManager.getDownCsUrlByRangeDen(mChildOrder.getGoodsIcon());
            ImageLoader.getInstance().displayImage(imgUrl, mGoodIv, mOptions);
        } catch (Exception e) {
            ImageLoader.getInstance().cancelDisplayTask(mGoodIv);
            mGoodIv.setImageDrawable(null);
        }
        
        // The helpers each read the stored fields and set their own views, so their order does not
        // change the result.
        showBidView();
        showRestTimeView();
        showOptionView();
        showOrderStatusView();
        showDeliverView();
    }
    
    private void showBidView() {
        // Without money information both the label and the value are hidden instead of showing
        // stale text.
        if (mCurrencyMoney == null) {
            mPriceLabelTv.setVisibility(View.GONE);
            mPriceTv.setVisibility(View.GONE);
            return;
        }
        
        String priceValue = mCurrencyMoney.getRealMoney();
        String priceUnit = mCurrencyMoney.getCurrency().getUnit();
        
        // The value and unit are joined with no separator, e.g. a real money string "100" and unit
        // "X" show as "100X".
        mPriceTv.setText(priceValue + priceUnit);
        mPriceLabelTv.setVisibility(View.VISIBLE);
        mPriceTv.setVisibility(View.VISIBLE);
    }
    
    private void showOptionView() {
        int orderStatus = mOrderInfo.getStatus();
        switch (orderStatus) {
            case 0:// 未支付
                mOptionBtn.setVisibility(View.VISIBLE);
                mOptionBtn.setText(mContext.getString(R.string.auction_order_option_to_pay));
                break;
            case 2:// 已发货
                // 不用邮寄的，设为不可见
                if (isExpressNotMail()) {
                    mOptionBtn.setVisibility(View.GONE);
                } else {// 需要邮寄
                    mOptionBtn.setVisibility(View.VISIBLE);
                    mOptionBtn.setText(mContext.getString(R.string.auction_order_option_to_confirm_receive));
                }
                break;
             
            case 1:// 已支付
            case 5:// 已关闭
            case 3:// 已完成
            // Any unknown status also hides the button.
            default:
                mOptionBtn.setVisibility(View.GONE);
                break;
        }
    }
    
    private void showOrderStatusView() {
        // An idx of 0 means no label was chosen; only the closed status switches to the closed
        // background colour.
        int idx = 0;
        int newStateBgColor = R.color.auction_my_auction_order_state_not_close_bgColor;
        int orderStatus = mOrderInfo.getStatus();
        switch (orderStatus) {
            case 0:
                idx = R.string.auction_order_status_not_pay;
                break;
            case 1:
                idx = R.string.auction_order_status_already_pay;
                break;
            case 2:// 已发物流，等待买家确认
                idx = R.string.auction_order_status_already_deliver;
                break;
            case 3:
                idx = R.string.auction_order_status_completed;
                break;
            case 5:// 已关闭
                idx = R.string.auction_order_status_closed;
                newStateBgColor = R.color.auction_my_auction_order_state_close_bgColor;
                break;

            default:
                break;
        }
        
        // The background colour is applied even when the badge is hidden below.
        mOrderStateTv.setBgColor(getResources().getColor(newStateBgColor));
        
        if (idx != 0) {
            mOrderStateTv.setVisibility(View.VISIBLE);
            mOrderStateTv.setText(idx);
        } else {
            mOrderStateTv.setVisibility(View.GONE);
        }
    }
    
    private void showRestTimeView() {// 倒计时
        int orderStatus = mOrderInfo.getStatus();
        // The countdown applies only to unpaid orders; every other status hides it.
        if (orderStatus != 0) {
            mPayRestTimeTv.setVisibility(View.GONE);
            return;
        }
        Date serverDate = mOrderInfo.getServerTime();
        Date expiredDate = mOrderInfo.getExpiredTime();
        
        if (serverDate == null || expiredDate == null) {
            mPayRestTimeTv.setVisibility(View.GONE);
            return;
        }
        
        // The gap is taken between server time and expiry, not device time, and is computed once
        // per bind, so the text does not tick. An expiry two days after server time gives
        // 172800000 ms.
        long rest = expiredDate.getTime() - serverDate.getTime();
        String restString = getRestString(rest);
        if (TextUtils.isEmpty(restString)) {
            mPayRestTimeTv.setVisibility(View.GONE);
        } else {
            mPayRestTimeTv.setVisibility(View.VISIBLE);
            mPayRestTimeTv.setText(restString);
        }
    }
    
    /**
     * 配送相关的View（目前仅配送方式和快递单号）
     */
    private void showDeliverView() {
        showDeliveryMode();
        showExpressView();
    }
    
    /**
     * 显示配送方式（邮寄、到付、不需要邮寄）
     */
    private void showDeliveryMode() {
        StringBuilder deliveryMode = new StringBuilder();
        int deliveryType = mOrderInfo.getDeliveryType();
        
        // Type 0 means no mailing and 1 mailing; any other type leaves the builder empty and hides
        // the line.
        switch (deliveryType) {
            case 0:// 不需要邮寄
                deliveryMode.append(mContext.getResources().getString(R.string.auction_order_express_not_mail));
                break;
            case 1:// 邮寄
                // Mailing is labelled cash on delivery only when the addition says so; otherwise
                // the free-mail label is used.
                if (isDaoFu()) {
                    deliveryMode.append(mContext.getResources().getString(R.string.auction_order_express_mail_daofu));
                } else {
                    deliveryMode.append(mContext.getResources().getString(R.string.auction_order_express_mail_free));
                }
                break;

            default:
                break;
        }
        
        if (TextUtils.isEmpty(deliveryMode.toString())) {
            mExpressTypeTv.setVisibility(View.GONE);
        } else {
            mExpressTypeTv.setVisibility(View.VISIBLE);
            mExpressTypeTv.setText(deliveryMode.toString());
        }
    }
    
    /**
     * 显示快递单的相关信息（快递单号，快递名字）
     */
    private void showExpressView() {
        StringBuilder expressBuilder = new StringBuilder();
        DeliverInfo deliverInfo = mOrderInfo.getDelivery();
        if (deliverInfo != null) {
            String expressName = deliverInfo.getExpressName();
            String expressCode = deliverInfo.getExpressCode();
            if (!TextUtils.isEmpty(expressName)) {
                expressBuilder.append(expressName);
            }
            
            // The separator is added only when both parts exist, so "name: code", "name" or "code"
            // can appear.
            if (!TextUtils.isEmpty(expressName) && !TextUtils.isEmpty(expressCode)) {
                expressBuilder.append(": ");
            }
            
            if (!TextUtils.isEmpty(expressCode)) {
                expressBuilder.append(expressCode);
            }
        }
        
        if(TextUtils.isEmpty(expressBuilder.toString())) {
            mExpressOrderName.setVisibility(View.GONE);
        } else {
            mExpressOrderName.setVisibility(View.VISIBLE);
            mExpressOrderName.setText(expressBuilder.toString());
        }
    }
    
    private void refreshViewByStatus() {
        showOrderStatusView();
        showOptionView();
    }
    
    private void handleOnOptionClick() {
        // Status 0 pays; every other status goes to the receive flow, though the button is visible
        // only for status 0 and for status 2 with mailing.
        int orderStatus = mOrderInfo.getStatus();
        switch (orderStatus) {
            case 0:// 未支付状态下点击后，调用orderPay
                doPay();
                break;
            default:
                doReceiveGood();
                break;
        }
    }
    
    private void doPay() {
        mPresenter.doPay(mOrderInfo.getOrderId());
    }
    
    /**
     * The RbacCheck annotation ties this method to the auction component's receive-button
     * permission code.
     */
    @RbacCheck(code = "com.nd.social.component.auction.myauction_receive_button", componentId = "com.nd.social.component.auction")
    private void doReceiveGood() {
        if (mReceiveDialog != null) {
            mReceiveDialog.show();
        } else {
            mReceiveDialog = new GeneralAlertDialog(mContext, new GeneralAlertDialog.OnDialogListener() {
                
                @Override
                public void OnLeftClick() {
                    // The left button only closes the dialog; no request is sent.
                    mReceiveDialog.dismiss();
                }
                
                @Override
                public void OnRightClick() {
                    mReceiveDialog.dismiss();
                    // The dialog is closed before the request; the outcome comes back through
                    // notifyReceiveResult.
                    mPresenter.doReceive(mOrderInfo.getOrderId());
                }
            });
            mReceiveDialog.setTitle(mContext.getString(R.string.auction_order_receive_dialog_title));
            mReceiveDialog.show();
        }
    }
    
    /**
     * 判断是不用邮寄
     * @return
     */
    private boolean isExpressNotMail() {
        return mOrderInfo.getDeliveryType() == 0;
    }
    
    /**
     * 是否到付
     * @return
     */
    private boolean isDaoFu() {
        // Both conditions are needed: a mailed order and an addition whose express type is 2.
        if (mOrderInfo.getDeliveryType() == 1 && mOrderAddition != null && mOrderAddition.getExpressType() == 2) {
            return true;
        }
        return false;
    }
    
    /**
     * 获取剩余支付时间字符串
     * @param rest
     * @return
     */
    private String getRestString(long rest) {
        
        // Less than one second, including an expiry already passed, returns null, which hides the
        // countdown.
        if (rest < 1000) {
            return null;
        }
        StringBuilder builder = new StringBuilder(mContext.getResources().getString(R.string.auction_order_pay_expire_time_prefix));
        
        if (mTimeInfo == null) {
            mTimeInfo = new TimeInfo();
        }
        
        // The day, hour, minute and second parts below come from the TimeInfo that count returns.
        mTimeInfo = mTimeInfo.count(rest);
        long day = mTimeInfo.getDay();
        long hour = mTimeInfo.getHour();
        long min = mTimeInfo.getMin();
        long second = mTimeInfo.getSecond();
        
        // 初始化包含的天、时、分、秒字符串片段都初始为“”
        String dayString = "";
        String hourString = "";
        String minString = "";
        String secondString = "";
        
        // 如果相应的天、时、分、秒时间不为0，则替换相应的字符串片段
        if (day > 0) {
            // Each part stays empty when its value is 0, so a missing unit leaves no text for it.
            dayString = String.format(Locale.US, mContext.getResources().getString(R.string.auction_order_pay_expire_time_day), day);
        }
        if (hour > 0) {
            hourString = String.format(Locale.US, mContext.getResources().getString(R.string.auction_order_pay_expire_time_hour), hour);
        }
        if (min > 0) {
            minString = String.format(Locale.US, mContext.getResources().getString(R.string.auction_order_pay_expire_time_min), min);
        }
        if (second > 0) {
            secondString = String.format(Locale.US, mContext.getResources().getString(R.string.auction_order_pay_expire_time_second), second);
        }
        
        // 根据有效支付时间，拼装相应的倒计时字符串
        if (day > ORDER_PAY_VALID) {
            return builder.append(dayString).toString();
        }
        if (1 <= day && day <= ORDER_PAY_VALID) {
            return builder.append(dayString).append(hourString).toString();
        }
        // Reached only when day is below 1; e.g. hour 2 and min 30 show hours and minutes.
        if (1 <= hour && hour < 24) {
            return builder.append(hourString).append(minString).toString();
        }
        if (1 <= min && min < 60) {
            return builder.append(minString).append(secondString).toString();
        }
        // Reached only when hour and min are below 1; e.g. 45 seconds show just the seconds part.
        if (1 <= second && second < 60) {
            return builder.append(secondString).toString();
        }
        // Null here means every part was zero, and the caller then hides the countdown.
        return null;
    }
    
    /**
     * 拍品支付结果的统计
     * @param result
     */
    private void doStatsOnPay(Result result) {
        if (result == null) {
            return;
        }
        
        // 获取剩余支付时间
        try {
            String restTimeString = "";
            CharSequence cs = mPayRestTimeTv.getText();
            if(cs != null) {
                // The prefix length is cut off so only the countdown part is reported; if the
                // shown text is shorter than the prefix, substring throws and the catch skips the
                // stats call.
                int start = mContext.getString(R.string.auction_order_pay_expire_time_prefix).length();// 前缀剪切
                int end = cs.length();// 剪切长度
                restTimeString = cs.toString().substring(start, end);
            }
            // The countdown text and the payment result code are passed on together; an empty
            // string is sent when the view has no text.
            StatisticsHelper.statsMyAuctionPayResult(restTimeString, result.getCode());
        } catch (Exception e) {
        }
    }

    @Override
    public View getView() {
        // The row is its own view for the list adapter through IViewProxy.
        return this;
    }
}
