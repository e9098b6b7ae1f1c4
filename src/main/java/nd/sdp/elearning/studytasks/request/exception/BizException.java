package nd.sdp.elearning.studytasks.request.exception;

import retrofit.RetrofitError;

/**
 * A failed request as the task pages show it: its message, the service's error code where it answered with one, and
 * the kind of failure (a network failure, an unreadable answer, or the service's own error).
 */
public class BizException extends RuntimeException {
    private String mCode;
    private RetrofitError.Kind mErrorKind;

    public BizException() {
    }

    public BizException(String detailMessage) {
        super(detailMessage);
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }

    public BizException(RetrofitError.Kind errorKind, String detailMessage) {
        super(detailMessage);
        mErrorKind = errorKind;
    }

    public BizException(String code, String detailMessage) {
        super(detailMessage);
        mCode = code;
        mErrorKind = RetrofitError.Kind.HTTP;
    }

    public String getCode() {
        return mCode;
    }

    public RetrofitError.Kind getErrorKind() {
        return mErrorKind;
    }
}
