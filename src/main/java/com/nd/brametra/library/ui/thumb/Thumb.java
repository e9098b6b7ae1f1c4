package com.nd.brametra.library.ui.thumb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The round thumb of the slider bar: drawn at its place in its normal or pressed colour, and moved along the bar.
 */
public class Thumb {
    private final float mX;
    private float mY;
    private final float mRadius;
    private final float mTargetRadius;
    private boolean mPressed;
    private Paint mPaintNormal;
    private Paint mPaintPressed;

    public Thumb(Context context, int[] heightSizes, float x, float y, int colorNormal, int colorPressed, float radius) {
        mX = x;
        mY = y;
        mRadius = radius;
        // a finger is bigger than the thumb: the zone that catches a touch is twice its radius
        mTargetRadius = radius * 2;
        mPaintNormal = new Paint();
        mPaintNormal.setColor(colorNormal);
        mPaintNormal.setAntiAlias(true);
        mPaintPressed = new Paint();
        mPaintPressed.setColor(colorPressed);
        mPaintPressed.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(mX, mY, mRadius, mPressed ? mPaintPressed : mPaintNormal);
    }

    public boolean isInTargetZone(float x, float y) {
        return Math.abs(x - mX) <= mTargetRadius && Math.abs(y - mY) <= mTargetRadius;
    }

    public boolean isPressed() {
        return mPressed;
    }

    public void press() {
        mPressed = true;
    }

    public void release() {
        mPressed = false;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public void destroyResources() {
        mPaintNormal = null;
        mPaintPressed = null;
    }
}
