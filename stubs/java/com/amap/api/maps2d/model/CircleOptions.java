// Stand-in for the map maker's 2D map SDK (com.amap.api.maps2d), a map renderer that is not rebuilt: what a new circle shows.
package com.amap.api.maps2d.model;

public class CircleOptions {
    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public CircleOptions strokeColor(int color) { return this; }
    public CircleOptions strokeWidth(float width) { return this; }
    public CircleOptions fillColor(int color) { return this; }
    public CircleOptions zIndex(float zIndex) { return this; }
    public CircleOptions visible(boolean visible) { return this; }
}
