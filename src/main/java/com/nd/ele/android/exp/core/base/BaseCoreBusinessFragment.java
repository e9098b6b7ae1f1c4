package com.nd.ele.android.exp.core.base;

import androidx.fragment.app.Fragment;

/**
 * A business's own fragment that the player's containers show beside the questions; its class and
 * parameters come from the container's BusinessFragmentConfig.
 */
public abstract class BaseCoreBusinessFragment extends Fragment {

}
