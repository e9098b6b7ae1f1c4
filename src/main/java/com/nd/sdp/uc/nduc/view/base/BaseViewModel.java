/*
 * Abstract base for the module's view models, which send UI requests such as dialogs, toasts,
 * navigation, results and toolbar changes as commands through one MldController. The hosting view
 * subscribes with observe and carries out each command, so the view model holds no activity
 * reference. Arguments arrive through setBundle and are read through a ParamsHelper built lazily
 * from that bundle. The empty lifecycle hooks are for subclasses to override. Shared helpers build
 * a suspension dialog with an optional appeal link and a passport-id dialog.
 */
package com.nd.sdp.uc.nduc.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.mld.MldControllerApi;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.mld.handler.SnackbarMldHandler;
import com.nd.sdp.uc.nduc.util.CommonUtils;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.bean.AccountSuspendedTime;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseViewModel extends ViewModel implements MldControllerApi, OnResultListener {
    private static final String TAG = BaseViewModel.class.getSimpleName();
    @NotNull
    private final MldController mMldController = new MldController();
    /**
     * Should be set before the first getParamsHelper call, because the helper is built from
     * whatever bundle is present at that moment.
     */
    private Bundle mBundle;
    private ParamsHelper paramsHelper;
    private BindingToolbar bindingToolbar;

    /**
     * 获取参数Helper
     *
     * @return 参数Helper
     */
    public ParamsHelper getParamsHelper() {
        // Built once and cached; a later setBundle does not rebuild it, which is what
        // resetParamsHelperByBundle is for.
        if (paramsHelper == null) {
            paramsHelper = ParamsHelper.Companion.createByBundle(getBundle());
        }
        return paramsHelper;
    }

    /**
     * 根据新的Bundle重置参数Helper
     *
     * @param bundle 新的Bundle
     */
    protected void resetParamsHelperByBundle(Bundle bundle) {
        // Replaces the cached helper but leaves mBundle as it was, so getBundle can differ from
        // the helper's source afterwards.
        paramsHelper = ParamsHelper.Companion.createByBundle(bundle);
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    protected Bundle getBundle() {
        return mBundle;
    }

    @Override
    public void showLoadingDialog() {
        mMldController.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        mMldController.dismissLoadingDialog();
    }

    @Override
    public void setResult(int result, Bundle bundle) {
        mMldController.setResult(result, bundle);
    }

    @Override
    public void startActivityForResult(
            int requestCode, @NotNull Class<? extends Activity> clazz, @Nullable Bundle bundle, @Nullable OnResultListener onResultListener) {
        mMldController.startActivityForResult(requestCode, clazz, bundle, onResultListener);
    }

    @Override
    public void startActivity(@NotNull Class<? extends Activity> targetActivity, @Nullable Bundle bundle) {
        mMldController.startActivity(targetActivity, bundle);
    }

    @Override
    public void startActivity(@NonNull Intent intent) {
        mMldController.startActivity(intent);
    }

    /**
     * 跳转新的Activity并显示Fragment
     *
     * @param requestCode 请求码
     * @param clazz       Fragment类
     * @param bundle      可选的bundle
     * @param listener    回调
     */
    @Override
    public void startContainActivityForResult(int requestCode, @NotNull Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz, @NotNull Class<? extends BaseViewModel> vmClazz, @Nullable Bundle bundle, @Nullable OnResultListener listener) {
        mMldController.startContainActivityForResult(requestCode, clazz, vmClazz, bundle, listener);
    }

    @Override
    public void switchFragment(@NonNull Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz, @NonNull Class<? extends BaseViewModel> vmClazz, @Nullable Bundle bundle) {
        mMldController.switchFragment(clazz, vmClazz, bundle);
    }

    @Override
    public void finish() {
        mMldController.finish();
    }

    @Override
    public void setTitle(int stringId) {
        mMldController.setTitle(stringId);
    }

    @Override
    public void popFragment() {
        mMldController.popFragment();
    }

    @Override
    public void showDialog(@NonNull DialogMldHandler dialogMldHandler) {
        mMldController.showDialog(dialogMldHandler);
    }

    @Override
    public void toast(@NonNull String message) {
        mMldController.toast(message);
    }

    @Override
    public void toast(int stringId) {
        mMldController.toast(stringId);
    }

    /**
     * Resources come from the application context, so this works without any view or activity
     * reference.
     */
    public Resources getResources() {
        return AppContextUtils.getContext().getResources();
    }

    @Override
    public void showSnackbar(@NonNull SnackbarMldHandler hander) {
        mMldController.showSnackbar(hander);
    }

    @Override
    public void showBottomSheetDialog(@NonNull List<Pair<String, OnBottomSheelDialogItemClickListener>> dataList) {
        mMldController.showBottomSheetDialog(dataList);
    }

    @Override
    public void hideKeyboard() {
        mMldController.hideKeyboard();
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        mMldController.setToolbarVisibility(visibility);
    }

    public Context getContext() {
        return AppContextUtils.getContext();
    }

    /**
     * The lifecycle owner limits delivery of commands to times when the observing view is active.
     */
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<MldHandler> observer) {
        mMldController.observe(owner, observer);
    }

    public void resetMldHandler() {
        mMldController.reset();
    }

    @NotNull
    public MldController getMldController() {
        return mMldController;
    }

    public void onCreate(@Nullable Bundle bundle) {
        Logger.d("NdUcLifeCycle", "ViewModel ----- onCreate");
    }

    public void onActivityCreated() {

    }

    public int getLayoutId() {
        return 0;
    }

    protected BaseViewModel getThis() {
        return this;
    }

    public void onNewIntent(@NonNull Bundle bundle) {

    }

    public void onResume() {

    }

    @Override
    public void onResult(int requestCode, int resultCode, Bundle data) {

    }

    public void onPause() {

    }

    public void onShow() {

    }

    public void onDestroy() {

    }

    /**
     * 物理返回键是否被拦截
     *
     * @return true 物理返回键是否被拦截
     */
    public boolean onBackPressed() {
        // Returning false lets the host perform its default back handling; subclasses return true
        // to consume the press.
        return false;
    }

    /**
     * Returns the helper's activity-toolbar-gone flag, and false when no helper is available.
     */
    public boolean showToolbar() {
        ParamsHelper param = getParamsHelper();
        if (param != null) {
            return param.getActivityToolbarGone();
        }
        return false;
    }

    /**
     * Created on first use so subclasses that never show the bound toolbar do not allocate one.
     */
    public BindingToolbar getBindingToolbar() {
        if (bindingToolbar == null) {
            bindingToolbar = new BindingToolbar();
        }
        return bindingToolbar;
    }

    /**
     * Default back action from the bound toolbar pops the current fragment; subclasses may
     * override.
     */
    protected void onBackClick() {
        popFragment();
    }

    /**
     * Hides the host activity's toolbar and shows the view-model-bound toolbar in its place,
     * wiring its back button to onBackClick. A titleId of 0 or less leaves the toolbar title
     * untouched.
     */
    public void initToolbar(int titleId) {
        getMldController().setToolbarVisibility(View.GONE);
        getBindingToolbar().getVisibility().set(View.VISIBLE);
        getBindingToolbar().setOnBackCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onBackClick();
                return Unit.INSTANCE;
            }
        });

        if (titleId > 0) {
            getBindingToolbar().setTitleId(titleId);
        }
    }

    public void initToolbar() {
        initToolbar(0);
    }

    protected void showAccountForbidDialog(Context context, AccountSuspendedTime data) {
        String message = ResourceUtil.getString(R.string.nduc_permanent_ban);
        // The threshold is 10*365*24*60*60 = 315,360,000 seconds, about ten years; at or above it
        // the permanent-ban text is kept.
        if (data.getRemainSuspendedTime() < 10 * 365 * 24 * 60 * 60) {

            // Remaining time is scaled from seconds to milliseconds and added to the system time,
            // e.g. 3600 remaining gives systemTime + 3,600,000 as the unlock moment shown in the
            // message.
            long finalLockTime = data.getSystemTime() + (data.getRemainSuspendedTime() * 1000L);
            message = ResourceUtil.getFormatString(R.string.nduc_temporary_ban, CommonUtils.date2String(finalLockTime));
        }

        DialogMldHandler.Builder builder;
        // The appeal address is read from the login component's page configuration; when it is
        // absent, a dialog without an appeal option is used.
        String reportUri = AppFactory.instance().getConfigManager()
                .getPageConfigBean("cmp://com.nd.sdp.component.nduccomponent/login")
                .getProperty("report_uri", null);
        if (!TextUtils.isEmpty(reportUri)) {
            // The "{account_id}" placeholder in the configured address is replaced with this
            // account's id before it is opened.
            final String finalUrl = reportUri.replace("{account_id}", String.valueOf(data.getAccountId()));
            builder = DialogMldHandler.Builder.create().withMsg(message)
                    .withPositiveButton(R.string.nduc_appeal, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the appeal page from the context passed in by the caller, not
                            // from the view model's application context.
                            AppFactory.instance().getIApfPage().goPageWithReturn(context, finalUrl);
                        }
                    })
                    .withNegativeButton(R.string.nduc_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            Logger.w(TAG, "产品未配置申诉页面");
            builder = DialogMldHandler.Builder.create().withMsg(message).withPositiveButton(R.string.nduc_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        showDialog(builder.build());
    }

    /**
     * The copy button calls listener.copy without dismissing the dialog, so the user can copy and
     * still read it; the other button dismisses and then calls listener.close.
     */
    protected void showPassportIdDialog(Context context, long passportId, OnShowPassportIdDialogListener listener) {
        String title = ResourceUtil.getString(R.string.nduc_passport_id_alert_title);
        // The passport id is appended directly after the localized message text.
        String msg = ResourceUtil.getString(R.string.nduc_passport_id_alert_msg) + Long.toString(passportId);

        showDialog(DialogMldHandler.Builder.create().withTitle(title)
                .withMsg(msg)
                .withPositiveButton(R.string.nduc_passport_id_alert_button_copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.copy();
                    }
                })
                .withNegativeButton(R.string.nduc_passport_id_alert_button_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.close();
                    }
                })
                .build());
    }

}
