package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose links (mentions, topics, web addresses) take taps, while a tap elsewhere on the text reaches the
 * view under it (the list row).
 */
public class ProTextView extends AppCompatTextView {
    /** Whether the last touch went to a link. */
    private boolean mLinkHit;
    /** Whether a tap off the links passes to the view under this one (else this view's own click takes it). */
    private boolean mDontConsumeNonUrlClicks = true;

    public ProTextView(Context context) {
        super(context);
    }

    public ProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mLinkHit = false;
        boolean handled = super.onTouchEvent(event);
        return getMovementMethod() instanceof LocalLinkMovementMethod && mDontConsumeNonUrlClicks ? mLinkHit : handled;
    }

    public boolean isDontConsumeNonUrlClicks() {
        return mDontConsumeNonUrlClicks;
    }

    public void setDontConsumeNonUrlClicks(boolean dontConsume) {
        mDontConsumeNonUrlClicks = dontConsume;
    }

    /** Opens the link under a tap, and lets a tap elsewhere pass. */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            if (widget instanceof ProTextView) {
                ((ProTextView) widget).mLinkHit = true;
            }
            return true;
        }
    }
}
