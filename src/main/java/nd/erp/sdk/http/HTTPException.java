package nd.erp.sdk.http;

/**
 * A request that failed: its code (an HTTP status, or 40002 for a read timeout and 40003 for a failed request) and message.
 */
public class HTTPException extends Exception {

    private final int code;

    public HTTPException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HTTPException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
