/*
 * Hosts SampleTestFragment as the single fragment of a BaseSingleActivity, and offers a static
 * launch helper that can start it from any Context.
 */
package com.nd.ele.collection.view.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.collection.view.base.BaseSingleActivity;
import com.nd.hy.android.commons.util.Ln;

/**
 * 示例容器Activity
 */
public class SampleContainerActivity extends BaseSingleActivity<SampleTestFragment> {

    public static void launch(Context context) {
        if (context == null) {
            Ln.e("context is null.");
            return;
        }

        Intent intent = new Intent(context, SampleContainerActivity.class);
        // When getActivity finds no Activity behind the context, Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an Activity; a null context is only logged, and nothing
        // starts.
        if (getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected SampleTestFragment onCreateFragment() {
        return new SampleTestFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
