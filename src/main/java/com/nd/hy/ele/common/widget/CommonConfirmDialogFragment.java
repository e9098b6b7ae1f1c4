/*
 * A confirm dialog with an optional title, an optional message and up to three buttons. The nested
 * Builder collects every setting, and its private constructor copies them in together with the
 * FragmentManager that show() later uses. In afterCreate the dialog checks the saved state, sizes
 * the window, looks up its five views and binds their texts and click handlers. Any view whose
 * text is empty is hidden. Each visible button runs its listener and then dismisses the dialog,
 * and onSaveInstanceState marks the bundle so that a recreated instance dismisses itself instead
 * of rebuilding.
 */
package com.nd.hy.ele.common.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.ele.common.widget.base.BaseDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.hy.ele.common.widget.util.ViewUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 通用确认Dialog
 */
public class CommonConfirmDialogFragment extends BaseDialogFragment {
    /**
     * Used both as the log tag and as the fragment tag passed to ShowFragmentUtil in show().
     */
    public static final String TAG = "CommonConfirmFragment";
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnNegative;
    private Button btnPositive;
    private Button btnNeutral;

    /**
     * Display texts. A null or empty value hides the matching view in initView.
     */
    private CharSequence mStrTitle;
    private CharSequence mStrMessage;
    private CharSequence mStrNeutral;
    private CharSequence mStrNegative;
    private CharSequence mStrPositive;

    /**
     * Optional button callbacks. A button that has text but no listener still dismisses the dialog
     * when clicked.
     */
    private View.OnClickListener mNeutralBtnListener;
    private View.OnClickListener mNegativeBtnListener;
    private View.OnClickListener mPositiveBtnListener;

    /**
     * Applied to the Dialog in initDialog, for the back key and for touches outside the dialog.
     */
    private boolean isCancelable = true;
    private boolean isCanceledOutside = true;

    /**
     * Zero means unset, and getAnimStyle then defers to the base class.
     */
    private int mAnimStyle;
    /**
     * Zero or a negative value selects the default layout in getLayoutId.
     */
    private int mLayoutId;

    /**
     * Set only through the Builder. The no-arg constructor leaves this field, all texts and all
     * listeners null.
     */
    private FragmentManager mFragmentManager;

    /**
     * The framework calls this constructor when it recreates the fragment. Such an instance
     * carries nothing, and restoreState then dismisses it because the saved flag is false.
     */
    public CommonConfirmDialogFragment() {
    }

    private CommonConfirmDialogFragment(Builder builder) {
        this.mStrTitle = builder.mStrTitle;
        this.mStrMessage = builder.mStrMessage;
        this.mStrNeutral = builder.mStrNeutral;
        this.mStrNegative = builder.mStrNegative;
        this.mStrPositive = builder.mStrPositive;
        this.mNeutralBtnListener = builder.mNeutralBtnListener;
        this.mNegativeBtnListener = builder.mNegativeBtnListener;
        this.mPositiveBtnListener = builder.mPositiveBtnListener;
        this.isCancelable = builder.isCancelable;
        this.isCanceledOutside = builder.isCanceledOutside;
        this.mAnimStyle = builder.mAnimStyle;
        this.mLayoutId = builder.mLayoutId;
        // The dismiss listener is passed to the inherited setDismissListener rather than kept in a
        // field of this class.
        this.setDismissListener(builder.mDialogDismissListener);
        this.mFragmentManager = builder.mFragmentManager;
    }

