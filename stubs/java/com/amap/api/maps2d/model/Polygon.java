// Stand-in for the map maker's 2D map SDK (com.amap.api.maps2d), a map renderer that is not rebuilt: a polygon placed on the map.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final Marker.MarkerHost host;
    private List<LatLng> points;
    private boolean visible = true;

    public Polygon(Marker.MarkerHost host, PolygonOptions options) {
        this.host = host;
        points = new ArrayList<>(options.points);
    }

    public void remove() { host.remove(this); }
    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
