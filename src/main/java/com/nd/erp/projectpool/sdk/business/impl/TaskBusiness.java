/*
 * Exposes task operations as RxJava 1 Observables by wrapping blocking calls on the task HTTP
 * service that TaskServiceFactory returns. Each public method builds a cold Observable with
 * Observable.create. When a subscriber attaches, its OnSubscribe makes one service call, emits the
 * value and completes; if a DaoException is thrown, it prints the exception and passes it to
 * onError instead. No state is kept between calls, and the service is looked up again on each
 * subscription through getHttpService. createTransactionMulti is the only method that makes
 * several service calls, one per executor, and it rewrites the caller's request object between
 * them.
 */
package com.nd.erp.projectpool.sdk.business.impl;

import com.nd.erp.projectpool.sdk.business.ITaskBusiness;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVOBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskCreateResponse;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.service.ITaskHttpService;
import com.nd.erp.projectpool.sdk.service.TaskServiceFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no fields, so one instance can serve any number of subscriptions. No scheduler is applied
 * here, so the blocking network call runs on whatever thread the subscriber's own subscribeOn or
 * observeOn setup gives it.
 */
public class TaskBusiness implements ITaskBusiness {

    /**
     * Called inside every OnSubscribe rather than cached in a field, so whatever service the
     * factory singleton returns at subscription time is the one used.
     */
    private ITaskHttpService getHttpService() {

        return TaskServiceFactory.getInstance().getTaskHttpService();
    }

