package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.Map;

final class ISearchUpdateRequestImpl implements ISearchUpdateRequest {
    private Map<String, String> libraryNames;

    @Override
    public Map<String, String> getLibraryNames() {
        return libraryNames;
    }

    @Override
    public void setLibraryNames(Map<String, String> pLibraryNames) {
        libraryNames = pLibraryNames;
    }
}
