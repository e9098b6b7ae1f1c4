/*
 * Overrides getLayoutId of CommonConfirmDlg to return the ele_qa_vod_mobile_include_confirm
 * layout, and declares nothing else of its own.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.widget;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

/**
 * 使用流量学习时出现的提示对话框
 */
public class VodMobileConfirmDialog extends CommonConfirmDlg {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_mobile_include_confirm;
    }
}
