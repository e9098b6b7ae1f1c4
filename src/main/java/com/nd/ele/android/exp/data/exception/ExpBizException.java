package com.nd.ele.android.exp.data.exception;

import com.nd.sdp.eval.exam.exception.EeoBizException;

/**
 * A business error of the exam services, with the message that the person is shown: the eval
 * part's EeoBizException under the exam player's name.
 */
public class ExpBizException extends EeoBizException {

    public ExpBizException() {
        super();
    }

    public ExpBizException(String message) {
        super(message);
    }
}
