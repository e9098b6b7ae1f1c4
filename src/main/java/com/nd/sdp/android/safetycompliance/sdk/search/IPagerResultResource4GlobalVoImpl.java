package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.List;

final class IPagerResultResource4GlobalVoImpl implements IPagerResultResource4GlobalVo {
    private List<IResource4GlobalVo> items;

    @Override
    public List<IResource4GlobalVo> getItems() {
        return items;
    }

    @Override
    public void setItems(List<IResource4GlobalVo> pItems) {
        items = pItems;
    }

    @Override
    public String toString() {
        return String.valueOf(items);
    }
}
