package com.nd.sdp.android.safetycompliance.sdk.search;

final class IAppGlobalResourceTypeVoImpl implements IAppGlobalResourceTypeVo {
    private String groupCode;
    private String title;
    private int count;

    @Override
    public String getGroupCode() {
        return groupCode;
    }

    @Override
    public void setGroupCode(String pGroupCode) {
        groupCode = pGroupCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String pTitle) {
        title = pTitle;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int pCount) {
        count = pCount;
    }

    @Override
    public String toString() {
        return groupCode + "(" + title + ")=" + count;
    }
}
