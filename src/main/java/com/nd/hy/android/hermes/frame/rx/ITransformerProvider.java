package com.nd.hy.android.hermes.frame.rx;

import rx.Observable;

/**
 * Gives transformers that run an observable's work on a scheduler and deliver its results on the main thread.
 */
public interface ITransformerProvider {
    <T> Observable.Transformer<T, T> applyIoSchedulers();

    <T> Observable.Transformer<T, T> applyComputationSchedulers();

    <T> Observable.Transformer<T, T> applyTrampolineSchedulers();

    <T> Observable.Transformer<T, T> applyNewThreadSchedulers();
}
