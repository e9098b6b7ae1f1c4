/*
 * Static helpers for the lottery screens: language and digit checks, connectivity, analytics
 * events, the clipboard, and the server round trips for a won prize's delivery details. Server
 * work is wrapped in RxJava Observables built with Observable.create, so nothing runs until
 * something subscribes. The public entry points subscribe on the io scheduler and observe on the
 * Android main thread. The award flow runs in order: loadAwardInformation fetches the fill-in
 * template and passes it to a callback, then showFillInDialog shows a form whose completed items
 * go to submitDeliveryInfo. Address delivery instead goes through submitAddressInfo, which
 * serializes the address with Jackson into a single "delivery_info" entry.
 */
package com.nd.android.u.tast.lottery.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.AddressInfo;
import com.nd.android.lottery.sdk.bean.DeliverInfoAwardItem;
import com.nd.android.lottery.sdk.bean.DeliveryInfo;
import com.nd.android.lottery.sdk.bean.DeliveryInfoAward;
import com.nd.android.u.tast.lottery.command.ActivityCommandCallback;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.android.u.tast.lottery.view.FillInAwardInformationDialog;
import com.nd.android.u.tast.lottery.view.FillInAwardInformationTipDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.bean.AwardInformation;
import com.nd.social.trade.sdk.address.bean.ParamObj;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;

public final class CommUtil2 {

