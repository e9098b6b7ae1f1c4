// Stand-in for the maker's permission library (com.nd.sdp.android.common.permission), which no registry serves:
// told once the permission is held.
package com.nd.sdp.android.common.permission.outinterface;

public interface OnPermissionSuccessCallBack {
    void onSuccess();
}
