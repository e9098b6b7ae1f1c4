/*
 * Holds a single value and pushes each accepted assignment to subscribers through a
 * PublishSubject. An optional checker receives the old and new values and can veto an update; a
 * vetoed update neither changes the stored value nor emits anything.
 */
package com.nd.android.coresdk.common.rx;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 可订阅的单值容器，设置新值时可由 checker 决定是否更新并通知订阅者
 */
public class ObservableBean<T> {

    private T value;
    private PublishSubject<T> subject;
    private IObservableBeanChecker<T> checker;


    private ObservableBean() {
        subject = PublishSubject.create();
    }

    public static <T> ObservableBean<T> create() {
        return new ObservableBean<T>();
    }

    /**
     * Subscribers receive only values set after they subscribe, with no replay; use get() to read
     * the current value.
     */
    public Observable<T> asObservable() {
        return subject.asObservable();
    }

    public T get() {
        return value;
    }

    public synchronized void set(T value) {

        boolean isContinuable = true;
        if (this.checker != null) {
            isContinuable = this.checker.isContinuable(this.value, value);
        }

        if (isContinuable) {
            this.value = value;
            subject.onNext(value);
        }
    }

    public static <T> ObservableBean<T> create(IObservableBeanChecker<T> checker) {
        return new ObservableBean<T>(checker);
    }

    private ObservableBean(IObservableBeanChecker<T> checker) {
        this.subject = PublishSubject.create();
        this.checker = checker;
    }





}
