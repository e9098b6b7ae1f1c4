// Stand-in for the maker's configuration-centre SDK (com.nd.sdp.android.centralsdk): names the configuration asked for.
package com.nd.sdp.android.centralsdk.model;

public class ConfigFormatCode {
    private final String mCode;

    public ConfigFormatCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
