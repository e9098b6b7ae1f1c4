/*
 * Carries a message posted on a task order: the order code, the user id, the text content and any
 * upload results. Each part is bound by fastjson to a capitalized JSON key.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EnTaskMsg {
    private String OrderCode;
    private String UserId;
    private String Content;
    private List<EnUploadResult> UploadResultList;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    /**
     * The parameter is named userName, but its value is stored as UserId and written under the
     * UserId key.
     */
    @JSONField(name = "UserId")
    public void setUserId(String userName) {
        UserId = userName;
    }

    @JSONField(name = "OrderCode")
    public String getOrderCode() {
        return OrderCode;
    }

    @JSONField(name = "OrderCode")
    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    @JSONField(name = "Content")
    public String getContent() {
        return Content;
    }

    @JSONField(name = "Content")
    public void setContent(String content) {
        Content = content;
    }

    @JSONField(name = "UploadResultList")
    public List<EnUploadResult> getUploadResultList() {
        return UploadResultList;
    }

    @JSONField(name = "UploadResultList")
    public void setUploadResultList(List<EnUploadResult> uploadResultList) {
        UploadResultList = uploadResultList;
    }

}
