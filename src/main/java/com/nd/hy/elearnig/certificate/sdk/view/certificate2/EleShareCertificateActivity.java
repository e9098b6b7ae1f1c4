/*
 * Runs a share action for one certificate and closes itself once the share screen hands focus
 * back. startActivity puts the CertificateMini into the intent and onCreate reads it back. The
 * share starts from onWindowFocusChanged rather than onCreate, so it runs only after the window
 * first gains focus. mHasFocusCount counts focus gains: the first gain triggers doShare, and the
 * second, when focus returns, finishes the activity.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.utils.BusinessComponentUtils;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CertificateMini;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Description：分享证书
 */

public class EleShareCertificateActivity extends Activity {

    private static final String SHARE_CTF_INFO = "shareCtfInfo";
    /**
     * Counts only focus gains, never losses.
     */
    private byte mHasFocusCount = 0;
    private CertificateMini mCertificateMini;

    public static void startActivity(Context context, CertificateMini mCertificateMini) {
        Intent intent = new Intent(context, EleShareCertificateActivity.class);
        // NEW_TASK lets callers start this from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SHARE_CTF_INFO, mCertificateMini);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ele_ctf_activity_share_certificate);

        getDataFromIntent();
    }

    private void getDataFromIntent() {
        mCertificateMini = (CertificateMini) getIntent().getSerializableExtra(SHARE_CTF_INFO);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        final String TAG = "ShareCertificateActivity";
        Logger.i(TAG, "onWindowFocusChanged-->hasFocus=" + hasFocus);
        if (hasFocus) {
            mHasFocusCount++;
        }

        Logger.i(TAG, "onWindowFocusChanged-->mHasFocusCount=" + mHasFocusCount);

        //hasFocus==true && mHasFocusCount==1 才去调用自己的分享逻辑
        if (mHasFocusCount == 2) {
            finish();
            return;
        }

        // Without certificate data, the activity closes on its first focus change instead of
        // sharing.
        if (mCertificateMini == null) {
            finish();
            return;
        }

        if (mHasFocusCount == 1 && null != mCertificateMini && hasFocus) {
            Logger.i(TAG, "onWindowFocusChanged-->doShare...");
            BusinessComponentUtils.doShare(this, mCertificateMini.name,
                    mCertificateMini.description,
                    mCertificateMini.url,
                    mCertificateMini.id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("ShareCertificateActivity", "onResume()...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("ShareCertificateActivity", "onPause()...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("ShareCertificateActivity", "onDestroy()...");
    }
}
