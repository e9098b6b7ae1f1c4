// Stand-in for the map maker's 2D map SDK (com.amap.api.maps2d), a map renderer that is not rebuilt: a marker placed on the map.
package com.amap.api.maps2d.model;

import java.util.ArrayList;

public class Marker {
    private final MarkerHost host;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean visible;
    private float zIndex;
    private Object object;
    private boolean infoWindowShown;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();

    /** The map that holds the marker. */
    public interface MarkerHost {
        void remove(Object overlay);
    }

    public Marker(MarkerHost host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
        zIndex = options.zIndex;
        icons.addAll(options.icons);
    }

    public void remove() { host.remove(this); }
    public void destroy() { host.remove(this); icons.clear(); }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public void setPositionByPixels(int x, int y) { }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public void setAnchor(float u, float v) { }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public ArrayList<BitmapDescriptor> getIcons() { return new ArrayList<>(icons); }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
    }
}
