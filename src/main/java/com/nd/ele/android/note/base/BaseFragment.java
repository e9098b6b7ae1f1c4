/*
 * Note fragment base that injects the data layer in afterCreate and builds an Rx transformer
 * adding the inherited transformer plus thread switching. getAppContext reads the application
 * context through AppFactory, not from the fragment's host.
 */
package com.nd.ele.android.note.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.note.inject.component.NoteAppComponent;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.SchedulerProvider;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

import rx.Observable;

public abstract class BaseFragment extends BaseCoreFragment {

    @Inject
    NoteDataLayer mNoteDataLayer;

    public NoteDataLayer getDataLayer(){
        return mNoteDataLayer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        NoteAppComponent.Instance.get().inject(this);
    }

    /**
     * Apply with compose; a new transformer is built on each call, typed to the stream it wraps.
     */
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The inherited transformer is composed first; subscribeOn then moves the source's
                // work to the IO scheduler, and observeOn delivers results on the UI scheduler.
                return observable.compose(BaseFragment.this.<T>transformer())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };
    }

    protected Context getAppContext(){
        return AppFactory.instance().getIApfApplication().getApplicationContext();
    }

}
