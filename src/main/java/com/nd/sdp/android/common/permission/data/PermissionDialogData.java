/*
 * Carries what a permission dialog needs: the app's permission entries, string lists of disabled,
 * not-yet-granted, unknown and undeclared permissions, whether to show a settings entry, and a
 * special-permission flag with its parameters. Each setter returns this for chaining and stores
 * the given reference as is.
 */
package com.nd.sdp.android.common.permission.data;

import com.nd.sdp.android.apf.permission.base.SpecialPermissionParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing succeeds only if the stored list elements and the SpecialPermissionParam are
 * serializable too.
 */
public class PermissionDialogData implements Serializable {
    //当前应用的权限状态列表
    private List<IApfPermissionData> permissionData = new ArrayList<>();

    /**
     * Unlike permissionData, which starts as an empty list, this list and the three below start
     * null until set, so readers must check for null.
     */
    private List<String> mDisablePermissions;
    // 尚未授权权限信息
    private List<String> mNotApplyPermissionInfo;
    // 未知权限信息
    private List<String> mUnKonwnPermissionInfo;
    // 未声明权限信息
    private List<String> mUnRecordPermissionInfo;
    //是否显示设置入口
    private boolean showSetting = true;
    //是否为特殊权限
    private boolean isSpecial;
    /**
     * Parameters for the special-permission case; read through getSpecialParams and set through
     * setSpecialPermissionParam.
     */
    private SpecialPermissionParam specialParams;

    public List<String> getDisablePermissions() {
        return mDisablePermissions;
    }

    public PermissionDialogData setDisablePermissions(List<String> mDisablePermissions) {
        this.mDisablePermissions = mDisablePermissions;
        return this;
    }

    public List<IApfPermissionData> getPermissionData() {
        return permissionData;
    }

    /**
     * Passing null replaces the default empty list, so getPermissionData can then return null.
     */
    public PermissionDialogData setPermissionData(List<IApfPermissionData> permissionData) {
        this.permissionData = permissionData;
        return this;
    }

    public List<String> getNotApplyPermissionInfo() {
        return mNotApplyPermissionInfo;
    }

    public PermissionDialogData setNotApplyPermissionInfo(List<String> mNotApplyPermission) {
        this.mNotApplyPermissionInfo = mNotApplyPermission;
        return this;
    }

    public List<String> getUnKonwnPermissionInfo() {
        return mUnKonwnPermissionInfo;
    }

    public PermissionDialogData setUnKonwnPermissionInfo(List<String> mUnKonwnPermissionInfo) {
        this.mUnKonwnPermissionInfo = mUnKonwnPermissionInfo;
        return this;
    }

    public List<String> getUnRecordPermissionInfo() {
        return mUnRecordPermissionInfo;
    }

    public PermissionDialogData setUnRecordPermissionInfo(List<String> mUnRecordPermissionInfo) {
        this.mUnRecordPermissionInfo = mUnRecordPermissionInfo;
        return this;
    }

    public boolean isShowSetting() {
        return showSetting;
    }

    public PermissionDialogData setShowSetting(boolean showSetting) {
        this.showSetting = showSetting;
        return this;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public PermissionDialogData setSpecial(boolean special) {
        isSpecial = special;
        return this;
    }

    public SpecialPermissionParam getSpecialParams() {
        return specialParams;
    }

    public PermissionDialogData setSpecialPermissionParam(SpecialPermissionParam specialParams) {
        this.specialParams = specialParams;
        return this;
    }
}
