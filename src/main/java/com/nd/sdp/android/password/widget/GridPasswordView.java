/*
 * Shows a password as a horizontal row of cells, one masked character per cell, backed by an array
 * holding one string per slot. Only the first cell is a real edit field. The others are display
 * TextViews whose taps send focus back to it. A TextWatcher keeps the edit field to at most one
 * character and moves each second typed character into the next empty slot. Delete keys from the
 * edit field's input connection clear the last filled slot. Attributes are read before the views
 * are built, because the cell count sizes both arrays and the layout loop.
 */
package com.nd.sdp.android.password.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.password.R;

/**
 * 类GridPassword的实现描述：用于显示密码的类
 */
class GridPasswordView extends LinearLayout implements PasswordView {
    private static final String DEFAULT_TRANSFORMATION = "*";
    private static final int DEFAULT_GRIDCOLOR = 0xffffffff;
    private static final int DEFAULT_LINECOLOR = 0xaa888888;
    /**
     * Used when the text-size attribute is absent; setCustomAttr passes it to
     * TextView.setTextSize, which reads it as sp.
     */
    private static final int DEFAULT_TEXTSIZE = 16;  // 请使用sp来定义大小
    private static final int DEFAULT_PASSWORDLENGTH = 6;

    // 自定义属性无需修改，用于显示边框
    private Drawable mOuterLineDrawable;
    /**
     * Divider width in pixels; defaults to 1dp when the attribute is absent.
     */
    private int mLineWidth;

    /**
     * One-character mask string; falls back to "*" when the attribute is missing or empty.
     */
    private String mPasswordTransformation;

    /**
     * Parallel to mPasswordArr and sized mPasswordLength; index 0 is mInputView and the rest are
     * display-only TextViews.
     */
    private TextView[] mViewArr;
    /**
     * A null entry marks an empty slot; filled slots hold exactly one character.
     */
    private String[] mPasswordArr; // 保存已经设置好的密码
    private ColorStateList mTextColor;
    /**
     * 文本字体大小
     */
    private int mTextSize = DEFAULT_TEXTSIZE;

