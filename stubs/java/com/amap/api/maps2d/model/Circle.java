// Stand-in for the map maker's 2D map SDK (com.amap.api.maps2d), a map renderer that is not rebuilt: a circle placed on the map.
package com.amap.api.maps2d.model;

public class Circle {
    private final Marker.MarkerHost host;
    private LatLng center;
    private double radius;
    private boolean visible = true;

    public Circle(Marker.MarkerHost host, CircleOptions options) {
        this.host = host;
        center = options.center;
        radius = options.radius;
    }

    public void remove() { host.remove(this); }
    public LatLng getCenter() { return center; }
    public void setCenter(LatLng center) { this.center = center; }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
