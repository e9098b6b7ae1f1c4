/*
 * Describes a layout choice by id, background color string, int color and optional uri, each
 * mapped to a snake_case JSON key.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LayoutInfo implements Serializable{

	private static final long serialVersionUID = -8718885430803528906L;

	@JsonProperty("layout_id")
	private String mLayoutId;
	@JsonProperty("layout_bg_color")
	private String mLayoutColor;
	@JsonProperty("color")
	private int color;
    @JsonProperty("layout_uri")
    private String mLayoutUri;

	/**
	 * Leaves the layout uri null; use the four-argument constructor or setLayoutUri to supply it.
	 */
	public LayoutInfo(String mLayoutId, String mLayoutColor, int color) {
		super();
		this.mLayoutId = mLayoutId;
		this.mLayoutColor = mLayoutColor;
		this.color = color;
	}

    public LayoutInfo(String mLayoutId, String mLayoutColor, int color, String uri) {
        this.mLayoutId = mLayoutId;
        this.mLayoutColor = mLayoutColor;
        this.color = color;
        this.mLayoutUri = uri;
    }

	public String getmLayoutId() {
		return mLayoutId;
	}
	public void setmLayoutId(String mLayoutId) {
		this.mLayoutId = mLayoutId;
	}
	public String getLayoutColor() {
		return mLayoutColor;
	}
	public void setLayoutColor(String mLayoutColor) {
		this.mLayoutColor = mLayoutColor;
	}
	/**
	 * color has no setter, so it keeps the value given at construction.
	 */
	public int getColor() {
		return color;
	}

    public String getLayoutUri() {
        return mLayoutUri;
    }

    public void setLayoutUri(String mLayoutUri) {
        this.mLayoutUri = mLayoutUri;
    }
}
