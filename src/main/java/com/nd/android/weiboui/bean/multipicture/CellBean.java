package com.nd.android.weiboui.bean.multipicture;

import android.graphics.Path;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weiboui.utils.PathParser.PathDataNode;

import java.io.Serializable;

/**
 * A cell of a picture template (its place and span in the template's grid, the outline of its picture as path
 * data), or a sticker of the template (src, the picture's file).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CellBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("left")
    private int left;
    @JsonProperty("top")
    private int top;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("path")
    private String path;
    @JsonProperty("src")
    private String src;

    @JsonIgnore
    private PathDataNode[] pathDataNodes;
    @JsonIgnore
    private PathDataNode[] cartoonPathDataNodes;
    @JsonIgnore
    private transient Path pathInfo;
    @JsonIgnore
    private transient Path cartoonPathInfo;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public PathDataNode[] getPathDataNodes() {
        return pathDataNodes;
    }

    public void setPathDataNodes(PathDataNode[] pathDataNodes) {
        this.pathDataNodes = pathDataNodes;
    }

    public void setCartoonPathDataNodes(PathDataNode[] cartoonPathDataNodes) {
        this.cartoonPathDataNodes = cartoonPathDataNodes;
    }

    public Path getPathInfo() {
        return pathInfo;
    }

    public void setPathInfo(Path pathInfo) {
        this.pathInfo = pathInfo;
    }

    public void setCartoonPathInfo(Path cartoonPathInfo) {
        this.cartoonPathInfo = cartoonPathInfo;
    }
}
