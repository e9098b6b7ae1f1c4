// Stand-in for the permission library's outer interface (com.nd.sdp.android.common.permission.outinterface), which
// the first commit lacks: why a permission check failed.
package com.nd.sdp.android.common.permission.outinterface;

public enum PermissionErrorCode {
    /** The person refused a permission. */
    REFUSE_PERMISSION,
    /** The permission is none that the app knows. */
    UNKNOWN_PERMISSION
}
