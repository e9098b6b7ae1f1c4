/*
 * Carries a login reply made of a success flag, an error text and a user GUID, each under a fixed
 * fastjson key.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginResultStatus {
    /**
     * A Boolean wrapper, so it stays null when the reply lacks IsSuccess; unboxing that null into
     * a boolean throws NullPointerException.
     */
    private Boolean IsSuccess;

    @JSONField(name = "IsSuccess")
    public Boolean getIsSuccess() {
        return IsSuccess;
    }

    @JSONField(name = "IsSuccess")
    public void setIsSuccess(Boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    private String ErrorInfo;

    @JSONField(name = "ErrorInfo")
    public String getErrorInfo() {
        return ErrorInfo;
    }

    @JSONField(name = "ErrorInfo")
    public void setErrorInfo(String errorInfo) {
        ErrorInfo = errorInfo;
    }

    private String UserGUID;

    @JSONField(name = "UserGUID")
    public String getUserGUID() {
        return UserGUID;
    }

    @JSONField(name = "UserGUID")
    public void setUserGUID(String userGUID) {
        UserGUID = userGUID;
    }

}