    @Override
    public Observable<TaskDetailVO> getTask(final String taskId) {
        // Nothing runs when this method returns; the request is made inside call once a subscriber
        // attaches, and each further subscription, such as a retry, sends the request again.
        return Observable.create(new Observable.OnSubscribe<TaskDetailVO>() {
            @Override
            public void call(Subscriber<? super TaskDetailVO> subscriber) {
                // Only DaoException is caught here; on success the stream is a single onNext
                // followed by onCompleted.
                try {
                    TaskDetailVO result = getHttpService().getTask(taskId);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // The stack trace goes to standard error before the error is forwarded, so the
                    // failure is visible even if the subscriber's onError does nothing.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> actionAPI(final ButtonVo buttonVo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The ButtonVo is forwarded as it is, and the result is an untyped Object, so
                    // callers must cast it according to what the service actually returns.
                    Object result = getHttpService().actionAPI(buttonVo);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> delayApprove(final String taskId, final String approve, final boolean isApprove) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The approve string and the isApprove flag are passed straight through
                    // together; no combination of the two is checked in this layer.
                    Object result = getHttpService().delayApprove(taskId, approve, isApprove);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> delayDenied(final String taskId, final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Same single-call shape as the other two-string operations; the taskId and
                    // suggestion are captured when the Observable is built but only sent on
                    // subscription.
                    Object result = getHttpService().delayDenied(taskId, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> applyDelay(final String taskId, final String dateTimeTo,
                                         final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // dateTimeTo stays a String and is not parsed here, so any format check
                    // happens in the service or the server.
                    Object result = getHttpService().applyDelay(taskId, dateTimeTo, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> agreePause(final String taskId, final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // agreePause and rejectPause take the same (taskId, suggestion) arguments;
                    // which outcome is sent depends only on which service method is called, not on
                    // a flag.
                    Object result = getHttpService().agreePause(taskId, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> rejectPause(final String taskId, final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Mirrors agreePause but calls rejectPause on the service; the arguments are
                    // identical in type and order.
                    Object result = getHttpService().rejectPause(taskId, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> applyPause(final String taskId, final String stopUtil,
                                         final String reason) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // stopUtil and reason are forwarded as given; no date or emptiness check is
                    // made before the call.
                    Object result = getHttpService().applyPause(taskId, stopUtil, reason);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> agreeRegain(final String taskId, final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // agreeRegain and rejectRegain differ only in the service method they call, in
                    // the same way as the pause pair above.
                    Object result = getHttpService().agreeRegain(taskId, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> rejectRegain(final String taskId, final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Same (taskId, suggestion) arguments as agreeRegain, sent to rejectRegain.
                    Object result = getHttpService().rejectRegain(taskId, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> applyRegain(final String taskId, final String resumeUntil,
                                          final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // resumeUntil is another unparsed String date, forwarded in second position
                    // ahead of suggestion.
                    Object result = getHttpService().applyRegain(taskId, resumeUntil, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> rejectTask(final String taskId, final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Sends the taskId and suggestion to rejectTask; the response is emitted
                    // untyped like the other actions.
                    Object result = getHttpService().rejectTask(taskId, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> rejectTransfer(final String taskId, final String suggestion) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Same argument shape as rejectTask but calls rejectTransfer on the service.
                    Object result = getHttpService().rejectTransfer(taskId, suggestion);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> rejectCreatorTransfer(final String taskId, final String rejectReason) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The text argument is named rejectReason here but sits in the same second
                    // position that suggestion takes in the other reject calls.
                    Object result = getHttpService().rejectCreatorTransfer(taskId, rejectReason);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> transferTask(final String taskId, final String ucuid, final String ucuid_name) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Both the target user's id and display name are forwarded; this layer does
                    // not check that they belong together.
                    Object result = getHttpService().transferTask(taskId, ucuid, ucuid_name);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> endTask(final String taskId, final String reason) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The reason is forwarded unchecked, so an empty or null reason is left for
                    // the service to accept or refuse.
                    Object result = getHttpService().endTask(taskId, reason);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> completeReject(final String taskId, final String suggestion,
                                             final String appointDate) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // appointDate is a String here, whereas completeAgree and acceptance take a
                    // java.util.Date; each must match its own service signature.
                    Object result = getHttpService().completeReject(taskId, suggestion, appointDate);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> completeAgree(final String taskId, final String suggestion,
                                            final String projectGrade, final Date appointDate) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The Date is captured by reference and read only when subscribed, so if the
                    // caller changes it between creating and subscribing, the changed value is
                    // sent.
                    Object result = getHttpService().completeAgree(taskId, suggestion, projectGrade, appointDate);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> acceptance(final String taskId, final String suggestion, final String
            projectGrade, final Date appointDate) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Same arguments as completeAgree, including the Date captured by reference,
                    // but routed to the service's acceptance method.
                    Object result = getHttpService().acceptance(taskId, suggestion, projectGrade, appointDate);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Object> feedback(final String mTaskId,
                                       final String content, final List<LinkDTO> link_detail_task,
                                       final List<AttachmentDTO> attachment, final int type) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The link and attachment lists are captured by reference, so edits made to
                    // them before subscription are included in the request; type is forwarded as a
                    // plain int.
                    Object result = getHttpService().feedback(mTaskId, content, link_detail_task, attachment, type);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<NDProjectVOBean> getProjects(final String projectName) {
        return Observable.create(new Observable.OnSubscribe<NDProjectVOBean>() {
            @Override
            public void call(Subscriber<? super NDProjectVOBean> subscriber) {
                try {
                    // The public name is getProjects, but the call goes to the service's
                    // getProjectList with the single projectName filter.
                    NDProjectVOBean result = getHttpService().getProjectList(projectName);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<NDProjectVOBean> searchProjects(final String projectName, final String ucenterId) {
        return Observable.create(new Observable.OnSubscribe<NDProjectVOBean>() {
            @Override
            public void call(Subscriber<? super NDProjectVOBean> subscriber) {
                try {
                    // Unlike getProjects, this also passes ucenterId, and it calls the service's
                    // searchProjects.
                    NDProjectVOBean result = getHttpService().searchProjects(projectName, ucenterId);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<TaskCreateResponse> createTransaction(final SaveDTO taskCreateReq, final String process_state) {
        return Observable.create(new Observable.OnSubscribe<TaskCreateResponse>() {
            @Override
            public void call(Subscriber<? super TaskCreateResponse> subscriber) {
                try {
                    // The SaveDTO is read at subscription time, so its contents are whatever the
                    // caller has set by then, not when this method was called.
                    TaskCreateResponse result = getHttpService().createTransaction(taskCreateReq, process_state);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<TaskCreateResponse> createTransactionMulti(
            final SaveDTO taskCreateReq, final String process_state,
            final List<ExecutorDTO> executorDTOS) {
        return Observable.create(new Observable.OnSubscribe<TaskCreateResponse>() {
            @Override
            public void call(Subscriber<? super TaskCreateResponse> subscriber) {
                try {
                    //多执行人 需要循环调用创建接口 并且每次调用时不能同时@多个人
                    //因为是顺序调用 如果某次操作失败 后续则不会调用，不会产生不确定数据
                    for (ExecutorDTO executorDTO : executorDTOS) {
                        // A fresh one-element list is built on each pass, so each request names
                        // only the current executor.
                        List<ExecutorDTO> execut = new ArrayList<>();
                        execut.add(executorDTO);
                        // This writes into the caller's own SaveDTO. After the loop it holds only
                        // the last executor, and a later re-subscription loops and rewrites it
                        // again.
                        taskCreateReq.setExecutors(execut);
                        // at_users is cleared on every pass, so any users the caller put there are
                        // sent with none of the created tasks.
                        taskCreateReq.setAt_users(null);
                        // Example with executors [A, B, C]: A's call succeeds and its response is
                        // emitted. If B's call throws a DaoException, onError follows at once, C
                        // is never requested, and A's task is left in place.
                        TaskCreateResponse taskCreateResponse = getHttpService().createTransaction(taskCreateReq, process_state);
                        // One onNext per executor, so N executors give N responses; with an empty
                        // list the loop is skipped and only onCompleted is sent.
                        subscriber.onNext(taskCreateResponse);
                    }
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ChildrenList> getChildrenTask(final String taskId) {
        return Observable.create(new Observable.OnSubscribe<ChildrenList>() {
            @Override
            public void call(Subscriber<? super ChildrenList> subscriber) {
                try {
                    // Fetches the children of the given task in one call; the whole ChildrenList
                    // arrives as a single emitted item.
                    ChildrenList result = getHttpService().getChildrenTask(taskId);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<FieldConfig> getConfig(final String task, final String sa) {
        return Observable.create(new Observable.OnSubscribe<FieldConfig>() {
            @Override
            public void call(Subscriber<? super FieldConfig> subscriber) {
                try {
                    // task and sa are forwarded in that order with no checks; the FieldConfig
                    // comes back as the only item of the stream.
                    FieldConfig result = getHttpService().getConfig(task, sa);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }
}
