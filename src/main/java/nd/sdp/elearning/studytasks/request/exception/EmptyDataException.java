/*
 * Signals that a response came back without the data a caller needs. The stores here throw it from
 * doOnNext when a payload or its list is null.
 */
package nd.sdp.elearning.studytasks.request.exception;

/**
 * 空数据异常
 */
public class EmptyDataException extends BizException {

    public EmptyDataException() {
    }

    public EmptyDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public EmptyDataException(String detailMessage) {
        super(detailMessage);
    }

    public EmptyDataException(Throwable throwable) {
        super(throwable);
    }
}
