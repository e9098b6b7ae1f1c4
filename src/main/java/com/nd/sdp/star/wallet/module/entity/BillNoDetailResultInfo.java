/*
 * Response of a bill list query: a page of rows with a total count, a message, three lists of type
 * entries (operate_type, order_type, channel) and an income/expense sum block. Jackson fills all
 * of it.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillNoDetailResultInfo {
    @JsonProperty("rows")
    private BIllNoDetailNoRowsItem[] rows;
    /**
     * total is read from the response and not computed from rows, so it can count more items than
     * the page holds. A missing key leaves it 0.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("msg")
    private String msg;
    @JsonProperty("operate_type")
    private BillNoDetailTypeItemBean[] operate_type;
    @JsonProperty("order_type")
    private BillNoDetailTypeItemBean[] order_type;
    /**
     * channel reuses the same entry type as operate_type and order_type.
     */
    @JsonProperty("channel")
    private BillNoDetailTypeItemBean[] channel;
    /**
     * Nested income and expense totals; null when the response has no "sum" key.
     */
    @JsonProperty("sum")
    private BillNoDetailSum sum;

    public BIllNoDetailNoRowsItem[] getRows() {
        return rows;
    }

    public void setRows(BIllNoDetailNoRowsItem[] rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setOperate_type(BillNoDetailTypeItemBean[] operate_type) {
        this.operate_type = operate_type;
    }

    public void setOrder_type(BillNoDetailTypeItemBean[] order_type) {
        this.order_type = order_type;
    }

    public BillNoDetailTypeItemBean[] getOperate_type() {
        return operate_type;
    }

    public BillNoDetailTypeItemBean[] getOrder_type() {
        return order_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BillNoDetailTypeItemBean[] getChannel() {
        return channel;
    }

    public void setChannel(BillNoDetailTypeItemBean[] channel) {
        this.channel = channel;
    }

    public BillNoDetailSum getSum() {
        return sum;
    }

    public void setSum(BillNoDetailSum sum) {
        this.sum = sum;
    }
}
