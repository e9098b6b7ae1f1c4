package com.velsavan.android.monet.core;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What a load gave: the decoded bitmap and the file it came from, where there is one.
 */
public class LoadResult {

    private final Bitmap bitmap;
    private final File file;

    private LoadResult(Builder builder) {
        bitmap = builder.bitmap;
        file = builder.file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    public static class Builder {
        private Bitmap bitmap;
        private File file;

        public Builder bitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        public LoadResult build() {
            return new LoadResult(this);
        }
    }
}
