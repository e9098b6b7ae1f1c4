/*
 * Declares the presenter for the uploading screen, with onViewShow and delete for a single
 * TransmitDentry, and the view it drives. That view takes a list of transfer entries, a loading
 * status code, toasts and errors.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.LoadingStatusUtil;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;

import java.util.List;

public interface UploadingActivityPresenter extends BasicPresenter {

    interface View {

        void setTransmitDentries(List<TransmitDentry> dentries);
        /**
         * The status should be one of LoadingStatusUtil's codes 1 to 5; the annotation does not
         * enforce this.
         */
        void setLoadingStatus(@LoadingStatusUtil.Status int status);
        void error(final Throwable e);
        void toast(final String msg);
        void toast(final int resId);
    }

    void onViewShow();

    void delete(final TransmitDentry dentry);
}
