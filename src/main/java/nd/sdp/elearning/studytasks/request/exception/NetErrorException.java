/*
 * Unchecked exception for network failures; getCode reports 400, the same value as ERROR_CODE, and
 * the only constructor takes a message and a cause.
 */
package nd.sdp.elearning.studytasks.request.exception;

/**
 * 网络异常
 */
public class NetErrorException extends RuntimeException {

    public static final int ERROR_CODE = 400;

    /**
     * 网络异常的状态码，固定为400
     */
    private Integer mStatus = 400;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public Integer getCode() {
        return mStatus;
    }
}
