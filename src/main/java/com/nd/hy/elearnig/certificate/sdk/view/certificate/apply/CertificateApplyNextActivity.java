/*
 * Deprecated host that shows one CertificateApplyNextFragment, created through onCreateFragment
 * for the base activity.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * 验证身份信息的Activity
 */
@Deprecated
public class CertificateApplyNextActivity extends BaseSingleFragmentActivity<CertificateApplyNextFragment> {

    @Override
    protected CertificateApplyNextFragment onCreateFragment() {
        return CertificateApplyNextFragment.newInstance();
    }
}
