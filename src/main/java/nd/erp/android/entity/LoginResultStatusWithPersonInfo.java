/*
 * Adds a PersonInfo object of type EnLoginUser to the login reply; the success flag, error text
 * and GUID come from LoginResultStatus.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginResultStatusWithPersonInfo extends LoginResultStatus{
    private EnLoginUser PersonInfo;

    @JSONField(name = "PersonInfo")
    public EnLoginUser getPersonInfo() {
        return PersonInfo;
    }

    @JSONField(name = "PersonInfo")
    public void setPersonInfo(EnLoginUser personInfo) {
        PersonInfo = personInfo;
    }
}
