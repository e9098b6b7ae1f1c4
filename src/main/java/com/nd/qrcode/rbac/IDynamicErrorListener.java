package com.nd.qrcode.rbac;

/** Told when a dynamic code can't be turned back into its address. */
public interface IDynamicErrorListener {
    void onDynamicError(Throwable e);
}
