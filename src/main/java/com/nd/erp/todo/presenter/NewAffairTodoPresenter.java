/*
 * Presenter for the new to-do affairs screen. It loads the affair list behind a refresh indicator,
 * runs the API action a button is configured with, and resolves an attachment's download URL
 * before asking the view to offer the download. Each path passes a Subscriber and an Observable to
 * the inherited toSubscribe and reports to the INewAffairOrderView in mMvpView after a null check.
 * convertAttach reads the content-service name from cloud config and calls CSClient inside a
 * hand-built Observable.
 */
package com.nd.erp.todo.presenter;

import com.erp.service.common.CloudConfigManager;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.AffairRootBean;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.todo.presenter.inter.INewAffairOrderView;
import com.nd.smartcan.content.obj.CSClient;

import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Subscriber;

public class NewAffairTodoPresenter extends BaseMvpPresenter<INewAffairOrderView> {

    /**
     * 获取代办事务
     *
     * @param userId
     * @param pageType
     */
    public void getAffairTodoList(String userId, final String key, final String status, final String searKey,
                                  final int pageType) {
        // Refreshing is turned on here and turned off by whichever of onCompleted or onError ends
        // the stream.
        if (mMvpView != null) {
            mMvpView.setRefreshing(true);
        }
        Subscriber<AffairRootBean> subscriber = new Subscriber<AffairRootBean>() {
            @Override
            public void onCompleted() {
                if (mMvpView != null) {
                    mMvpView.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    mMvpView.setRefreshing(false);
                    mMvpView.showToastMessage(e.getMessage());
                    // On failure the view still gets a bind call, with null items and an empty
                    // search key, so the page named by pageType receives an empty result.
                    mMvpView.bindAffairData(null, "", pageType);
                }
            }

            @Override
            public void onNext(AffairRootBean affairRootBean) {
                if (mMvpView == null) {
                    return;
                }
                // The search key used for the request is handed back with the items, so the view
                // can match results to the query.
                mMvpView.bindAffairData(affairRootBean.getItems(), searKey, pageType);
            }
        };

        // The argument order differs from this method's own: searKey is passed before key, then
        // status and pageType.
        toSubscribe(TaskServiceManager.getInstance().getNewTodoAffairs(userId, searKey, key, status, pageType),
                subscriber);
    }


    /**
     * 任务操作请求
     */
    public void actionAPI(ButtonVo vo) {
        // Returns quietly when the button has no API, method or URL. In that case nothing is sent
        // and the view is not notified.
        if (vo.getApi() == null || vo.getApi().getMethod() == null || vo.getApi().getUrl() == null) {
            return;
        }
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                if (mMvpView != null) {
                    if (e instanceof SocketTimeoutException) {
                        mMvpView.timeOut();
                    } else {
                        mMvpView.showToastMessage(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(Object result) {
                if (mMvpView != null) {
                    mMvpView.taskSuccess();
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().actionAPI(vo), subscriber);
    }

    /**
     * 获取文件URL
     *
     * @param attachmentDTO
     */
    public void convertAttach(final AttachmentDTO attachmentDTO) {
        // Looks up the content-service name for this component, with "affair_pool" as the fallback
        // value.
        String csServiceName = CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo",
                "project_affair_cs_service_name", "affair_pool");
        // A final copy, so the anonymous OnSubscribe can capture it.
        final String serviceName = csServiceName;

        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String urlString = "";
                try {
                    // Resolves the attachment's content-service id to a download URL. onCompleted
                    // is only reached after a successful onNext, and any exception goes to
                    // onError.
                    urlString = CSClient.getDownloadUrlByDentryId(serviceName, attachmentDTO.getCsId(), 0, null, null);
                    subscriber.onNext(urlString);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mMvpView != null) {
                    // Errors are toasted with an attachment-download-error prefix. Unlike the
                    // other paths, this one is not logged to ThrowableLogUtils.
                    mMvpView.showToastMessage("附件下载出错：" + e.getMessage());
                }
            }

            @Override
            public void onNext(String url) {
                if (mMvpView != null) {
                    // The URL is written onto the caller's own AttachmentDTO before the view is
                    // asked to show the download dialog for it.
                    attachmentDTO.setUrl(url);
                    mMvpView.showAttachDownloadDialog(attachmentDTO);
                }
            }
        };
        toSubscribe(observable, subscriber);
    }
}
