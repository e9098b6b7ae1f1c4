/*
 * Receives an upload's outcome: an error message, or the list of AttachmentBean values on success.
 */
package com.nd.hy.android.edu.multimedia.listener;

import com.nd.hy.android.edu.multimedia.data.AttachmentBean;

import java.util.List;

public interface UploadAdditonListener {
    void onError(String message);
    void onUploadSuccess(List<AttachmentBean> value);
}
