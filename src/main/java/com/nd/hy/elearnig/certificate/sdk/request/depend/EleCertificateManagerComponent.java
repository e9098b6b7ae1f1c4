/*
 * Declares the SDK's injection targets and holds one process-wide component in a static slot.
 * Instance.init must run before any caller uses get, since get returns null until then; a later
 * init replaces the stored component.
 */
package com.nd.hy.elearnig.certificate.sdk.request.depend;

import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseActivity;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;

public interface EleCertificateManagerComponent {

    void inject(final EleCertificateServiceManager manager);

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(BaseDialogFragment baseDialog);

    public static class Instance {

        static EleCertificateManagerComponent sEleCourseManager;

        public static void init(EleCertificateManagerComponent component) {
            sEleCourseManager = component;
        }

        public static EleCertificateManagerComponent get() {
            return sEleCourseManager;
        }

    }
}
