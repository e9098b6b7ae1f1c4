/*
 * Defines a loading dialog whose subclass layout is placed inside a screen-sized FrameLayout built
 * on create. All show overloads end in show(boolean, listener). That method sets whether the back
 * key and outside touches cancel the dialog, attaches an optional cancel listener, and shows it.
 * The plain show() is not cancelable.
 */
package com.nd.sdp.spanner.proj.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.nd.sdp.spanner.core.utils.DeviceUtils;
import com.nd.sdp.spanner.proj.R;

/**
 * 加载类的通用定义
 */
public abstract class BaseSimpleLoading extends AppCompatDialog {

    public BaseSimpleLoading(Context context) {
        super(context, R.style.SPN_CommonLoadingDialog);
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID的资源ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置为全屏
        setContentView(this.mkLayout(new FrameLayout(this.getContext())));
    }

    /**
     * 构建布局
     *
     * @param layout 布局容器
     * @return 构建好的布局
     */
    private View mkLayout(FrameLayout layout) {
        DisplayMetrics screenDp = DeviceUtils.getScreenMetrics();
        // If DeviceUtils gives no metrics, the container keeps default layout params instead of
        // screen-pixel sizes.
        if (screenDp != null) {
            // 设置全屏
            FrameLayout.LayoutParams layoutPl = new FrameLayout.LayoutParams(screenDp.widthPixels, screenDp.heightPixels);
            layout.setLayoutParams(layoutPl);
        }

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // With attach set to true, inflate returns the FrameLayout itself. getRootView on that
        // still-detached container is the same FrameLayout, which becomes the content view.
        View rootView = inflater.inflate(this.getLayoutId(), layout, true);
        return rootView.getRootView();
    }

    @Override
    public void show() {
        show(null);
    }

    /**
     * 显示对话框
     *
     * @param listener 取消时的回调
     */
    public void show(@Nullable DialogInterface.OnCancelListener listener) {
        show(false, listener);
    }

    /**
     * 显示对话框
     *
     * @param cancelable 能否被取消
     */
    public void show(boolean cancelable) {
        show(cancelable, null);
    }

    /**
     * 显示对话框
     *
     * @param cancelable 能否被取消
     * @param listener   取消时的回调
     */
    public void show(boolean cancelable, @Nullable DialogInterface.OnCancelListener listener) {
        // 允许被用户的触摸取消
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(cancelable);

        // A null listener leaves any earlier one in place. For example, show(listenerA) followed
        // by show(true) still reports cancels to listenerA.
        if (listener != null) {
            // 取消时的回调
            this.setOnCancelListener(listener);
        }

        super.show();
    }

}
