/*
 * Holds one KeyName and Value setting for a person, each field bound to a fastjson key; no table
 * constants are declared for this class.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnUserKeyPairConfig {

    private int AutoCode;

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    private String sPersoncode;

    @JSONField(name = "sPersoncode")
    public String getsPersoncode() {
        return sPersoncode;
    }

    /**
     * Parsing accepts either UserID or sPersoncode as the key, while the getter writes it back as
     * sPersoncode. A payload parsed with UserID is therefore serialized under a different key.
     */
    @JSONField(name = "UserID", alternateNames = {"sPersoncode"})
    public void setsPersoncode(String sPersoncode) {
        this.sPersoncode = sPersoncode;
    }

    private String KeyName;

    @JSONField(name = "KeyName")
    public String getKeyName() {
        return KeyName;
    }

    @JSONField(name = "KeyName")
    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    private String Value;

    @JSONField(name = "Value")
    public String getValue() {
        return Value;
    }

    @JSONField(name = "Value")
    public void setValue(String value) {
        Value = value;
    }
}
