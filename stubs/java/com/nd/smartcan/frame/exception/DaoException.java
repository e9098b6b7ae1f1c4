// Stand-in for the maker's data-access SDK (com.nd.smartcan.frame.exception): the error that its DAOs throw,
// a ResourceException with a status code and the server's error body.
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class DaoException extends ResourceException {
    private static final long serialVersionUID = 1L;

    public DaoException(int code, String message) {
        super(new Status(code, message));
    }

    public DaoException(Status status) {
        super(status);
    }

    /** Keeps a ResourceException's status and error body; any other cause becomes a client-side error. */
    public DaoException(Exception cause) {
        super(cause instanceof ResourceException ? ((ResourceException) cause).getStatus()
                : new Status(Status.CONNECTOR_ERROR_UNKNOWN.getCode(), cause == null ? null : cause.getMessage()));
        if (cause instanceof ResourceException) {
            setExtraErrorInfo(((ResourceException) cause).getExtraErrorInfo());
            setResponse(((ResourceException) cause).getResponse());
        }
        initCause(cause);
    }

    /** The status code of the error. */
    public int getCode() {
        return getStatus().getCode();
    }
}
