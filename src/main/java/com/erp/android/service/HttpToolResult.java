/*
 * Generic envelope for tool API replies, unwrapped by HttpToolResultFunc.
 */
package com.erp.android.service;

/**
 * 网络返回数据统一封装类
 */
public class HttpToolResult<T> {
    /**
     * No SerializedName is used, so the JSON keys must match these capitalized field names;
     * HttpToolResultFunc reads a Code of 0 as an error.
     */
    private int Code;
    private T Data;
    private String Message;
    private String ErrorMessage;
    /**
     * Total is carried, but the mapper does not read it.
     */
    private int Total;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
