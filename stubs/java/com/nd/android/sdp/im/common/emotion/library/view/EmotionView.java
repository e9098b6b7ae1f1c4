// Stand-in for the maker's emotion library (not served by any registry): the smiley panel under a text box. No
// smiley package is installed here, so it shows the panel's few plain text smileys; a tap hands one on.
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

public class EmotionView extends GridLayout {
    private static final String[] SMILEYS = {":)", ":(", ":D", ";)", ":P", ":O"};

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the smileys in rows of the given length; a tap on one tells the listener. */
    public void init(int columns, final IEmotionEventV2 listener) {
        removeAllViews();
        setColumnCount(Math.max(1, columns));
        for (int i = 0; i < SMILEYS.length; i++) {
            final String code = SMILEYS[i];
            final int index = i;
            TextView smiley = new TextView(getContext());
            smiley.setText(code);
            smiley.setPadding(16, 16, 16, 16);
            smiley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEmotionSend(code, 0, 0, index);
                }
            });
            addView(smiley);
        }
    }
}
