// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), which no registry serves: the
// full-screen pager of pictures, of which the callers name only the type (they show nothing in it).
package com.nd.android.sdp.common.photoviewpager;

import androidx.fragment.app.Fragment;

public class PhotoViewPagerFragment extends Fragment {
}
