/*
 * Shows the lot count and a shipping description for an auction. setData stores the auction and
 * fills both rows, and a null auction is ignored.
 */
package com.nd.social.auction.module.detail.view.basicinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;

import java.util.Locale;

public class ExpressAndCountView extends LinearLayout {
    private TextView mGoodNumberTv;
    private TextView mExpressTv;

    private Auction mInfo;

    public ExpressAndCountView(Context context) {
        this(context, null);
    }

    public ExpressAndCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAndCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_basic_express_and_count_layout, this, true);
        mGoodNumberTv = (TextView) findViewById(R.id.detail_number_tv);
        mExpressTv = (TextView) findViewById(R.id.detail_express_tv);
    }

    public void setData(Auction info) {
        if (info == null) {
            return;
        }
        this.mInfo = info;
        showView();
    }

    private void showView() {
        // The count is formatted with Locale.US, so its digits don't depend on the device locale.
        String goodNumber = String.format(Locale.US,
                getResources().getString(R.string.auction_detail_basic_good_number),
                mInfo.getGoodCount());
        mGoodNumberTv.setText(goodNumber);

        String expressDesc = null;

        // The checks run in order and each later match overwrites the earlier one: freight-collect
        // wins over free shipping, which wins over no shipping.
        if (mInfo.isExpressNotMail()) {
            expressDesc = getResources().getString(R.string.auction_detail_basic_express_not_mail);
        }
        if (mInfo.isExpressMailFree()) {
            expressDesc = getResources().getString(R.string.auction_detail_basic_express_mail_free);
        }
        if (mInfo.isExpressFreightCollect()) {
            expressDesc = getResources().getString(R.string.auction_detail_basic_express_mail_daofu);
        }

        // When no shipping flag is set, the description stays null and the row is hidden instead
        // of showing empty text.
        if (TextUtils.isEmpty(expressDesc)) {
            mExpressTv.setVisibility(GONE);
        } else {
            mExpressTv.setVisibility(VISIBLE);
            mExpressTv.setText(expressDesc);
        }
    }
}
