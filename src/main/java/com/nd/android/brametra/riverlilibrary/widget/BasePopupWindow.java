/*
 * A PopupWindow that can dim its host window while it is shown. Each show method calls the
 * superclass first. When dimming is on, it then animates the window's alpha from 1.0 to 0.4 over
 * 300 ms. It also installs its own dismiss listener, which animates the alpha back to 1.0 and then
 * calls the caller's listener. The window and its layout params are captured once at construction
 * and used by both animations.
 */
package com.nd.android.brametra.riverlilibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    /**
     * Fixed at construction; it decides whether the show methods dim the window and whether the
     * caller's listener goes straight to the superclass.
     */
    private boolean isDarken;
    private Window  window;
    /**
     * The same params object is changed on every animation frame and written back to the window.
     */
    private WindowManager.LayoutParams lp;
    private OnDismissListener onDismissListener;

    /**
     * This constructor always turns dimming on.
     */
    public BasePopupWindow(Context context, Window window) {
        super(context);
        initBaseParams(window, true);
        initBaseView();
    }

    public BasePopupWindow(Context context, Window window, boolean isDarken) {
        super(context);
        initBaseParams(window, isDarken);
        initBaseView();
    }

    private void initBaseParams(Window window, boolean isDarken){
        this.window = window;
        this.lp = window.getAttributes();
        this.isDarken = isDarken;
    }

    private void initBaseView(){
        // Lets the popup take focus and receive touches outside its bounds.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showWithDarkBg();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showWithDarkBg();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showWithDarkBg();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showWithDarkBg();
    }

    /**
     * The caller's dismiss listener; while dimming, the popup's own listener brightens the window and then calls it.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        // Without dimming, the caller's listener is registered directly. With dimming, it is only
        // stored and later called from the listener set at show time, so it can be set before or
        // after showing.
        if (!isDarken) {
            super.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 透明变暗
     */
    private void showWithDarkBg() {
        if (isDarken) {
            changeLight2Show();
            // The window brightens again on dismiss, and the caller's dismiss listener is called.
            super.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeLight2close();
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            });
        }
    }

    private void changeLight2close(){
        // Example: over 300 ms the alpha rises from 0.4 to 1.0, and the final frame at exactly 1.0
        // clears the dim flag.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.4f, 1.0f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
                issueCompatible(window, lp.alpha);
            }
        });
    }

    private void changeLight2Show(){
        // The alpha falls from 1.0 to 0.4, so from the first frame below 1.0 onwards the dim flag
        // is set.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.4f);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
                issueCompatible(window, lp.alpha);
            }
        });
    }

    /**
     * Only an alpha of exactly 1.0 clears FLAG_DIM_BEHIND and any other value adds it, so the flag
     * goes off only when the brightening animation reaches 1.0.
     */
    private void issueCompatible(Window window, float ratio){
        if (ratio == 1.0f){
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

}
