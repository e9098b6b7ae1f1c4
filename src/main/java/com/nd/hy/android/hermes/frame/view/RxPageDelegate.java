/*
 * Manages a page host's lifecycle: it merges saved state with arguments, restores the host's
 * fields through RestoreUtil, and registers or unregisters the host's annotated EventBus receivers
 * between onStart and onStop. afterCreate runs the callback at once if the app context is ready;
 * otherwise it waits for the application-ready event on EventBus. The apply*Schedulers methods
 * compose the subclass's getTransformer with a SchedulersCompat transformer. generateLoaderId
 * hands out ids from a counter shared across the process.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.hy.android.hermes.frame.rx.SchedulersCompat;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

public abstract class RxPageDelegate implements ITransformerProvider {

    /**
     * Shared by all instances; ids start at 1 and grow by one on each call, whatever the thread.
     */
    private static final AtomicInteger LOADER_COUNTER = new AtomicInteger();

    protected Object mHost;

    protected ICallback<Bundle> mCallback;

    private EventReceiver mEventReceiver;

    /**
     * Set once the callback has run, so a late ready event cannot trigger the callback a second
     * time.
     */
    private boolean mHasCallCreate = false;

    public RxPageDelegate(Object host, ICallback<Bundle> callback) {
        this.mHost = host;
        this.mCallback = callback;
    }

    public static int generateLoaderId() {
        return LOADER_COUNTER.addAndGet(1);
    }

    public void onAttach(){

    };

    public void onCreate() {

    }

    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        // Arguments are copied after saved state, so on a key clash the argument value wins; if
        // both hold "id", the merged bundle keeps the one from arguments.
        Bundle bundle = mergeData(savedInstanceState, arguments);
        // mergeData never returns null, so this only skips restoring when neither bundle holds any
        // entry.
        if (!bundle.isEmpty()) {
            RestoreUtil.loadState(bundle, mHost);
        }
        // Runs after the restore, so subclass code here already sees the restored fields.
        onCreate();
    }

    public void afterCreate(final Bundle savedInstanceState) {
        // When ready, the callback runs synchronously inside this call; otherwise it runs later,
        // on the ready event.
        mHasCallCreate = AppContextUtil.isReady();
        if (mHasCallCreate) {
            mCallback.callback(savedInstanceState);
        } else {
            registerReadyEvent(savedInstanceState);
        }
    }

    private void registerReadyEvent(final Bundle savedInstanceState) {
        if (mHasCallCreate) {
            return;
        }

        mEventReceiver = new EventReceiver() {
            @Override
            public void onEvent(String strAction, Object data) {
                onApplicationIsReady(savedInstanceState);
                // The receiver removes itself after the first event, so later events do not reach
                // this page.
                EventBus.unregisterReceiver(this);
            }
        };
        EventBus.registerReceiver(mEventReceiver, "sGlobalEventApplicationIsReady");
    }

    private void onApplicationIsReady(Bundle savedInstanceState) {
        if (!mHasCallCreate) {
            mCallback.callback(savedInstanceState);
            mHasCallCreate = true;
        }
    }

    private Bundle mergeData(Bundle bundle1, Bundle bundle2) {
        Bundle result = new Bundle();
        if (bundle1 != null) {
            result.putAll(bundle1);
        }

        if (bundle2 != null) {
            result.putAll(bundle2);
        }
        return result;
    }

    public void onStart() {
        EventBus.registerAnnotatedReceiver(mHost);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {
        // Drops a pending ready receiver if the page stops first; the shown code does not register
        // it again on onStart, so that callback is then never delivered.
        if (mEventReceiver != null) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
        EventBus.unregisterAnnotatedReceiver(mHost);
    }

    public void onDestroy() {
    }

    public void onDestroyView() {

    }

    public void onDetach() {

    }

    public void onSave(Bundle savedInstanceState) {
        RestoreUtil.saveState(savedInstanceState, mHost);
    }

    protected abstract <T> Observable bindLifecycle(Observable<T> observable);

    /**
     * A null transformer yields only the lifecycle transformer; otherwise the lifecycle
     * transformer is applied first and the given one second.
     */
    private <T> Observable.Transformer<T, T> createTransformer(final Observable.Transformer<T, T> transformer) {
        if (transformer == null) {
            return getTransformer();
        }
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(getTransformer()).compose(transformer);
            }
        };
    }

    public abstract <T> Observable.Transformer<T, T> getTransformer();

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        // For example, the result turns an observable into
        // observable.compose(getTransformer()).compose(the IO scheduler transformer).
        return createTransformer(SchedulersCompat.<T>applyIoSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return createTransformer(SchedulersCompat.<T>applyComputationSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return createTransformer(SchedulersCompat.<T>applyTrampolineSchedulers());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return createTransformer(SchedulersCompat.<T>applyNewSchedulers());
    }
}
