/*
 * System-level runtime error that only forwards its four constructor forms to HermesException,
 * with no state of its own.
 */
package nd.sdp.elearning.studytasks.request.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 系统运行异常
 */
public class SysException extends HermesException {
    public SysException() {
    }

    public SysException(String detailMessage) {
        super(detailMessage);
    }

    public SysException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);

    }

    public SysException(Throwable throwable) {
        super(throwable);
    }
}
