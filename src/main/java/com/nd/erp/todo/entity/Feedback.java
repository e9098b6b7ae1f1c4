/*
 * Carries a progress report for one order: its code, a percentage, the user, a text description,
 * attachments and the related affair, all under fastjson keys equal to the field names. The nested
 * EnUploadResult and EnTodoAffair values serialise with their own annotated keys.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Description:转交进度 DTO
 */

public class Feedback {
    /**
     * Declared long, unlike the String codes in the other entities, so a caller holding a text
     * code must convert it first.
     */
    private long OrderCode; // 事务处理orderCode
    /**
     * Stored as given; nothing here limits it to a range from 0 to 100.
     */
    private int XMPercent; // 进度
    private String UserId;  // 用户编码
    private String Content;     // 处理描述信息
    private List<EnUploadResult> UploadResultList;  // 附件
    private EnTodoAffair Affair;        //  affair 名称


    @JSONField(name = "OrderCode")
    public long getOrderCode() {
        return OrderCode;
    }

    @JSONField(name = "OrderCode")
    public void setOrderCode(long orderCode) {
        OrderCode = orderCode;
    }

    @JSONField(name = "XMPercent")
    public int getXMPercent() {
        return XMPercent;
    }

    @JSONField(name = "XMPercent")
    public void setXMPercent(int XMPercent) {
        this.XMPercent = XMPercent;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    @JSONField(name = "UserId")
    public void setUserId(String userId) {
        UserId = userId;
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

    @JSONField(name = "Affair")
    public EnTodoAffair getAffair() {
        return Affair;
    }

    @JSONField(name = "Affair")
    public void setAffair(EnTodoAffair affair) {
        Affair = affair;
    }
}
