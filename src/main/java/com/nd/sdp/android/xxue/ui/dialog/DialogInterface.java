package com.nd.sdp.android.xxue.ui.dialog;

import android.view.View;

/**
 * Local listener type, separate from android.content.DialogInterface; onClick receives the clicked
 * view, not the dialog.
 */
public interface DialogInterface {

    /**
     * This interface is used to allow clients of Dialog to run code when a
     * button is clicked.
     */
    interface OnClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         *
         * @param v The view that was clicked
         */
        void onClick(View v);
    }

}
