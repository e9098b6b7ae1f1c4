package com.nd.erp.todo.presenter;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoChildrenTasksView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the child tasks of a to-do from the ERP, off the main thread, for its page.
 */
public class TodoChildrenTasksPresenter extends BaseMvpPresenter<ITodoChildrenTasksView> {

    public void queryChildTasks(EnPeopleOrder order) {
        Observable.fromCallable(() -> ApiWrapper.getTaskChildTasks(order.getCode(), UserWrapper.getCurrentUserId()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tasks -> {
                    if (isViewAttached() && tasks != null) {
                        getMvpView().onChildTasksLoaded(tasks);
                    }
                }, e -> ThrowableLogUtils.exception("ErpTodo", e));
    }
}
