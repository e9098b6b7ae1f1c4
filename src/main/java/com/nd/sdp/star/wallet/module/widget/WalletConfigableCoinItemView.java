/*
 * Shows one configurable coin balance as a card: a name, a balance with thousands separators,
 * optional withdraw and charge buttons, a red point, and a background image sized from the width
 * passed in. setData binds an EmoneyBalanceItem and sets texts, visibility and padding from it.
 * The button handler re-checks that item and posts a withdraw or charge event on EventBus carrying
 * it. A global layout listener keeps the background at the card width with a 71:31 ratio.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.format.WalletFormatUtil;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.event.EmoneyBalanceItemEvent;
import com.nd.sdp.star.wallet.module.event.EmoneyBalanceSelectEvent;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.smartcan.commons.util.logger.Logger;

public class WalletConfigableCoinItemView extends RelativeLayout {

    private Context context;

    private TextView nameView;
    private TextView valueView;
    private Button withdrawButton;
    private Button chargeButton;
    private ImageView redPointView;
    private ImageView backgroundView;

    private int width;
    private int imageHeight;

    private EmoneyBalanceItem balanceItem;

    /**
     * Width is used only to size the background image; the XML constructor leaves it at 0.
     */
    public WalletConfigableCoinItemView(Context context, int width){
        super(context);
        this.width = width;
        init(context);
    }

    public WalletConfigableCoinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wallet_configable_coin_item_view, this, true);

        nameView = (TextView)findViewById(R.id.wallet_tv_main_coin_name);
        valueView = (TextView)findViewById(R.id.wallet_tv_main_coin_value);

        withdrawButton = (Button)findViewById(R.id.wallet_main_btn_withdraw);
        chargeButton = (Button)findViewById(R.id.wallet_main_btn_charge);
        redPointView = (ImageView)findViewById(R.id.wallet_main_charge_activity_red_point);
        backgroundView = (ImageView)findViewById(R.id.wallet_iv_coin_item_bgn);
        setBackgroundLayoutListener();

        withdrawButton.setOnClickListener(clickListener);
        chargeButton.setOnClickListener(clickListener);

    }

    private void setBackgroundLayoutListener(){
        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
                params.width = width;

                // Runs after every layout pass. Height is width × 31 / 71, truncated, so 710 px
                // gives 310. setLayoutParams is called only when that height changes, because it
                // requests another layout, which would run this listener again.
                int newImgHeight = (int)(width * 31.0 / 71.0);
                if (imageHeight != newImgHeight) {
                    imageHeight = newImgHeight;
                    params.height = imageHeight;
                    backgroundView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * item must not be null. Each call sets every text, visibility and padding again, so one view
     * can be rebound to another item.
     */
    public void setData(int index, EmoneyBalanceItem item, boolean isFirstWithdrawItem){
        balanceItem = item;

        // 显示名字
        nameView.setText("");
        if (!TextUtils.isEmpty(item.getName())){
            String text = String.format(context.getString(R.string.module_wallet_my_nd_money), item.getName());
            nameView.setText(text);

        }

        // 显示余额
        String balanceString = "";
        if (item.getBalance() != null) {
            balanceString = item.getBalance();
        }

        // Items that are not decimal lose everything from the first dot, so "1234.50" becomes
        // "1234".
        if (!item.getIsDouble() && balanceString.contains(".")){ // 不是小数
            balanceString = balanceString.substring(0, balanceString.indexOf("."));
        }

        String numberString = "";
        // Only the integer part gets separators, and the digits after the dot are appended
        // unchanged: "1234567.89" gives the separated integer part followed by ".89".
        if (balanceString.contains(".")){
            numberString =  WalletFormatUtil.addThousandsSeparator(balanceString.split("\\.")[0]) + "." + balanceString.split("\\.")[1];
        }else{
            numberString =  WalletFormatUtil.addThousandsSeparator(balanceString);
        }
        valueView.setText(numberString);

        // 显示提现
        if (item.getIsWithdrawAble() && isFirstWithdrawItem){ // 允许提现
            // Withdraw shows only on the item the caller flags as the first withdrawable one,
            // while the click handler checks withdrawability alone.
            withdrawButton.setVisibility(View.VISIBLE);
        }else{
            withdrawButton.setVisibility(View.GONE);
        }

        // 显示充值按钮
        if (item.getIsChargeAble()){
            chargeButton.setVisibility(View.VISIBLE);
        }else{
            chargeButton.setVisibility(View.GONE);
        }

        // 显示红点
        if (item.getIsChargeAble() && item.isActivity()){
            redPointView.setVisibility(View.VISIBLE);
        }else{
            redPointView.setVisibility(View.GONE);
        }

        // The image request is pre-processed for a 340 dp width converted to pixels.
        ImageLoaderUtils.getInstance(backgroundView.getContext()).displayImage(ImagePreProcessUtils.preProcessingImageUrl(item.getBgnUrl(), DisplayUtil.dip2px(context, 340.0F)),
                backgroundView, ImageLoaderUtils.getCommonImageOption(),null);

        int padding = (int)getResources().getDimension(R.dimen.module_wallet_dimen_dip10);
        // The first card gets dip5 of extra top padding on top of the shared dip10; the other
        // cards have no top padding.
        if (index == 0){
            int topPadding = (int)getResources().getDimension(R.dimen.module_wallet_dimen_dip5);
            this.setPadding(padding, topPadding + padding, padding, padding);
        }else{
            this.setPadding(padding, 0, padding, padding);
        }
    }


    // 点击事件
    private OnClickListener clickListener = new OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.wallet_main_btn_withdraw){ // 提现
                Logger.i("WalletConfigableCoinItemView", "clicked btn withdraw");
                onWithdrawClicked();
            }else if (v.getId() == R.id.wallet_main_btn_charge){
                onChargeClicked();
            }
        }
    };

    // 提现按钮事件
    private void onWithdrawClicked(){
        // Posts only when an item is bound and it allows withdrawal; the event carries the bound
        // item itself, and the charge handler below follows the same rule.
        if (balanceItem != null && balanceItem.getIsWithdrawAble()){
            EventBus.postEvent(WalletConstants.WALLET_EVENT_WIDTHDRAW, new EmoneyBalanceSelectEvent(balanceItem));
        }
    }

    // 充值按钮事件
    private void onChargeClicked(){
        if (balanceItem != null && balanceItem.getIsChargeAble()){
            EventBus.postEvent(WalletConstants.WALLET_EVENT_CHARGE, new EmoneyBalanceItemEvent(balanceItem));
        }
    }

    public Button getMbtnWithdraw(){
        return withdrawButton;
    }

}
