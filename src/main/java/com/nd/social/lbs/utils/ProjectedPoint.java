/*
 * Converts a latitude and longitude into radians together with an earth radius that falls linearly
 * from 6,378,137 m at the equator to 6,356,725 m at the poles. It also computes x, the radius of
 * the latitude's parallel, which calculateBearing uses to turn longitude differences into metres.
 */
package com.nd.social.lbs.utils;

/**
 * 经度纬度转x, y坐标
 */
public class ProjectedPoint {

    public double longitude;

    public double latitude;

    public double x;

    public double radius;

    public double latRadians;

    public double lngRadians;

    public ProjectedPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;

        latRadians = (latitude * Math.PI) / 180;
        lngRadians = (longitude * Math.PI) / 180;

        //随纬度变化的地球半径
        radius = 6356725 + (90 - latitude) * 21412 / 90;

        //x轴的投影
        this.x = radius * Math.cos(latRadians);
    }
}
