/*
 * Singleton that reports the outcome of UcUserInfoManager.syncUserInfo, delivered on the main
 * thread, to everyone who called register.
 */
package com.erp.service.userapi;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Vector;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

/**
 * Same notifier pattern as CloudUserEvent, for the UC user sync. Readiness is still judged by
 * BrameTraUserManager's "exit" flag, not by UcUserInfoManager's.
 */
public class UcUserEvent {
    private static volatile UcUserEvent instance;
    private Vector<Subject> mSubjects;
    private boolean mIsPusblish;
    private boolean mResult;

    private UcUserEvent() {
        mSubjects = new Vector<>();
    }

    public static UcUserEvent getInstance() {
        if (instance == null) {
            synchronized (UcUserEvent.class) {
                if (instance == null) {
                    instance = new UcUserEvent();
                }
            }
        }

        return instance;
    }


    public Observable<Boolean> register() {
        synchronized (mSubjects) {

            boolean isUserInit = BrameTraUserManager.getExit();
            Subject sub;
            // A subject is queued only while no result has been posted and exit is false; after
            // that, each caller gets a ReplaySubject that emits the known result at once.
            if (!mIsPusblish && !isUserInit) {
                sub = PublishSubject.create();
                mSubjects.add(sub);
            } else {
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
            // A false result keeps the queued subjects, so a later post, such as one from another
            // syncUserInfo run, reaches them again; after true they are dropped, and later
            // register calls take the replay branch.
            if (result) {
                mSubjects.clear();
            }
        }
    }

    /**
     * Unlike CloudUserEvent.clear, the singleton instance is kept and only its subjects and posted
     * state are reset, so while exit is false register queues new subjects again until the next
     * post.
     */
    public void clear() {
        mSubjects.clear();
        mIsPusblish = false;
        mResult = false;
        Logger.i("BrameTraUserInit", "----清除UCEvent数据");
    }
}
