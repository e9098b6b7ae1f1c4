/*
 * Declares the injection targets for views, presenters and services. It keeps one process-wide
 * component in a holder, and get returns null until init has been called.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;

import com.nd.hy.android.sdp.qa.presenter.BasePresenter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;

public interface AppComponent {

    void inject(BaseActivity activity);
    void inject(BaseFragment fragment);
    void inject(BaseDialogFragment fragment);
    void inject(BasePresenter presenter);
    void inject(Service service);

    static class Instance {

        private Instance() {

        }

        /**
         * Volatile, so a component set by init on one thread is seen by get on any other; init
         * replaces any earlier value without checks.
         */
        private static volatile AppComponent sComponent;

        public static void init(AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            return sComponent;
        }
    }
}
