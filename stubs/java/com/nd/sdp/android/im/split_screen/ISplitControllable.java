// Stand-in for the maker's split-screen library (com.nd.sdp.android.im.split_screen), which no registry serves: the
// page's screen, which shows the fragments that it is handed.
package com.nd.sdp.android.im.split_screen;

import androidx.fragment.app.Fragment;

public interface ISplitControllable {
    void nextMainPage(Fragment fragment);
}
