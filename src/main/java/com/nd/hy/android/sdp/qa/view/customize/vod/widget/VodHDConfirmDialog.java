/*
 * Overrides getLayoutId of CommonConfirmDlg so this dialog uses the ele_qa_vod_hd_include_confirm
 * layout resource.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.widget;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

public class VodHDConfirmDialog extends CommonConfirmDlg {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_hd_include_confirm;
    }
}
