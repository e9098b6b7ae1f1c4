package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The place that a post is sent from: its name, address, city and position.
 */
public class GeoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String address;
    public String cityCode;
    public double latitude;
    public double longitude;
}
