package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A picture layout that a post can use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogImageLayout extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("layout_uri")
    private String layoutUri;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("name")
    private String name;
    @JsonProperty("icon_uri")
    private String iconUri;
    @JsonProperty("photo_num")
    private int photoNum;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("layout_uri")
    public String getLayoutUri() {
        return layoutUri;
    }

    @JsonProperty("layout_uri")
    public void setLayoutUri(String layoutUri) {
        this.layoutUri = layoutUri;
    }

    @JsonProperty("width")
    public int getWidth() {
        return width;
    }

    @JsonProperty("width")
    public void setWidth(int width) {
        this.width = width;
    }

    @JsonProperty("height")
    public int getHeight() {
        return height;
    }

    @JsonProperty("height")
    public void setHeight(int height) {
        this.height = height;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("icon_uri")
    public String getIconUri() {
        return iconUri;
    }

    @JsonProperty("icon_uri")
    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    @JsonProperty("photo_num")
    public int getPhotoNum() {
        return photoNum;
    }

    @JsonProperty("photo_num")
    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }
}
