package com.nd.brametra.common.sdk.affair.entity;

/**
 * A position (a person's duty) under a transaction's group: its name and code, the name and code of the level above
 * it, and whether it is the chosen one.
 */
public class AffairChild extends Item {
    private AffairGroup group;
    private String parentName;
    private String parentCode;
    private String name;
    private String code;
    private boolean isSelect;

    public AffairChild(AffairGroup group, String name) {
        this.group = group;
        this.name = name;
    }

    public AffairChild(AffairGroup group, String parentName, String parentCode, String name, String code, boolean isSelect) {
        this.group = group;
        this.parentName = parentName;
        this.parentCode = parentCode;
        this.name = name;
        this.code = code;
        this.isSelect = isSelect;
    }

    public AffairGroup getGroup() {
        return group;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public int getAdapterType() {
        return AdapterConstant.TYPE_CHILD;
    }
}
