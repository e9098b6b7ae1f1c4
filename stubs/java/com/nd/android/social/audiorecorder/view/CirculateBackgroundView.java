// Stand-in for the maker's audio recorder SDK (com.nd.android.social.audiorecorder), which no registry serves: the wave drawn around
// the record button while recording or playing; the stand-in draws a ring whose size follows the voice level.
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CirculateBackgroundView extends View {
    public interface IGetVoiceLevelListener {
        int getVoiceLevel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IGetVoiceLevelListener levelListener;
    private int waveType;
    private boolean animating;
    private long endAt;

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setGapBtwLeftAndRight(int gap) {
    }

    public void setGetVoiceLevelListener(IGetVoiceLevelListener listener) {
        levelListener = listener;
    }

    /** 10: the recording's wave (red), 11: the player's (green). */
    public void setWaveType(int type) {
        waveType = type;
        invalidate();
    }

    /** Draws the wave for at most the given milliseconds. */
    public void startAnimation(int durationMillis) {
        animating = true;
        endAt = System.currentTimeMillis() + durationMillis;
        invalidate();
    }

    public void endAnimation() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating || System.currentTimeMillis() > endAt) {
            return;
        }
        int level = levelListener == null ? 1 : Math.max(1, levelListener.getVoiceLevel());
        paint.setColor(waveType == 11 ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0xE5, 0x39, 0x35));
        float radius = Math.min(getWidth(), getHeight()) / 2f * Math.min(1f, 0.5f + level / 14f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        postInvalidateDelayed(100);
    }
}
