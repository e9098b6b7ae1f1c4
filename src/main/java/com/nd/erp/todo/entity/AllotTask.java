package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The type Allot task.
 */
public class AllotTask extends PostTask {
    /**
     * The Order code.
     */
    private long OrderCode;
    /**
     * The Copys.
     */
    private List<String> Copys;
    /**
     * The Fettle.
     */
    private String Fettle;

    /**
     * Gets order code.
     *
     * @return the order code
     */
    @JSONField(name = "OrderCode")
    public long getOrderCode() {
        // Held as a long, so codes outside the int range fit. It stays 0 when never set.
        return OrderCode;
    }

    /**
     * Sets order code.
     *
     * @param orderCode the order code
     */
    @JSONField(name = "OrderCode")
    public void setOrderCode(long orderCode) {
        OrderCode = orderCode;
    }

    /**
     * Get copys list.
     *
     * @return the list
     */
    @Override
    @JSONField(name = "Copys")
    public List<String> getCopys() {
        // These overrides read and write only this class's Copys and Fettle fields. They restate
        // the JSON names so fastjson keeps the capitalised keys.
        return Copys;
    }

    /**
     * Sets copys.
     *
     * @param copys the copys
     */
    @Override
    @JSONField(name = "Copys")
    public void setCopys(List<String> copys) {
        Copys = copys;
    }

    /**
     * Gets fettle.
     *
     * @return the fettle
     */
    @Override
    @JSONField(name = "Fettle")
    public String getFettle() {
        return Fettle;
    }

    /**
     * Sets fettle.
     *
     * @param fettle the fettle
     */
    @Override
    @JSONField(name = "Fettle")
    public void setFettle(String fettle) {
        Fettle = fettle;
    }
}
