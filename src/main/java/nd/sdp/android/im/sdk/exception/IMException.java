package nd.sdp.android.im.sdk.exception;

/**
 * A failure of the IM SDK.
 */
public class IMException extends Exception {
    public IMException(String message) {
        super(message);
    }
}
