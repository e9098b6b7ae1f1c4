/*
 * Simple loading dialog made by a no-argument factory. Its layout is chosen on each creation: the
 * ink-display variant when CommonUtil.isInkDisplay reports one, otherwise the standard layout.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.os.Bundle;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;

public class EleQaLoadingDialog extends BaseDialogFragment {

    public static EleQaLoadingDialog newInstance() {
        return new EleQaLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        if(CommonUtil.isInkDisplay()) {
            return R.layout.ele_qa_dialog_loading_ink;
        }
        return R.layout.ele_qa_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.EleQaTransparentFullScreen);
    }


}
