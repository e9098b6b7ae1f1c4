/*
 * A RichTextView that shortens its own text at draw time when the text runs past the maximum line
 * count. The new text ends with "..." at the last visible character of the last allowed line. When
 * a line break falls inside that kept part, the text is cut there without dots. Replacing the text
 * causes another draw, and that draw passes through unchanged because the new text now ends within
 * the last allowed line.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.velsavan.android.rt.RichTextView;

public class EllipsizeTextView extends RichTextView {
    private static final String THREE_DOTS = "...";
    private static final int THREE_DOTS_LENGTH = THREE_DOTS.length();

    /**
     * Reused across draws and cleared before each refill, so each shortening does not allocate a
     * new builder.
     */
    private SpannableStringBuilder spannableStringBuilder;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // getMaxLines counts from 1, so index getMaxLines() - 1 is the last line allowed to show.
        if (layout.getLineCount() >= getMaxLines()) {
            CharSequence text = getText();
            int lastLineEndIndex = layout.getLineVisibleEnd(getMaxLines() - 1);
            int lastLineFullEnd = layout.getLineEnd(getMaxLines() - 1);
            // Skips when there is no room for the dots or the text already ends within the last
            // allowed line. The second condition stops the loop, because setText below causes
            // another draw with a text exactly lastLineEndIndex long.
            if (lastLineEndIndex < THREE_DOTS_LENGTH || text.length() <= lastLineFullEnd) {
                super.onDraw(canvas);
                return;
            }

            if (null == spannableStringBuilder) {
                spannableStringBuilder = new SpannableStringBuilder();
            } else {
                spannableStringBuilder.clear();
            }

            if (text instanceof String) {
                String line = ((String) text).substring(0, lastLineEndIndex);
                if (line.contains("\n")) {
                    spannableStringBuilder.append(text.subSequence(0, lastLineEndIndex));
                } else {
                    // Example: with maxLines 2 and the second line visibly ending at index 40,
                    // characters 0 to 36 are kept and "..." is added, giving 40 characters, so the
                    // dots replace the last three visible characters.
                    spannableStringBuilder
                            .append(text.subSequence(0, lastLineEndIndex - THREE_DOTS_LENGTH))
                            .append(THREE_DOTS);
                }
            } else {
                String line = text.toString().substring(0, lastLineEndIndex);
                if (line.contains("\n")) {
                    spannableStringBuilder.append(text.subSequence(0, lastLineEndIndex));
                } else {
                    spannableStringBuilder
                            .append(text.subSequence(0, lastLineEndIndex - THREE_DOTS_LENGTH))
                            .append(THREE_DOTS);
                }
            }

            // setText triggers another draw; that draw sees text of length lastLineEndIndex, no
            // longer than the last line's end, and draws it as is.
            setText(spannableStringBuilder);
        }
        super.onDraw(canvas);
    }
}
