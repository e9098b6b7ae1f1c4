/*
 * Shows an agreement dialog when the user has no stored agreement and the remote agreement has
 * items. The agreement is fetched through RemoteDataHelper, its update time is recorded, and a
 * formatted message with clickable item links is handed to showDialog. The two dialog buttons
 * write the agreed flag to PreferencesConfig and raise the matching agree or disagree event.
 * Agreeing also runs an optional command passed in the event data, while refusing may finish the
 * hosting Activity.
 */
package com.nd.sdp.uc.nduc.event.impl;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.binding.BindingAgreementDialog;
import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.helper.AppFactoryHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.model.agreement.AMUpdate;
import com.nd.sdp.uc.nduc.model.agreement.AgreementModule;
import com.nd.sdp.uc.nduc.util.CommonUtils;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Agreement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 协议弹窗
 *
 */
public class NdUcShowAgreementDialogEvent extends AgreementModule implements NdUcEvent {

    private static final String TAG = NdUcShowAgreementDialogEvent.class.getSimpleName();

    private static final String EVENT = "uc_show_agreement_event";

    /**
     * Holds the handler of the dialog most recently shown by this instance; each showDialog call
     * replaces it.
     */
    private DialogMldHandler handler;

    public NdUcShowAgreementDialogEvent(MldController controller) {
        super(controller);
    }

    /**
     * Returns null at once; the dialog appears later, after the asynchronous fetch.
     */
    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        // 数据格式参考协议弹窗Event（uc_show_agreement_event）
        showLoginAgreementDialog(context, data);
        return null;
    }

    public void showLoginAgreementDialog(final Context context,  final MapScriptable param) {
        // Once the stored flag is true no fetch is made, so the dialog stays hidden until the flag
        // is set back to false, which refusal does.
        if (PreferencesConfig.getInstance(context).agreeAgreement()) {
            return;
        }

        // The agreement is fetched on the io scheduler and the dialog is built on the main thread.
        // The subscriber ignores every result and logs any error.
        RemoteDataHelper.getAgreementObservable(false)
                .flatMap(new Func1<Agreement, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Agreement agreement) {
                        // A null agreement or an empty item list skips the dialog and leaves the
                        // stored flag and update time untouched.
                        if (agreement == null || CollectionUtils.isEmpty(agreement.getItems())) {
                            // 协议为空，则认为已同意
                            return Observable.just(true);
                        }

                        // 有最新协议，则记录最新协议时间
                        PreferencesConfig.getInstance(context).setAgreementLastUpdateTime(agreement.getUpdateTime());
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                // The message is the splash format string filled with the app name
                                // and the item names; clicking a link reports its url to
                                // EventAnalyzer.
                                String detailNames = getAgreementDetailNames(context, agreement.getItems());
                                String msg = ResourceUtil.getFormatString(R.string.nduc_agreement_dialog_msg_splash,
                                        CommonUtils.getAppName(), detailNames);
                                showDialog(context, spanAgreementDialogMsg(agreement, msg, new Action1<String>() {
                                    @Override
                                    public void call(String url) {
                                        EventAnalyzer.INSTANCE.clickAgreementDetailWithAgreementPage(url);
                                    }
                                }), param);
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "show agreement dialog failed", e);
                    }

                    @Override
                    public void onNext(Boolean isAgreed) {
                    }
                });
    }

    private void showDialog(final Context context, SpannableStringBuilder msg, final MapScriptable param) {
        final ApfCommand apfCommand;
        final boolean isFinish;
        // Example: key_cancel_only_close_dialog = true gives isFinish false, so refusing leaves
        // the host open, and false gives isFinish true. A command value of any type other than
        // ApfCommand becomes null.
        if (param != null) {
            Object actionObj = param.get("KEY_COMMAND_AFTER_USER_AGREEMENT");
            apfCommand = actionObj instanceof ApfCommand ? (ApfCommand) actionObj : null;

            Object isFinishValue = param.get("key_cancel_only_close_dialog");
            // 不确定的统一认为isFinish为true
            isFinish = isFinishValue instanceof Boolean ? !(boolean) isFinishValue : true;
        } else {
            apfCommand = null;
            isFinish = true;
        }
        BindingAgreementDialog dialog = new BindingAgreementDialog(
                R.string.nduc_agreement_tip, msg, R.string.nduc_agreement_dialog_tip,
                R.string.nduc_agreement_dialog_agree_update, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The agreement is marked read and the flag saved before the agree event is sent
                // and the command runs.
                new AMUpdate().setHaveReadAgreement();
                PreferencesConfig.getInstance(context).setAgreeAgreement(true);
                AppFactoryHelper.sendAgreeToAgreementEventIfFirst();
                UcComponentUtils.doAgreementCommands(apfCommand);
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Refusal stores false explicitly, so the next call fetches and shows the dialog
                // again.
                PreferencesConfig.getInstance(context).setAgreeAgreement(false);
                AppFactoryHelper.sendDisAgreeToAgreementEvent();
                // Finishing needs both isFinish and an Activity context; otherwise the host stays
                // open.
                if (isFinish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return Unit.INSTANCE;
            }
        });

        handler = DialogMldHandler.Builder
                .create()
                .withIDataBindingAdapterItem(dialog)
                .setCancelable(false)
                .build();
        // The context must be an Activity here, since it is cast before execute.
        handler.execute((Activity)context);
    }

    @Override
    public String event() {
        return EVENT;
    }
}
