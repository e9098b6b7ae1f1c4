/*
 * Builds a title bar from one inflated layout, with a left text view used as a back action, a
 * centered title, and a right text view and button. Callers bind text, compound icons and click
 * listeners to each slot; the bindBackAction overloads put a back handler on the left view for an
 * Activity or a Fragment. Subclasses can hook afterCreate and override getBackResId to return
 * another icon resource.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils;

public class SimpleHeader extends RelativeLayout {

    private static final String TAG = "SimpleHeader";

    private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

    private TextView mTvLeft;
    private FrameLayout mVgCenter;
    private TextView mTvCenter;
    private TextView mTvRight;
    private Button mBtnRight;


    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);

    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_ele_ctf_common_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
        afterCreate(context);
        // Called after the afterCreate hook, passing the left view and the Button class name to
        // AccessibilityUtils.
        AccessibilityUtils.changeAccessibilityType(mTvLeft, Button.class.getName());
    }

    /**
     * 获取左边视图
     *
     * @return
     */
    public TextView getLeftView() {
        return mTvLeft;
    }

    /**
     * 获取中间视图
     *
     * @return
     */
    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * 获取右边视图
     *
     * @return
     */
    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * 清空左边视图
     */
    public void cleanLeftView() {
        // The casts pick the String-and-listener overload; a null text empties the view and a null
        // listener removes the click handler.
        bindLeftView((String)null, (View.OnClickListener)null);
    }

    /**
     * 显示左边视图
     *
     * @param leftViewResString
     * @param onClickListener
     */
    public void bindLeftView(String leftViewResString, final View.OnClickListener onClickListener) {
        mTvLeft.setText(leftViewResString);
        mTvLeft.setOnClickListener(onClickListener);
    }

    /**
     * 显示右边视图
     *
     * @param drawableRight
     * @param rightViewResString
     * @param onClickListener
     */
    public void bindRightView(int drawableRight, String rightViewResString, final OnClickListener onClickListener) {
        // Shown when there is an icon or non-empty text; otherwise INVISIBLE, which hides it but
        // keeps its space in the bar. E.g. (0, "", l) hides it, while (icon, null, l) shows just
        // the icon on the right.
        boolean show = drawableRight != 0 || !TextUtils.isEmpty(rightViewResString); // 是否显示右视图
        mTvRight.setText(rightViewResString);
        // An id of 0 means no drawable, so passing 0 also clears a previous icon.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
        mTvRight.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(onClickListener);
    }

    /**
     * 显示右边按钮视图
     *
     * @param onClickListener
     */
    public void bindRightButton(OnClickListener onClickListener) {
        mBtnRight.setOnClickListener(onClickListener);
    }

    public Button getmBtnRight() {

        return mBtnRight;
    }

    /**
     * 显示返回按钮
     *
     * @param activity 当前页面
     */
    public void bindBackAction(final Activity activity) {
        int resId = getBackResId();
        bindBackAction(activity, resId);
    }

    /**
     * 显示返回按钮
     *
     * @param activity 当前页面
     * @param resId    返回按钮图标id（当前未使用）
     */
    public void bindBackAction(final Activity activity, int resId) {
        // A zero id falls back to the default back icon from getBackResId.
        if (resId == 0) {
            resId = getBackResId();
        }
        // Clears the left text and binds a click that calls the activity's onBackPressed; with a
        // null activity the click does nothing.
        bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void bindBackAction(final Fragment fragment) {
        int resId = this.getBackResId();
        this.bindBackAction(fragment, resId);
    }

    public void bindBackAction(final Fragment fragment, int resId) {
        // With a null fragment the left view is left as it was and only an error is logged.
        if (fragment == null) {
            Log.e("SimpleHeader", "fragment is null");
        } else {
            this.bindLeftView((String)null, new OnClickListener() {
                public void onClick(View v) {
                    // The activity is looked up at click time, so if the fragment is not attached
                    // then it returns null and the click is ignored; otherwise the hosting
                    // activity is finished rather than back-pressed.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * 显示标题
     *
     * @param centerViewResString
     */
    public void setCenterText(CharSequence centerViewResString) {
        mTvCenter.setText(centerViewResString);
    }

    /**
     * 显示标题
     *
     * @param resId 标题字符串id
     */
    public void setCenterText(int resId) {

        mTvCenter.setText(resId);
    }

    /**
     * 获取返回按钮对应的资源
     *
     * @return
     */
    protected int getBackResId() {
        // Subclasses may override this to supply another back icon resource.
        return DEFAULT_RES_BACK;
    }

    protected void afterCreate(Context context) {
    }


}
