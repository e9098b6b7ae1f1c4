package com.nd.sdp.uc.nduc.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.helper.ParamsHelper;

/**
 * What the sign-in check steps share: the context and the sign-in's parameters (a Bundle that the
 * steps read and write through ParamsHelper).
 */
public class InterceptorParam {
    private Context mContext;
    private Bundle mExtras = new Bundle();

    public InterceptorParam withContext(Context context) {
        mContext = context;
        return this;
    }

    public InterceptorParam with(Bundle extras) {
        mExtras = extras == null ? new Bundle() : extras;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /** Replaces the parameters that the later steps read. */
    public void setExtras(Bundle extras) {
        with(extras);
    }

    public ParamsHelper getParamsHelper() {
        return ParamsHelper.Companion.createByBundle(mExtras);
    }
}
