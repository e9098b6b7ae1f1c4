// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base): the hermes frame's dialog fragment
// (its page delegate, view and window animation) under this name.
package com.nd.ele.android.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;

public abstract class BaseEleDialogFragment extends AbsRxHermesDialogFragment {
}
