/*
 * Draws a translucent dark circle centred on the view's bottom-right corner and treats touches
 * inside it as in range. setTouchRangeListener maps the event's raw screen point into view
 * coordinates and tests it against the region built in onDraw. It redraws when the state flips and
 * reports to the listener, including a release inside the area. While a touch is in range, the
 * circle is drawn zoomSize larger.
 */
package com.nd.sdp.android.floatview.bridge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 添加收藏view
 */
public class DefaultAddView extends BaseSwitchView {

    private float width;
    private float height;
    private Paint paint;
    private Path path;
    private Region region;

    //构造区域
    private Region totalRegion;

    //是否在激活范围内
    private boolean inRange;

    private OnTouchRangeListener listener;
    private float zoomSize;


    public DefaultAddView(Context context) {
        super(context);
        init();
    }

    public DefaultAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        region = new Region();
        totalRegion = new Region();
        // Pixels by which the circle shrinks when no touch is in range.
        zoomSize = 18;

        paint = new Paint();
        paint.setColor(Color.parseColor("#AA000000"));
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        if (inRange) {
            // The in-range circle uses the full radius, but the hit region is not rebuilt here, so
            // the test area stays the smaller circle.
            path.addCircle(width, height, Math.min(width, height), Path.Direction.CW);
        } else {
            // For a 200x120 view, the circle is centred at (200,120) with radius 120-18=102.
            path.addCircle(width, height, Math.min(width, height) - zoomSize, Path.Direction.CW);
            // The region is clipped to the rectangle from (18,18) to the bottom-right corner,
            // which keeps only the quarter circle inside the view.
            totalRegion.set((int) zoomSize, (int) zoomSize, (int) width, (int) height);
            // The region is set only on out-of-range draws, so before the first draw it is empty
            // and no touch counts as in range.
            region.setPath(path, totalRegion);
        }
        if (null != canvas) {
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
    }

    @Override
    public void setTouchRangeListener(MotionEvent event, OnTouchRangeListener listener) {
        this.listener = listener;
        initTouchRange(event);
    }

    private boolean initTouchRange(MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Raw screen coordinates minus the view's screen origin give local ones: with the view at
        // (100,300), a raw point of (250,380) is tested as (150,80).
        boolean range = region.contains((int) event.getRawX() - location[0], (int) event.getRawY() - location[1]);

        // Invalidates only when the state flips, so a drag that stays on one side does not redraw.
        if (range != inRange) {
            inRange = range;
            invalidate();
        }
        if (listener != null) {
            listener.touchInRange(range, this);
        }

        // On a release inside the area, touchUpInRange follows the touchInRange(true) call made
        // above.
        if (event.getAction() == MotionEvent.ACTION_UP && range) {
            if (listener != null) {
                listener.touchUpInRange();
            }
        }

        return range;
    }
}
