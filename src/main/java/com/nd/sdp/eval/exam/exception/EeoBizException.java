/*
 * Business exception whose no-arg form resolves the localized unknown-error text through
 * AppContextUtil when it is constructed.
 */
package com.nd.sdp.eval.exam.exception;

import com.nd.ele.android.exp.data.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;

public class EeoBizException extends CommonBizException {
    public EeoBizException() {
        super(AppContextUtil.getString(R.string.esv_fail_unknown_error));
    }

    public EeoBizException(String message) {
        super(message);
    }

}
