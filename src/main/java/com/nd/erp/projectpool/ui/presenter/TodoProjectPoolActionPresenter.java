/*
 * Drives the task action screen. Each public method turns one user action on a task into an
 * Observable, builds a fresh Subscriber and hands both to the inherited toSubscribe. The actions
 * are fetching detail, approving, rejecting or asking for delays, pauses and resumes,
 * transferring, ending, completing, accepting, sending feedback and loading child tasks, and most
 * Observables come from the TaskServiceManager singleton. Results reach the screen only through
 * the inherited mMvpView, and each callback that touches it checks it for null first. Write
 * actions report success through taskSuccess. Their failures go either to setError or, split by
 * exception type, to timeOut and taskError. The class declares no fields, so requests share no
 * state and need no call order.
 */
package com.nd.erp.projectpool.ui.presenter;

import com.brametra.person.CloudUcUser;
import com.nd.brametra.common.sdk.mvp.BaseMvpPresenter;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolActionView;
import com.nd.erp.projectpool.utils.AttachmentManager;

import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TodoProjectPoolActionPresenter extends BaseMvpPresenter<ITodoProjectPoolActionView> {

    /**
     * Only delegates to the inherited checkViewAttach; no other method in this class calls it.
     */
    public void bindContext() {
        checkViewAttach();
    }

    /**
     * Loads one task's detail by its process-action id and hands each emitted TaskDetailVO to
     * setTask as is; only the view, not the item, is null-checked, so a null result would reach
     * setTask.
     */
    public void getTaskDetail(String taskProcessActionId) {
        Subscriber<TaskDetailVO> subscriber = new Subscriber<TaskDetailVO>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Only this request logs its failure, under the "ProjectTool" tag, before telling
                // the view; every other method here reports errors without logging.
                ThrowableLogUtils.exception("ProjectTool", throwable);

                // The view may be null when the response arrives, and in that case the result is
                // dropped instead of causing a NullPointerException.
                if (mMvpView != null) {
                    // getMessage returns null for exceptions built without a message, and that
                    // null is passed to setError unchanged.
                    mMvpView.setError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(TaskDetailVO taskDetailVO) {
                if (mMvpView != null) {
                    mMvpView.setTask(taskDetailVO);
                }
            }
        };

        // Nothing is requested until this call; the Subscriber above is only the set of callbacks
        // for it.
        toSubscribe(TaskServiceManager.getInstance().getTask(taskProcessActionId), subscriber);
    }

    /**
     * Answers a delay request, with isAgree forwarded to delayApprove so one call covers both
     * outcomes. Unlike most write actions here, any failure, a socket timeout included, goes to
     * setError rather than timeOut or taskError.
     */
    public void acceptDelay(String taskProcessActionId, String operatorDetail, boolean isAgree) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    mMvpView.setError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().delayApprove(taskProcessActionId, operatorDetail, isAgree), subscriber);
    }

    /**
     * Rejects a delay through a separate delayDenied service call, so acceptDelay with isAgree
     * false and this method reach different service methods, and only this one reports timeouts
     * through timeOut.
     */
    public void delayDenied(String taskProcessActionId, String operatorDetail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    // The timeout is detected by an instanceof check on the throwable itself, so a
                    // SocketTimeoutException wrapped inside another exception falls through to
                    // taskError with the wrapper's message.
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().delayDenied(taskProcessActionId, operatorDetail), subscriber);
    }

    /**
     * Submits a delay request; operatorDetail and details are separate arguments and both go to
     * the service unchanged, with no validation in this method.
     */
    public void applyDelay(String taskProcessActionId, String operatorDetail, String details) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().applyDelay(taskProcessActionId, operatorDetail, details), subscriber);
    }

    /**
     * Approves a pause; like acceptDelay and agreeRegain, it sends every error to setError, so the
     * view's timeout handling is never used for this action.
     */
    public void agreePause(String taskProcessActionId, String operatorDetail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    mMvpView.setError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {

                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().agreePause(taskProcessActionId, operatorDetail), subscriber);
    }

    /**
     * Rejects a pause, reporting a socket timeout apart from other failures, as the other reject
     * and apply actions do.
     */
    public void rejectPause(String taskProcessActionId, String operatorDetail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().rejectPause(taskProcessActionId, operatorDetail), subscriber);
    }


    /**
     * Requests a pause with the same argument shape as applyDelay: a process-action id, the
     * operator text and the details.
     */
    public void applyPause(String taskProcessActionId, String operatorDetail, String details) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().applyPause(taskProcessActionId, operatorDetail, details), subscriber);
    }

    /**
     * Approves a resume. The regain group (agreeRegain, rejectRegain, applyRegain) is keyed by
     * taskId rather than a process-action id, and callers must pass that kind of id here.
     */
    public void agreeRegain(String taskId, String operatorDetail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    mMvpView.setError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().agreeRegain(taskId, operatorDetail), subscriber);
    }

    /**
     * Rejects a resume; errors split into timeOut and taskError.
     */
    public void rejectRegain(String taskId, String operatorDetail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().rejectRegain(taskId, operatorDetail), subscriber);
    }

    /**
     * Asks for a resume, keyed by taskId like the other regain actions, with details forwarded
     * unchanged.
     */
    public void applyRegain(String taskId, String operatorDetail, String details) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().applyRegain(taskId, operatorDetail, details), subscriber);
    }

    /**
     * Rejects the task itself; detail is the only text sent with the process-action id.
     */
    public void rejectTask(String taskProcessActionId, String detail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().rejectTask(taskProcessActionId, detail), subscriber);
    }

    /**
     * Rejects a transfer by calling rejectTransfer on the service.
     */
    public void rejectTransfer(String taskProcessActionId, String detail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().rejectTransfer(taskProcessActionId, detail), subscriber);
    }

    /**
     * Counterpart of rejectTransfer that calls rejectCreatorTransfer instead. Both have the same
     * view handling, so the view cannot tell from its callbacks which of the two ran.
     */
    public void rejectCreatorTransfer(String taskProcessActionId, String detail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().rejectCreatorTransfer(taskProcessActionId, detail), subscriber);
    }

    /**
     * Transfers the task to the user given by targetUid, which is sent exactly as passed, with no
     * lookup or check in this method.
     */
    public void transferTask(String taskProcessActionId, String detail, String targetUid) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().transferTask(taskProcessActionId, detail, targetUid), subscriber);
    }

    /**
     * Ends the task; its result reaches the view the same way as for every write action that
     * splits timeouts from other errors.
     */
    public void endTask(String taskProcessActionId, String operatorDetail) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().endTask(taskProcessActionId, operatorDetail), subscriber);
    }

    /**
     * Rejects a completion. taskPrecision is a String and is forwarded unparsed, so any format
     * check happens outside this method.
     */
    public void completeReject(String taskProcessActionId, String operatorDetail, String taskPrecision) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().completeReject(taskProcessActionId, operatorDetail, taskPrecision), subscriber);
    }

    /**
     * Approves a completion with a schedule string and a Date; the Date object goes to
     * completeAgree as passed, with no copy or null check in this method.
     */
    public void completeAgree(String taskProcessActionId, String operatorDetail, String schedule, Date date) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().completeAgree(taskProcessActionId, operatorDetail, schedule, date), subscriber);
    }

    /**
     * Accepts the finished task with a precision string and a finalDate, both forwarded unchecked;
     * a null finalDate reaches acceptance as null.
     */
    public void acceptance(String taskProcessActionId, String operatorDetail, String taskPrecision, Date finalDate) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().acceptance(taskProcessActionId, operatorDetail, taskPrecision, finalDate), subscriber);
    }

    /**
     * Adds nothing beyond the base implementation.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Looks up a user by id and reports the user through onUserChoosedSucces. On any error,
     * onUserChoosedFaild is called instead, and it receives nothing about the cause.
     */
    public void id2User(String name) {
        Subscriber<CloudUcUser> subscriber = new Subscriber<CloudUcUser>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    mMvpView.onUserChoosedFaild();
                }
            }

            @Override
            public void onNext(CloudUcUser user) {
                if (mMvpView != null) {
                    mMvpView.onUserChoosedSucces(user);
                }
            }
        };

        // Observable.just with map wraps the lookup as a stream so it goes through toSubscribe
        // like the network calls. The lookup itself runs only on subscription, and an exception
        // thrown inside map arrives at onError.
        toSubscribe(Observable.just(name).map(new Func1<String, CloudUcUser>() {
            @Override
            public CloudUcUser call(String pid) {
                // If id2User returns null, onNext gets null and onUserChoosedSucces is called with
                // it, since only the view is null-checked.
                CloudUcUser cloudUcUser = CloudUcUser.id2User(pid);
                return cloudUcUser;
            }
        }), subscriber);
    }

    /**
     * Sends the feedback text with the link and attachment lists for the given id; typwe is
     * forwarded unchanged as an int, with no meaning given to it in this method.
     */
    public void feedback(String id, String feed, List<LinkDTO> linkDTOS, List<AttachmentDTO> allFiles, int typwe) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };

        toSubscribe(TaskServiceManager.getInstance().feedback(id, feed, linkDTOS, allFiles, typwe), subscriber);
    }

    /**
     * Stamps every attachment in the list with type, then delegates to the two-argument overload.
     * The objects are changed in place, so the caller's list keeps the new type even if the later
     * request fails.
     */
    public void parseDentryId2Url(String taskId, List<AttachmentDTO> list, final int type) {
        // The null test sits in the loop condition, so a null list skips the tagging and is still
        // handed on to the overload.
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setAttachmentType(type);
        }
        parseDentryId2Url(taskId, list);
    }

    /**
     * Resolves attachment covers through AttachmentManager for taskId and calls displayAttachment
     * on each emitted item, ignoring the item's value.
     */
    public void parseDentryId2Url(String taskId, List<AttachmentDTO> list) {
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            // Failures get no view callback, so displayAttachment runs only for items that were
            // emitted before any error.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                if (mMvpView != null) {
                    mMvpView.displayAttachment();
                }
            }
        };

        toSubscribe(AttachmentManager.getCoverObservable(taskId, list), subscriber);
    }

    /**
     * Does the same in-place tagging as the three-argument parseDentryId2Url but sends no request.
     * It returns the list it was given, or null for null: a list of two attachments with type 1
     * comes back as that same list with both set to 1.
     */
    public List<AttachmentDTO> setType(List<AttachmentDTO> per, int type) {
        for (int i = 0; per != null && i < per.size(); i++) {
            per.get(i).setAttachmentType(type);
        }
        return per;
    }

    /**
     * Loads the child tasks of parentTaskId and passes the resulting ChildrenList to
     * setChildrenTask.
     */
    public void getChildrenTask(String parentTaskId) {
        Subscriber<ChildrenList> subscriber = new Subscriber<ChildrenList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (mMvpView != null) {
                    if(throwable instanceof SocketTimeoutException){
                        mMvpView.timeOut();
                    }else{
                        mMvpView.taskError(throwable.getMessage());
                    }
                }
            }

            @Override
            public void onNext(ChildrenList childrenList) {
                if (mMvpView != null) {
                    // Unlike getTaskDetail, this drops a null result, so the view gets no call and
                    // keeps whatever it showed before.
                    if (null != childrenList) {
                        mMvpView.setChildrenTask(childrenList);
                    }
                }
            }
        };

        toSubscribe(TaskServiceManager.getInstance().getChildrenTask(parentTaskId), subscriber);
    }
}
