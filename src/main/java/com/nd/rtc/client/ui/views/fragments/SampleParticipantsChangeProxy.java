package com.nd.rtc.client.ui.views.fragments;

import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.ParticipantManager;
import com.nd.rtc.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 对 onChange 事件按时间间隔采样（默认150 millis），并在主线程回调
 */
public class SampleParticipantsChangeProxy implements ParticipantManager.OnParticipantsChangeListener {
    /**
     * Held weakly, so this proxy does not keep the listener alive. Once it is collected, sampled
     * lists are still recorded but not delivered.
     */
    WeakReference<ParticipantManager.OnParticipantsChangeListener> mParticipantsChangeListenerWeakRef;
    PublishSubject<List<? extends Participant>> mParticipantsSubject;
    List<? extends Participant> mLastParticipants;
    Disposable mDisposable;

    public SampleParticipantsChangeProxy(ParticipantManager.OnParticipantsChangeListener onParticipantsChangeListener) {
        this(onParticipantsChangeListener, 150);
    }

    public SampleParticipantsChangeProxy(ParticipantManager.OnParticipantsChangeListener onParticipantsChangeListener, long timeout) {
        mParticipantsChangeListenerWeakRef = new WeakReference<>(onParticipantsChangeListener);

        mParticipantsSubject = PublishSubject.create();
        mDisposable = mParticipantsSubject
                .sample(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(participantList -> {
                    if (null != mParticipantsChangeListenerWeakRef.get()) {
                        // The old list passed on is the last delivered one. Changes A→B, B→C, C→D
                        // inside one 150 ms window reach the listener once as onChange(A, D), and
                        // D becomes the last list.
                        mParticipantsChangeListenerWeakRef.get().onChange(SampleParticipantsChangeProxy.this.mLastParticipants, participantList);
                    }
                    SampleParticipantsChangeProxy.this.mLastParticipants = participantList;
                }, error -> {
                    Logger.error("SameParticipantsChangeProxy", "call onChange failed", error);
                });
    }

    @Override
    public void onChange(List<? extends Participant> oldList, List<? extends Participant> newList) {
        // Seeds the baseline from the first reported old list. Later old lists are ignored in
        // favour of what was last delivered.
        if (null == mLastParticipants) {
            mLastParticipants = oldList;
        }

        mParticipantsSubject.onNext(newList);
    }

    /**
     * Ends sampling; later onChange calls still feed the subject but nothing is delivered.
     */
    public void dispose() {
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
}
