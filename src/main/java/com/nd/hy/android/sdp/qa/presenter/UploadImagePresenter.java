/*
 * Contract for uploading a list of image attachments on behalf of a view, with the outcome
 * reported to a listener.
 */
package com.nd.hy.android.sdp.qa.presenter;

import com.nd.hy.android.sdp.qa.view.base.BaseView;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;

import java.util.List;

public interface UploadImagePresenter {

    void uploadImages(BaseView baseView, List<AttachImageUrl> images, IUploadListener listener);

    public interface IUploadListener {

        /**
         * Receives the image list once the upload has succeeded; there is no failure callback on
         * this listener.
         */
        void onUploadSuccess(List<AttachImageUrl> images);
    }
}
