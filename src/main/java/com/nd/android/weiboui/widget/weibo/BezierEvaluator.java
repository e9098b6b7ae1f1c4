/*
 * Computes points on a cubic Bezier curve for a property animation, with the two control points
 * fixed in the constructor and the start and end points supplied by the animator.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线
 * B(t) = P0*(1-t)^3 + 3*P1*t*(1-t)^2 + 3*P2*t^2*(1-t) + P3*t^3
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    /**
     * At t = 0 the weights give the start point, and at t = 1 they give the end point. At t = 0.5
     * the four points are weighted 0.125, 0.375, 0.375 and 0.125.
     */
    @Override
    public PointF evaluate(float t, PointF startPoint, PointF endPoint) {

        float onMinusT = 1.0f - t;
        PointF point = new PointF();

        point.x = onMinusT * onMinusT * onMinusT * (startPoint.x)
                + 3 * onMinusT * onMinusT * t * (pointF1.x)
                + 3 * onMinusT * t * t * (pointF2.x)
                + t * t * t * (endPoint.x);

        point.y = onMinusT * onMinusT * onMinusT * (startPoint.y)
                + 3 * onMinusT * onMinusT * t * (pointF1.y)
                + 3 * onMinusT * t * t * (pointF2.y)
                + t * t * t * (endPoint.y);
        return point;
    }
}
