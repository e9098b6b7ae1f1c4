/*
 * Hosts CertificateListFragment on its own. start() places the object id in the intent extras
 * under "object_id", the @Restore field reads it back under the same key, and onCreateFragment
 * passes it to the fragment together with 0.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

public class CertificateListActivity extends BaseSingleFragmentActivity<CertificateListFragment> {
    @Restore("object_id")
    private String objectid;

    public static void start(Context context,String object_id) {
        Intent mOwnIntent = new Intent(context, CertificateListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("object_id", object_id);
        mOwnIntent.putExtras(bundle);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and that flag
        // is not set here.
        context.startActivity(mOwnIntent);

    }

    @Override
    protected CertificateListFragment onCreateFragment() {
        return CertificateListFragment.newInstance(0, objectid);
    }
}
