/*
 * Carries the Android Context a load runs under, plus two flags that both start true; the setters
 * return this so they can be chained after the constructor.
 */
package com.velsavan.android.monet.core;

import android.content.Context;

public class LoadContext {

    private Context mContext;

    private boolean resetSign = true;
    private boolean delHttpCache = true;

    public LoadContext(Context context) {
        this.mContext = context;
    }

    public boolean isResetSign() {
        return resetSign;
    }

    public LoadContext delHttpCache(boolean del) {
        this.delHttpCache = del;
        return this;
    }

    public boolean isDelHttpCache() {
        return delHttpCache;
    }

    public LoadContext resetSign(boolean resetSign) {
        this.resetSign = resetSign;
        return this;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * Dereferences mContext, so a LoadContext built with a null context throws
     * NullPointerException here.
     */
    public Context getAppContext() {
        return mContext.getApplicationContext();
    }

}
