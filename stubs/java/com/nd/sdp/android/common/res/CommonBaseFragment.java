// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res): the base fragment of its skinned pages.
package com.nd.sdp.android.common.res;

import androidx.fragment.app.Fragment;

public class CommonBaseFragment extends Fragment {
}
