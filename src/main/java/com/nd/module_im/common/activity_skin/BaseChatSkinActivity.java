package com.nd.module_im.common.activity_skin;

import android.os.Bundle;

import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The base of the chat pages: sets the page's theme before its views are made, and ends the streams bound to it when
 * it closes.
 */
public abstract class BaseChatSkinActivity extends BaseIMCompatActivity implements ActivityLifecycleProvider {
    private final BehaviorSubject<ActivityEvent> mLifecycle = BehaviorSubject.create();

    /** Sets the page's theme (before its views are made). */
    protected abstract void initTheme();

    /** Whether the page shows the birthday skin on the user's birthday. */
    public boolean needBirthdayTheme() {
        return false;
    }

    public ActivityLifecycleProvider getActivityLifecycleProvider() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        mLifecycle.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        mLifecycle.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        return mLifecycle.asObservable();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycle, event);
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindActivity(mLifecycle);
    }
}
