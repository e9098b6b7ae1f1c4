/*
 * Carries two free-form strings, pregnancy and relation, as a Serializable bean; the setters store
 * any value, including null, without checks.
 */
package com.nd.erp.attendance.entity;

import java.io.Serializable;

/**
 * 孕产备注信息
 */

public class SMemo implements Serializable {

   private   String pregnancy;
   private String relation;

    public String getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(String pregnancy) {
        this.pregnancy = pregnancy;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
