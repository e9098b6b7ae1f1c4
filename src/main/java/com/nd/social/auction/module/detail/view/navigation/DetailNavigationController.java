/*
 * Switches a Toolbar between a default look and a scrolled look (background, title color, back
 * icon), and fades the background's alpha while scrollY is between one and two toolbar heights.
 * changeByScrollView is the entry point and picks both the look and the alpha. mIsDefault stops
 * either look from being applied twice in a row.
 */
package com.nd.social.auction.module.detail.view.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import com.nd.social.auction.R;

/**
 * 导航栏
 */
public class DetailNavigationController {
    private Context mContext;
    private Toolbar mToolbar;
    private Drawable mDefaultBg;
    private int mDefaultTextColor;
    private int mDefaultBackRes;
    private Drawable mScrollBg;
    private int mScrollTextColor;
    private int mScrollBackRes;
    /**
     * Starts false, so showChange does nothing until showDefault has run once.
     */
    private boolean mIsDefault = false;
    /**
     * Last scrollY seen inside the fading band. The next value is compared with it to tell whether
     * the scroll is moving down.
     */
    private int mScrollOldY = 0;

    public DetailNavigationController(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;

        mDefaultBg = context.getResources().getDrawable(R.drawable.auction_detail_toolbar_default_bg);
        mDefaultTextColor = mContext.getResources().getColor(R.color.auction_detail_toolbar_default_textColor);
        mDefaultBackRes = R.drawable.auction_detail_default_back_selector;

        mScrollBg = mContext.getResources().getDrawable(R.drawable.auction_detail_toolbar_scoll_bg);
        mScrollTextColor = mContext.getResources().getColor(R.color.auction_detail_toolbar_scroll_textColor);
        mScrollBackRes = R.drawable.general_top_icon_back_android;
    }

    /**
     * 初始状态显示
     */
    public void showDefault() {
        if (mIsDefault) {
            return;
        }
        mToolbar.setBackgroundDrawable(mDefaultBg);
        mToolbar.setTitleTextColor(mDefaultTextColor);
        mToolbar.setNavigationIcon(mDefaultBackRes);
        mIsDefault = true;
    }

    /**
     * 滚动状态显示
     */
    public void showChange() {
        if (!mIsDefault) {
            return;
        }
        mToolbar.setBackgroundDrawable(mScrollBg);
        mToolbar.setTitleTextColor(mScrollTextColor);
        mToolbar.setNavigationIcon(mScrollBackRes);
        mIsDefault = false;
    }

    /**
     * 滚动过程
     */
    public void changeByScrollView(int scrollY) {
        // Example with a 100px toolbar: scrollY 80 shows the default look, 250 sets alpha 1, and
        // 150 after a previous 120 gives (150-100)/100 + 0.2 = 0.7, which becomes 178 of 255.
        int marginTop = mToolbar.getHeight();
        int noChargeAlpha = mToolbar.getHeight() * 2;
        int chargeSum = mToolbar.getHeight();
        if (scrollY < marginTop) {
            showDefault();
            return;
        }
        // Beyond two heights only the alpha changes and the look is not switched, so whichever
        // background is current becomes fully opaque.
        if (scrollY > noChargeAlpha) {
            setBgAlpha(1.0f);
            return;
        }

        float alpha = (float) (scrollY - marginTop) / chargeSum;
        if (mScrollOldY < scrollY) {
            alpha = alpha + 0.2f;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        if (alpha < 0.2f) {
            alpha = 0.2f;
        }
        showChange();
        setBgAlpha(alpha);
        mScrollOldY = scrollY;
    }

    /**
     * 设置透明度
     */
    private void setBgAlpha(float alpha) {
        // The alpha goes to the drawable currently set as the toolbar background, which is one of
        // the two held here, so the value stays on that object.
        int _alpha = (int) (255 * alpha);
        mToolbar.getBackground().setAlpha(_alpha);
    }
}
