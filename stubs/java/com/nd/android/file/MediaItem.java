// Stand-in for the maker's file library (com.nd.android.file), which no registry serves: a row of the media store
// (its id, the path of its data and its media type, as MediaStore.Files numbers them).
package com.nd.android.file;

public class MediaItem {
    private final long id;
    private final String data;
    private final int mediaType;

    public MediaItem(long id, String data) {
        this(id, data, android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
    }

    public MediaItem(long id, String data, int mediaType) {
        this.id = id;
        this.data = data;
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
