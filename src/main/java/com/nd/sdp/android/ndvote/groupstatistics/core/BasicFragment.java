package com.nd.sdp.android.ndvote.groupstatistics.core;

import androidx.fragment.app.Fragment;

/**
 * The base of the group statistics' fragments.
 */
public abstract class BasicFragment extends Fragment {
}
