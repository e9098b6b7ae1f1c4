/*
 * Application helper for the Q&A module: it keeps the context passed to onInitialize so that
 * afterCreate can initialise ServerTimeUtils with it, while onDestroy does nothing.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;

public class QaAppHelper extends HermesAppHelper {

    public static final QaAppHelper INSTANCE = new QaAppHelper();
    private Context           context;

    @Override
    protected void onDestroy() {

    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        this.context = context;
    }

    @Override
    protected void afterCreate() {
        ServerTimeUtils.init(context);
    }
}
