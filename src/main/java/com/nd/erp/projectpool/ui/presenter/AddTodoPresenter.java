/*
 * Presenter behind the create-to-do screen: turns user id lists into user objects, submits single
 * or multi-executor create requests and loads the affair name and field configuration, all through
 * TaskServiceManager. Each method builds a Subscriber and passes it with an Observable to the base
 * class's toSubscribe. Every callback checks mMvpView for null before use, since results can
 * arrive after the view is detached. Both save methods switch the refreshing indicator on before
 * the request and off on completion or error.
 */
package com.nd.erp.projectpool.ui.presenter;

import com.brametra.person.CloudUcUser;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.TaskCreateResponse;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.ui.view.inter.IAddTodoView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 创建待办
 */

public class AddTodoPresenter extends BaseMvpPresenter<IAddTodoView> {
    //将userId 转换成用户对象
    public void ids2Users(ArrayList<String> ids, final int pos) {
        // The id lookup runs inside the stream, so a failure reaches onError and the view's
        // onUserChoosedFaild; pos is passed back unchanged so the view knows which slot the users
        // belong to.
        toSubscribe(Observable.just(ids).map(new Func1<java.util.ArrayList<java.lang.String>, java.util.ArrayList<com.brametra.person.CloudUcUser>>() {
            @Override
            public ArrayList<CloudUcUser> call(ArrayList<String> s) {
                List<CloudUcUser> user = CloudUcUser.idString2Users(s);
                // Copied into an ArrayList because the view callback takes that type.
                return new ArrayList<>(user);
            }
        }), new Subscriber<ArrayList<CloudUcUser>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView != null) {
                    mMvpView.onUserChoosedFaild();
                }
            }

            @Override
            public void onNext(ArrayList<CloudUcUser> cloudUcUsers) {
                if (mMvpView != null) {
                    mMvpView.onUserMulitChoosedSucces(cloudUcUsers, pos);
                }
            }
        });
    }

    /**
     * 保存
     *
     * @param createRequest
     * @param parentId
     */
    public void save(final SaveDTO createRequest, final String parentId, final List<ExecutorDTO> executors) {
        if (mMvpView != null) mMvpView.setRefreshing(true);
        Subscriber<TaskCreateResponse> subscriber = new Subscriber<TaskCreateResponse>() {
            @Override
            public void onCompleted() {
                if (mMvpView != null) mMvpView.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null) return;
                mMvpView.setRefreshing(false);
                if (mMvpView != null) {
                    mMvpView.saveFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(TaskCreateResponse taskCreateResponse) {
                if (mMvpView == null) return;
                // A non-empty parentId marks a child task, which reports saveChildSuccess whatever
                // the executor count.
                if (parentId != null && !parentId.isEmpty()) {
                    mMvpView.saveChildSuccess();
                } else {
                    //保存父级实物
                    if (executors.size() > 1) {
                        // A top-level save with more than one executor needs the new task id: with
                        // 3 executors and a returned id the view gets saveFatherSuccess with that
                        // id, while a null or empty id is reported as a failure. With 0 or 1
                        // executors it is a plain saveSuccess; executors must not be null here
                        // since its size is read.
                        if (taskCreateResponse != null && taskCreateResponse.getId() != null && !taskCreateResponse.getId().isEmpty()) {
                            mMvpView.saveFatherSuccess(createRequest, taskCreateResponse.getId(), executors);
                        } else {
                            mMvpView.saveFailed(com.nd.erp.projectpool.R.string.erp_todo_pool_create_transation_fail_taskid_empty);
                        }
                    } else {
                        mMvpView.saveSuccess();
                    }
                }

            }
        };
        // Sends the request with parentId; the subscriber above decides which view callback
        // follows.
        toSubscribe(TaskServiceManager.getInstance().createTransaction(createRequest, parentId), subscriber);
    }

    /**
     * 保存
     *
     * @param createRequest 参数
     * @param parentId      父级id
     */
    public void saveMutli(final SaveDTO createRequest, final String parentId, final List<ExecutorDTO> executors) {
        if (mMvpView != null) mMvpView.setRefreshing(true);
        Subscriber<TaskCreateResponse> subscriber = new Subscriber<TaskCreateResponse>() {
            @Override
            public void onCompleted() {
                if (mMvpView != null) mMvpView.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView == null) return;
                mMvpView.setRefreshing(false);
                if (mMvpView != null) {
                    mMvpView.saveFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(TaskCreateResponse taskCreateResponse) {
                if (mMvpView == null) return;
                // Only child saves are reported here; with an empty or null parentId the view sees
                // nothing but refreshing turning off in onCompleted.
                if (parentId != null && !parentId.isEmpty()) {
                    mMvpView.saveChildSuccess();
                }
            }
        };
        // Unlike save, the executor list goes to the service together with the request.
        toSubscribe(TaskServiceManager.getInstance().createTransactionMulti(createRequest, parentId, executors), subscriber);
    }

    public void getAffairById(String id) {
        toSubscribe(TaskServiceManager.getInstance().getAffairById(id), new Subscriber<TransDepartmentBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the view is not told.
                ThrowableLogUtils.exception("ProjectTool", e);
            }

            @Override
            public void onNext(TransDepartmentBean list) {
                if (mMvpView == null) return;
                // A null response leaves the view unchanged.
                if (list != null) {
                    mMvpView.affairSuccess(list.getAffairName());
                }
            }
        });
    }

    public void getConfig(String rootPath, String id) {
        Subscriber subscriber = new Subscriber<FieldConfig>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Config load failures are shown through the same saveFailed message path as save
                // errors.
                if (mMvpView != null) {
                    mMvpView.saveFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(FieldConfig config) {
                // A null config is ignored rather than passed to the view.
                if (mMvpView == null || config == null) return;
                mMvpView.setConfig(config);
            }
        };
        toSubscribe(TaskServiceManager.getInstance().getConfig(rootPath, id), subscriber);
    }
}
