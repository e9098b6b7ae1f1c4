/*
 * Mutable holder for a duty id, an affair code and a belong type. The fields have package access,
 * so code in this package can change them without going through the setters; the two ints default
 * to 0.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import java.io.Serializable;

public class RuleValTransaction implements Serializable{
    int duty_id;

    String affair_code;

    int belong_type;

    public int getDuty_id() {
        return duty_id;
    }

    public void setDuty_id(int duty_id) {
        this.duty_id = duty_id;
    }

    public String getAffair_code() {
        return affair_code;
    }

    public void setAffair_code(String affair_code) {
        this.affair_code = affair_code;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }
}
