/*
 * Singleton that tells subscribers whether cloud user info is ready. register hands back a
 * PublishSubject queued for the next post while nothing has been posted and the stored exit flag
 * is false; otherwise it returns a ReplaySubject already holding the known result. post pushes a
 * result to every queued subject and drops them only when the result is true.
 */
package com.erp.service.userapi;

import android.util.Log;

import java.util.Vector;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

public class CloudUserEvent {
    private static volatile CloudUserEvent instance;
    private Vector<Subject> mSubjects;
    private boolean mIsPusblish;
    private boolean mResult;

    private CloudUserEvent() {
        mSubjects = new Vector<>();
    }

    public static CloudUserEvent getInstance() {
        if (instance == null) {
            synchronized (CloudUserEvent.class) {
                if (instance == null) {
                    instance = new CloudUserEvent();
                }
            }
        }

        return instance;
    }

    public boolean isSucces() {
        return mResult || BrameTraUserManager.getExit();
    }

    public Observable<Boolean> register() {
        synchronized (mSubjects) {

            boolean isUserInit = BrameTraUserManager.getExit();
            Subject sub;
            if (!mIsPusblish && !isUserInit) {
                sub = PublishSubject.create();
                mSubjects.add(sub);
            } else {
                // Either a posted true or the stored exit flag counts as success, so a posted
                // false with exit unset replays false.
                boolean isOk = mResult || isUserInit;
                sub = ReplaySubject.create();
                sub.onNext(isOk);
            }

            return sub;

        }
    }

    public void post(boolean result) {
        synchronized (mSubjects) {
            mResult = result;
            mIsPusblish = true;
            for (Subject sub : mSubjects) {
                sub.onNext(result);
            }
            if (result) {
                mSubjects.clear();
            }
        }
    }

    public void clear() {
        // Drops the singleton, so the next getInstance builds a new object; callers still holding
        // this one keep its cleared state.
        instance = null;
        mSubjects.clear();
        mIsPusblish = false;
        mResult = false;
        Log.i("BrameTraUserInit", "----清除CloudEvent数据");
    }
}
