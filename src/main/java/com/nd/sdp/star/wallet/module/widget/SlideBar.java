/*
 * A vertical A–Z index strip. onDraw lays the 26 letters out in equal slices of the view height,
 * and dispatchTouchEvent maps a touch's y position to a slice. While a finger moves, each change
 * of letter calls the listener and, if one is set, shows the letter in the companion TextView.
 * Lifting or cancelling clears the highlight, restores a transparent background and hides that
 * TextView. selectedIndex is the shared state: it decides which letter onDraw highlights and
 * blocks repeat callbacks for the same letter.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;

public class SlideBar extends View {

    private Paint paint = new Paint();
    public static String[] LETTERS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};


    private TextView textView;
    private int selectedIndex = -1;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBar(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    public void setTextView(TextView textView){
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // Integer division: a height of 520 gives 20 pixels per letter, and letter i sits on
        // baseline 20 * (i + 1), so Z ends at the bottom. When the height is not a multiple of 26,
        // the leftover pixels stay unused at the bottom.
        final int singleHeight = height / LETTERS.length;
        for(int i=0;i<LETTERS.length;i++) {
            paint.setColor(getResources().getColor(R.color.module_wallet_color14));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Reset clears the highlight colour and fake bold so they do not carry over to the
            // next letter. The base settings are reapplied at the start of each iteration.
            paint.reset();
        }
    }

    /**
     * Overrides dispatch rather than onTouchEvent and always returns true, so the strip consumes
     * every gesture itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Slice from y: with height 520, y = 250 gives 12.5, truncated to 12, which is M. The cast
        // truncates toward zero, so a y less than one slice above the top still maps to 0. Every
        // other out-of-range result is dropped by the bounds check below.
        final int selectedIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                // Resetting to -1 means a later touch on the same letter still fires the listener.
                this.selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.drawable.module_wallet_slidebar_background);
                if (oldSelectedIndex != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[selectedIndex]);
                        }
                        if (textView != null) {
                            textView.setText(LETTERS[selectedIndex]);
                            textView.setVisibility(VISIBLE);
                        }

                        // Writes the field; the local variable of the same name shadows it in this
                        // method.
                        SlideBar.this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }


}
