// Stand-in for the maker's badge widget (com.nd.sdp.android.common.ui.badge), which no registry serves: what a
// badge shows.
package com.nd.sdp.android.common.ui.badge;

public interface IBadgeData {
    /** "dot", "text" or "number". */
    String getType();

    String getText();

    int getNumber();
}
