/*
 * Drives a deprecated agreement screen. Construction hides the toolbar and at once asks AMSplash
 * to show the agreement dialog. Agreeing records the click, writes the agreement preference and
 * sends the first-agreement event on the io scheduler, then opens the configured success page and
 * finishes. Disagreeing records the click and finishes. A dialog error reveals the error layout,
 * and onRetry hides it and shows the dialog again.
 */
package com.nd.sdp.uc.nduc.view.fragment.viewmodel;

import android.view.View;

import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.AppFactoryHelper;
import com.nd.sdp.uc.nduc.mld.handler.StartActivityMldHandler;
import com.nd.sdp.uc.nduc.mld.handler.ToolbarMldHandler;
import com.nd.sdp.uc.nduc.model.agreement.AMSplash;
import com.nd.sdp.uc.nduc.model.agreement.AgreementModule;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Deprecated
public class UserAgreementViewModel extends BaseViewModel {

    /**
     * Created once in the constructor and reused by every retry.
     */
    private AMSplash mAgreementModule;
    /**
     * Exposed to the layout through getErrorLayout. Its visibility switches between the error
     * state and the dialog state.
     */
    private CommonViewParams mErrorLayout = new CommonViewParams();

    public UserAgreementViewModel() {
        getMldController().sendPostEvent(ToolbarMldHandler.create()
                .withVisibility(View.GONE));
        this.mAgreementModule = new AMSplash(getMldController());
        // The dialog is requested from the constructor, so it is shown as soon as the view model
        // is created.
        showAgreementDialog();
    }

    private void showAgreementDialog() {
        this.mAgreementModule.showAgreementDialog(new AgreementModule.OnShowAgreementDialogListener() {
            @Override
            public void onError() {

                // Only the error layout is shown here. The dialog is not requested again until
                // onRetry.
                mErrorLayout.getVisibility().set(View.VISIBLE);
            }

            @Override
            public void agree() {
                EventAnalyzer.INSTANCE.clickAgreementWithAgreementPage(true);
                showLoadingDialog();

                // The preference write and the event run off the main thread. The result is then
                // observed on the main thread, so dismissing the loading dialog, navigating and
                // finishing all happen on the UI thread.
                Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        PreferencesConfig.getInstance(getContext()).setAgreeAgreement(true);
                        AppFactoryHelper.sendAgreeToAgreementEventIfFirst();
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // Runs once with the callable's null result, after both the
                                // preference write and the event call have returned.
                                dismissLoadingDialog();

                                getMldController().sendSetEvent(StartActivityMldHandler.create()
                                        .withPageUrl(ConfigPropertyHelper.getAgreementSuccessPage()));
                                finish();
                            }
                        });
            }

            @Override
            public void disagree() {
                EventAnalyzer.INSTANCE.clickAgreementWithAgreementPage(false);
                finish();
            }
        });
    }

    /**
     * Hides the error layout before asking for the dialog again, so a repeated error shows the
     * layout afresh.
     */
    public void onRetry() {
        mErrorLayout.getVisibility().set(View.GONE);
        showAgreementDialog();
    }

    public CommonViewParams getErrorLayout() {
        return this.mErrorLayout;
    }
}
