package com.nd.brametra.common.sdk.affair.entity;

/**
 * The group row of a transaction; its positions are its sub-items.
 */
public class AffairGroup extends Item {
    private String code;
    private String name;
    private int type;
    private int percent;

    public AffairGroup(AffairTrans trans) {
        this.code = trans.getCode();
        this.name = trans.getName();
        this.type = trans.getType();
        this.percent = trans.getPercent();
        this.uniqueId = "group:" + code;
    }

    /** The group of a position by its transaction's code and name. */
    public AffairGroup(String code, String name) {
        this.code = code;
        this.name = name;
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
        return AdapterConstant.TYPE_GROUP;
    }
}
