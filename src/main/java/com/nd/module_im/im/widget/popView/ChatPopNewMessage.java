/*
 * A TextView badge that counts new messages. addCount raises the count and shows it,
 * checkVisibility shows the badge only while the count is positive, and any hiding resets the
 * count to zero.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChatPopNewMessage extends TextView {
    private int mCount = 0;

    public ChatPopNewMessage(final Context context) {
        super(context);
    }

    public ChatPopNewMessage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPopNewMessage(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            mCount = 0;
        }
    }

    public void addCount() {
        ++mCount;
        // Only the text is capped; the count keeps growing, so the 100th call shows "99+" while
        // getCount returns 100.
        if (mCount > 99) {
            setText("99+");
        } else {
            setText(mCount + "");
        }
    }

    public int getCount() {
        return mCount;
    }

    public void checkVisibility(){
        setVisibility(mCount > 0? VISIBLE : GONE);
    }

}
