package com.nd.android.im.filecollection.ui.base.presenter;

import android.content.Context;

/**
 * A presenter of the file collection's screens: its view is the
 * screen, which closes, shows a progress dialog and toasts for it.
 */
public interface IBasePresenter {

    interface IBaseView {
        void finishActivity();

        void showPending(int strResId);

        void dismissPending();

        void toast(int strResId);

        void toast(String msg);

        void toast(Throwable e, int defaultResId);

        Context getContext();
    }
}
