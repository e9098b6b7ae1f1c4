/*
 * A distinct CommonBizException subtype, so callers can catch this case on its own. The no-arg
 * form uses the localized unknown-error string.
 */
package com.nd.sdp.eval.exam.exception;

import com.nd.ele.android.exp.data.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;

public class NextSessionStartTimeException extends CommonBizException {
    public NextSessionStartTimeException() {
        super(AppContextUtil.getString(R.string.esv_fail_unknown_error));
    }

    public NextSessionStartTimeException(String message) {
        super(message);
    }
}
