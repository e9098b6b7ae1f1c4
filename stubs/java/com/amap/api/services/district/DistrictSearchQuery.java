// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: a district request.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;
    private boolean showChild;
    private boolean showBoundary;

    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getKeywords() { return keywords; }
    public void setShowChild(boolean showChild) { this.showChild = showChild; }
    public boolean isShowChild() { return showChild; }
    public void setShowBoundary(boolean showBoundary) { this.showBoundary = showBoundary; }
    public boolean isShowBoundary() { return showBoundary; }
}
