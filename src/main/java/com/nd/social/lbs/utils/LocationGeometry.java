/*
 * Decides whether a user's traced position has left the permitted range. Range type 0 is a radius
 * around a point, checked with AMap's straight-line distance in metres. Range type 1 is a drawn
 * polygon, checked by ray casting, with points on an edge counted as inside. Missing points or
 * ranges count as within range, so isOutOfRange reports false for them.
 */
package com.nd.social.lbs.utils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.nd.social.sblssdk.bean.LocationPoint;
import com.nd.social.sblssdk.bean.UserInfo;
import com.nd.social.sblssdk.bean.UserTrace;

import java.util.List;

/**
 * Function: 地理位置几何计算工具类
 */
public class LocationGeometry {
    /**
     * 判断点是否在多边形内, 点或多边形为空时视为在多边形内
     *
     * @param point
     * @param polygon
     * @return
     */
    public static boolean isInsidePolygon(LocationPoint point, List<LocationPoint> polygon) {
        if (point != null && polygon != null && !polygon.isEmpty()) {
            boolean inside = false;
            for (int i = 0; i < polygon.size(); i++) {
                LocationPoint p1 = polygon.get(i);
                // The modulo joins the last vertex back to the first, so the polygon is always
                // closed.
                LocationPoint p2 = polygon.get((i + 1) % polygon.size());

                // 位于某条边上视为在多边形内
                if (isCollinear(point, p1, p2)
                        && point.getLat() >= Math.min(p1.getLat(), p2.getLat())
                        && point.getLat() <= Math.max(p1.getLat(), p2.getLat())
                        && point.getLng() >= Math.min(p1.getLng(), p2.getLng())
                        && point.getLng() <= Math.max(p1.getLng(), p2.getLng())) {
                    return true;
                }

                // 与射线平行的边(经度相同)忽略
                if (p1.getLng() == p2.getLng()) {
                    continue;
                }

                // 射线法, 从点沿纬度增大方向引一条射线, 统计与各边的交点个数, 奇数个则在多边形内
                if (point.getLng() < Math.min(p1.getLng(), p2.getLng())) {
                    continue;
                }

                if (point.getLng() >= Math.max(p1.getLng(), p2.getLng())) {
                    continue;
                }

                // Interpolates the edge's latitude at the point's longitude. For edge
                // (0,0)-(10,10) and point lat 2, lng 5, the result is 5 * 10 / 10 + 0 = 5 > 2, so
                // the ray crosses that edge and parity flips.
                if (((point.getLng() - p1.getLng()) * (p2.getLat() - p1.getLat()) /
                        (p2.getLng() - p1.getLng()) + p1.getLat()) > point.getLat()) {
                    inside = !inside;
                }
            }
            return inside;
        }
        return true;
    }

    /**
     * 判断三点是否共线
     *
     * @param point
     * @param p1
     * @param p2
     * @return
     */
    public static boolean isCollinear(final LocationPoint point, final LocationPoint p1, final LocationPoint p2) {
        // Compares the two cross-product terms with exact double equality, so a point only a
        // rounding error off the line is not collinear.
        return (point.getLat() - p1.getLat()) * (p1.getLng() - p2.getLng()) ==
                (p1.getLat() - p2.getLat()) * (point.getLng() - p1.getLng());
    }

    /**
     * 判断点是否在一定距离内
     *
     * @param point
     * @param targetPoint
     * @param distance    距离(米)
     * @return
     */
    public static boolean isWithinDistance(LocationPoint point, LocationPoint targetPoint, float distance) {
        // A missing point counts as within distance.
        if (point == null || targetPoint == null) {
            return true;
        }
        return AMapUtils.calculateLineDistance(new LatLng(point.getLat(), point.getLng()),
                new LatLng(targetPoint.getLat(), targetPoint.getLng())) <= distance;
    }

    /**
     * 组件判断是否出边界(点在指定区域内, 或者线路在指定点一定范围内)
     *
     * @param trace
     * @param info
     * @return
     */
    public static boolean isOutOfRange(UserTrace trace, UserInfo info) {
        if (info == null || trace == null) {
            return  false;
        }
        // Type 0 is the radius check and type 1 the polygon check; any other type is never out of
        // range.
        if (info.getRangeType() == 0) {
            return !LocationGeometry.isWithinDistance(trace.getPoint(), info.getPoint(), info.getDistanceByMeter());
        }
        //绘制区域的情况, 点在指定区域内
        else if (info.getRangeType() == 1) {
            return !LocationGeometry.isInsidePolygon(trace.getPoint(), info.getPolygon());
        }
        return false;
    }
}
