/*
 * Fragment base that calls BuryPointHelper.triggerExplore after each superclass step, passing
 * false on resume and true on pause.
 */
package com.nd.sdp.eval.exam.base.page;

import com.nd.sdp.spanner.core.view.BaseFragment;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

abstract public class BizFragment extends BaseFragment {
	@Override
	public void onPause() {
		super.onPause();
		BuryPointHelper.triggerExplore(this, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		BuryPointHelper.triggerExplore(this, false);
	}
}
