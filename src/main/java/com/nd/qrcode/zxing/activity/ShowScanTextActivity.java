package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.qrcode.module.QRCodeManager;

/** Shows a scanned code that no page opens, as text that can be selected and copied. */
public class ShowScanTextActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextIsSelectable(true);
        text.setText(getIntent().getStringExtra(QRCodeManager.BUNDLEKEY_SCANURL));
        setContentView(text);
    }
}
