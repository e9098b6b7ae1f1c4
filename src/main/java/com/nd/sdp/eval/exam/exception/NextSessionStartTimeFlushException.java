/*
 * Separate subtype from NextSessionStartTimeException, so each case can be caught apart. The
 * no-arg form falls back to the localized unknown-error text.
 */
package com.nd.sdp.eval.exam.exception;

import com.nd.ele.android.exp.data.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.model.CommonBizException;

public class NextSessionStartTimeFlushException extends CommonBizException {
    public NextSessionStartTimeFlushException() {
        super(AppContextUtil.getString(R.string.esv_fail_unknown_error));
    }

    public NextSessionStartTimeFlushException(String message) {
        super(message);
    }
}
