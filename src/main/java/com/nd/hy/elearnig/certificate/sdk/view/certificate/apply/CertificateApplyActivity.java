/*
 * Hosts a single CertificateApplyFragment, which the base activity obtains through
 * onCreateFragment.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

public class CertificateApplyActivity extends BaseSingleFragmentActivity<CertificateApplyFragment> {

    //可从证书掉过来的标志
    public static final int START_ACTIVITY_FROM_CTF_DETAIL = 1;

    @Override
    protected CertificateApplyFragment onCreateFragment() {
        return CertificateApplyFragment.newInstance();
    }

}
