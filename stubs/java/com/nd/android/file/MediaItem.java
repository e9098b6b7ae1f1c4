// Stand-in for the maker's file library (com.nd.android.file), which no registry serves: a row of the media store
// (its id and the path of its data).
package com.nd.android.file;

public class MediaItem {
    private final long id;
    private final String data;

    public MediaItem(long id, String data) {
        this.id = id;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
