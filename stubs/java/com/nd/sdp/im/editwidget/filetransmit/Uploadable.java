// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget), which no registry serves: what can be
// uploaded to the content service, and the scope that the stored file gets there.
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import rx.Observable;

public interface Uploadable {
    enum CSScope {
        Private(0), Public(1);

        private final int mValue;

        CSScope(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    boolean isNeedUpload();

    Observable<CSSession> getUploadSessionObservable();

    Observable<UploadProgress> getUploadObservable(Context context);
}
