package com.nd.sdp.social3.activitypro.model;

/**
 * A work chosen to be entered in a vote: the file's path, its preview, its name and whether the original is sent.
 */
public class AddExhibits {
    private String path;
    private String preViewPath;
    private String fileName;
    private boolean original;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPreViewPath() {
        return preViewPath;
    }

    public void setPreViewPath(String preViewPath) {
        this.preViewPath = preViewPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }
}
