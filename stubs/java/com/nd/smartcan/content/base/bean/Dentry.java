// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: an entry (file)
// of the content service: its id, its name and the path it is kept under.
package com.nd.smartcan.content.base.bean;

import java.util.UUID;

public class Dentry {
    private final UUID mDentryId;
    private final String mName;
    private final String mPath;
    private INode mINode;

    public Dentry(UUID dentryId, String name, String path) {
        mDentryId = dentryId;
        mName = name;
        mPath = path;
    }

    public UUID getDentryId() {
        return mDentryId;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public INode getINode() {
        return mINode;
    }

    public void setINode(INode iNode) {
        mINode = iNode;
    }
}
