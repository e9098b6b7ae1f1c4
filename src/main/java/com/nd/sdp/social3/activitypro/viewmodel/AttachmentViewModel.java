/*
 * Holds only mCameraOutFilePath, a camera output file path that callers set and read; it loads
 * nothing itself.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;

import com.nd.sdp.social3.activitypro.BasicViewModel;

/**
 * 附件ViewModel
 */
public class AttachmentViewModel extends BasicViewModel {

    public String mCameraOutFilePath;

    public AttachmentViewModel(Application application) {
        super(application);
    }
}
