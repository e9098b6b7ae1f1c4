package com.nd.sdp.android.safetycompliance.sdk.search;

/**
 * A tab of the search: a resource group with the number of its resources that match.
 */
public interface IAppGlobalResourceTypeVo {

    String getGroupCode();

    void setGroupCode(String pGroupCode);

    String getTitle();

    void setTitle(String pTitle);

    int getCount();

    void setCount(int pCount);
}
