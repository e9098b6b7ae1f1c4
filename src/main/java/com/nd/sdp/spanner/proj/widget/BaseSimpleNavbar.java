/*
 * Provides a toolbar with a left and a right container for buttons, plus a center title and
 * subtitle. A subclass returns these four views after its layout is inflated into this bar in
 * onFinishInflate, and they are cached. Every show, hide, set and add method works on the cached
 * views and does nothing when the matching one is null. Buttons are found either by child position
 * or by a String tag. They can be given as views or layout IDs with an optional click listener.
 * Left buttons are appended in order, while right buttons are inserted at the front.
 */
package com.nd.sdp.spanner.proj.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的导航（工具）栏
 */
public abstract class BaseSimpleNavbar extends FrameLayout {

    /**
     * The four cached views are filled only in onFinishInflate. Until then, or if the subclass
     * returns null, the methods that use them do nothing.
     */
    private ViewGroup mLeftView;

    private ViewGroup mRightView;

    private View mCenterView;

    private View mCenterSubView;

    public BaseSimpleNavbar(Context context) {
        super(context);
    }

    public BaseSimpleNavbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 默认的返回（Activity）按钮侦听
     *
     * @param context 上下文
     * @return 按钮侦听
     */
    public static final OnClickListener defaultBackListener(Context context) {
        // Clicks that TouchUtils reports as fast repeats are dropped, so a double tap does not run
        // finish twice. Otherwise the hosting Activity gets RESULT_CANCELED before finishing, so a
        // caller waiting for a result sees a cancel.
        return view -> {
            // 防按钮多次快速点击
            if (TouchUtils.isFastClick()) {
                return;
            }

            // If the context does not lead to an Activity, the click has no effect.
            Activity actObj = ContextUtils.getActivity(context);
            if (actObj != null) {
                actObj.setResult(Activity.RESULT_CANCELED);

                // 直接结束
                actObj.finish();
            }
        };
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID的资源ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取左容器视图对象
     *
     * @return 返回左容器实例
     */
    protected abstract ViewGroup getLeftView();

    /**
     * 获取右容器视图对象
     *
     * @return 返回右容器实例
     */
    protected abstract ViewGroup getRightView();

    /**
     * 获取中心视图对象
     *
     * @return 返回中心视图实例
     */
    protected abstract View getCenterView();

    /**
     * 获取中心的子级视图对象
     *
     * @return 返回中心子视图实例
     */
    protected abstract View getCenterSubView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs only when this bar is inflated from XML. A bar made with the
        // constructors in code never inflates its layout and keeps all four views null. The
        // subclass getters run after the layout is attached under this bar, so they can look up
        // views inside it.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutId(), this, true);

        mLeftView = this.getLeftView();
        mRightView = this.getRightView();
        mCenterView = this.getCenterView();

        // 子标题的视图
        mCenterSubView = this.getCenterSubView();
    }

