// Stand-in for the maker's screen-casting (DLNA) library, a device service: a page that hides the casting float view.
package com.nd.sdp.android.dlna.extenral.inter;

public interface IFloatViewStateListener {
    boolean isHideFloatView();
}
