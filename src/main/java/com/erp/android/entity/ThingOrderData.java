/*
 * Wraps a reply that carries a list of urgent-affair items. Alongside the items it holds a Code,
 * two message strings and a Total. In the sample, Total is 10 while Data holds one item, so Total
 * is not the size of Data. Code is 0 there.
 */
package com.erp.android.entity;

import java.util.List;

public class ThingOrderData {
    /**
     * Code : 0
     * Message : null
     * ErrorMessage : null
     * Data : [{"AutoCode":1,"SMnuCode":"Kpi","Code":1,"SOPersonCode":"0001","SOPersonName":"孙悟空","SIPersonCode":"001","SIPersonName":"唐僧","STitle":"提醒","SMemo":"你要工作","SLinkAdd":"http://www.baidu.com","DDate":"2016-01-04T00:00:00","DDemDate":"2017-03-04T00:00:00","FormInstanceId":11,"STaskState":"待处理","ExtState":1}]
     * Total : 10
     */

    private int Code;
    private String Message;
    private String ErrorMessage;
    private long Total;
    private List<ThingOrderItem> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * Returns the stored list itself; it stays null when the reply has no Data key.
     */
    public List<ThingOrderItem> getData() {
        return Data;
    }

    public void setData(List<ThingOrderItem> Data) {
        this.Data = Data;
    }

    public long getTotal() {
        return Total;
    }

    public void setTotal(long Total) {
        this.Total = Total;
    }
}