    /**
     * 按索引查找容器内的视图
     *
     * @param layout 容器
     * @param index  索引位置
     * @return 视图实例，或null
     */
    private View findView(ViewGroup layout, int index) {
        // Any failure in the lookup yields null, so callers need only a null check for a bad
        // index.
        try {
            return layout.getChildAt(index);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 按标签值查找容器内的视图
     *
     * @param layout   容器
     * @param tagValue 标签值
     * @return 匹配的视图列表，可能为空
     */
    private List<View> findView(ViewGroup layout, String tagValue) {
        List<View> viewList = new ArrayList<>();

        // A null or empty tag returns an empty list rather than null, so callers can test the size
        // directly.
        if (TextUtils.isEmpty(tagValue)) {
            return viewList;
        }

        int nNum = layout.getChildCount();
        if (nNum <= 0) {
            return viewList;
        }

        // Only direct children are checked, not deeper descendants.
        for (int i = 0; i < nNum; ++i) {
            View currView = layout.getChildAt(i);
            if (currView == null) {
                continue;
            }

            Object viewTag = currView.getTag();
            // Only String tags match, compared exactly. A child tagged with another object type is
            // never returned, and several children sharing one tag are all returned.
            if (viewTag instanceof String && tagValue.equals(String.valueOf(viewTag))) {
                viewList.add(currView);
            }
        }

        return viewList;
    }

    /**
     * 隐藏左容器
     */
    public void hideLeftView() {
        // GONE removes the whole left container from layout, not just its buttons, so its space
        // goes to the other views.
        if (mLeftView != null) {
            mLeftView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏左容器的按钮
     *
     * @param index 按钮索引
     */
    public void hideLeftView(int index) {
        if (mLeftView == null) {
            return;
        }

        // The index counts children in their current order, which on the left is the order they
        // were added.
        View btnView = findView(mLeftView, index);
        if (btnView != null) {
            btnView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏左容器的按钮
     *
     * @param index 按钮标签值
     */
    public void hideLeftView(String index) {
        if (mLeftView == null) {
            return;
        }

        // Every direct child whose String tag equals the value is hidden. A null or empty value
        // hides nothing.
        List<View> btnViews = findView(mLeftView, index);
        if (btnViews.size() <= 0) {
            return;
        }

        for (View currView : btnViews) {
            if (currView != null) {
                currView.setVisibility(GONE);
            }
        }
    }

    /**
     * 显示左容器
     */
    public void showLeftView() {
        if (mLeftView != null) {
            mLeftView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示左容器的按钮
     *
     * @param index 按钮索引
     */
    public void showLeftView(int index) {
        if (mLeftView == null) {
            return;
        }

        // Works like hideLeftView(int) but with VISIBLE. A missing child is ignored.
        View btnView = findView(mLeftView, index);
        if (btnView != null) {
            btnView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示左容器的按钮
     *
     * @param index 按钮标签值
     */
    public void showLeftView(String index) {
        if (mLeftView == null) {
            return;
        }

        List<View> btnViews = findView(mLeftView, index);
        if (btnViews.size() <= 0) {
            return;
        }

        for (View currView : btnViews) {
            if (currView != null) {
                currView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 隐藏右容器
     */
    public void hideRightView() {
        if (mRightView != null) {
            mRightView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏右容器的按钮
     *
     * @param index 按钮索引
     */
    public void hideRightView(int index) {
        if (mRightView == null) {
            return;
        }

        // On the right, index 0 is the most recently added button, because addRightView inserts at
        // the front. After adding A and then B, index 0 is B and index 1 is A.
        View btnView = findView(mRightView, index);
        if (btnView != null) {
            btnView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏右容器的按钮
     *
     * @param index 按钮标签值
     */
    public void hideRightView(String index) {
        if (mRightView == null) {
            return;
        }

        List<View> btnViews = findView(mRightView, index);
        if (btnViews.size() <= 0) {
            return;
        }

        for (View currView : btnViews) {
            if (currView != null) {
                currView.setVisibility(GONE);
            }
        }
    }

    /**
     * 显示右容器
     */
    public void showRightView() {
        if (mRightView != null) {
            mRightView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示右容器的按钮
     *
     * @param index 按钮索引
     */
    public void showRightView(int index) {
        if (mRightView == null) {
            return;
        }

        // Same ordering as hideRightView(int): index 0 is the latest button added.
        View btnView = findView(mRightView, index);
        if (btnView != null) {
            btnView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示右容器的按钮
     *
     * @param index 按钮标签值
     */
    public void showRightView(String index) {
        if (mRightView == null) {
            return;
        }

        // Every child with the matching tag is shown, wherever it sits in the right container.
        List<View> btnViews = findView(mRightView, index);
        if (btnViews.size() <= 0) {
            return;
        }

        for (View currView : btnViews) {
            if (currView != null) {
                currView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 隐藏中心区
     */
    public void hideCenterView() {
        // Only the view from getCenterView is affected. The subtitle has its own show and hide
        // methods.
        if (mCenterView != null) {
            mCenterView.setVisibility(GONE);
        }
    }

    /**
     * 显示中心区
     */
    public void showCenterView() {
        if (mCenterView != null) {
            mCenterView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏中心区的子级标题
     */
    public void hideCenterSubView() {
        if (mCenterSubView != null) {
            mCenterSubView.setVisibility(GONE);
        }
    }

    /**
     * 显示中心区的子级标题
     */
    public void showCenterSubView() {
        if (mCenterSubView != null) {
            mCenterSubView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置中心标题
     *
     * @param titleId 标题的资源ID
     */
    public void setCenterTitle(@StringRes int titleId) {
        // ID 0 gives an empty string, so the title is cleared rather than left unchanged.
        String titleTxt = "";
        if (titleId != 0) {
            titleTxt = AppContext.getString(titleId);
        }
        this.setCenterTitle(titleTxt);
    }

    /**
     * 设置中心标题
     *
     * @param titleId 标题的资源ID
     * @param args    格式化参数
     */
    public void setCenterTitle(@StringRes int titleId, Object... args) {
        // The args fill the format placeholders of the string resource. With ID 0 the args are
        // ignored and the title is cleared.
        String titleTxt = "";
        if (titleId != 0) {
            titleTxt = AppContext.getString(titleId, args);
        }
        this.setCenterTitle(titleTxt);
    }

    /**
     * 设置中心标题
     *
     * @param title 标题文本
     */
    public abstract void setCenterTitle(CharSequence title);

    /**
     * 设置中心的子级标题
     *
     * @param titleId 标题的资源ID
     */
    public void setCenterSubTitle(@StringRes int titleId) {
        // Same rule as setCenterTitle(int): ID 0 clears the subtitle.
        String titleTxt = "";
        if (titleId != 0) {
            titleTxt = AppContext.getString(titleId);
        }
        this.setCenterSubTitle(titleTxt);
    }

    /**
     * 设置中心的子级标题
     *
     * @param titleId 标题的资源ID
     * @param args    格式化参数
     */
    public void setCenterSubTitle(@StringRes int titleId, Object... args) {
        // Args format the resource string. ID 0 clears the subtitle whatever the args are.
        String titleTxt = "";
        if (titleId != 0) {
            titleTxt = AppContext.getString(titleId, args);
        }
        this.setCenterSubTitle(titleTxt);
    }

    /**
     * 设置中心的子级标题
     *
     * @param title 标题文本
     */
    public abstract void setCenterSubTitle(CharSequence title);

    /**
     * 在左侧容器内设置按钮视图对象，会清除容器内已有的视图
     *
     * @param btnView 按钮视图对象
     */
    public void setLeftView(View btnView) {
        this.setLeftView(btnView, null);
    }

    /**
     * 在左侧容器内设置按钮，会清除容器内已有的视图
     *
     * @param layoutId 按钮布局的资源ID
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View setLeftView(@LayoutRes int layoutId) {
        return this.setLeftView(layoutId, null);
    }

    /**
     * 在左侧容器内设置按钮视图对象，会清除容器内已有的视图
     *
     * @param btnView 按钮视图对象
     * @param listener 事件侦听
     */
    public void setLeftView(View btnView, @Nullable OnClickListener listener) {
        // Without a left container, nothing is removed or added.
        if (mLeftView == null) {
            return;
        }

        // Clearing happens before the btnView check, so passing null simply empties the left
        // container.
        mLeftView.removeAllViews();

        if (btnView != null) {
            this.addLeftView(btnView, listener);
        }
    }

    /**
     * 在左侧容器内设置按钮，会清除容器内已有的视图
     *
     * @param layoutId 按钮布局的资源ID
     * @param listener 事件侦听
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View setLeftView(@LayoutRes int layoutId, @Nullable OnClickListener listener) {
        if (mLeftView == null) {
            return null;
        }

        mLeftView.removeAllViews();

        // Removal comes first even for ID 0, so setLeftView(0) empties the container and returns
        // null.
        if (layoutId != 0) {
            return this.addLeftView(layoutId, listener);
        }

        return null;
    }

    /**
     * 在左侧容器末尾设置按钮视图对象
     *
     * @param btnView 按钮视图对象
     */
    public void addLeftView(View btnView) {
        this.addLeftView(btnView, null);
    }

    /**
     * 在左侧容器末尾设置按钮视图对象
     *
     * @param btnView 按钮视图对象
     * @param listener 事件侦听
     */
    public void addLeftView(View btnView, @Nullable OnClickListener listener) {
        // A missing container or a null view makes this a no-op, and no listener is set either.
        if (mLeftView == null || btnView == null) {
            return;
        }

        // A null listener keeps whatever click listener the view already has.
        if (listener != null) {
            btnView.setOnClickListener(listener);
        }

        // Appended at the end, so left buttons keep the order in which they were added.
        mLeftView.addView(btnView);
    }

    /**
     * 在左侧容器末尾设置按钮
     *
     * @param layoutId 按钮布局的资源ID
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View addLeftView(@LayoutRes int layoutId) {
        return this.addLeftView(layoutId, null);
    }

    /**
     * 在左侧容器末尾设置按钮
     *
     * @param layoutId 按钮布局的资源ID
     * @param listener 事件侦听
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View addLeftView(@LayoutRes int layoutId, @Nullable OnClickListener listener) {
        // Layout ID 0 returns null without inflating anything.
        if (layoutId == 0) {
            return null;
        }

        // The container is passed as parent so the button's layout params are built for it.
        // Attaching is left to addLeftView(View, listener).
        View btnView = LayoutInflater.from(getContext()).inflate(layoutId, mLeftView, false);
        if (btnView == null) {
            return null;
        }

        this.addLeftView(btnView, listener);
        return btnView;
    }

    /**
     * 在右侧容器内设置按钮视图对象，会清除容器内已有的视图
     *
     * @param btnView 按钮视图对象
     */
    public void setRightView(View btnView) {
        this.setRightView(btnView, null);
    }

    /**
     * 在右侧容器内设置按钮，会清除容器内已有的视图
     *
     * @param layoutId 按钮布局的资源ID
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View setRightView(@LayoutRes int layoutId) {
        return this.setRightView(layoutId, null);
    }

    /**
     * 在右侧容器内设置按钮视图对象，会清除容器内已有的视图，默认新增的在左侧
     *
     * @param btnView 按钮视图对象
     * @param listener 事件侦听
     */
    public void setRightView(View btnView, @Nullable OnClickListener listener) {
        if (mRightView == null) {
            return;
        }

        // As on the left, clearing precedes the btnView check, so null empties the right
        // container.
        mRightView.removeAllViews();

        if (btnView != null) {
            this.addRightView(btnView, listener);
        }
    }

    /**
     * 在右侧容器内设置按钮，会清除容器内已有的视图，默认新增的在左侧
     *
     * @param layoutId 按钮布局的资源ID
     * @param listener 事件侦听
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View setRightView(@LayoutRes int layoutId, @Nullable OnClickListener listener) {
        if (mRightView == null) {
            return null;
        }

        mRightView.removeAllViews();

        // Layout ID 0 leaves the right container empty and returns null.
        if (layoutId != 0) {
            return this.addRightView(layoutId, listener);
        }

        return null;
    }

    /**
     * 在右侧容器开头设置按钮视图对象
     *
     * @param btnView 按钮视图对象
     */
    public void addRightView(View btnView) {
        this.addRightView(btnView, null);
    }

    /**
     * 在右侧容器开头设置按钮视图对象
     *
     * @param btnView 按钮视图对象
     * @param listener 事件侦听
     */
    public void addRightView(View btnView, @Nullable OnClickListener listener) {
        // Same early exit as addLeftView when the container or the view is missing.
        if (mRightView == null || btnView == null) {
            return;
        }

        if (listener != null) {
            btnView.setOnClickListener(listener);
        }

        // Index 0 puts each new button before the existing ones, so the last one added comes first
        // in the container.
        mRightView.addView(btnView, 0);
    }

    /**
     * 在右侧容器开头设置按钮
     *
     * @param layoutId 按钮布局的资源ID
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View addRightView(@LayoutRes int layoutId) {
        return this.addRightView(layoutId, null);
    }

    /**
     * 在右侧容器开头设置按钮，默认新增的在左侧
     *
     * @param layoutId 按钮布局的资源ID
     * @param listener 事件侦听
     * @return 新建的按钮视图对象
     */
    @Nullable
    public View addRightView(@LayoutRes int layoutId, @Nullable OnClickListener listener) {
        if (layoutId == 0) {
            return null;
        }

        // The right container is passed as parent for layout params only. Attaching happens in
        // addRightView(View, listener), which puts the button at the front.
        View btnView = LayoutInflater.from(getContext()).inflate(layoutId, mRightView, false);
        if (btnView == null) {
            return null;
        }

        this.addRightView(btnView, listener);
        return btnView;
    }

}
