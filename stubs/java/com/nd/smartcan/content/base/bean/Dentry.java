// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: an entry (file)
// of the content service: its id, its name, the path it is kept under, its folder, its type, its scope and when it was
// made.
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {
    private final UUID mDentryId;
    private final String mName;
    private final String mPath;
    private final long mCreateAt = System.currentTimeMillis();
    private INode mINode;
    private UUID mParentId;
    private int mScope;

    /** An entry as the service's answers give it. */
    @JsonCreator
    public Dentry(@JsonProperty("dentry_id") UUID dentryId, @JsonProperty("name") String name, @JsonProperty("path") String path) {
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

    /** The id of the folder that holds the entry, null for one at the root. */
    public UUID getParentId() {
        return mParentId;
    }

    public void setParentId(UUID parentId) {
        mParentId = parentId;
    }

    /** The entry's type: 0 for a file (the service keeps folders only as the paths of its files). */
    public int getType() {
        return 0;
    }

    /** Who may read the entry: 0 private, 1 public. */
    public int getScope() {
        return mScope;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public long getCreateAt() {
        return mCreateAt;
    }

    public INode getINode() {
        return mINode;
    }

    public void setINode(INode iNode) {
        mINode = iNode;
    }
}
