/*
 * Defines a full-screen, transparent dialog whose look comes from a subclass layout wrapped in a
 * RunHolder. On create it requests no title, inflates the layout once, wraps it with
 * getLayoutHolder, sets the holder's view as content and calls onAfterCreated. If no holder
 * results, it dismisses instead. Each start calls onAfterStarted and then the optional customizer
 * with the same holder. Title and content setters taking resource IDs or CharSequence all lead
 * into the abstract String overloads a subclass implements.
 */
package com.nd.sdp.spanner.proj.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.core.wrap.RunCaller;
import com.nd.sdp.spanner.core.wrap.RunHolder;
import com.nd.sdp.spanner.proj.R;

/**
 * 对话框类的通用定义
 */
public abstract class BaseSimpleConfirm<LVH extends RunHolder> extends AppCompatDialog {

    private LVH mRootHolder;

    /**
     * Optional hook run on every onStart after onAfterStarted, so it sees, and can override, what
     * the subclass applied. Null skips it.
     */
    private final RunCaller.With<LVH> mCustomizer;

    public BaseSimpleConfirm(Context context) {
        this(context, null);
    }

    public BaseSimpleConfirm(Context context, RunCaller.With<LVH> customizer) {
        super(context, R.style.SPN_CommonConfirmDialog);

        this.mCustomizer = customizer;
    }

    /**
     * 设置标题
     *
     * @param titleId 标题的资源ID
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        // ID 0 means no title. The null passed here resolves to the abstract String overload,
        // since an int cannot be null and String is more specific than CharSequence.
        if (titleId == 0) {
            this.setTitle(null);
        } else {
            this.setTitle(AppContext.getString(titleId));
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题文本
     */
    public abstract void setTitle(String title);

    /**
     * 设置标题
     *
     * @param title 标题文本
     */
    @Override
    public void setTitle(CharSequence title) {
        // Overriding the dialog's CharSequence setter routes titles set through the platform API
        // into the subclass's String overload too.
        this.setTitle(StringUtils.toTxt(title));
    }

    /**
     * 设置内容
     *
     * @param contentId 内容的资源ID
     */
    public void setContent(@StringRes int contentId) {
        // ID 0 clears the content. The cast selects the String overload, because a bare null would
        // match both String and CharSequence here.
        if (contentId == 0) {
            this.setContent((String) null);
        } else {
            this.setContent(AppContext.getString(contentId));
        }
    }

    /**
     * 设置内容
     *
     * @param content 内容文本
     */
    public abstract void setContent(String content);

    /**
     * 设置内容
     *
     * @param content 内容文本
     */
    public void setContent(CharSequence content) {
        this.setContent(StringUtils.toTxt(content));
    }

    /**
     * 设置“取消”按钮的点击事件
     *
     * @param listener 点击侦听
     */
    public abstract void setCancelListener(View.OnClickListener listener);

    /**
     * 设置“取消”按钮的文本
     *
     * @param content 按钮文本
     */
    public abstract void setCancelLabel(String content);

    /**
     * 设置“取消”按钮的文本色，非ColorRes类型
     *
     * @param colorInt 按钮颜色对应的Int值
     */
    public abstract void setCancelColor(@ColorInt int colorInt);

    /**
     * 设置“确认”按钮的点击事件
     *
     * @param listener 点击侦听
     */
    public abstract void setConfirmListener(View.OnClickListener listener);

    /**
     * 设置“确认”按钮的文本
     *
     * @param content 按钮文本
     */
    public abstract void setConfirmLabel(String content);

    /**
     * 设置“确认”按钮的文本色，非ColorRes类型
     *
     * @param colorInt 按钮颜色对应的Int值
     */
    public abstract void setConfirmColor(@ColorInt int colorInt);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initLayout();

        // Without a holder there is no view to set as content, so the dialog closes and
        // onAfterCreated is skipped.
        if (mRootHolder == null) {
            dismiss();
            return;
        }

        setContentView(mRootHolder.getHoldView());
        this.onAfterCreated(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mRootHolder != null) {
            this.onAfterStarted(mRootHolder);

            if (mCustomizer != null) {
                // Failures in the customizer are printed and swallowed, so they cannot abort the
                // start.
                try {
                    mCustomizer.call(mRootHolder);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        this.initWindow(getWindow());

        super.onAttachedToWindow();
    }

    /**
     * 初始化布局容器
     */
    private void initLayout() {
        // 不显示标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // The no-title request must precede setContentView, which is why initLayout runs before it
        // in onCreate. The null check lets a second onCreate reuse the existing holder instead of
        // inflating again.
        if (mRootHolder == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with no parent, so the root's own layout params are dropped. Sizing comes
            // from the full-screen window set in initWindow.
            View rootView = inflater.inflate(getLayoutId(), null, false);
            mRootHolder = getLayoutHolder(rootView);
        }
    }

    /**
     * 布局初始化完成
     *
     * @param savedInstanceState 保存的之前的对象实例
     */
    protected abstract void onAfterCreated(Bundle savedInstanceState);

    /**
     * 启动完成，可开始操作
     *
     * @param holder 容器
     */
    protected abstract void onAfterStarted(LVH holder);

    /**
     * 初始化Window容器相关信息
     *
     * @param window 待配置的Window实例
     */
    protected void initWindow(Window window) {
        // Fills the screen with no dimming and a transparent background, so only what the layout
        // draws is visible. A subclass may override this to size the window differently.
        if (window != null) {
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.0f);
            // 设置透明的窗口背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID的资源ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取布局容器
     *
     * @param view 根视图
     * @return 布局容器holder
     */
    protected abstract LVH getLayoutHolder(View view);

}
