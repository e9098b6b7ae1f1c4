// Stand-in for the maker's e-learning channel host SDK (com.nd.sdp.android.module.mutual): the name under which a
// business module is known to the channel host, and its label.
package com.nd.sdp.android.module.mutual.common;

public class EleComponentInfo {
    private final String mName;
    private final String mLabel;

    public EleComponentInfo(String name, String label) {
        mName = name;
        mLabel = label;
    }
}
