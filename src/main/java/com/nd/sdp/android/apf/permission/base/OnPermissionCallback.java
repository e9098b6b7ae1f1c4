package com.nd.sdp.android.apf.permission.base;

import java.util.List;

/**
 * The answer of a permission request.
 */
public interface OnPermissionCallback {
    /** Some or all of the permissions were granted ({@code all}: every one asked for). */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused ({@code never}: the user said not to ask again). */
    void onDenied(List<String> permissions, boolean never);
}
