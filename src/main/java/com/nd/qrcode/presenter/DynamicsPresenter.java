package com.nd.qrcode.presenter;

import android.content.Context;

/** Turns a dynamic code's address back into the address that the code stands for. */
public interface DynamicsPresenter {
    interface View {
        void onError(Throwable e);

        /** The address that the code stands for. */
        void onNext(Context context, String url);
    }

    void dynamicsCode(Context context, String url);
}
