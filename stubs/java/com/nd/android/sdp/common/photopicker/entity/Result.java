// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: a picked picture
// (its path) and whether it is sent in its original size.
package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;

public class Result implements Serializable {
    private final String path;
    private final boolean original;

    public Result(String path, boolean original) {
        this.path = path;
        this.original = original;
    }

    public String getPath() {
        return path;
    }

    public boolean isOriginal() {
        return original;
    }
}
