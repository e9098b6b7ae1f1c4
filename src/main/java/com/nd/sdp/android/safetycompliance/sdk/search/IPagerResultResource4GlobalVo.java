package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.List;

/**
 * A page of search results.
 */
public interface IPagerResultResource4GlobalVo {

    List<IResource4GlobalVo> getItems();

    void setItems(List<IResource4GlobalVo> pItems);
}
