/*
 * Reply holding a single count in Data, with Code, Message, ErrorMessage and an id. The sample
 * shows Code 200, a success message and Data 0, so a zero count still arrives in a successful
 * reply. Data is a long here, not an item list as in ThingOrderData.
 */
package com.erp.android.entity;

public class ThingTaskCount {

    /**
     * Code : 200
     * Message : 获取任务数量成功
     * ErrorMessage : null
     * Data : 0
     * id : 0
     */

    private int Code;
    private String Message;
    private String ErrorMessage;
    private long Data;
    private long id;

    public long getData() {
        return Data;
    }

    public void setData(long Data) {
        this.Data = Data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
}
