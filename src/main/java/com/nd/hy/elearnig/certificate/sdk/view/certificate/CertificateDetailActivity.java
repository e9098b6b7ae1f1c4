/*
 * Activity that hosts a CertificateDetailFragment. start packs the certificate id, an inner-jump
 * flag and a user id into the intent extras. The user id comes back through @Restore and goes to
 * the fragment's factory.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * Container for the certificate detail page
 */
public class CertificateDetailActivity extends BaseSingleFragmentActivity<CertificateDetailFragment> {

    /**
     * Filled from the "user_id" extra written by start; it is null if the activity is launched
     * without that extra.
     */
    @Restore("user_id")
    private String mUserId;

    @Override
    protected CertificateDetailFragment onCreateFragment() {
        return CertificateDetailFragment.newInstance(mUserId);
    }

    /**
     * @param context context
     * @param certificateId certificateId
     * @param isInnerJump isInnerJump
     * @param userId user id
     */
    public static void start(Context context, String certificateId, boolean isInnerJump, String userId) {
        Intent intent = new Intent(context, CertificateDetailActivity.class);
        Bundle bundle = new Bundle();
        // The id and flag are stored as Serializable values, while the user id is stored as a
        // String, so readers must use the matching getter.
        bundle.putSerializable("certificate_id", certificateId);
        bundle.putSerializable("isInnerJump", isInnerJump);
        bundle.putString("user_id", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
