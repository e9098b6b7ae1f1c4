package com.nd.sdp.android.proxylayer.ucProxy;

import android.content.Context;

import com.nd.sdp.android.proxylayer.Sortable;

/**
 * The account service that the IM SDK signs in through.
 */
public interface IUCProxy extends Sortable {

    IUser getCurrentUser();

    long getServerTime();

    String genLoginInfoData(Context context) throws Throwable;

    String genLoginAuthData(Context context) throws Throwable;

    OnAuthListener getOnAuthListener();

    boolean isUCLogin();

    interface OnAuthListener {
        void onAuthFailed(Throwable e);
    }
}
