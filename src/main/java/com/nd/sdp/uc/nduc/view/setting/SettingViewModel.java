/*
 * Backs a settings screen that runs inside ContainerFragment, with the view model class and layout
 * passed through the bundle from getCreateBundle. Each action either switches to another view
 * model through the MLD controller, sends a start-activity event with a component page URL, or
 * opens a page through AppFactory. custom3 is the only action that does background work: it runs
 * user-info calls on an IO thread and shows a loading dialog until they finish.
 */
package com.nd.sdp.uc.nduc.view.setting;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.mld.handler.StartActivityMldHandler;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.Identity;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingViewModel extends BaseViewModel {
    private static final String TAG = SettingViewModel.class.getSimpleName();

    private static final int LAYOUT_ID = R.layout.nduc_fragment_setting;

    private boolean isRepeat;

    public static Class<? extends BaseMvvmFragment<? extends BaseViewModel>> getFragment() {
        return ContainerFragment.class;
    }

    public static Bundle getCreateBundle() {
        // Carries the view model class and layout id so that the generic container fragment knows
        // what to inflate.
        return BundleHelper.create()
                .withViewModelClass(SettingViewModel.class)
                .withLayoutId(LAYOUT_ID)
                .build();
    }

    public void goFunc() {
        getMldController().switchFragment(SettingGoViewModel.class, null);
    }

    public void logout() {
        // Sends a page URL as a start-activity event instead of switching fragments inside this
        // container.
        getMldController().sendSetEvent(StartActivityMldHandler.create()
                .withPageUrl("cmp://com.nd.sdp.component.nduccomponent/logout"));
    }

    public void secureCenter() {
        getMldController().sendSetEvent(StartActivityMldHandler.create()
                .withPageUrl("cmp://com.nd.sdp.component.nduccomponent/account_security"));
    }

    public void custom1(){
        getMldController().switchFragment(TestDegradeViewModel.class,null);
    }

    public void custom2(){
        getMldController().switchFragment(TestSelectorViewModel.class,null);
    }

    public void custom3() {
        // The dialog is dismissed on both the success and the error path below.
        showLoadingDialog();


        Observable
                .fromCallable(new Callable<Object>() {
                    @Override
                    public List<Identity> call() throws Exception {
                        // The three calls run one after another on the IO thread: read user info,
                        // set the nickname to the fixed text "456", then read the info again.
                        NdUc.getIAuthenticationManager()
                                .getCurrentUser()
                                .getCurrentUserInfo();

                        NdUc.getIAuthenticationManager()
                                .getCurrentUser()
                                .updateNickName("456");

                        NdUc.getIAuthenticationManager()
                                .getCurrentUser()
                                .getCurrentUserInfo();
                        // The returned value is unused; the success action only closes the dialog.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        Log.e(TAG, "custom3 failed", throwable);
                        // Shows the error message as a short toast using the application context,
                        // after logging the full throwable.
                        Toast.makeText(AppContextUtils.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public void custom4() {
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.component.facecertification/face");
    }

    public void editAvatar(){
        // The current user id is appended as the last path segment of the avatar-edit page URL.
        AppFactory.instance().goPage(AppContextUtils.getContext(),
                "cmp://com.nd.sdp.component.uc-avatar-edit/avatar/"+NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserId());
    }

    public long getUid() {
        return NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserId();

    }

}
