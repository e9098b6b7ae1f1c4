// Stand-in for the maker's emotion library (not served by any registry): the smiley panel under a text box. No
// smiley package is installed here, so it shows the panel's few plain text smileys; a tap puts one into the text box
// at its cursor and hands it on.
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

public class EmotionView extends LinearLayout {
    private static final String[] SMILEYS = {":)", ":(", ":D", ";)", ":P", ":O"};

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the smileys in rows of the given length; a tap on one tells the listener. */
    public void init(int columns, IEmotionEventV2 listener) {
        init(columns, listener, null);
    }

    /** As init(columns, listener), and a tap also puts the smiley into the text box. */
    public void init(int columns, final IEmotionEventV2 listener, final EditText editText) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < SMILEYS.length; i++) {
            if (i % Math.max(1, columns) == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final String code = SMILEYS[i];
            final int index = i;
            TextView smiley = new TextView(getContext());
            smiley.setText(code);
            smiley.setPadding(16, 16, 16, 16);
            smiley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText != null) {
                        int at = Math.max(0, editText.getSelectionStart());
                        editText.getText().insert(at, code);
                    }
                    listener.onEmotionSend(code, 0, 0, index);
                }
            });
            row.addView(smiley);
        }
    }
}
