/*
 * Shows one row per coin code with the user's balance, separated by divider lines, plus a tip
 * naming coins whose balance is due to expire. createView builds the rows once, tags each row with
 * its code, and starts an asynchronous balance query. When the query succeeds, the response is
 * indexed by code and pushed into the matching rows, and the tip is shown or hidden. The attached
 * flag, kept by the window callbacks, together with the Activity state decides whether a late
 * response is still applied.
 */
package com.nd.sdp.star.wallet.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.utils.CoinUnitManager;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 星钱展示View
 */
public class CoinDisplayView extends LinearLayout {

    /**
     * Keyed by row position 0 to n-1 in creation order, which lets setItemViewData walk it by
     * index.
     */
    private Map<Integer, CoinDisplayViewItem> itemViews = new ArrayMap<>();
    private TextView helpTipText;
    private LinearLayout helpTipLayout;
    private Context context;//view use of context, beware of memory leaks
    /**
     * Taken from the first expiring coin that has a URL and not replaced afterwards, so the tip
     * opens that coin's help page.
     */
    private String expireHelpUrl;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean attached;

    public CoinDisplayView(Context context) {
        this(context, null);
    }

    public CoinDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setFocusable(true);
        setBackgroundResource(R.color.module_wallet_coindisplayview_bg_color);
    }

    /**
     * 本方法用于创建CoinDisplayView，每类星币会创建一个CoinDisplayViewItem，显示用户对应该星币的余额；View之间
     * 会使用分界线进行分割显示；
     * @param context
     * @param coinCodes 星币Code
     * @param preView 之前已经创建的View，方便重复使用，如果为null，重新创建Item
     */
    public static CoinDisplayView createView(Context context, List coinCodes, CoinDisplayView preView) {
        if (preView == null) {
            // Null or empty input yields null instead of an empty view. With a reused view these
            // checks are skipped and its existing rows are kept.
            if (context == null || coinCodes == null || coinCodes.size() < 1) {
                return null;
            }

            preView = new CoinDisplayView(context);

            // Inflated before the rows so the tip sits above them in this vertical layout.
            preView.initHelpTip();
            for (int i = 0; i < coinCodes.size(); i++) {
                CoinDisplayViewItem coinItem = new CoinDisplayViewItem(context);
                // The tag holds the coin code, and setItemViewData casts it back to String, so
                // codes must be strings.
                coinItem.setTag(coinCodes.get(i));
                preView.addItemView(i, coinItem);
                // A divider follows every row but the last: with three codes, dividers go after
                // rows 0 and 1.
                if (coinCodes.size() > 1 && i < coinCodes.size() - 1) {
                    preView.addView(CoinDisplayView.createDividerLine(context));
                }
            }
        }

        // Runs for new and reused views alike, so each call to createView refreshes the balances.
        preView.loadBalance();

        return preView;
    }

    private void initHelpTip() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the tip layout straight to it.
        View helpTipView = inflater.inflate(R.layout.module_wallet_sdk_coin_view_help_tip_item, this);
        helpTipLayout = (LinearLayout) helpTipView.findViewById(R.id.ll_wallet_sdk_view_coin_expire_help_tip);
        helpTipText = (TextView) helpTipLayout.findViewById(R.id.tv_wallet_sdk_view_coin_expire_help_tip);
        helpTipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the URL captured in setItemViewData; until an expiring coin has supplied
                // one, it is still null.
                AppFactory.instance().getIApfPage().goPage(getContext(), expireHelpUrl);
            }
        });
    }

    private static View createDividerLine(Context context) {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.module_wallet_sdk_coin_item_line);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip1));
        layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip15), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip2), 0);
        view.setLayoutParams(layoutParams);

        return view;
    }

    private void addItemView(int position, CoinDisplayViewItem coinItem) {
        itemViews.put(position, coinItem);
        addView(coinItem);
    }

    private void loadBalance() {
        WalletApi.queryEmoneyBalance(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object fetchedData) {
                showBalance((ModuleWalletQueryEmoneyBalanceResultInfo) fetchedData);
            }

            /**
             * 查询成功后，页面仍可用或View仍在窗口上时，按星币Code刷新各Item的余额显示
             * @param fetchedData 查询到的余额信息
             */
            public void showBalance(ModuleWalletQueryEmoneyBalanceResultInfo fetchedData) {
                Activity activity = StyleUtils.contextWrapperToActivity(context);
                // Because && binds tighter than ||, the update goes ahead when the Activity exists
                // and is not finishing, or when the view is attached.
                if (activity != null && !activity.isFinishing() || attached) {
                    Map<String, EmoneyBalanceItem> itemViewData = new ArrayMap<>();
                    for (EmoneyBalanceItem item : fetchedData.getItems()) {
                        // If a code repeats in the response, the last item with that code wins.
                        itemViewData.put(item.getCode(), item);
                    }

                    setItemViewData(itemViewData);
                }

            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private void setItemViewData(Map<String, EmoneyBalanceItem> itemViewData) {
        StringBuilder expireCoins = new StringBuilder();
        for (int i = 0; i < itemViews.size(); i++) {
            CoinDisplayViewItem item = itemViews.get(i);
            String code = (String) item.getTag();
            if (!TextUtils.isEmpty(code)) {
                EmoneyBalanceItem mEmoneyItem = itemViewData.get(code);
                // A coin absent from the response is drawn by CoinUnitManager from its code alone.
                if (mEmoneyItem == null) {
                    CoinUnitManager.getInstance().updateItemView(item, code);
                } else {
                    item.bindItem(mEmoneyItem);
                    // A coin counts as expiring only when its expiring amount parses to a value
                    // above zero and its expiry date is non-zero. CoinDisplayViewItem uses the
                    // same test to show its expiry line.
                    if (!TextUtils.isEmpty(mEmoneyItem.getBalance_expire())
                            && new BigDecimal(mEmoneyItem.getBalance_expire()).compareTo(BigDecimal.ZERO) == 1
                            && mEmoneyItem.getExpire_date() != 0) {
                        // The separator goes in only between names: for coins A and B the list is
                        // A, separator, B.
                        if (!TextUtils.isEmpty(expireCoins.toString())) {
                            expireCoins.append(getResources().getString(R.string.module_wallet_balance_expire_dot));
                        }

                        expireCoins.append(mEmoneyItem.getName());
                        if (TextUtils.isEmpty(expireHelpUrl)) {
                            expireHelpUrl = mEmoneyItem.getExpire_help_url();
                        }
                    }
                }
            }
        }

        // With no expiring coin the tip is hidden, which also clears a tip left over from an
        // earlier load.
        if (!TextUtils.isEmpty(expireCoins.toString())) {
            String tip = getResources().getString(R.string.module_wallet_balance_expire_tip, expireCoins.toString());
            helpTipText.setText(tip);
            helpTipLayout.setVisibility(VISIBLE);
        } else {
            helpTipLayout.setVisibility(GONE);
        }
    }

}
