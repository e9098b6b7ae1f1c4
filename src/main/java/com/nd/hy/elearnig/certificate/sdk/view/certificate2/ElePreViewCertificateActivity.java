/*
 * Preview screen that receives a certificate post object through the launching intent and shows it
 * in a single hosted ElePreViewCertificateFragment. startActivity puts the object under the same
 * key the @Restore field reads, and onCreateFragment passes it on.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * 证书预览页面
 */

public class ElePreViewCertificateActivity extends BaseSingleFragmentActivity<ElePreViewCertificateFragment> {

    @Restore("userCtfPostInfo")
    private UsercertificatepostVo mUsercertificatepostVo;

    private static final String USER_CTF_POST_INFO = "userCtfPostInfo";

    public static void startActivity(Context context, UsercertificatepostVo usercertificatepostVo) {
        Intent intent = new Intent(context, ElePreViewCertificateActivity.class);
        intent.putExtra(USER_CTF_POST_INFO, usercertificatepostVo);
        context.startActivity(intent);
    }

    @Override
    protected ElePreViewCertificateFragment onCreateFragment() {
        return ElePreViewCertificateFragment.newInstance(mUsercertificatepostVo);
    }
}
