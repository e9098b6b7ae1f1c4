/*
 * Serializable bean holding an approval category number and three URL strings, real, single and
 * mobile, through plain getters and setters. Its fields carry no serialized-name annotations, so a
 * field-name-based JSON mapper reads the snake_case keys as written.
 */
package com.nd.erp.todo.affairbinder;

import java.io.Serializable;

/**
 * @Description : 事务审批管理实体类
 */

public class ApproveModel implements Serializable {

    private int category;
    private String real_url;
    private String single_url;
    private String mobile_url;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getReal_url() {
        return real_url;
    }

    public void setReal_url(String real_url) {
        this.real_url = real_url;
    }

    public String getSingle_url() {
        return single_url;
    }

    public void setSingle_url(String single_url) {
        this.single_url = single_url;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }
}
