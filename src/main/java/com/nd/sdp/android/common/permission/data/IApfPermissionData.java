package com.nd.sdp.android.common.permission.data;

import java.io.Serializable;
import java.util.List;

/**
 * One line of the permission check dialog: a permission group, its name and what the app uses it for.
 */
public interface IApfPermissionData extends Serializable {
    boolean isUnkonwn();

    boolean isEnable();

    String getPermission();

    List<String> getPermissionList();

    String getPermissionName();

    String getPermissionDesc();
}
