package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The periodic exam pages' activity base: the exam player's
 * activity base with the app's data layer, the IO schedulers, a resume once the page is created, and text messages.
 */
public abstract class PeriodBaseCompatActivity extends BaseCoreCompatActivity {

    private boolean mCreated;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mCreated = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCreated) {
            onReadyResume();
        }
    }

    /** Called on each resume once the page has been created (afterCreate has run). */
    protected void onReadyResume() {
    }

    protected DataLayer getDataLayer() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }

    /** Runs an observable on the IO scheduler and delivers on the main thread. */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
