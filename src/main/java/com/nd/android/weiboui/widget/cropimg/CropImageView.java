package com.nd.android.weiboui.widget.cropimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture in a cell of a picture layout: it is clipped to the cell's outline (a path), may have its outline drawn,
 * and can be dragged, turned and mirrored in its cell (through CropImageAttacher).
 */
public class CropImageView extends AppCompatImageView {
    private final CropImageAttacher mAttacher;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;
    private boolean mShowStroke;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new CropImageAttacher(this);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.WHITE);
        mStrokePaint.setStrokeWidth(Utils.dip2px(context, 1));
    }

    /** The cell's outline, which clips the picture; null shows it whole. */
    public void setPath(Path path) {
        mPath = path;
        invalidate();
    }

    public void setShowStoke(boolean show) {
        mShowStroke = show;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mStrokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCanTouch(boolean canTouch) {
        mAttacher.setCanTouch(canTouch);
    }

    public void setRotationBy(float degrees) {
        mAttacher.setRotationBy(degrees);
    }

    public void setScale(float scaleX, float scaleY) {
        mAttacher.setScale(scaleX, scaleY);
    }

    /** Whether the person moved, turned or mirrored the picture. */
    public boolean hasMatrixChange() {
        return mAttacher.hasMatrixChange();
    }

    /** The picture as the cell shows it. */
    public Bitmap saveImage() {
        return mAttacher.saveImage();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mAttacher.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        mAttacher.setOnLongClickListener(l);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mAttacher.update();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath != null) {
            canvas.save();
            canvas.clipPath(mPath);
            super.onDraw(canvas);
            canvas.restore();
            if (mShowStroke) {
                canvas.drawPath(mPath, mStrokePaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
