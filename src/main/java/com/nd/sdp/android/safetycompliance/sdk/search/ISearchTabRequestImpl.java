package com.nd.sdp.android.safetycompliance.sdk.search;

final class ISearchTabRequestImpl implements ISearchTabRequest {
    private String keyword;

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void setKeyword(String pKeyword) {
        keyword = pKeyword;
    }

    @Override
    public String[] getGroupCodes() {
        return null;
    }

    @Override
    public String[] getLibraryIds() {
        return null;
    }

    @Override
    public String[] getSearchFields() {
        return null;
    }

    @Override
    public String toString() {
        return "keyword=" + keyword;
    }
}
