package com.nd.erp.todo.expandadapter;

import com.nd.brametra.common.sdk.affair.entity.Item;
import com.nd.erp.todo.entity.EnTrans;

import java.io.Serializable;

/**
 * The group row of a transaction in the positions list; its positions (Child) are its sub-items.
 */
public class Group extends Item implements Serializable {
    private String code;
    private String name;
    private int type;
    private int percent;

    public Group(EnTrans trans) {
        this.code = trans.getCode();
        this.name = trans.getName();
        this.type = trans.getType();
        this.percent = trans.getPercent();
        this.uniqueId = "group:" + code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public int getAdapterType() {
        // affair group view type
        return 64001;
    }
}
