package com.nd.android.sdp.netdisk.ui.dagger;

/**
 * The one object graph of the netdisk screens, built on first use.
 */
public enum DaggerInstance {
    INSTANCE;

    private volatile NetdiskCmp mNetdiskCmp;

    public NetdiskCmp getNetdiskCmp() {
        if (mNetdiskCmp == null) {
            synchronized (this) {
                if (mNetdiskCmp == null) {
                    mNetdiskCmp = DaggerNetdiskCmp.builder().netdiskModule(new NetdiskModule()).build();
                }
            }
        }
        return mNetdiskCmp;
    }
}
