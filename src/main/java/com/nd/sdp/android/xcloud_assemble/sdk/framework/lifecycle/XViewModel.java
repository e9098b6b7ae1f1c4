/*
 * Base ViewModel whose constructor takes the Application, so AndroidViewModelFactory can build
 * subclasses with that one argument.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.framework.lifecycle;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * 继承此类以允许使用Application的上下文
 *
 */
public class XViewModel extends AndroidViewModel {

    public XViewModel(Application application) {
        super(application);
    }

}
