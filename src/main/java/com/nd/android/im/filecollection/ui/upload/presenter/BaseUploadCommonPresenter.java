/*
 * Uploads local files into a CommonDir after network and argument checks, reporting progress and
 * results through the view. The upload first passes through TransmitInterceptManager, and only its
 * onContinue callback starts it. The upload runs on the io scheduler, and its results arrive on
 * the Android main thread. The view shows a pending dialog while the upload runs, then gets
 * uploadSuccess or uploadFailed. Subclasses can change the mode string passed to uploadFile by
 * overriding uploadMode.
 */
package com.nd.android.im.filecollection.ui.upload.presenter;

import com.nd.android.im.cscollectionui.R;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.dir.CommonDir;
import com.nd.android.im.filecollection.ui.base.presenter.BasePresenter;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.transmit.interceptor.IInterceptorCallback;
import com.nd.sdp.im.transmit.interceptor.InterceptOptionsBuilder;
import com.nd.sdp.im.transmit.interceptor.TransmitInterceptManager;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用文件上传Presenter基类
 * <p>
 * BaseUploadCommonPresenter
 */
public abstract class BaseUploadCommonPresenter extends BasePresenter<IBaseUploadCommonPresenter.IView> implements IBaseUploadCommonPresenter {


    public BaseUploadCommonPresenter(IBaseUploadCommonPresenter.IView view) {
        super(view);
    }

    @Override
    public void upload(final CommonDir dir, final List<String> localPathList) {
        // The network check comes first, so an offline user gets a toast even when the arguments
        // are invalid, while invalid arguments alone return silently with no feedback.
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        if (dir == null || ParamUtils.isListEmpty(localPathList)) {
            return;
        }

        TransmitInterceptManager.getInstance().intercept(
                mView.getContext(),
                new InterceptOptionsBuilder()
                        .type(0)
                        .callback(new IInterceptorCallback() {
                            @Override
                            public void onContinue() {
                                mView.showPending(R.string.cscollection_dealing);
                                // The subscription is added to mCompositeSubscription so it is
                                // kept with the presenter's other subscriptions.
                                mCompositeSubscription.add(
                                        dir
                                                .uploadFile(localPathList, uploadMode())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Subscriber<Boolean>() {
                                                    // Completion closes the pending dialog after either
                                                    // a true or a false result; the error path closes it
                                                    // separately because onCompleted is not called after
                                                    // onError.
                                                    @Override
                                                    public void onCompleted() {
                                                        mView.dismissPending();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        mView.dismissPending();
                                                        mView.toast(e, R.string.cscollection_dealing_failed);
                                                        mView.uploadFailed();
                                                    }

                                                    @Override
                                                    public void onNext(Boolean isSuccess) {
                                                        // A false result is reported like an error but
                                                        // without an exception; onCompleted then closes the
                                                        // pending dialog.
                                                        if (isSuccess) {
                                                            mView.uploadSuccess();
                                                        } else {
                                                            mView.toast(R.string.cscollection_dealing_failed);
                                                            mView.uploadFailed();
                                                        }
                                                    }
                                                })
                                );
                            }

                            // Cancelling leaves the view untouched: no pending dialog was shown
                            // and no success or failure callback is made.
                            @Override
                            public void onCancel() {
                            }
                        })
                        .build()
        );
    }

    /**
     * Default mode handed to uploadFile; a subclass overrides this to upload with a different
     * mode.
     */
    public String uploadMode() {
        return "public";
    }
}
