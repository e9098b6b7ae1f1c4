/*
 * Serves as a composite key of person code, year and month, with an AutoCode value carried
 * alongside; fastjson reads and writes each property under a JSON key equal to its field name.
 * Equality and hashing use only year, month and person code, so two ids that differ just in
 * AutoCode are equal and hash alike.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnAppCheckReportId implements Serializable {

    private String AutoCode;
    private String sPersonCode;
    private String sYear;
    private String sMonth;

    @JSONField(name = "AutoCode")
    public String getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(String autoCode) {
        AutoCode = autoCode;
    }

    @JSONField(name = "sPersonCode")
    public String getsPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setsPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "sYear")
    public String getsYear() {
        return sYear;
    }

    @JSONField(name = "sYear")
    public void setsYear(String sYear) {
        this.sYear = sYear;
    }

    @JSONField(name = "sMonth")
    public String getsMonth() {
        return sMonth;
    }

    @JSONField(name = "sMonth")
    public void setsMonth(String sMonth) {
        this.sMonth = sMonth;
    }

    /**
     * Hashes year, month and person code, the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        int result = this.sYear != null ? this.sYear.hashCode() : 0;
        result = 31 * result + (this.sMonth != null ? this.sMonth.hashCode() : 0);
        result = 31 * result + (this.sPersonCode != null ? this.sPersonCode.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if(obj instanceof EnAppCheckReportId){
            EnAppCheckReportId obDest = (EnAppCheckReportId)obj;
            // Calls equals on the other id's fields, so its year, month and person code must be
            // non-null; this id's own fields are only passed as arguments and may be null.
            return (obDest.sYear.equals(this.sYear) && obDest.sMonth.equals(this.sMonth) && obDest.sPersonCode.equals(this.sPersonCode));
        }

        // Reached only when obj is not an EnAppCheckReportId, null included, so Object's identity
        // check returns false.
        return super.equals(obj);
    }

}
