package com.nd.sdp.android.xxue.ui.dialog;

import androidx.fragment.app.FragmentManager;

import com.nd.sdp.android.xxue.ui.dialog.adapter.SimpleMenuAdapter;

/**
 * SimpleMenu底部Dialog
 *
 */

public class BottomSimpleMenuDialog extends BottomMenuDialog {

    /**
     * Own tag, so show() registers this dialog under a different name from the base class.
     */
    private static final String DIALOG_FRAGMENT_TAG = "BottomSimpleMenuDialog";

    /**
     * 设置基本的选项字体颜色<br/>
     * Set the basic options font color<br/>
     *
     * @param position Int
     * @param color    Int
     */
    public void setTextColor(int position, int color) {
        getAdapter().setTextColor(position, color);
    }

    /**
     * 显示这个Dialog
     *
     * @param fragmentManager this Dialog will be shown by the fragmentManager
     */
    @Override
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, DIALOG_FRAGMENT_TAG);
    }

    @Override
    public SimpleMenuAdapter getAdapter() {
        // The adapter passed to setAdapter must be a SimpleMenuAdapter, or this cast fails.
        return (SimpleMenuAdapter) super.getAdapter();
    }
}
