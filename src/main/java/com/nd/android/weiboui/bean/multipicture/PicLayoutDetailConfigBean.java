/*
 * Jackson-mapped config entry holding a page type, a frame item type and an int color. The JSON
 * keys are "page", "frameItemType" and "colorType", which differ from the field names, so renaming
 * a field does not change the JSON format.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * picLayout -->Detail 下的  config 配置项
 */

public class PicLayoutDetailConfigBean implements Serializable {
	private static final long serialVersionUID = 3967616787833545464L;
	@JsonProperty ("page")
    private String pageType;
    @JsonProperty ("frameItemType")
    private String frameItem;
    @JsonProperty ("colorType")
    private int color;

    public PicLayoutDetailConfigBean() {
		super();
	}

	/**
	 * Sets only the color; both strings stay null.
	 */
	public PicLayoutDetailConfigBean(int color) {
		super();
		this.color = color;
	}

	public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getFrameItem() {
        return frameItem;
    }

    public void setFrameItem(String frameItem) {
        this.frameItem = frameItem;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
