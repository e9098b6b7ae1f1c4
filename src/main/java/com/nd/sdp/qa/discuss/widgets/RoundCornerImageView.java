/*
 * Displays an image clipped to a rounded rectangle or a circle, with an optional ring border drawn
 * only in the circle case. Styled attributes are read once at construction into the corner radii,
 * the oval flag and the border settings. onLayout turns these and the laid-out size into a Path.
 * onDraw clips the canvas to that path before the image view draws, so drawing relies on a layout
 * pass having built the path first.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.nd.sdp.qa.discuss.R;

/**
 * 圆角ImageView
 */
public class RoundCornerImageView extends AppCompatImageView {

    /**
     * Outline built in onLayout and used as the clip in onDraw; it is reset and rebuilt on each
     * layout pass.
     */
    private Path path;

    private Paint paint;

    /**
     * View size cached in onLayout so onDraw can place the border circle with the same centre and
     * radius as the clip.
     */
    private int width, height;

    private int radius, leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius;

    private int borderWidth, borderColor;

    /**
     * When true the corner radii are ignored and the clip is a circle centred in the view.
     */
    private boolean isOval;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);

        radius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_radius, 0);
        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_top_radius, 0);
        leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_left_bottom_radius, 0);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_top_radius, 0);
        rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_right_bottom_radius, 0);

        isOval = ta.getBoolean(R.styleable.RoundCornerImageView_is_oval, false);

        borderWidth = ta.getDimensionPixelOffset(R.styleable.RoundCornerImageView_border_width, 0);
        borderColor = ta.getColor(R.styleable.RoundCornerImageView_border_color, Color.WHITE);

        // Recycled as soon as every attribute has been read; the TypedArray must not be touched
        // after this.
        ta.recycle();

        // A corner attribute left at 0 falls back to the shared radius. With radius 8 and
        // left_top_radius 16 the corners become 16, 8, 8, 8, so no single corner can be square
        // while radius is nonzero.
        if (leftTopRadius == 0) {
            leftTopRadius = radius;
        }

        if (leftBottomRadius == 0) {
            leftBottomRadius = radius;
        }

        if (rightTopRadius == 0) {
            rightTopRadius = radius;
        }

        if (rightBottomRadius == 0) {
            rightBottomRadius = radius;
        }

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cleared first because onLayout runs on every layout pass; without it each pass would add
        // another shape to the same path.
        path.reset();

        width = getWidth();
        height = getHeight();

        if (isOval) {
            // The circle radius is half the smaller side. A 100x100 view gives center (50,50) and
            // radius 50.
            path.addCircle(width / 2f, height / 2f, Math.min(width / 2f, height / 2f), Path.Direction.CW);

            // The paint is set up only for an oval with a border, so border_width and border_color
            // have no effect in the rounded-rectangle case.
            if (borderWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                paint.setStrokeWidth(borderWidth);
            }
        } else {
            float[] radii = new float[8];

            // addRoundRect takes an x and a y radius per corner in the order top-left, top-right,
            // bottom-right, bottom-left. Each pair gets the same value, so every corner is a
            // circular arc.
            radii[0] = radii[1] = leftTopRadius;
            radii[2] = radii[3] = rightTopRadius;
            radii[4] = radii[5] = rightBottomRadius;
            radii[6] = radii[7] = leftBottomRadius;

            path.addRoundRect(0, 0, width, height, radii, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw keeps the image inside the outline; clipping afterwards
        // would leave the drawn corners square.
        canvas.clipPath(path);

        super.onDraw(canvas);

        if (isOval && borderWidth > 0) {
            // A stroke is centred on its circle, so the radius is pulled in by half the width to
            // keep the ring inside the clip. A 100x100 view with border 4 draws at radius 48, and
            // the stroke covers 46 to 50.
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width / 2f, height / 2f) - borderWidth / 2f, paint);
        }
    }
}
