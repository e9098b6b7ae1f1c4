/*
 * Base dialog fragment that adapts its window through XPadAdaptHelper when started, and reports
 * pause and resume to BuryPointHelper like the other page bases.
 */
package com.nd.sdp.qa.discuss.base.page;

import com.nd.sdp.qa.discuss.utils.XPadAdaptHelper;
import com.nd.sdp.spanner.core.view.BaseFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizFragmentDialog extends BaseFragmentDialog {

    /**
     * FragmentDialog 提供子类主动扩展实现 XPad 窗口阴影的接口
     * @return 默认不对窗口阴影做处理，子类根据需要可覆写该方法
     */
    protected boolean isAdjustWindowShade() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart() and dereferences getDialog(), so it assumes the fragment is
        // showing as a dialog; shading is added only when a subclass overrides isAdjustWindowShade
        // to return true.
        XPadAdaptHelper.adjustWindowAttribute(getActivity(), getDialog().getWindow());
        if (isAdjustWindowShade()) {
            XPadAdaptHelper.adjustWindowShade(getContext(), getDialog().getWindow());
        }
    }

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
