/*
 * Renders wallet balance items, one WalletConfigableCoinItemView per EmoneyBalanceItem, each sized
 * to the screen width minus two margins. While binding, it records the withdraw button of every
 * withdrawable item whenever withdrawal is enabled. setWithdrawEnabled(false) can then hide those
 * buttons without rebinding, while items bound later receive the current flag directly.
 */
package com.nd.sdp.star.wallet.module.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.widget.WalletConfigableCoinItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :   我的钱包页面adapter
 */

public class WalletBalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An entry is appended on each qualifying bind, and nothing in this class removes entries, not
     * even setItems or recycling.
     */
    private List<Button> withdrawButtons;

    private Context context;

    /**
     * 是否可以提现
     */
    private boolean withdrawEnabled = true;
    /**
     * 余额数据
     */
    private List<EmoneyBalanceItem> items;
    /**
     * Computed once in the constructor and passed to every item view as it is created.
     */
    private int itemWidth;

    public class CoinViewHolder extends RecyclerView.ViewHolder {
        public CoinViewHolder(View itemView) {
            super(itemView);
        }
    }

    public WalletBalanceAdapter(Context context) {
        this.items = new ArrayList<>();
        withdrawButtons = new ArrayList<>();
        this.context = context;
        calculateItemWidth();
    }

    /**
     * The items are copied into the adapter's own list; a null argument simply empties it.
     */
    public void setItems(List<EmoneyBalanceItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    private void calculateItemWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must resolve to an Activity so the display metrics can be read. For example,
        // a 1080 px-wide screen with a 30 px margin dimension gives 1080 - 60 = 1020 px.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(this.context);
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        itemWidth = metrics.widthPixels - (int) context.getResources().getDimension(R.dimen.module_wallet_dimen_dip10) * 2;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
       return super.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder){
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoinViewHolder) {
            bindCoinItem(holder, position);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WalletConfigableCoinItemView view = new WalletConfigableCoinItemView(context, itemWidth);
        return new CoinViewHolder(view);
    }

    private void bindCoinItem(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof WalletConfigableCoinItemView) {
            WalletConfigableCoinItemView view = (WalletConfigableCoinItemView) holder.itemView;
            EmoneyBalanceItem emoneyBalanceItem =  items.get(position);
            // The view receives the flag as it stands at bind time, so a row bound after
            // setWithdrawEnabled(false) uses the new value.
            view.setData(position, items.get(position), withdrawEnabled);
            // 条目可提现并且帐户可以提现时，记录其提现按钮
            if (emoneyBalanceItem.getIsWithdrawAble() && withdrawEnabled) {
                withdrawButtons.add(view.getMbtnWithdraw());
            }
        }
    }

    /**
     * Disabling hides every recorded button. Enabling again only changes the flag for future binds
     * and does not show buttons that were already hidden.
     */
    public void setWithdrawEnabled(boolean enabled) {
        withdrawEnabled = enabled;
        if (withdrawButtons.size() > 0) {
            for (int i = 0; i < withdrawButtons.size(); i++) {
                if (!withdrawEnabled) {
                    Button btnWithdraw = withdrawButtons.get(i);
                    btnWithdraw.setVisibility(View.GONE);
                }
            }
        }
    }
}
