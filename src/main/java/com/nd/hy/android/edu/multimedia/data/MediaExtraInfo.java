package com.nd.hy.android.edu.multimedia.data;

import java.io.Serializable;

/**
 * What an audio upload tells the content service beside the file (as JSON in its extInfo): its length.
 */
public class MediaExtraInfo implements Serializable {
    private long duration;

    public MediaExtraInfo(long duration) {
        this.duration = duration;
    }
}
