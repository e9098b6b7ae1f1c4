package com.nd.qrcode.presenter;

import android.content.Context;

/** Asks the QR-code service which app opens a scanned address. */
public interface GetAppUrlPackagePresenter {
    interface View {
        void gotError(Context context, String error, String originalUrl);

        /** The service has answered; the address's app, if any, is in QRCodeUrlPackageManager. */
        void gotAppInfoConfig(Context context, String urlPkg);

        void clean();
    }

    void getAppInfoConfig(Context context, String encodedUrl);

    void onDestroy();
}
