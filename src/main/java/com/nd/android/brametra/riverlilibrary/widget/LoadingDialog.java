/*
 * Keeps one app-wide loading dialog. getInstance lazily creates the single holder, and showLoading
 * builds and shows a non-cancelable AlertDialog with a custom layout and a looping animation.
 * disLoading dismisses that dialog and drops the reference. Calling showLoading while a dialog is
 * visible does nothing, so shows and hides do not nest.
 */
package com.nd.android.brametra.riverlilibrary.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.erp.common.R;

public class LoadingDialog {

    private static LoadingDialog mLoadingView;
    private AlertDialog mLoadingDialog;

    private LoadingDialog() {

    }

    public static LoadingDialog getInstance() {
        if (mLoadingView == null) {
            mLoadingView = new LoadingDialog();
        }
        return mLoadingView;
    }

    /**
     * 显示加载视图
     */
    public void showLoading(Context context) {
        showLoading(context, false, true);
    }

    /**
     * 显示loading框
     */
    public void showLoading(Context context, boolean isNotFocusable, boolean isSetDimAmount) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        // Back press and outside touches do not close it; it closes only through disLoading, which
        // the animation's end also calls.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
        Window wd = mLoadingDialog.getWindow();
        // Setting the window content after show() replaces the layout the AlertDialog installed
        // when it was created.
        wd.setContentView(R.layout.erp_com_dialog_loading);
        if (isNotFocusable) {
            //窗口不获取焦点
            wd.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        WindowManager.LayoutParams lp = wd.getAttributes();
        // Dims the screen behind by 30%, or not at all.
        if (isSetDimAmount) {
            //背景成透明黑色
            lp.dimAmount = 0.3f;
        } else {
            lp.dimAmount = 0.0f;
        }
        wd.setAttributes(lp);

        //开启动画
        final Animation ani = AnimationUtils.loadAnimation(context, R.anim.erp_com_common_loading);
        final View imageView = wd.findViewById(R.id.iv_loading);
        // Started through post so it runs once the view is attached and laid out.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.startAnimation(ani);
            }
        });
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the animation ends, the dialog closes itself.
                disLoading();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 取消显示加载视图
     */
    public void disLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            // Clearing the field lets the next showLoading build a new dialog instead of checking
            // a dismissed one.
            mLoadingDialog = null;
        }
    }

    /**
     * 获取loading是否在显示状态
     */
    public boolean isShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
}
