// Stand-in for the maker's pay-channel view SDK (com.nd.sdp.android.paychannelview), which no registry serves.
package com.nd.sdp.android.paychannelview.out;

public interface PayProtocolCheckChangeListener {
    void onPayProtocolCheckChange(boolean isChecked);
}
