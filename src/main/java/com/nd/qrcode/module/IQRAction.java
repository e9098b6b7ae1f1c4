package com.nd.qrcode.module;

import android.content.Context;

/**
 * A component's own handling of scanned codes, registered with QRCodeManager.registerAction: it answers true when it
 * took the code, so the scan goes no further.
 */
public interface IQRAction {
    boolean onAfterScan(Context context, String url);
}
