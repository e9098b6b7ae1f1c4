package com.nd.ele.android.exp.core.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The exam player's activity base (missing from the first commit; written from its pages): it shows the page's layout,
 * finds its views, and hands the page the events that its methods receive (@ReceiveEvents) while it lives.
 */
public abstract class BaseCoreCompatActivity extends BaseEleCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }
}
