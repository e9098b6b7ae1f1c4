package com.nd.sdp.uc.agreement.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable stretch of text (an agreement's name) that hands the tap to its listener and keeps the
 * colour that the text is given, without an underline.
 */
public class NdUcCustomClickableSpan extends ClickableSpan {

    private final View.OnClickListener mOnClickListener;

    public NdUcCustomClickableSpan(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        mOnClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
