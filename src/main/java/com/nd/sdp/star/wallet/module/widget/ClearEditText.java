/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when that icon is tapped. In init it registers itself as its own focus
 * listener and text watcher, so the icon follows both focus changes and edits. The visible icon is
 * also what onTouchEvent checks before hit-testing a tap. A static helper builds a horizontal
 * shake animation.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.nd.sdp.star.wallet.R;

/**
 * ClearEditText，带清除的EditText
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one. An icon set in XML is reused;
        // otherwise the default selector is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.module_wallet_edit_text_del_selector);
        }
        // Bounds must be set here because setClearIconVisible uses setCompoundDrawables, which
        // draws with the drawable's own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // A view keeps only one focus listener, so a caller that sets another replaces this one
        // and the icon no longer hides on focus loss.
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so taps are ignored while
        // it is hidden.
        if (getCompoundDrawables()[2] != null) {

            // Hit test on release only: x must fall between the icon's left edge and the right
            // padding. With width 600, paddingRight 20 and a 40px icon, x between 540 and 580
            // clears the text.
            boolean touched = event.getAction() == MotionEvent.ACTION_UP &&
                    (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) &&
                            (event.getX() < ((getWidth() - getPaddingRight()))));

            if (touched) {
                // Clearing fires onTextChanged with empty text, which hides the icon.
                this.setText("");
            }

        }
        // The event still goes to EditText, so focus and cursor handling continue as normal.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * Moves up to 10 pixels right and back, with CycleInterpolator repeating the motion counts
     * times over one second; setShakeAnimation uses 5.
     */
    public static Animation shakeAnimation(int counts) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
