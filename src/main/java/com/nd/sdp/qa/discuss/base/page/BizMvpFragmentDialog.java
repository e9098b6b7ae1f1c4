/*
 * MVP dialog-fragment base bound to BizContract types, with the same XPad window adaptation and
 * pause/resume reporting as BizFragmentDialog.
 */
package com.nd.sdp.qa.discuss.base.page;

import com.nd.sdp.qa.discuss.utils.XPadAdaptHelper;
import com.nd.sdp.spanner.core.view.BaseMvpFragmentDialog;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

public abstract class BizMvpFragmentDialog<V extends BizContract.Viewer, P extends BizContract.Presenter<V>> extends BaseMvpFragmentDialog<V, P> {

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
        // Window attributes are adjusted on every start after super.onStart(); getDialog() must be
        // non-null by then, and the shade step depends on the subclass hook.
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
