package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A business's own fragment that the player's containers show beside the questions; its class and
 * parameters come from the container's BusinessFragmentConfig (the parameters arrive as the argument "config").
 * It answers the player's events through its methods marked with ReceiveEvents while it is added.
 */
public abstract class BaseCoreBusinessFragment extends Fragment {

    protected MapScriptable mParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParams = (MapScriptable) getArguments().getSerializable("config");
        }
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected void showMessage(int resId) {
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
