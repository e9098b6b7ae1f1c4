/*
 * Carries the logged-in person's code, name, department code, department name and password, and
 * can be filled from a server JSON object or serialized by fastjson under the JSONField names.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import nd.erp.android.app.NDLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EnLoginUser
 */
public class EnLoginUser {
    private String sPersonCode;
    private String sPersonName;
    private String sDepCode;
    private String sDepName;
    private String sPassword;

    /**
     * Starts every field as an empty string so callers read empty text rather than null.
     */
    public EnLoginUser(){
        this.sPersonCode = "";
        this.sPersonName = "";
        this.sDepCode = "";
        this.sDepName = "";
        this.sPassword = "";
    }

    /**
     * sPassword is not assigned here, so it stays null.
     */
    public EnLoginUser(String _sPersonCode, String _sPersonName, String _sDepCode, String _sDepName) {
        this.sPersonCode = _sPersonCode;
        this.sPersonName = _sPersonName;
        this.sDepCode = _sDepCode;
        this.sDepName = _sDepName;
    }

    /**
     * Reads the keys userID, userName, depCode and depName, while fastjson writes this class under
     * sPersonCode, sPersonName, sDepCode and sDepName, so this constructor cannot read JSON
     * produced from this class. getString throws on the first missing key; fields read before it
     * keep their values, the rest and sPassword stay null, and no exception reaches the caller.
     */
    public EnLoginUser(JSONObject obj){
        try {
            this.sPersonCode = obj.getString("userID");
            this.sPersonName = obj.getString("userName");
            this.sDepCode = obj.getString("depCode");
            this.sDepName = obj.getString("depName");
        } catch (JSONException e) {
            e.printStackTrace();
            NDLog.e("LOGINUSER_INIT_ERROR",e.getStackTrace().toString());
        }
    }

    /**
     * Get sPersonCode
     *
     * @return
     */
    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    /**
     * Set sPersonCode
     *
     * @param value
     */
    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String value) {
        sPersonCode = value;
    }

    /**
     * Get sPersonName
     *
     * @return
     */
    @JSONField(name = "sPersonName")
    public String getsPersonName() {
        return sPersonName;
    }

    /**
     * Set sPersonName
     *
     * @param value
     */
    @JSONField(name = "sPersonName")
    public void setsPersonName(String value) {
        sPersonName = value;
    }

    /**
     * Get sPassword
     *
     * @return
     */
    @JSONField(name = "sPassword")
    public String getsPassword() {
        return sPassword;
    }

    /**
     * Set sPassword
     *
     * @param value
     */
    @JSONField(name = "sPassword")
    public void setsPassword(String value) {
        sPassword = value;
    }

    /**
     * Get sDepCode
     *
     * @return
     */
    @JSONField(name = "sDepCode")
    public String getsDepCode() {
        return sDepCode;
    }

    /**
     * Set sDepCode
     *
     * @param value
     */
    @JSONField(name = "sDepCode")
    public void setsDepCode(String value) {
        sDepCode = value;
    }

    /**
     * Get sDepName
     *
     * @return
     */
    @JSONField(name = "sDepName")
    public String getsDepName() {
        return sDepName;
    }

    /**
     * Set sDepName
     *
     * @param value
     */
    @JSONField(name = "sDepName")
    public void setsDepName(String value) {
        sDepName = value;
    }

}
