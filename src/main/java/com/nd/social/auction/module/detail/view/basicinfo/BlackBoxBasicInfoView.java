package com.nd.social.auction.module.detail.view.basicinfo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 盲拍类型对象价格
 *
 * 起拍价、价格加幅、顺延时间
 */
public class BlackBoxBasicInfoView extends BidBasicInfoView {

    public BlackBoxBasicInfoView(Context context) {
        super(context);
    }

    public BlackBoxBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackBoxBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs inside the super constructor. It uses only inherited fields and hides the buyout row
     * once the layout is inflated.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        mBuyoutPriceTv.setVisibility(GONE);
    }

    /**
     * A blind auction shows no buyout price, so the row stays hidden on new data and on status changes.
     */
    @Override
    protected void showBuyoutPrice() {
    }
}
