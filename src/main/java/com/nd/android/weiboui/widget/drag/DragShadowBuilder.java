package com.nd.android.weiboui.widget.drag;

import android.graphics.Point;
import android.view.View;

/**
 * The dragged view's shadow, held under the finger at the point of the view where it was touched.
 */
public class DragShadowBuilder extends View.DragShadowBuilder {
    private final Point touchPoint;

    public DragShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        outShadowSize.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
    }
}
