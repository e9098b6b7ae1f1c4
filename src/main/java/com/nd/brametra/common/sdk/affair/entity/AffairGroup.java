package com.nd.brametra.common.sdk.affair.entity;

/**
 * The group row of a transaction; its positions are its sub-items.
 */
public class AffairGroup extends Item {
    private String code;
    private String name;

    public AffairGroup(AffairTrans trans) {
        this.code = trans.getCode();
        this.name = trans.getName();
        this.uniqueId = "group:" + code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getAdapterType() {
        return AdapterConstant.TYPE_GROUP;
    }
}
