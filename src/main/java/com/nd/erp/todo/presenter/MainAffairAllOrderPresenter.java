package com.nd.erp.todo.presenter;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.CountInfoModel;
import com.nd.erp.todo.entity.AffairResult;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.ProjectAffairsListData;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.service.ProjectPoolMethod;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.IAffairAllOrderView;

import java.net.SocketTimeoutException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MainAffairAllOrderPresenter extends BaseMvpPresenter<IAffairAllOrderView> {

    /**
     * 获取流转类型列表
     * @param uid 用户uid
     */
    public void getTransList(String uid, boolean showLoading) {

        Subscriber<List<AffairTrans>> subscriber = new Subscriber<List<AffairTrans>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logged before the view check, so the failure is recorded even when no view is
                // attached any more.
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(List<AffairTrans> affairTranses) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.getTransSuccess(affairTranses);

                }
            }
        };
        toSubscribe(TodoMethod.getInstance().getTransactionList(uid, true), subscriber);
    }

    /**
     * pageIndex is final so the anonymous subscriber can read it when the page arrives; type,
     * status and appType only go into the request.
     */
    public void getAffairOrder(String uid, final int type, final int pageIndex, boolean showLoading, final int status, final int appType){

        Subscriber<AffairOrderList> subscriber =new Subscriber<AffairOrderList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    // dealError is called in addition to the toast, so the view can react to the
                    // failed page load.
                    mMvpView.dealError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(AffairOrderList affairOrderList) {
                    if (mMvpView != null) {
                        mMvpView.dismissProgressDialog();
                        // The second argument tells the view whether this response is the first
                        // page: pageIndex 1 gives true, pageIndex 2 gives false.
                        mMvpView.dealTodoList(affairOrderList,pageIndex == 1);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().getAffairOrderList(uid, type, pageIndex,  status,  appType), subscriber);
    }

    /**
     * 获取项目事务列表
     * @param uid 用户uid
     */
    public void getProjectAffair(String uid) {

        Subscriber<ProjectAffairsListData> subscriber = new Subscriber<ProjectAffairsListData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    mMvpView.dealProjectError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(ProjectAffairsListData projectAffairsListData) {
                // A null payload is ignored, and on this path the progress dialog is not
                // dismissed, unlike in onError.
                if (mMvpView != null && projectAffairsListData != null) {
                    mMvpView.setProjectAffair(projectAffairsListData.getItems());

                }
            }
        };
        toSubscribe(TodoMethod.getInstance().getProjectAffairs(uid, 0), subscriber);
    }

    /**
     * 关注流程
     */
    public void concern(String uid, final int type, final String id) {
        // The view must be attached when concern is called, because mMvpView is dereferenced here
        // without the null check used in the callbacks; the dialog opened here is closed in both
        // onError and onNext.
        mMvpView.showProgressDialog();
        Subscriber<AffairResult> subscriber = new Subscriber<AffairResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(AffairResult emptyCancelResult) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    // Code 1 counts as success and passes the captured type and id back, so the
                    // view knows which item was followed; any other code shows the server's
                    // resultStr.
                    if (emptyCancelResult.getCode() == 1) {
                        mMvpView.concernSuccess(type,id);
                    } else {
                        mMvpView.showToastMessage(emptyCancelResult.getResultStr());
                    }
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().concern(uid, type, id), subscriber);
    }

    public void finish(final String userID, final String code) {
        mMvpView.showProgressDialog();
        // Observable.create wraps the ApiWrapper.feedbackTask call, so the request is made only
        // when toSubscribe subscribes, not when create is called.
        Observable<EnResponse> en = Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    EnResponse response = ApiWrapper.feedbackTask(userID, code, 100, "");
                    subscriber.onNext(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                // onCompleted follows either branch, after onNext or after onError.
                subscriber.onCompleted();
            }
        });

        toSubscribe(en, new Subscriber<EnResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(EnResponse enResponse) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    // Success needs the response code to be exactly the string Y (case-sensitive);
                    // any other code shows the response's resultStr instead of calling
                    // finishSuccess.
                    if (enResponse.getcode().equals("Y")) {
                        mMvpView.finishSuccess();
                    } else {
                        mMvpView.showToastMessage(enResponse.getresultStr());
                    }
                }
            }
        });

    }

    /**
     * 调用按钮配置的ProjectTool接口,仅在接口信息完整时发起请求
     */
    public void actionAPI(ButtonVo buttonVo) {

        // The request goes out only when the button's api, its method and its url are all
        // non-null; otherwise the method returns without any view callback or toast. buttonVo
        // itself must not be null.
        if (buttonVo.getApi() != null && buttonVo.getApi().getMethod() != null && buttonVo.getApi().getUrl() != null) {
            Subscriber<Object> subscriber = new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Logged under the ProjectTool tag rather than ErpTodo; no progress dialog is
                    // dismissed because this method does not open one.
                    ThrowableLogUtils.exception("ProjectTool", e);
                    if (mMvpView != null) {
                        // A SocketTimeoutException is handled apart so the view can deal with a
                        // timeout through timeOut instead of a toast of the exception message.
                        if (e instanceof SocketTimeoutException) {
                            mMvpView.timeOut();
                        } else {
                            mMvpView.showToastMessage(e.getMessage());
                        }
                    }
                }

                @Override
                public void onNext(Object o) {
                    // The emitted value is not inspected; any value that arrives counts as
                    // success.
                    if (mMvpView != null) {
                        mMvpView.taskSuccess();
                    }
                }
            };
            toSubscribe(TaskServiceManager.getInstance().actionAPI(buttonVo), subscriber);
        }
    }

    /**
     * 获取审批列表
     * @param uid 用户uid
     */
    public void verifyList(String uid) {

        Subscriber<List<ApproveModel>> subscriber = new Subscriber<List<ApproveModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(List<ApproveModel> verifyList) {
                // A null list is ignored, so setVerifyList is not called and the dialog is left as
                // it is.
                if (mMvpView != null && verifyList != null) {
                    mMvpView.setVerifyList(verifyList);

                }
            }
        };
        toSubscribe(ProjectPoolMethod.getInstance().verifyList(uid), subscriber);
    }

    /**
     * Fetches approval counts for uid from ProjectPoolMethod and hands a non-null CountInfoModel
     * to setCountInfoModel; a null result is ignored.
     */
    public void getApproveCount(String uid) {

        Subscriber<CountInfoModel> subscriber = new Subscriber<CountInfoModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(CountInfoModel countInfoModel) {
                if (mMvpView != null && countInfoModel != null) {
                    mMvpView.setCountInfoModel(countInfoModel);
                }
            }
        };
        toSubscribe(ProjectPoolMethod.getInstance().getApproveCount(uid), subscriber);
    }
}
