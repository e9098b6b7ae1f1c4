/*
 * Repeats one drawable across the bounds, scaled so its height fills them. With a negative tile
 * count it draws as many copies as fit from the left. Otherwise it centres exactly that many
 * copies in equal slots.
 */
package com.nd.xst.interact.sdk.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class TileDrawable extends BaseDrawable {
    private Drawable mDrawable;
    /**
     * -1 means "fill the width"; zero or a positive value fixes the count.
     */
    private int mTileCount = -1;

    public TileDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getTileCount() {
        return mTileCount;
    }

    public void setTileCount(int tileCount) {
        mTileCount = tileCount;
        invalidateSelf();
    }

    @Override
    public Drawable mutate() {
        mDrawable = mDrawable.mutate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas, int width, int height) {
        mDrawable.setAlpha(mAlpha);
        ColorFilter cf = getColorFilterForDrawing();
        if (cf != null) {
            mDrawable.setColorFilter(cf);
        }

        int w = mDrawable.getIntrinsicWidth();
        int h = mDrawable.getIntrinsicHeight();

        // Example: a height of 48 with an intrinsic height of 24 gives scale 2, so a width of 200
        // becomes 100 in scaled units.
        float scale = height / (float) h;
        canvas.scale(scale, scale);

        float scaledWidth = width / scale;
        if (mTileCount < 0) {
            // With w 20 this draws at 0, 20, … 80; a last tile may run past the edge.
            for (int i = 0; i < scaledWidth; i += w) {
                mDrawable.setBounds(i, 0, i + w, h);
                mDrawable.draw(canvas);
            }
        } else {
            float tileW = scaledWidth / mTileCount;
            for (int i = 0; i < mTileCount; i++) {
                // Centres each copy in its slot; with 5 slots of 20 and w 20, the copies start at
                // 0, 20, 40….
                float leftF = i * tileW + tileW / 2 - w / 2f;
                mDrawable.setBounds(Math.round(leftF), 0, Math.round(leftF + w), h);
                mDrawable.draw(canvas);
            }
        }
    }
}
