package com.nd.sdp.android.xcloud_assemble.sdk.parentage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Agent 调用的返回结果：成功时带数据，失败时带错误码（{@link ErrorCode}）
 */
public class Result<T> implements Serializable {
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private T data;

    public static <T> Result<T> error(String code) {
        Result<T> result = new Result<>();
        result.code = code;
        return result;
    }

    public boolean isSuccess() {
        return code == null || code.isEmpty();
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
