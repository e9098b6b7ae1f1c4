/*
 * Full-size overlay that shows an empty, network-error or generic-error state, each made of a
 * picture, a description and a button. The show methods fill those views, record the state in
 * mType and make the inflated content visible. The button's click handler reads mType to pick the
 * matching BarrierListener callback. Repeated network errors are counted in mShowNetworkTotal,
 * which the other show methods reset. Once that count reaches three, the listener is asked to show
 * a network check dialog.
 */
package com.nd.sdp.android.xxue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.nd.sdp.android.xxue.ui.R;

/**
 * 空页面或者网络异常页面
 */
public class BarrierView extends FrameLayout {

    private Context mContext;
    private View mRootView;
    private ImageView mPicture;
    private TextView mDescription;
    private TextView mButton;
    private BarrierListener mBarrierListener;
    /**
     * Starts as TYPE_ERROR, so a click before any show method reaches onError.
     */
    private int mType = TYPE_ERROR;
    /**
     * Counts showNetworkError calls since the last showEmptyView(int, int) or showError(int, int);
     * hide does not reset it.
     */
    private int mShowNetworkTotal;

    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_NETWORK_ERROR = 2;
    public static final int TYPE_ERROR = 3;


    public BarrierView(Context context) {
        this(context, null);
    }

    public BarrierView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        initView();
    }

    private void initView() {
        // Inflated without a parent and then added with MATCH_PARENT params, so the content fills
        // this view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.xxueui_layout_barrier_view, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRootView, params);

        // These lookups search the children just added, so they must stay after addView.
        mPicture = (ImageView) findViewById(R.id.picture);
        mDescription = (TextView) findViewById(R.id.description);
        mButton = (TextView) findViewById(R.id.button);
        // With no listener set, a click does nothing.
        mButton.setOnClickListener(view -> {
            if (mBarrierListener != null) {
                if (mType == TYPE_EMPTY) {
                    mBarrierListener.onEmpty();
                } else if (mType == TYPE_NETWORK_ERROR) {
                    mBarrierListener.onNetworkError();
                } else {
                    mBarrierListener.onError();
                }
            }
        });

        // Visibility is toggled on the inflated content, not on this view, and the content starts
        // hidden.
        mRootView.setVisibility(GONE);
    }

    /**
     * 显示空页面
     */
    public void showEmptyView() {
        showEmptyView(R.drawable.xxueui_icon_empty, R.string.xxueui_barrier_description_empty);
    }

    /**
     * 显示空页面
     */
    public void showEmptyView(@DrawableRes int iconResId, @StringRes int descriptionResId) {
        mType = TYPE_EMPTY;
        mPicture.setImageResource(iconResId);
        mDescription.setText(descriptionResId);
        mButton.setText(R.string.xxueui_barrier_button_empty);
        mShowNetworkTotal = 0;
        // The button text is still set, but the empty state hides the button.
        mButton.setVisibility(GONE);
        show();
    }

    /**
     * 根据用户角色显示列表为空的页面，包括教师空状态、学生空状态、家长空状态
     * @param role 用户角色
     */
    public void showEmptyView(String role) {
        showEmptyView(role, R.string.xxueui_barrier_description_empty);
    }

    /**
     * 根据用户角色显示列表为空的页面，包括教师空状态、学生空状态、家长空状态, 并自定义空文案
     * @param role 用户角色
     * @param descriptionResId 空文案
     */
    public void showEmptyView(String role, @StringRes int descriptionResId) {
        // equalsIgnoreCase is called on the literals, so a null role is allowed. A null or
        // unmatched role changes nothing and the view is not shown.
        if ("TEACHER".equalsIgnoreCase(role)) {
            showEmptyView(R.drawable.xxueui_icon_empty_teacher, descriptionResId);
        } else if ("STUDENT".equalsIgnoreCase(role)) {
            showEmptyView(R.drawable.xxueui_icon_empty, descriptionResId);
        } else if ("GUARDIAN".equalsIgnoreCase(role)) {
            showEmptyView(R.drawable.xxueui_icon_empty_guardian, descriptionResId);
        } else if ("EDU_ADMIN".equalsIgnoreCase(role)){
            showEmptyView(R.drawable.xxueui_icon_empty_edu_admin, descriptionResId);
        } else if ("ELECTRIC_TEACHER".equalsIgnoreCase(role)) {
            showEmptyView(R.drawable.xxueui_icon_empty_electric_teacher, descriptionResId);
        } else if ("ACADEMIC_STAFF".equalsIgnoreCase(role)) {
            showEmptyView(R.drawable.xxueui_icon_empty_academic_staff, descriptionResId);
        }
    }

    /**
     * 显示网络异常页面
     */
    public void showNetworkError() {
        mType = TYPE_NETWORK_ERROR;
        mPicture.setImageResource(R.drawable.xxueui_icon_network_error);
        mDescription.setText(R.string.xxueui_barrier_description_network_error);
        mButton.setText(R.string.xxueui_barrier_button_network_error);
        //达到3次，显示诊断网络Dialog
        mShowNetworkTotal++;
        // Example: three calls in a row count 1, 2, 3, and the third asks for the dialog; with no
        // reset, a fourth call asks again.
        if (mShowNetworkTotal >= 3 && mBarrierListener != null) {
            mBarrierListener.showNetworkCheckDialog();
        }
        mButton.setVisibility(VISIBLE);
        show();
    }

    /**
     * 显示未知异常页面
     */
    public void showError() {
        showError(R.drawable.xxueui_icon_error, R.string.xxueui_barrier_description_error);
    }

    /**
     * 显示未知异常页面
     */
    public void showError(@DrawableRes int iconResId, @StringRes int descriptionResId) {
        mType = TYPE_ERROR;
        mPicture.setImageResource(iconResId);
        mDescription.setText(descriptionResId);
        // Generic errors reuse the network-error button text and reset the network counter.
        mButton.setText(R.string.xxueui_barrier_button_network_error);
        mShowNetworkTotal = 0;
        mButton.setVisibility(VISIBLE);
        show();
    }

    /**
     * 隐藏按钮
     */
    public void hideButton() {
        // Only changes the button's visibility; the next show method sets it again.
        mButton.setVisibility(GONE);
    }

    /**
     * 设置按钮的可见
     *
     * @param visibility 可见性
     */
    public void setButtonVisible(int visibility) {
        mButton.setVisibility(visibility);
    }

    /**
     * 显示
     */
    public void show() {
        mRootView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        mRootView.setVisibility(GONE);
    }

    /**
     * 设置空页面图片
     *
     * @param pictureResId Drawable resource id
     */
    public void setPicture(@DrawableRes int pictureResId) {
        // The setters below change content only. mType and the counter stay as they are, so a
        // click still follows the last show method.
        mPicture.setImageResource(pictureResId);
    }

    /**
     * 设置空页面按钮
     *
     * @param text Button text
     */
    public void setButton(CharSequence text) {
        mButton.setText(text);
    }

    /**
     * 设置空页面描述
     *
     * @param text Description text
     */
    public void setDescription(CharSequence text) {
        mDescription.setText(text);
    }

    /**
     * 设置空页面监听事件
     *
     * @param barrierListener Callback interface
     */
    public void setBarrierListener(BarrierListener barrierListener) {
        mBarrierListener = barrierListener;
    }

    /**
     * 空页面事件回调接口
     */
    public interface BarrierListener {

        /**
         * 空事件
         */
        void onEmpty();

        /**
         * 重试
         */
        void onNetworkError();

        /**
         * 显示网络诊断Dialog
         */
        void showNetworkCheckDialog();

        /**
         * 重试
         */
        void onError();
    }
}
