/*
 * Holds no state or logic beyond the base view model; the constructor only forwards the
 * Application.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nd.sdp.social3.activitypro.BasicViewModel;

public class SignViewModel extends BasicViewModel {
    private static final String TAG = "SignViewModel";


    public SignViewModel(@NonNull Application application) {
        super(application);
    }
}