    public static boolean isArabic(Context context) {

        // True only when the request language is exactly "ar"; a regional tag such as "ar-SA" or a
        // null language yields false, because equals is called on the literal.
        if ("ar".equals(CommUtil2.getLanguage(context))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNumeric(String str) {
        // Null, empty and whitespace-only input return false first; after that the whole untrimmed
        // string must be ASCII digits, so "123" passes but " 123", "-5" or "1.5" fail.
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断当前是否有可用的网络。
     *
     * @return true：网络可用；false：网络不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, and that case maps to false
        // rather than being dereferenced.
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.isAvailable() : false;
    }

    public static void logCustomEvent(Context context, String eventId) {
        // Same as sendCustomEvent with a null event map.
        sendCustomEvent(context, eventId, null);
    }

    public static void beginLotteryPage(Context context, String pageName) {
        // Starts an analytics session and a page whose name gets the "social_lottery_" prefix;
        // endLotteryPage must receive the same pageName so the start and end page names match.
        EventAspect.beginSession(context);
        EventAspect.startPage(context, "social_lottery_" + pageName);
    }

    public static void endLotteryPage(Context context, String pageName) {
        EventAspect.endSession(context);
        EventAspect.endPage(context, "social_lottery_" + pageName);
    }

    public static void sendCustomEvent(Context context, String evtId, Map evtMap) {
        EventAspect.statisticsEvent(context, evtId, evtMap);
        // Logs under the context's class simple name, so context must be non-null here.
        Logger.i(context.getClass().getSimpleName(), "发送自定义事件id：" + evtId);
    }

    public static String getLanguage(Context context) {
        // The language comes from the REST client's accept-language setting.
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cbm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with the content as plain text under a fixed label.
        ClipData cd2 = ClipData.newPlainText("Label", content);
        cbm.setPrimaryClip(cd2);
    }

    public static <T> void postRequestIfOnline(RequestCommand<T> command,
                                               ActivityCommandCallback<T> callback) {
        // Connectivity is checked on the application context. When offline, the command is never
        // posted, and failure is reported synchronously through callback.onFail with a
        // NetworkException carrying the localized network-error string.
        if (isNetworkAvailable(AppFactory.instance().getApplicationContext())) {
            CommandHandler.postCommand(command, callback);
        } else {
            callback.onFail(new NetworkException(AppFactory.instance()
                    .getApplicationContext()
                    .getString(R.string.lot_network_error)));
        }

    }

    public static void openDefaultAddressPage(final Activity activity) {
        // Opens a component page for result through the page router, supplying the given activity
        // as context and 1 as the request code.
        AppFactory.instance()
                .getIApfPage()
                .goPageForResult(new PageUri("cmp://com.nd.social.component.address-manage/getDefaultAddress?biz.type=lottery&country=100000"),
                        new ICallBackListener() {

                            @Override
                            public Activity getActivityContext() {
                                return activity;
                            }

                            @Override
                            public int getRequestCode() {
                                return 1;
                            }
                        });
    }

    public static HashMap<String, Object> buildAddressDeliveryParams(AddressInfo address) throws JsonProcessingException {
        // A null address maps "delivery_info" to an empty string; otherwise the address is wrapped
        // in a DeliveryInfo and serialized to a JSON string. The map always has exactly that one
        // key, and serialization errors propagate to the caller.
        HashMap<String, Object> param = new HashMap<String, Object>();
        if (address == null) {
            param.put("delivery_info", "");
        } else {
            DeliveryInfo deliveryInfo = new DeliveryInfo();
            deliveryInfo.setAddressInfo(address);
            ObjectMapper objectMapper = new ObjectMapper();
            String deliveryInfoString = objectMapper.writeValueAsString(deliveryInfo);
            param.put("delivery_info", deliveryInfoString);
        }
        return param;
    }

    private static Observable<AwardInformation> fetchAwardTemplate(final long templateId) {
        // Lazy Observable: the blocking template request runs on whichever scheduler subscribes,
        // always with biz type "COMMON". A DaoException is logged and then delivered as onError.
        return Observable.create(new Observable.OnSubscribe<AwardInformation>() {

            @Override
            public void call(Subscriber<? super AwardInformation> subscriber) {
                try {
                    ParamObj paramObj = new ParamObj();
                    paramObj.setBizTypeVaule("COMMON");
                    AwardInformation awardInformation = AddressSdkManager.getInstance().getAddressService().getTemplateForFillingAwardInformation(templateId, paramObj);
                    subscriber.onNext(awardInformation);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Logger.e("CommUtil", e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    private static Observable<DeliveryInfoAward> submitDeliveryInfo(final Long recordId, final List<DeliverInfoAwardItem> items) {
        // Wraps the items in a DeliveryInfoAward, patches the lottery record with it, and emits
        // that same object on success; only DaoException is routed to onError.
        return Observable.create(new Observable.OnSubscribe<DeliveryInfoAward>() {

            @Override
            public void call(Subscriber<? super DeliveryInfoAward> subscriber) {
                try {
                    DeliveryInfoAward deliveryInfoAward = new DeliveryInfoAward(items);
                    LotteryManager.INSTANCE.getLotteryService().patchLotteryRecordDeliveryInfo(recordId, buildAwardDeliveryParams(deliveryInfoAward));
                    subscriber.onNext(deliveryInfoAward);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Logger.e("CommUtil", e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    private static HashMap<String, Object> buildAwardDeliveryParams(DeliveryInfoAward deliveryInfoAwardParam) {
        // Unlike buildAddressDeliveryParams, this catches JsonProcessingException. On that failure
        // the value stays an empty string, so the patch is still sent with an empty delivery_info.
        HashMap<String, Object> param = new HashMap<String, Object>();
        if (deliveryInfoAwardParam == null) {
            param.put("delivery_info", "");
        } else {
            String deliveryInfoString = "";
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                deliveryInfoString = objectMapper.writeValueAsString(deliveryInfoAwardParam);
            } catch (JsonProcessingException e) {
                Logger.e("CommUtil", e.getMessage());
            }
            param.put("delivery_info", deliveryInfoString);
        }
        return param;
    }

    public static Observable<Boolean> submitAddressInfo(final Long recordId, final AddressInfo addressInfo) {
        // Emits true once the patch call returns. Any Exception, including a JSON failure from
        // buildAddressDeliveryParams, is logged and delivered to onError; callers choose the
        // schedulers.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    HashMap<String, Object> params = buildAddressDeliveryParams(addressInfo);
                    LotteryManager.INSTANCE.getLotteryService().patchLotteryRecordDeliveryInfo(recordId, params);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Logger.e("CommUtil", e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    public static void loadAwardInformation(final Activity activity, Long templateId, final AwardInformationCallback callback) {
        // The fetch runs on the io scheduler and the callback runs on the main thread. The
        // callback is invoked only from onNext, so it fires only after a successful fetch.
        fetchAwardTemplate(templateId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AwardInformation>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final AwardInformation awardInformation) {
                        callback.onInformationLoaded(awardInformation);
                    }
                });
    }

    public static FillInAwardInformationDialog showFillInDialog(final AwardInformation awardInformation, final Activity activity, final Long recordId, View btn, final AwardResultListener listener) {
        // Returns null without showing anything when the activity is null or finishing. The
        // listeners reach the activity only through this WeakReference, so a later toast gets null
        // if the activity was collected; showToastResource then catches and logs that failure.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return null;
        }
        final FillInAwardInformationDialog fillInDialog = new FillInAwardInformationDialog(activityRef.get(), awardInformation, null, "AWARD_INFORMATION_DIALOG_EDIT");
        fillInDialog.onFillInCompleteListener(new FillInAwardInformationDialog.OnFillInCompleteListener() {
            @Override
            public void onFillInComplete(List<DeliverInfoAwardItem> arrayList) {
                // Submission runs on io. On success, a toast is shown and listener.onAwardFilled
                // receives the submitted items on the main thread; failures are only logged.
                submitDeliveryInfo(recordId, arrayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DeliveryInfoAward>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e("CommUtil", e.getMessage());
                            }

                            @Override
                            public void onNext(DeliveryInfoAward deliveryInfoAward) {
                                ToastUtil2.showToastResource(activityRef.get(), R.string.lot_ward_information_fill_in_complete);
                                if (listener != null) {
                                    listener.onAwardFilled(deliveryInfoAward);
                                }
                                Logger.d("CommUtil", "success");
                            }
                        });
            }

            @Override
            public void onFillInCancel() {
                // Cancelling the form opens a tip dialog: going back re-shows the same
                // fillInDialog instance, and dismissing notifies listener.onDismiss.
                final FillInAwardInformationTipDialog dialog = new FillInAwardInformationTipDialog(activityRef.get());
                dialog.setOnFillInListener(new FillInAwardInformationTipDialog.OnFillInListener() {
                    @Override
                    public void onBackToFillIn() {
                        fillInDialog.show();
                    }

                    @Override
                    public void onDismissUnFillIn() {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });
                dialog.show();
            }
        });
        fillInDialog.show();
        // The optional triggering button is re-enabled and made clickable right after the dialog
        // is shown; it is left untouched when the method returns null early.
        if (btn != null) {
            btn.setEnabled(true);
            btn.setClickable(true);
        }
        return fillInDialog;
    }

    /**
     * Receives the template fetched by loadAwardInformation, on the main thread.
     */
    public static interface AwardInformationCallback {
        void onInformationLoaded(AwardInformation result);
    }

    /**
     * Outcome of showFillInDialog: onAwardFilled after a successful submission, onDismiss when the
     * user leaves the tip dialog without filling in.
     */
    public static interface AwardResultListener {
        void onAwardFilled(DeliveryInfoAward deliveryInfoAward);

        void onDismiss();
    }
}
