package com.nd.ele.collection.data;

/** An image collection; its path starts with md5://, file://, dentryid:// or http(s)://. */
public class ImageCollection extends FileCollection {
    private String imagePath;
    private int width;
    private int height;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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
}
