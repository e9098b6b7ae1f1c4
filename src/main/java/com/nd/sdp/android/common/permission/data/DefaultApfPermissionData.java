/*
 * Holds one permission entry (a permission string, a list of related permissions, a display name,
 * a description, an unknown flag and an enable flag) and exposes it through the IApfPermissionData
 * getters. Each setter returns the same instance, so an entry can be built in one chained
 * expression. No setter validates its input.
 */
package com.nd.sdp.android.common.permission.data;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable lets an entry travel as an element of a serialized PermissionDialogData
 * permission list.
 */
public class DefaultApfPermissionData implements IApfPermissionData, Serializable {
    private boolean isUnkonw;
    private String permission;
    private List<String> permissionList;
    private String permissionName;
    private String permissionDesc;
    /**
     * Entries count as enabled until setEnable(false) is called, while every other field starts
     * null or false.
     */
    private boolean isEnable=true;

    @Override
    public boolean isUnkonwn() {
        return isUnkonw;
    }

    @Override
    public boolean isEnable() {
        return isEnable;
    }

    public DefaultApfPermissionData setUnkonw(boolean unkonw) {
        isUnkonw = unkonw;
        return this;
    }

    @Override
    public String getPermission() {
        return permission;
    }

    @Override
    public List<String> getPermissionList() {
        return permissionList;
    }


    @Override
    public String getPermissionName() {
        return permissionName;
    }

    @Override
    public String getPermissionDesc() {
        return permissionDesc;
    }

    public DefaultApfPermissionData setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public DefaultApfPermissionData setPermissionName(String permissionName) {
        this.permissionName = permissionName;
        return this;
    }

    public DefaultApfPermissionData setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
        return this;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getPermissionList.
     */
    public DefaultApfPermissionData setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
        return this;
    }

    public DefaultApfPermissionData setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }
}
