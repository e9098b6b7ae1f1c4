/*
 * Holds a reply's status string and message text, bound by fastjson to the JSON keys "status" and
 * "msg".
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnTaskIntfResponse {
    private String status;
    private String msg;

    @JSONField(name = "status")
    public String getstatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setstatus(String status) {
        this.status = status;
    }

    @JSONField(name = "msg")
    public String getmsg() {
        return msg;
    }

    @JSONField(name = "msg")
    public void setmsg(String msg) {
        this.msg = msg;
    }

}
