package com.nd.hy.android.edu.multimedia.widget;

/**
 * The pictures that the multimedia view shows for a picture or a video while it loads (or fails to).
 */
public class PlaceHolderView {
    private int image;
    private int video;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }
}
