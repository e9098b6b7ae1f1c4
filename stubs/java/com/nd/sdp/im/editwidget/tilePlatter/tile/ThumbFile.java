// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): a tile's preview picture, kept in a folder of
// the device and, once uploaded or known, on the content service under its dentry id.
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import java.io.File;

import rx.Observable;

public class ThumbFile {
    private String mStoreFolder;
    private String mStoreName;
    private String mDentryID;
    private int mScope;
    private int mSize;
    private Observable<CSSession> mSessionObservable;

    public String getPath() {
        if (mStoreFolder == null || mStoreName == null || mStoreName.isEmpty()) {
            return "";
        }
        return mStoreFolder + File.separator + mStoreName;
    }

    public String getStoreFolder() {
        return mStoreFolder;
    }

    public void setStoreFolder(String storeFolder) {
        mStoreFolder = storeFolder;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public void setStoreName(String storeName) {
        mStoreName = storeName;
    }

    public String getDentryID() {
        return mDentryID;
    }

    public void setDentryID(String dentryID) {
        mDentryID = dentryID;
    }

    public int getScope() {
        return mScope;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public Observable<CSSession> getUploadSessionObservable() {
        return mSessionObservable;
    }

    public void setUploadSessionObservable(Observable<CSSession> sessionObservable) {
        mSessionObservable = sessionObservable;
    }
}
