/*
 * Hosts OtherCertificateFragment with its header shown, for the user id passed to start.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * 其他证书
 */
public class OtherCertificateActivity extends BaseSingleFragmentActivity<OtherCertificateFragment>{
    /**
     * Read back from the same "user_id" extra that start puts on the intent.
     */
    @Restore("user_id")
    private String mUserId;

    @Override
    protected OtherCertificateFragment onCreateFragment() {
        return OtherCertificateFragment.newInstance(true,mUserId);
    }
    public static void start(Context context,String userId){
        Intent intent = new Intent(context, OtherCertificateActivity.class);
        intent.putExtra("user_id",userId);
        context.startActivity(intent);
    }
}
