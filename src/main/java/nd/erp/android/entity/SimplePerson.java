/*
 * Holds a person's code, name and department name under fixed fastjson keys, and can go through
 * Java serialization.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SimplePerson implements Serializable {
    /**
     * Fixes the serialization version at 1 instead of one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String sPersonCode;

    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    private String sPersonName;

    @JSONField(name = "sPersonName")
    public String getsPersonName() {
        return sPersonName;
    }

    @JSONField(name = "sPersonName")
    public void setsPersonName(String sPersonName) {
        this.sPersonName = sPersonName;
    }

    /**
     * Starts as an empty string, so the getter returns that rather than null until set; passing
     * null to the setter still stores null.
     */
    private String sDepName = "";

    @JSONField(name = "sDepName")
    public String getsDepName() {
        return sDepName;
    }

    @JSONField(name = "sDepName")
    public void setsDepName(String sDepName) {
        this.sDepName = sDepName;
    }
}
