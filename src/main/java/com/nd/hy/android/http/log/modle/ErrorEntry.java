package com.nd.hy.android.http.log.modle;

/**
 * 服务端的错误体 {"code": …, "message": …}
 */
public class ErrorEntry {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
