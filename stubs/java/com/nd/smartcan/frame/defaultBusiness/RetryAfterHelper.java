// Stand-in for the maker's DAO SDK (com.nd.smartcan.frame.defaultBusiness): tells the user that a service is busy.
package com.nd.smartcan.frame.defaultBusiness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class RetryAfterHelper {
    private RetryAfterHelper() {
    }

    /** Shows the message as a toast on the main thread. */
    public static void showRetryToast(final Context context, final String message, boolean onlyUserException) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
