/*
 * Runs gateway tasks so that only one load runs per task at a time while every caller shares its
 * progress and result. load(task) attaches a one-shot result to the shared progress stream and
 * then queues the task; the task pipeline drops a task equal to one still loading after adding its
 * progress subject to that id's list, and otherwise calls the abstract load. The progress pipeline
 * fans events out by id and clears the id on a finished or failed event.
 */
package com.nd.sdp.replugin.host.wrapper.internal.taskGateWay;

import androidx.core.util.Pair;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.GateWayTask;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.utils.QualityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public abstract class BaseTaskGateWayEngine<P, T, GT extends GateWayTask<P, T>> implements TaskGateWayEngine<P, T, GT>{


    /**
     * Maps a task id to the progress subjects of every caller waiting on it; guarded together with
     * mLoadingTasks by the lock on mLoadingTasks.
     */
    private ConcurrentHashMap<String, List<BehaviorSubject<Progress<P>>>> mProgressSubjectMap = new ConcurrentHashMap<>();
    /**
     * Tasks whose load has started and not yet reported finished or an exception; membership uses
     * the task's equals and hashCode.
     */
    private Set<GateWayTask<P, T>> mLoadingTasks = new HashSet<>();

    private PublishSubject<Progress<P>> mProgressSubject = PublishSubject.create();
    /**
     * Carries hangup signals from each task's hangupObservable, paired with null for a plain
     * hangup or with the error it raised.
     */
    private PublishSubject<Pair<GT, Throwable>> mHangupSubject = PublishSubject.create();
    private PublishSubject<GT> mTaskSubject = PublishSubject.create();

    public BaseTaskGateWayEngine() {

        // Each observeOn on a newThread scheduler gets its own worker thread, so the two pipelines
        // run on separate threads and share state only under the lock.
        Scheduler scheduler = Schedulers.newThread();
        progress(scheduler);
        task(scheduler);
    }

    private void task(final Scheduler scheduler) {

        // The hangup source is subscribed before the duplicate check, so even a task dropped as a
        // duplicate can hang up the load already running under its id; the buffer holds tasks
        // while the filter is busy.
        mTaskSubject
                .onBackpressureBuffer()
                .observeOn(scheduler)
                .doOnNext(subscribeHangupObservable())
                .filter(new Func1<GT, Boolean>() {
                    @Override
                    public Boolean call(GT ptGateWayTask) {

                        // Example: two calls with equal tasks for id "a" leave mLoadingTasks as
                        // {a} and map "a" to [s1, s2]; only the first passes, so load runs once
                        // and both subjects get its progress.
                        synchronized (mLoadingTasks) {
                        boolean exist = mLoadingTasks.contains(ptGateWayTask);
                        if (exist){
                            mProgressSubjectMap.get(ptGateWayTask.getId()).add(ptGateWayTask.progressSubject);
                        } else {
                            mLoadingTasks.add(ptGateWayTask);
                            List<BehaviorSubject<Progress<P>>> subjects = new ArrayList<>();
                            subjects.add(ptGateWayTask.progressSubject);
                            mProgressSubjectMap.put(ptGateWayTask.getId(), subjects);

                        }

                        return !exist;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<GT>() {
                    @Override
                    public void call(GT gt) {
                        load(gt, mProgressSubject, transformToTaskHangup(gt));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        QualityUtils.uploadErrorWithTraceId("Android-Plugin",-100,"Load plugin task error",throwable,"");
                        throwable.printStackTrace();
                    }
                });
    }





    private void progress(final Scheduler scheduler) {

        mProgressSubject
                .observeOn(scheduler)
                .subscribe(new Action1<Progress<P>>() {
                    @Override
                    public void call(Progress<P> ptProgress) {

                        synchronized (mLoadingTasks) {
                        // Delivers each event to all subjects waiting on its id; an id with no
                        // entry, such as one already cleared, is skipped.
                        List<BehaviorSubject<Progress<P>>> subjects  = mProgressSubjectMap.get(ptProgress.taskId);
                        if (subjects != null)
                            for (BehaviorSubject<Progress<P>> subject : subjects){
                                subject.onNext(ptProgress);
                            }

                        // A finished or failed event ends the task: it leaves mLoadingTasks and
                        // its subject list is dropped, so a later task with the same id starts a
                        // new load.
                        if (ptProgress.finished || ptProgress.exception != null){
                            for (GateWayTask task : mLoadingTasks){
                                if (task.getId().equals(ptProgress.taskId)){
                                    mLoadingTasks.remove(task);
                                    break;
                                }
                            }

                            mProgressSubjectMap.remove(ptProgress.taskId);
                        }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        progress(scheduler);
                    }
                });
    }


    private Action1<GT> subscribeHangupObservable() {

        return new Action1<GT>() {
            @Override
            public void call(final GT ptGateWayTask) {

                Observable<Boolean> observable = ptGateWayTask.hangupObservable;

                if (observable != null){
                    // Every emitted value counts as a hangup whatever its Boolean value, and an
                    // error is forwarded as the pair's second element.
                    observable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            mHangupSubject.onNext(Pair.<GT, Throwable>create(ptGateWayTask, null));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            mHangupSubject.onNext(Pair.create(ptGateWayTask, throwable));

                        }
                    });
                }
            }
        };
    }

    /**
     *  Transform to this task hangup Observable
     * @param ptGateWayTask     insert task object
     * @return  task hangup Observable
     */
    private Observable<Boolean> transformToTaskHangup(final GT ptGateWayTask) {

        // Matches by id, not identity, so a hangup from any task sharing the id reaches this load;
        // a null error yields true, any other becomes an error.
        return mHangupSubject
                .filter(new Func1<Pair<GT, Throwable>, Boolean>() {
                    @Override
                    public Boolean call(Pair<GT, Throwable> data) {
                        String id = data.first.getId();
                        return id.equals(ptGateWayTask.getId());
                    }
                })
                .flatMap(new Func1<Pair<GT, Throwable>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Pair<GT, Throwable> data) {

                        Throwable throwable = data.second;

                        if (throwable == null){
                            return Observable.just(true);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
    }






    /**
     * The result listens to the progress before the task is inserted, so that a fast load's
     * terminal event is not missed; it yields the first terminal event for this id to each of its
     * subscribers.
     */
    @Override
    public Observable<GT> load(final GT task) {
        //transfrom progress subject to Obseravble.
        ConnectableObservable<GT> result = mProgressSubject
                .filter(new Func1<Progress<P>, Boolean>() {
                    @Override
                    public Boolean call(Progress<P> ptProgress) {
                        return ptProgress.taskId.equals(task.getId()) && (ptProgress.finished || ptProgress.exception != null);
                    }
                })
                .flatMap(new Func1<Progress<P>, Observable<GT>>() {
                    @Override
                    public Observable<GT> call(Progress<P> ptProgress) {
                        if (ptProgress.exception != null){
                            return Observable.error(ptProgress.exception);
                        }
                        // Extras of the finishing event are copied into this caller's task, so
                        // each duplicate caller's task receives the extras of the one load that
                        // ran.
                        task.resultExtra.putAll(ptProgress.extras);
                        return Observable.just(task);
                    }
                })
                .take(1)
                .replay();
        result.connect();
        //insert task
        mTaskSubject.onNext(task);
        return result;
    }

    /**
     * Subclasses must push a Progress with this task's id that is finished or carries an
     * exception, or the caller's result and the id's bookkeeping never complete.
     */
    protected abstract void load(GT ptGateWayTask, PublishSubject<Progress<P>> progress, Observable<Boolean> hangup);
}
