package com.nd.social3.clockin.model;

/**
 * The last row of a list while more pages may follow; it shows its title.
 */
public class LoadingMoreModel {
    private final String title;

    public LoadingMoreModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
