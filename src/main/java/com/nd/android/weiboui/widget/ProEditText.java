package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that shows a post's text for reading: its text can be selected and its links tapped, but not edited.
 */
public class ProEditText extends AppCompatEditText {

    public ProEditText(Context context) {
        super(context);
        init();
    }

    public ProEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setKeyListener(null);
        setBackground(null);
    }
}
