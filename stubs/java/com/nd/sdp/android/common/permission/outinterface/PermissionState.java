// Stand-in for the permission library's outer interface (com.nd.sdp.android.common.permission.outinterface), which
// the first commit lacks: whether the app holds a permission.
package com.nd.sdp.android.common.permission.outinterface;

public enum PermissionState {
    GRANTED,
    DENIED
}
