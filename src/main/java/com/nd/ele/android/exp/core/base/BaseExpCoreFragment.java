package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * The base of the player's fragments that sit in a quiz page: the
 * page's layout and views as {@link BaseCoreFragment}'s, afterCreate once it is ready, its messages as toasts, and the
 * events that its methods receive (@ReceiveEvents) while it lives.
 */
public abstract class BaseExpCoreFragment extends BaseCoreFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void showMessage(String message) {
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }
}
