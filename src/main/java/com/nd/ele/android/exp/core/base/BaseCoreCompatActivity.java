package com.nd.ele.android.exp.core.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The exam player's activity base: it shows the page's layout,
 * finds its views, keeps the page upright unless the page turns with the device, and hands the page the events that its
 * methods receive (@ReceiveEvents) while it lives.
 */
public abstract class BaseCoreCompatActivity extends BaseEleCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isNeedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    /** Whether the page stays upright (a page that turns with the device answers false). */
    protected boolean isNeedOrientation() {
        return true;
    }

    protected void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }
}
