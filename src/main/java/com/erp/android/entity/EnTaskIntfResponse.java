/*
 * Maps a reply's "status" and "msg" JSON keys through fastjson; the JSONField names do the
 * binding, because the accessors getstatus and getmsg do not follow bean naming.
 */
package com.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnTaskIntfResponse {
    /**
     * status : string
     * msg : string
     */

    private String status;
    private String msg;

    @JSONField(name = "status")
    public String getstatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setstatus(String value) {
        this.status = value;
    }

    @JSONField(name = "msg")
    public String getmsg() {
        return msg;
    }

    @JSONField(name = "msg")
    public void setmsg(String value) {
        this.msg = value;
    }

}
