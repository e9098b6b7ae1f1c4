/*
 * Wraps the transaction HTTP service from TaskServiceFactory in RxJava 1 Observables for looking
 * up affairs, departments and duties. Each Observable is cold: on subscription it makes one
 * blocking service call, emits the result and completes, or prints a DaoException and forwards it
 * through onError. Nothing is cached, so every subscription repeats the request.
 */
package com.nd.erp.projectpool.sdk.business.impl;

import com.nd.erp.projectpool.sdk.business.ITransactionBusiness;
import com.nd.erp.projectpool.sdk.dao.resp.AffairRootBean;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairsBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.erp.projectpool.sdk.service.ITransactionHttpService;
import com.nd.erp.projectpool.sdk.service.TaskServiceFactory;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no fields; no scheduler is set here, so the caller must move subscription off a thread
 * that must not block.
 */
public class TransactionBusiness implements ITransactionBusiness {

    /**
     * Resolved from the factory singleton inside each OnSubscribe, so the service in use is
     * whichever the factory returns at subscription time.
     */
    private ITransactionHttpService getHttpService() {

        return TaskServiceFactory.getInstance().getTransactionHttpService();
    }

    @Override
    public Observable<TransAffairsBean> getAffairs(final String filter) {
        // The filter string is captured now but sent only when a subscriber attaches;
        // re-subscribing sends it again.
        return Observable.create(new Observable.OnSubscribe<TransAffairsBean>() {
            @Override
            public void call(Subscriber<? super TransAffairsBean> subscriber) {
                try {
                    TransAffairsBean result = getHttpService().getAffairs(filter);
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
    public Observable<DeparmentEntity> getDepartmentsTree() {
        return Observable.create(new Observable.OnSubscribe<DeparmentEntity>() {
            @Override
            public void call(Subscriber<? super DeparmentEntity> subscriber) {
                try {
                    // Takes no arguments, so each subscription reloads the whole department tree
                    // as one emitted item.
                    DeparmentEntity result = getHttpService().getDepartmentsTree();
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
    public Observable<TransDutyEntity> getDutys(final long departmentId) {
        return Observable.create(new Observable.OnSubscribe<TransDutyEntity>() {
            @Override
            public void call(Subscriber<? super TransDutyEntity> subscriber) {
                try {
                    // departmentId is a long passed unchanged; no range or zero check is made in
                    // this layer.
                    TransDutyEntity result = getHttpService().getDutys(departmentId);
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
    public Observable<TransAffairEntity> getDutysAffairs(final long departmentId, final long dutyId) {
        return Observable.create(new Observable.OnSubscribe<TransAffairEntity>() {
            @Override
            public void call(Subscriber<? super TransAffairEntity> subscriber) {
                try {
                    // The two ids go to the service in department-then-duty order, and swapping
                    // them at the call site would not be caught here.
                    TransAffairEntity result = getHttpService().getDutysAffairs(departmentId, dutyId);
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
    public Observable<TransDepartmentBean> getAffairById(final String serId) {
        return Observable.create(new Observable.OnSubscribe<TransDepartmentBean>() {
            @Override
            public void call(Subscriber<? super TransDepartmentBean> subscriber) {
                try {
                    // Looks up one affair by its string id; a lookup failure thrown as
                    // DaoException ends the stream through onError.
                    TransDepartmentBean result = getHttpService().getAffairById(serId);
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
    public Observable<AffairRootBean> getNewTodoAffairs(final String uid, final String serTypeCode,
                                                        final String supply, final String orderBy, final int pageType) {
        return Observable.create(new Observable.OnSubscribe<AffairRootBean>() {
            @Override
            public void call(Subscriber<? super AffairRootBean> subscriber) {
                try {
                    // All five arguments go to the service in their declared order; pageType is a
                    // plain int and is not checked here.
                    AffairRootBean result = getHttpService().getNewTodoAffairs(uid, serTypeCode, supply, orderBy, pageType);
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
