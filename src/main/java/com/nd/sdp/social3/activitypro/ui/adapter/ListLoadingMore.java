package com.nd.sdp.social3.activitypro.ui.adapter;

/**
 * The "loading more" row at the end of a list, with the text it shows.
 */
public class ListLoadingMore {
    private String title;

    public ListLoadingMore(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
