// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the stored
// content of an entry, its MD5 and its file extension (with the dot).
package com.nd.smartcan.content.base.bean;

public class INode {
    private final String mMd5;
    private final String mExt;

    public INode(String md5, String ext) {
        mMd5 = md5;
        mExt = ext;
    }

    public String getMd5() {
        return mMd5;
    }

    public String getExt() {
        return mExt;
    }
}
