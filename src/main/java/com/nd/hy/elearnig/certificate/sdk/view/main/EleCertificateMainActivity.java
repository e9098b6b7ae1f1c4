/*
 * Hosts EleCertificateMainFragment as the only fragment of an activity. start() launches it with
 * "key_head_back_show" set to true, the same key the fragment's @Restore field uses to decide
 * whether to show its back header.
 */
package com.nd.hy.elearnig.certificate.sdk.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

public class EleCertificateMainActivity extends BaseSingleFragmentActivity<EleCertificateMainFragment> {

    @Override
    protected EleCertificateMainFragment onCreateFragment() {
        return EleCertificateMainFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EleCertificateMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_head_back_show", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
