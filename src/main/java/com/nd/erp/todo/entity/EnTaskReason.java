/*
 * Holds one delay reason with its number, bound to the JSON keys Qty and Reason.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 延期原因
 * 属性说明:
 *      qty:编号，序号
 *      reason:原因，具体内容
 */
public class EnTaskReason {
    private int Qty;
    private String Reason;

    @JSONField(name = "Qty")
    public int getQty() {
        return Qty;
    }

    @JSONField(name = "Qty")
    public void setQty(int qty) {
        this.Qty = qty;
    }

    @JSONField(name = "Reason")
    public String getReason() {
        return Reason;
    }

    @JSONField(name = "Reason")
    public void setReason(String reason) {
        this.Reason = reason;
    }

    /**
     * Returns only the reason text, so a list that renders items through toString shows the text
     * without Qty.
     */
    @Override
    public String toString() {
        return Reason;
    }
}
