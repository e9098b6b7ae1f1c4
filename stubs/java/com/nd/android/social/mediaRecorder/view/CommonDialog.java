// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: the
// recorder's question dialog, the platform's alert dialog.
package com.nd.android.social.mediaRecorder.view;

import android.app.AlertDialog;
import android.content.Context;

public class CommonDialog {
    private CommonDialog() {
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
