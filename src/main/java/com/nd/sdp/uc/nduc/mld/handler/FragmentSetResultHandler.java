package com.nd.sdp.uc.nduc.mld.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

/**
 * Closes the current uc page with RESULT_OK and the given values for the page that opened it.
 */
public class FragmentSetResultHandler extends MldHandler {

    private final Bundle mResult;

    public FragmentSetResultHandler(Bundle result) {
        mResult = result;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        Intent data = new Intent();
        if (mResult != null) {
            data.putExtras(mResult);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