    /**
     * Hands this same instance to ShowFragmentUtil under TAG, through an IDialogBuilder whose
     * build() returns it. The manager is null for instances made by the no-arg constructor.
     */
    public void show() {
        ShowFragmentUtil.safeShowDialogFragment(mFragmentManager,
                new ShowFragmentUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return CommonConfirmDialogFragment.this;
                    }
                }, TAG);
    }

    /**
     * Each setter returns the builder for chaining. When the same field is set twice, by text or
     * by resource id, the later call wins. Calling build() more than once gives separate fragments
     * that share the same listener objects.
     */
    public static class Builder {
        private CharSequence mStrTitle;
        private CharSequence mStrMessage;
        private CharSequence mStrNeutral;
        private CharSequence mStrNegative;
        private CharSequence mStrPositive;

        private View.OnClickListener mNeutralBtnListener;
        private View.OnClickListener mNegativeBtnListener;
        private View.OnClickListener mPositiveBtnListener;
        private OnDialogDismissListener mDialogDismissListener;

        private boolean isCancelable = true;
        private boolean isCanceledOutside = true;

        private int mAnimStyle;
        private int mLayoutId;

        private FragmentManager mFragmentManager;

        public Builder(FragmentManager fragmentManager) {
            this.mFragmentManager = fragmentManager;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(CharSequence strTitle) {
            mStrTitle = strTitle;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(int titleResId) {
            // The resource id is resolved to text at call time, using the context from
            // AppContextUtils. The same holds for the other int overloads.
            mStrTitle = AppContextUtils.getContext().getText(titleResId);
            return this;
        }

        /**
         * 设置 Message
         */
        public Builder setMessage(CharSequence strMessage) {
            mStrMessage = strMessage;
            return this;
        }

        /**
         * 设置 Message
         */
        public Builder setMessage(int messageResId) {
            mStrMessage = AppContextUtils.getContext().getText(messageResId);
            return this;
        }

        /**
         * 设置中立按钮
         */
        public Builder setNeutralButton(CharSequence text, View.OnClickListener listener) {
            mStrNeutral = text;
            mNeutralBtnListener = listener;
            return this;
        }

        /**
         * 设置中立按钮
         */
        public Builder setNeutralButton(int textResId, View.OnClickListener listener) {
            mStrNeutral = AppContextUtils.getContext().getText(textResId);
            mNeutralBtnListener = listener;
            return this;
        }

        /**
         * 设置消极按钮
         */
        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            mStrNegative = text;
            mNegativeBtnListener = listener;
            return this;
        }

        /**
         * 设置消极按钮
         */
        public Builder setNegativeButton(int textResId, View.OnClickListener listener) {
            mStrNegative = AppContextUtils.getContext().getText(textResId);
            mNegativeBtnListener = listener;
            return this;
        }


        /**
         * 设置积极按钮
         */
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            mStrPositive = text;
            mPositiveBtnListener = listener;
            return this;
        }

        /**
         * 设置积极按钮
         */
        public Builder setPositiveButton(int textResId, View.OnClickListener listener) {
            mStrPositive = AppContextUtils.getContext().getText(textResId);
            mPositiveBtnListener = listener;
            return this;
        }

        /**
         * 设置监听
         */
        public Builder setDialogDismissListener(OnDialogDismissListener dismissListener) {
            mDialogDismissListener = dismissListener;
            return this;
        }

        /**
         * 设置能否点击返回键dismiss,默认true
         */
        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        /**
         * 设置点击外部dismiss,默认true
         */
        public Builder setCanceledTouchOutside(boolean cancelable) {
            isCanceledOutside = cancelable;
            return this;
        }

        /**
         * 设置弹出动画
         */
        public Builder setAnimStyle(int animStyle) {
            this.mAnimStyle = animStyle;
            return this;
        }

        /**
         * 设置Dialog 的布局界面Id
         */
        public Builder setLayoutId(int layoutId) {
            this.mLayoutId = layoutId;
            return this;
        }

        public CommonConfirmDialogFragment build() {
            return new CommonConfirmDialogFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the Dialog is created, which is why it sits in onCreate.
        // STYLE_NO_FRAME leaves all framing to the ElecwDlgCustom theme and the layout.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ElecwDlgCustom);
    }

    @Override
    protected int getLayoutId() {
        // A custom layout must still contain tv_title, tv_message, btn_negative, btn_neutral and
        // btn_positive. findViews casts each of them and initView calls methods on all five, so a
        // missing id ends in a NullPointerException.
        return mLayoutId <= 0 ? R.layout.elecw_dialog_common_confirm : mLayoutId;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Stops when restoreState has dismissed a recreated dialog, so the views are never bound
        // without listeners. initView depends on the fields that findViews sets, so findViews must
        // run first.
        if (!restoreState(savedInstanceState)) return;
        initDialog();
        findViews();
        initView();
    }

    /**
     * 初始化 Dialog 大小
     */
    private void initDialog() {
        // The width is the screen width less 60 dp. For example, if dpToPx gives 180 for 60 on a
        // 1080-pixel-wide screen, the dialog is 900 pixels wide. The height keeps the value the
        // window attributes already had.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        getDialog().setCanceledOnTouchOutside(isCanceledOutside);
        getDialog().setCancelable(isCancelable);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels - ViewUtil.dpToPx(getActivity(), 60);
        getDialog().getWindow().setAttributes(lp);
    }

    private void findViews() {
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        tvMessage = (TextView) mRootView.findViewById(R.id.tv_message);
        btnNegative = (Button) mRootView.findViewById(R.id.btn_negative);
        btnNeutral = (Button) mRootView.findViewById(R.id.btn_neutral);
        btnPositive = (Button) mRootView.findViewById(R.id.btn_positive);
    }

    /**
     * Returns true for a fresh dialog, where the bundle is null. A bundle written by
     * onSaveInstanceState holds false, so the dialog dismisses itself and returns false. The text
     * branch runs only when the bundle lacks the flag, and even then the listeners are not
     * restored.
     */
    private boolean restoreState(Bundle savedInstanceState) {
        boolean isRestore = true;
        if (savedInstanceState != null) {
            isRestore = savedInstanceState.getBoolean("is_restore_state", true);
            Log.d(TAG, "isRestore:" + isRestore);
            if (isRestore) {
                mStrTitle = savedInstanceState.getCharSequence("title");
                mStrMessage = savedInstanceState.getCharSequence("message");
                mStrNeutral = savedInstanceState.getCharSequence("neutral");
                mStrNegative = savedInstanceState.getCharSequence("negative");
                mStrPositive = savedInstanceState.getCharSequence("positive");
            } else {
                this.dismiss();
            }
        }
        return isRestore;
    }

    private void initView() {
        setTextViewState(mStrTitle, tvTitle);
        setTextViewState(mStrMessage, tvMessage);
        setButtonState(mStrNeutral, mNeutralBtnListener, btnNeutral);
        setButtonState(mStrNegative, mNegativeBtnListener, btnNegative);
        setButtonState(mStrPositive, mPositiveBtnListener, btnPositive);
    }

    /**
     * Empty or null text hides the view. Non-empty text relies on the layout's own visibility,
     * since VISIBLE is never set here.
     */
    private void setTextViewState(CharSequence text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private void setButtonState(CharSequence text, final View.OnClickListener listener, Button button) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            // The caller's listener runs first and then the dialog always dismisses, so a listener
            // cannot keep the dialog open. A null listener just dismisses.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    CommonConfirmDialogFragment.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Always false, so any instance recreated from this bundle is dismissed in restoreState
        // instead of appearing without its listeners.
        outState.putBoolean("is_restore_state", false);
    }

    @Override
    protected int getAnimStyle() {
        return mAnimStyle == 0 ? super.getAnimStyle() : mAnimStyle;
    }
}
