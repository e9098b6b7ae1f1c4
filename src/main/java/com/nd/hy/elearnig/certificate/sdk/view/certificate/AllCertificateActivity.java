/*
 * Activity that holds an AllCertificateFragment created with its header visible; start launches it
 * with no extras.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * Container for the all-certificates page
 */
public class AllCertificateActivity extends BaseSingleFragmentActivity<AllCertificateFragment> {

    @Override
    protected AllCertificateFragment onCreateFragment() {
        return AllCertificateFragment.newInstance(true);
    }

    /**
     * @param context context
     */
    public static void start(Context context) {
        // Launched without extras, so the fragment's arguments from newInstance are its only
        // input.
        Intent intent = new Intent(context, AllCertificateActivity.class);
        context.startActivity(intent);
    }
}
