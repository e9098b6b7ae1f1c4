package com.nd.hy.elearnig.certificate.sdk.listener;

import android.view.View;

/**
 * Told which item of a certificate list was clicked.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
