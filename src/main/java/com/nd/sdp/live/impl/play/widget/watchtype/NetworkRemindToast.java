package com.nd.sdp.live.impl.play.widget.watchtype;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast that tells the user about the network while a broadcast plays; it goes with the player.
 */
public class NetworkRemindToast {
    private final Context context;
    private Toast toast;

    public NetworkRemindToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public void destroy() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
