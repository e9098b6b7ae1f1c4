// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: told that
// the picker may not read the pictures.
package com.nd.android.sdp.common.photopicker.event;

public interface OnPhotoPermissionErrorCallBack {
    /** requestSuccess: the request was made, and the permission stays refused. */
    void onFail(boolean requestSuccess);
}