    private Drawable mLineDrawable;
    private int mLineColor;
    private int mGridColor;
    private int mPasswordLength;
    /**
     * 0 numeric, 1 text, 2 visible text, 3 web; setCustomAttr maps these to input types.
     */
    private int mPasswordType;  // 密码类型
    private ImeDelBugFixedEditText mInputView;
    /**
     * One instance is shared by every cell and replaced by setPwdTransformation.
     */
    private PasswordTransformationMethod mTransformationMethod; // 自定义转换方式

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Display cells are made non-focusable on API 16 and up, so a tap on one moves focus
            // back to the edit field.
            forceInputViewGetFocus();
        }
    };

    private ImeDelBugFixedEditText.OnDelKeyEventListener onDelKeyEventListener = new ImeDelBugFixedEditText.OnDelKeyEventListener() {
        @Override
        public void onDeleteClick() {
            // Scans from the last slot backward and clears the first filled slot, so delete
            // removes the most recently placed character; empty cells passed on the way also get
            // their text cleared. Example with length 6 and slots "1","2",null,null,null,null:
            // indices 5 to 2 are cleared, index 1 is nulled, and the loop stops, leaving "1". If
            // every slot is empty, all texts are cleared and nothing else changes.
            int count = mPasswordArr.length;
            for (int i = count - 1; i >= 0; i--) {
                if (null != mPasswordArr[i]) {
                    mPasswordArr[i] = null;
                    mViewArr[i].setText(null);
                    break;
                } else {
                    mViewArr[i].setText(null);
                }
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null == s) {
                return;
            }
            String string = s.toString();
            // One character means the edit field holds only slot 0's value, so it is stored there;
            // the edit field already shows it.
            if (1 == string.length()) {
                mPasswordArr[0] = string;
            } else if (2 == string.length()) {
                string = string.substring(1);
                for (int i = 0; i < mPasswordArr.length; i++) {
                    if (null == mPasswordArr[i]) {
                        mPasswordArr[i] = string;
                        mViewArr[i].setText(string);
                        break;
                    }
                }
                // The watcher is detached while the edit field is reset to slot 0's value, so this
                // setText does not re-enter onTextChanged.
                mInputView.removeTextChangedListener(this);
                mInputView.setText(mPasswordArr[0]);
                // The cursor is put after the single character so the next key arrives as the
                // second character, the case handled above. If slot 0 is null, the field is empty
                // and no selection is set.
                if (mInputView.getText().length() >= 1) {
                    mInputView.setSelection(1);
                }
                mInputView.addTextChangedListener(this);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Deprecated
    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean consumed = false;
            if (KeyEvent.ACTION_DOWN == event.getAction()) {
                if (KeyEvent.KEYCODE_DEL == event.getKeyCode()) {
                    onDelKeyEventListener.onDeleteClick();
                    consumed = true;
                }
            }
            return consumed;
        }
    };

    public GridPasswordView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * defStyleAttr goes to init; defStyleRes is used only by the super call.
     */
    @TargetApi(21)
    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Must run before initViews: it sizes mPasswordArr and mViewArr and sets the values
        // setCustomAttr applies to each cell.
        initAttrs(context, attrs, defStyle);

        initViews(context);
    }

    /**
     * 获取自定义的相关属性
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputGridPasswordView, defStyle, 0);
        // 字体颜色
        mTextColor = a.getColorStateList(R.styleable.PasswordInputGridPasswordView_password_input_gpvTextColor);
        if (null == mTextColor) {
            // Without the attribute, the text color falls back to the platform's light-theme
            // primary text color.
            mTextColor = ColorStateList.valueOf(getResources().getColor(android.R.color.primary_text_light));
        }

        // 字体大小
        int textSize = a.getDimensionPixelSize(R.styleable.PasswordInputGridPasswordView_password_input_gpvTextSize, -1);
        // -1 marks the attribute as absent. The pixel size is passed through Util.px2sp before
        // storing, because setTextSize later reads the value as sp.
        if (-1 != textSize) {
            mTextSize = Util.px2sp(context, textSize);
        }


        // getDimension returns pixels as a float, which is truncated to int here.
        mLineWidth = (int)a.getDimension(R.styleable.PasswordInputGridPasswordView_password_input_gpvLineWidth, Util.dp2px(getContext(), 1));
        mLineColor = a.getColor(R.styleable.PasswordInputGridPasswordView_password_input_gpvLineColor, DEFAULT_LINECOLOR);

        mGridColor = a.getColor(R.styleable.PasswordInputGridPasswordView_password_input_gpvGridColor, DEFAULT_GRIDCOLOR);
        // The line-color attribute is read a second time, as a drawable. When it is absent, a
        // ColorDrawable of mLineColor is built, which is DEFAULT_LINECOLOR in that case.
        mLineDrawable = a.getDrawable(R.styleable.PasswordInputGridPasswordView_password_input_gpvLineColor);
        if (null == mLineDrawable) {
            mLineDrawable = new ColorDrawable(mLineColor);
        }

        mOuterLineDrawable = generateBackgroundDrawable();

        // Must be at least 1, because inflaterViews assigns mViewArr[0] unconditionally.
        mPasswordLength = a.getInt(R.styleable.PasswordInputGridPasswordView_password_input_gpvPasswordLength, DEFAULT_PASSWORDLENGTH);
        mPasswordTransformation = a.getString(R.styleable.PasswordInputGridPasswordView_password_input_gpvPasswordTransformation);
        if (TextUtils.isEmpty(mPasswordTransformation)) {
            mPasswordTransformation = DEFAULT_TRANSFORMATION;
        }

        mPasswordType = a.getInt(R.styleable.PasswordInputGridPasswordView_password_input_gpvPasswordType, 0);

        // No attribute reads may follow recycle.
        a.recycle();

        // Sized here so inflaterViews and the watchers can index both arrays by slot.
        mPasswordArr = new String[mPasswordLength];
        mViewArr = new TextView[mPasswordLength];
    }

    /**
     * 设置密码的替换符
     *
     * @param cTransVal 替换的符
     */
    public void setPwdTransformation(char cTransVal) {

        // Does nothing if the cells do not exist yet or there are none. Otherwise a new mask built
        // from the char replaces the transformation on every cell, the edit field included.
        if (null == mViewArr || 0 >= mViewArr.length) {
            return;
        }

        mPasswordTransformation = String.valueOf(cTransVal);
        mTransformationMethod = new CustomPasswordTransformationMethod(mPasswordTransformation);
        for (TextView view : mViewArr) {
            view.setTransformationMethod(mTransformationMethod);
        }
    }

    private void initViews(Context context) {
        // 自身的 setBackgroundDrawable 已被屏蔽, 需调用父类方法
        super.setBackgroundDrawable(mOuterLineDrawable);

        // Dividers are added as separate child views in inflaterViews, so LinearLayout's own
        // dividers are turned off.
        setShowDividers(SHOW_DIVIDER_NONE);
        setOrientation(HORIZONTAL);

        // Created before inflaterViews because setCustomAttr applies it to each cell as it is
        // built.
        mTransformationMethod = new CustomPasswordTransformationMethod(mPasswordTransformation);
        inflaterViews(context);
    }


    /**
     * 解析布局文件来进行配置
     *
     * @param context
     */
    private void inflaterViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as root, so its contents become the first, leftmost children.
        // The layout must contain an inputView of type ImeDelBugFixedEditText, which is cast
        // below.
        inflater.inflate(R.layout.password_input_gridpasswordview, this);

        mInputView = (ImeDelBugFixedEditText)findViewById(R.id.inputView);
        // setMaxEms bounds the field's width, not its character count; the TextWatcher is what
        // keeps it to one character.
        mInputView.setMaxEms(mPasswordLength);
        mInputView.addTextChangedListener(textWatcher);
        mInputView.setDelKeyEventListener(onDelKeyEventListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mInputView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        setCustomAttr(mInputView);
        mViewArr[0] = mInputView;
        // Each further cell adds a divider mLineWidth wide, then a TextView with weight 1, so
        // display cells share the remaining width equally. Example: length 6 gives five dividers
        // and five TextViews after the edit field.
        for (int index = 1; index < mPasswordLength; index++) {
            // 分割线
            View dividerView = inflater.inflate(R.layout.password_input_view_divider, null);
            LayoutParams params = new LayoutParams(mLineWidth, LayoutParams.MATCH_PARENT);
            dividerView.setBackgroundDrawable(mLineDrawable);
            addView(dividerView, params);

            TextView textView = (TextView)inflater.inflate(R.layout.password_input_view_textview, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                textView.setFocusable(false);
            }
            setCustomAttr(textView);
            textView.setOnClickListener(mOnClickListener);
            LayoutParams lParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(textView, lParams);
            mViewArr[index] = textView;
        }
    }

    /**
     * 设置相关属性
     *
     * @param view
     */
    private void setCustomAttr(TextView view) {

        if (null != mTextColor) {
            view.setTextColor(mTextColor);
        }

        view.setTextSize(mTextSize);
        // 默认: 数字密码
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        // Picks the IME input type from mPasswordType; any unknown value keeps the numeric
        // password default.
        switch (mPasswordType) {
            case 1:
                // 文本密码
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case 2:
                // 可见密码
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case 3:
                // 网页密码
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            case 0:
            default:
                break;
        }

        view.setInputType(inputType);
        // Set after setInputType, which installs its own password transformation for password
        // input types; this order keeps the custom mask.
        view.setTransformationMethod(mTransformationMethod);
    }

    private Drawable generateBackgroundDrawable() {
        // Also the drawable that setPasswordBgNormal restores.
        return getResources().getDrawable(R.drawable.password_input_panel_background_normal);
    }

    public void setPasswordBgSelected() {

        try {
            // Goes through super because this class's own background setters do nothing. A missing
            // resource is printed and the previous background stays.
            super.setBackgroundDrawable(getResources().getDrawable(R.drawable.password_input_panel_background_selected));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setPasswordBgNormal() {

        try {
            super.setBackgroundDrawable(getResources().getDrawable(R.drawable.password_input_panel_background_normal));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置输入框为可聚焦状态后请求焦点
     */
    public void forceInputViewGetFocus() {
        // Focusability is re-enabled on the edit field before requesting focus.
        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);
        mInputView.requestFocus();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the slot array is saved, next to the parent's state under its own key; cell texts
        // are rebuilt from it on restore.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putStringArray("passwordArr", mPasswordArr);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The slot array is restored, then cells are redrawn with setPassword(getPassWord()). For
        // example, "1","2",null... becomes "12" and then rewrites cells 0 and 1. The watcher is
        // detached so writing slot 0 into the edit field is not treated as typing. The parent's
        // own state is unwrapped before it reaches super.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            mPasswordArr = bundle.getStringArray("passwordArr");
            state = bundle.getParcelable("instanceState");

            mInputView.removeTextChangedListener(textWatcher);
            setPassword(getPassWord());
            mInputView.addTextChangedListener(textWatcher);
        }
        super.onRestoreInstanceState(state);
    }

    private void setError(String errorMsg) {
        mInputView.setError(errorMsg);
    }

    @Override
    public String getPassWord() {
        // Joins filled slots in index order, skipping nulls; returns "" when no slot is filled.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mPasswordArr.length; i++) {
            if (null != mPasswordArr[i]) {
                builder.append(mPasswordArr[i]);
            }
        }
        return builder.toString();
    }

    @Override
    public void clearPassword() {
        for (int index = 0; index < mPasswordArr.length; index++) {
            mPasswordArr[index] = null;
            mViewArr[index].setText(null);

        }
    }

    @Override
    public void setPassword(String strPwd) {

        // 清空
        clearPassword();
        // All cells are already cleared here, so an empty or null string leaves the view empty.
        if (TextUtils.isEmpty(strPwd)) {
            return;
        }

        char[] cPwds = strPwd.toCharArray();
        for (int i = 0; i < cPwds.length; i++) {
            // Characters beyond the cell count are dropped. Example: length 6 with "12345678"
            // fills six slots, and "78" is ignored.
            if (i < mPasswordArr.length) {
                mPasswordArr[i] = "" + cPwds[i];
                mViewArr[i].setText(mPasswordArr[i]);
            }
        }
    }

    private boolean getPassWordVisibility() {
        return null == mViewArr[0].getTransformationMethod();
    }

    public int getPasswordLenth() {
        return mPasswordLength;
    }

    /**
     * Each of the four background setters does nothing. This class changes its background only
     * through super calls in initViews, setPasswordBgSelected and setPasswordBgNormal.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
    }

    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setBackgroundResource(int resid) {
    }

}
