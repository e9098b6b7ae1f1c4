package retrofit.http.entity;

/** The error body of the sign-in service: {"code": ..., "message": ...}. */
public class UcErrorResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
