/*
 * A list footer with a hint text and a progress bar that switches between normal, ready,
 * refreshing and all-loaded states. setState swaps which view is visible and sets the hint string.
 * Callers can change the content's bottom margin, or collapse and restore its height to hide or
 * show it without removing it.
 */
package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;

public class XFooterView extends LinearLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADED_ALL = 3;

    private static final int rotateDegrees = 180;
    private View contentView;
    private Animation showAnimation;
    private Animation hideAnimation;
    private TextView hintText;
    private View progressBar;

    /**
     * Starts as STATE_NORMAL, so a first setState(0) returns early and the inflated layout's own
     * text stays.
     */
    private int state = 0;


    public XFooterView(Context context) {
        super(context);
        init(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.module_wallet_vw_footer, null);
        // These are LinearLayout.LayoutParams, because LayoutParams resolves through this
        // LinearLayout subclass, and that makes the casts in the margin and height methods valid.
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView);
        progressBar = contentView.findViewById(R.id.footer_progressbar);
        hintText = (TextView) contentView.findViewById(R.id.footer_hint_text);

        showAnimation = new RotateAnimation(0, rotateDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setDuration(180);
        showAnimation.setFillAfter(true);
        hideAnimation = new RotateAnimation(rotateDegrees, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setDuration(180);
        hideAnimation.setFillAfter(true);

    }

    public void setState(int state) {
        // Repeating the current state does nothing, so views and text are not reset on every call.
        if (state == this.state) return;

        // Only refreshing shows the progress bar. Every other state shows the hint text instead.
        if (state == STATE_REFRESHING) {//loading时隐藏提示文字，显示进度条
            progressBar.setVisibility(View.VISIBLE);
            hintText.setVisibility(INVISIBLE);
        } else {
            hintText.setVisibility(VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                hintText.setText(R.string.module_wallet_footer_hint_load_normal);
                break;
            case STATE_READY:
                if (this.state != STATE_READY) {
                    hintText.setText(R.string.module_wallet_footer_hint_load_ready);
                }
                break;
            case STATE_REFRESHING:
                hintText.setText(R.string.module_wallet_header_hint_refresh_loading);
                break;
            case STATE_LOADED_ALL:
                hintText.setText(R.string.module_wallet_footer_hint_no_more);
                break;
            default:
        }

        this.state = state;
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored and the previous margin is kept.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * hide footer
     */
    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // A height of 0 collapses the content but keeps the footer in its parent, and show()
        // restores WRAP_CONTENT.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /**
     * show footer
     */
    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}
