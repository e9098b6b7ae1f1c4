// Stand-in for the permission library's outer interface (com.nd.sdp.android.common.permission.outinterface): told
// which permissions were refused, and why.
package com.nd.sdp.android.common.permission.outinterface;

import java.util.List;

public interface OnPermissionFailCallBack {
    void onFail(List<String> permissions, PermissionErrorCode errorCode);
}
