/* Stand-in for the Open WebRTC Toolkit client (owt.base), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package owt.base;

public class OwtError {
    public static final int ERROR_CODE_CONFERENCE_IS_CLOSED = 1101;
    public static final int ERROR_CODE_CLIENT_DOES_NOT_EXIST = 1102;
    public static final int ERROR_CODE_TICKET_IS_EXPIRED = 1103;
    public static final int ERROR_CODE_INVALID_TICKET_SIGNATURE = 1104;

    public final int errorCode;
    public final String errorMessage;

    public OwtError(String errorMessage) {
        this(0, errorMessage);
    }

    public OwtError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
