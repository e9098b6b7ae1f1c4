package com.nd.module_im.common.presenter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The presenter of the QR code page of a group or a person: the name to show, the QR code's picture and its saving.
 */
public interface IQrCodePresenter {
    /** The group's (isGroup) or person's name, of that uri. */
    void loadName(boolean isGroup, String uri);

    /** The QR code of the address, of that size in pixels (expireTime: until when it is valid, which the page shows). */
    void generateBitmap(Context context, long expireTime, String url, int size);

    /** Saves the picture as a file among the app's pictures. */
    void saveBitmap(Context context, Bitmap bitmap);

    void quit();

    interface IView {
        void onGenerateBitmapSucs(Bitmap bitmap, String url);

        void onGenerateFaild(Throwable e);

        void onLoadNameSucs(String name);

        void onLoadNameFail(Throwable e);

        void onSaveBitmapSucs(String path);

        void onSaveBitmapFaild(Throwable e);
    }
}
