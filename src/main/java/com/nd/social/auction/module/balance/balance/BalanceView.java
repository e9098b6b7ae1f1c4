/*
 * Vertical container that shows a balance view built by BalanceViewPresenter. refresh asks the
 * presenter to load currencies, and the presenter hands back a ready View through setModel, which
 * replaces the current child. The presenter is created and attached in the constructor, attached
 * again on each window attach and detached on window detach.
 */
package com.nd.social.auction.module.balance.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.social.auction.base.IView;

public class BalanceView extends LinearLayout implements IView<View> {

    public BalanceViewPresenter mPresenter;

    public BalanceView(Context context) {
        this(context, null);
    }

    public BalanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        mPresenter = new BalanceViewPresenter(context);
        mPresenter.attach(this);
        // Descendants cannot take focus, so the embedded balance view does not take focus from the
        // surrounding screen.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void refresh() {
        mPresenter.getBalanceView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mPresenter.detach();
        super.onDetachedFromWindow();
    }

    @Override
    public void setModel(View model) {
        // A null model keeps the current child; this is what the presenter delivers when there are
        // no currencies or the event returns no view.
        if (model == null) {
            return;
        }

        this.removeAllViews();
        addView(model);
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMsg(String msg) {

    }

}
