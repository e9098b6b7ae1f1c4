/*
 * Unchecked exception for a remote server failure that can carry the server's ErrorEntry alongside
 * a message and cause.
 */
package nd.sdp.elearning.studytasks.request.exception;

import nd.sdp.elearning.studytasks.request.common.ErrorEntry;

/**
 * 远程服务端异常
 */
public class InternalServerException extends RuntimeException{

    /**
     * HTTP server error status, exposed only as a constant and not stored on instances.
     */
    public static final int ERROR_CODE = 500;

    /**
     * 错误项
     */
    private ErrorEntry mErrorEntry;

    private static final long serialVersionUID = -2864144781052584519L;

    public InternalServerException() {
    }

    public InternalServerException(String detailMessage, ErrorEntry errorEntry, Throwable throwable) {
        super(detailMessage, throwable);
        mErrorEntry = errorEntry;
    }

    public InternalServerException(String detailMessage) {
        super(detailMessage);
    }

    public InternalServerException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Null unless the three-argument constructor supplied an entry.
     */
    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
