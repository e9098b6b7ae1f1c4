/*
 * Routes a user from an online exam entry straight to the right page, skipping the prepare page
 * when it can. It loads the exam detail together with the server time, checks the exam and runs
 * its action rules, fetches the user's data and, when AI tips are enabled, a plugin config that
 * gets extra local notice items. The subscriber then opens the AI guide, the full prepare page, a
 * mode chooser or an answer page (standard, pre-generated paper or interactive game), creating a
 * user exam session when no reusable one exists. The loaded detail and user data sit in fields
 * that every routing method reads, so routing can only start after the subscriber has filled them.
 * The only UI is a loading dialog, and the activity finishes itself on each path that hands off or
 * fails.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.director.DramaResponsePrepareDirector;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.utils.ActionRuleUtil;
import com.nd.ele.android.exp.core.utils.BizViewUtil;
import com.nd.ele.android.exp.core.utils.CommonErrorUtil;
import com.nd.ele.android.exp.core.utils.ExamContextIdUtil;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.model.ActionRuleV5;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.AnswerInteractiveMode;
import com.nd.ele.android.exp.data.model.AnswerInteractiveModeInfo;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PluginConfig;
import com.nd.ele.android.exp.data.model.PluginConfigItem;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.PrepareVo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineExamSession;
import com.nd.ele.android.exp.data.model.period.PluginInfo;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.ServiceManager;
import com.nd.ele.android.exp.data.util.ExamStatusUtil;
import com.nd.sdp.eval.exam.utils.ObjectMapperWrapperUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.util.OnlineExamStatusUtil;
import com.nd.ele.android.exp.period.director.OnlineDramaResponseStandardDirector;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseTranslucentActivity;
import com.nd.ele.android.exp.period.vp.online.fragment.OnlineBusinessFragment;
import com.nd.ele.android.exp.period.vp.online.mode.AnswerModeChooseActivity;
import com.nd.ele.android.exp.period.vp.online.util.OnlineExamConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.LanguageUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.uc.account.NdUc;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Translucent host with no layout of its own. It runs one loading pipeline started in afterCreate,
 * then a chain of private routing methods. Two event-bus receivers let another page resume or
 * close it while it stays open.
 */
public class OnlineSkipPrepareActivity extends PeriodBaseTranslucentActivity {

    /**
     * Log tag used by ExpLog calls and by the cmp debug log in goGameResponse.
     */
    private static final String TAG = "OnlineSkipPrepare";

    /**
     * An action rule whose code equals this value and whose version equals VERSION_ACTION_RULE is
     * sent as a POST with the exam id. Every other rule goes through the GET branch on its remote
     * URL.
     */
    private static final String CONTEXT_ACTION_RULE = "CONTEXT_ACTION_RULE";
    private static final int VERSION_ACTION_RULE = 1;

    /**
     * Created lazily by showLoading and set back to null by hideLoading, so a later showLoading
     * builds a fresh dialog.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Assigned only in the success subscriber from mZipContainer. checkExam, normalCheckExam,
     * normalResponse and both createSession overloads dereference it without a null check, so they
     * must run after that assignment.
     */
    private OnlineExamDetailV5 mOnlineExamDetail;

    /**
     * Read from the "ONLINE_EXAM_ID" extra. If it is empty, getActionRulesAndDetail returns before
     * starting any request.
     */
    private String mOnlineExamId;
    /**
     * Pair of mOnlineExamDetail. Its user status is set inside the zip combiner before it gets
     * here.
     */
    private OnlineExamDetailV5UserData mOnlineExamUserData;
    /**
     * Written in the first flatMap and read in the subscriber. Null means detail or user data was
     * missing. A container with both parts null means a check already showed its own toast.
     */
    private ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData> mZipContainer;
    /**
     * When true, the AI guide page is skipped even with AI tips enabled, and the subscriber goes
     * straight to checkExam.
     */
    private boolean mIgnoreAiGuide;

    /**
     * The extra keys written here must match the ones afterCreate reads. FLAG_ACTIVITY_NEW_TASK is
     * added for non-Activity contexts because Android requires it when starting an activity from
     * outside an activity.
     */
    public static void launch(Context context, String onlineExamId, boolean ignoreAiGuide) {
        Intent intent = new Intent(context,OnlineSkipPrepareActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ONLINE_EXAM_ID", onlineExamId);
        intent.putExtra("ignore_ai_guide", ignoreAiGuide);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mOnlineExamId = getIntent().getStringExtra("ONLINE_EXAM_ID");
        // A missing extra defaults to false, so the AI guide is shown whenever AI tips are
        // enabled.
        mIgnoreAiGuide = getIntent().getBooleanExtra("ignore_ai_guide", false);
        // The dialog is shown before loading starts. The success paths hide it through
        // hideAndFinish, and the error handler hides it directly.
        showLoading();
        getActionRulesAndDetail();
    }

    /**
     * Zips the detail request with a one-shot server-time source, then validates and enriches the
     * result in the combiner. Two flatMaps stash the container and turn the stream into an
     * optional PluginConfig. The subscriber decides the next page from mZipContainer, because by
     * then the stream item is only the plugin config.
     */
    private void getActionRulesAndDetail() {
        DataLayer.OnlineExamGatewayService onlineExamGatewayService = getDataLayer().getOnlineExamGatewayService();
        // Without an id or a gateway service there is nothing to request, so the method returns
        // without subscribing.
        if (TextUtils.isEmpty(mOnlineExamId) || onlineExamGatewayService == null) {
            return;
        }

        // Emits exactly one value and completes. Any throwable from the time lookup is caught and
        // 0 is emitted instead, so this side of the zip never errors and never stalls it.
        Observable<Long> serverTimeObservable = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                long serviceTime = 0;
                try {
                    serviceTime = NdUc.getIAuthenticationManager().getServiceTime();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                subscriber.onNext(serviceTime);
                subscriber.onCompleted();
            }
        });

        // Observable.zip pairs the first detail emission with the time value. The combiner makes
        // blocking calls for user data, so it finishes only after those requests return or throw.
        Observable.zip(onlineExamGatewayService.getOnlineExamDetailV5(mOnlineExamId), serverTimeObservable,
                new Func2<OnlineExamDetailV5, Long, ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData>>() {
                    @Override
                    public ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData> call(OnlineExamDetailV5 onlineExamDetailV5, Long serviceTime) {
                        OnlineExamDetailV5UserData onlineExamDetailV5UserData = null;
                        if (onlineExamDetailV5 != null) {
                            // The server time is stored on the detail for later status
                            // calculations. A null time becomes 0.
                            onlineExamDetailV5.setServerTime(serviceTime != null ? serviceTime : 0);
                            OnlineExam onlineExam = onlineExamDetailV5.getOnlineExam();
                            // The three early checks (missing exam, exam disabled, mobile not
                            // allowed) each show a specific toast and return an empty container,
                            // not null. The subscriber then sees a non-null container with null
                            // parts and finishes without adding the generic error toast.
                            if(onlineExam == null){
                                ToastUtil.showShort(AppContextUtil.getString(R.string.ele_exp_ped_exam_not_exist));
                                return new ZipContainer<>(null, null);
                            }
                            if(!onlineExam.getEnable()){
                                ToastUtil.showShort(AppContextUtil.getString(R.string.ele_exp_ped_exam_not_enable));
                                return new ZipContainer<>(null, null);
                            }

                            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
                            if(answerConfig != null && answerConfig.isNoMobile()){
                                ToastUtil.showShort(AppContextUtil.getString(R.string.ele_exp_ped_exam_not_mobile));
                                return new ZipContainer<>(null, null);
                            }

                            List<ActionRuleV5> actionRules = onlineExamDetailV5.getActionRules();
                            // Rules run in list order. The first action that returns false aborts
                            // the load with an empty container, and rules after it are not run.
                            if (actionRules != null && actionRules.size() > 0) {
                                for (ActionRuleV5 actionRule : actionRules) {
                                    // The GET branch is taken when either the code or the version
                                    // differs. For example, a rule with code CONTEXT_ACTION_RULE
                                    // but version 2 still uses its remote URL, not the call URL.
                                    if (!CONTEXT_ACTION_RULE.equals(actionRule.getCode()) ||
                                            VERSION_ACTION_RULE != actionRule.getVersion()) {
                                        String remoteUrl = actionRule.getRemoteUrl();
                                        // A rule with an empty URL is skipped and does not stop
                                        // the loop.
                                        if (!TextUtils.isEmpty(remoteUrl)) {
                                            if (!ActionRuleUtil.doGetAction(OnlineSkipPrepareActivity.this, remoteUrl)) {
                                                return new ZipContainer<>(null, null);
                                            }
                                        }
                                    } else {
                                        String callUrl = actionRule.getCallUrl();
                                        if (!TextUtils.isEmpty(callUrl)) {
                                            if (!ActionRuleUtil.doPostAction(OnlineSkipPrepareActivity.this, callUrl, mOnlineExamId)) {
                                                return new ZipContainer<>(null, null);
                                            }
                                        }
                                    }
                                }
                            }

                            // With a session, user data is requested for that session id and its
                            // status is computed from both the detail and the user data.
                            OnlineExamSession onlineExamSession = onlineExamDetailV5.getOnlineExamSession();
                            if (onlineExamSession != null) {
                                // toBlocking().first() waits for the first item. If the source
                                // completes empty it throws NoSuchElementException, which reaches
                                // the error handler below and closes the activity.
                                onlineExamDetailV5UserData = onlineExamGatewayService.getOnlineExamDetailV5UserData(mOnlineExamId, onlineExam.getBusinessType(), onlineExamSession.getId()).toBlocking().first();
                                if (onlineExamDetailV5UserData != null) {
                                    onlineExamDetailV5UserData.setOnlineExamUserStatus(ExamStatusUtil.getOnlineExamUserStatus(onlineExamDetailV5, onlineExamDetailV5UserData));
                                }
                            } else {
                                // Without a session, user data is requested with a null session id
                                // and its status is fixed at 1 rather than computed.
                                onlineExamDetailV5UserData = onlineExamGatewayService.getOnlineExamDetailV5UserData(mOnlineExamId, onlineExam.getBusinessType(), null).toBlocking().first();
                                if (onlineExamDetailV5UserData != null) {
                                    onlineExamDetailV5UserData.setOnlineExamUserStatus(1);
                                }
                            }
                        }

                        // Returning null here, for example when the detail itself was null, makes
                        // the subscriber show the generic error toast and finish.
                        if (onlineExamDetailV5 != null && onlineExamDetailV5UserData != null) {
                            return new ZipContainer<>(onlineExamDetailV5, onlineExamDetailV5UserData);
                        } else {
                            return null;
                        }
                    }
                })
                .flatMap(new Func1<ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData>, Observable<PluginConfig>>() {
                    @Override
                    public Observable<PluginConfig> call(ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData> onlineExamDetailV5UserDataOnlineExamDetailV5ZipContainer) {
                        // Stored in a field because the following flatMaps replace the stream item
                        // with a PluginConfig, and the subscriber still needs both the detail and
                        // the user data.
                        mZipContainer = onlineExamDetailV5UserDataOnlineExamDetailV5ZipContainer;
                        if (mZipContainer != null) {
                            OnlineExamDetailV5 tOnlineExamDetailV5 = mZipContainer.getT();
                            if (tOnlineExamDetailV5 != null) {
                                // Both AI flags on the singleton come from the biz view config.
                                // They are set even when no plugin config is fetched.
                                boolean isShowAiTip = BizViewUtil.aiTipEnabled(tOnlineExamDetailV5.getBizViewConfig());
                                AIManager.getInstance().setIsAiTipEnabled(isShowAiTip);
                                AIManager.getInstance().setIsShow3DCharacter(BizViewUtil.aiCharacterEnabled(tOnlineExamDetailV5.getBizViewConfig()));
                                //ai配置开启才获取AiTip信息,在线考试按0传值
                                if (isShowAiTip) {
                                    return ServiceManager.getOnlineExamApi().getPluginConfig(mOnlineExamId, 0);
                                }
                            }
                        }
                        // Emits null so the chain still reaches the subscriber.
                        // addLocalPluginConfig passes null through unchanged.
                        return Observable.just(null);
                    }
                })
                .flatMap(new Func1<PluginConfig, Observable<PluginConfig>>() {
                    @Override
                    public Observable<PluginConfig> call(PluginConfig config) {
                        // Adds the local notice items to a fetched config before it is handed to
                        // AIManager.
                        config = addLocalPluginConfig(config);
                        return Observable.just(config);
                    }
                })
                .compose(this.<PluginConfig>applyIoSchedulers())
                .subscribe(new Action1<PluginConfig>() {
                    @Override
                    public void call(PluginConfig newPluginConfig) {
                        // Null means the combiner returned null (missing detail or user data), so
                        // the generic error toast is shown.
                        if (mZipContainer == null) {
                            CommonErrorUtil.showDefaultErrorToast();
                            hideAndFinish();
                        } else {
                            mOnlineExamDetail = mZipContainer.getT();
                            mOnlineExamUserData = mZipContainer.getF();
                            // Reached with null parts only after an early check already showed its
                            // own toast, so the activity just closes.
                            if (mOnlineExamDetail != null && mOnlineExamUserData != null) {
                                // The AI check is repeated on the main-thread side.
                                // newPluginConfig can be null if the plugin request emitted null.
                                if (BizViewUtil.aiTipEnabled(mOnlineExamDetail.getBizViewConfig())) {
                                    AIManager.getInstance().init(newPluginConfig);
                                    // goAiGuide opens the guide page and closes this activity. The
                                    // return skips checkExam, so the guide flow takes over from
                                    // here.
                                    if (!mIgnoreAiGuide) {
                                        //ai配置引导
                                        goAiGuide();
                                        hideAndFinish();
                                        return;
                                    }
                                }
                                //ai配置关闭或忽略引导
                                checkExam();
                            } else {
                                hideAndFinish();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from any stage end here: the detail request, a blocking user-data
                        // fetch or the plugin request. The toast is shown, then the dialog is
                        // hidden and the activity closed.
                        ErrorHandlerUtil.showErrorToast(throwable);
                        hideLoading();
                        finish();
                    }
                });

    }

    /**
     * Returns the same config instance. When config is null it returns null without building
     * anything. Otherwise it builds eleven items with type codes 100 to 110 in ascending order and
     * adds them to the list from getConfigItems, or to a new local list when that returns null.
     * Types 105, 107 and 110 get no notice text. The others each take a string resource in the
     * app's current language.
     */
    private PluginConfig addLocalPluginConfig(PluginConfig config) {
        if (config != null) {
            List<PluginConfigItem> configItems = config.getConfigItems();
            if (configItems == null) {
                configItems = new ArrayList<>();
            }
            //添加首次进入答题页的Item
            PluginConfigItem item_first_answer = new PluginConfigItem();
            item_first_answer.setType(100);
            item_first_answer.setNotice(getString(R.string.ele_exp_ped_notice_first_answer));
            configItems.add(item_first_answer);
            //添加继续答题Item
            PluginConfigItem item_continue_answer = new PluginConfigItem();
            item_continue_answer.setType(101);
            item_continue_answer.setNotice(getString(R.string.ele_exp_ped_notice_go_on_answering));
            configItems.add(item_continue_answer);

            //添加等待阅卷Item
            PluginConfigItem item_waitForMark = new PluginConfigItem();
            item_waitForMark.setType(102);
            item_waitForMark.setNotice(getString(R.string.ele_exp_ped_notice_wait_for_mark));
            configItems.add(item_waitForMark);
            //添加不能回退Item
            PluginConfigItem item_back = new PluginConfigItem();
            item_back.setType(103);
            item_back.setNotice(getString(R.string.ele_exp_ped_notice_back_1));
            configItems.add(item_back);
            //添加作答完毕得满分Item
            PluginConfigItem item_full_mark = new PluginConfigItem();
            item_full_mark.setType(104);
            item_full_mark.setNotice(getString(R.string.ele_exp_ped_notice_full_score));
            configItems.add(item_full_mark);
            //添加得到满分Item
            PluginConfigItem item_full_mark_congr = new PluginConfigItem();
            item_full_mark_congr.setType(105);
            configItems.add(item_full_mark_congr);
            //添加做错Item
            PluginConfigItem item_wrong_hint = new PluginConfigItem();
            item_wrong_hint.setType(106);
            item_wrong_hint.setNotice(getString(R.string.ele_exp_ped_notice_first_wrong));
            configItems.add(item_wrong_hint);
            //添加做错鼓励Item
            PluginConfigItem item_wrong_hint_encourage = new PluginConfigItem();
            item_wrong_hint_encourage.setType(107);
            configItems.add(item_wrong_hint_encourage);
            //添加作答最后一题Item
            PluginConfigItem item_last_hint = new PluginConfigItem();
            item_last_hint.setType(108);
            item_last_hint.setNotice(getString(R.string.ele_exp_ped_notice_last_question));
            configItems.add(item_last_hint);
            //添加作答超过一半Item
            PluginConfigItem item_more_than_half_hint = new PluginConfigItem();
            item_more_than_half_hint.setType(109);
            item_more_than_half_hint.setNotice(getString(R.string.ele_exp_ped_notice_answer_half));
            configItems.add(item_more_than_half_hint);
            //添加作答快一半Item
            PluginConfigItem item_less_than_half_hint = new PluginConfigItem();
            item_less_than_half_hint.setType(110);
            configItems.add(item_less_than_half_hint);

        }
        return config;
    }

    /**
     * Builds the guide URL, opens it and closes this activity. With a unified base the result is
     * "<unified>/onlineexam/online_exam/guide?online_exam_id=<id>&sdp-app-id=<appid>", followed by
     * the MAC parameters.
     */
    private void goAiGuide() {
        String params = "?online_exam_id=";
        String url;
        String unifiedUrl = AppFactory.instance().getEnvironment("unified_url");
        Log.d("OnlineSkipPreActivity", "unified_url:" + unifiedUrl);
        // Without a unified base, the gateway URL is used with the shorter "/online_exam/guide"
        // path. If that is empty too, the activity closes without opening anything.
        if (TextUtils.isEmpty(unifiedUrl)) {
            params = "/online_exam/guide" + params;
            url = ExpDataConfig.getInstance().getOnlineExamGatewayUrl();
            if (TextUtils.isEmpty(url)) {
                hideAndFinish();
                return;
            }
        } else {
            params = "/onlineexam/online_exam/guide" + params;
            url = unifiedUrl;
        }
        url = url + params + mOnlineExamId;
        String appId = AppFactory.instance().getEnvironment("appid");
        url += "&sdp-app-id=" + appId;
        // The MAC parameters are computed over the URL built so far and appended last. Any
        // parameter added after this line would not be covered by them.
        String macParams = MacUtils.getEncoderAuthorization("&__mac=", url);
        url += macParams;
        Log.d("OnlineSkipPreActivity", "url=" + url);
        ExpGoPageHelper.goPage(this, url);
        hideAndFinish();
    }

    @Override
    protected int getLayoutId() {
        // A layout id of 0. The loading dialog is the only UI this activity shows.
        return 0;
    }

    /**
     * Showing again while already visible does nothing, so repeated calls never stack dialogs.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Dismisses the dialog and drops the reference. A second call finds null and does nothing.
     */
    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Tries to resume a continuing exam in the same interactive mode it last used. This fast path
     * runs only when the exam is not ended, needs no enrollment, allows a response, does not
     * demand the prepare page and is a continue exam. Otherwise it falls back to normalCheckExam.
     */
    private void checkExam() {
        if (mOnlineExamDetail.getOnlineExam() == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }

        // The context id is set on the shared holder before any answer page launches, so those
        // pages read this exam's context.
        ExamContextIdUtil.getInstance().set(mOnlineExamDetail.getContextId());

        if (mOnlineExamUserData.isEndExam() ||
                mOnlineExamUserData.isNeedEnroll(mOnlineExamDetail) ||
                !OnlineExamStatusUtil.get(mOnlineExamDetail, mOnlineExamUserData).isEnableResponse() ||
                mOnlineExamDetail.getOnlineExam().isShowPreparePage() ||
                !mOnlineExamUserData.isContinueExam()) {
            normalCheckExam();
        } else {
            // Looks up the locally saved mode record for this exam and the current user session
            // id. goStandardResponse and goGameResponse write that record.
            ExpDataLayerHelper.INSTANCE
                    .getAnswerInteractiveModeInfoDbService()
                    .getAnswerInteractiveModeInfo(mOnlineExamId, mOnlineExamUserData.getUserExamSession().getUserExamSessionId())
                    .compose(this.<AnswerInteractiveModeInfo>applyIoSchedulers())
                    .subscribe(new Action1<AnswerInteractiveModeInfo>() {
                        @Override
                        public void call(AnswerInteractiveModeInfo info) {
                            // A missing record falls back to the normal routing. The error handler
                            // does the same, so a failed local read never blocks the user.
                            if (info == null) {
                                normalCheckExam();
                            } else {
                                String answerInteractiveMode = info.getAnswerInteractiveMode();
                                String cmp = info.getCmp();
                                // A saved game mode reopens the game page with the stored cmp, not
                                // a rebuilt one. Any other saved mode resumes the standard answer
                                // page on the existing session.
                                if (isAnswerInteractiveGame(answerInteractiveMode)) {
                                    goGameResponse(mOnlineExamUserData.getUserExamSession().getUserExamSessionId(), cmp);
                                } else {
                                    continueResponse(mOnlineExamUserData.getUserExamSession());
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            normalCheckExam();
                        }
                    });
        }
    }

    /**
     * Uses the same first four checks as checkExam. If any of them holds, it closes itself and
     * opens the full prepare page with the already loaded data. Otherwise it picks the answer mode
     * from the exam's answer strategy.
     */
    private void normalCheckExam() {
        if (mOnlineExamDetail.getOnlineExam() == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }

        ExamContextIdUtil.getInstance().set(mOnlineExamDetail.getContextId());

        if (mOnlineExamUserData.isEndExam() ||
                mOnlineExamUserData.isNeedEnroll(mOnlineExamDetail) ||
                !OnlineExamStatusUtil.get(mOnlineExamDetail, mOnlineExamUserData).isEnableResponse() ||
                mOnlineExamDetail.getOnlineExam().isShowPreparePage()) {
            hideAndFinish();
            OnlinePrepareConfig config = new OnlinePrepareConfig.Builder().setType(OnlinePrepareConfig.Type.ONLINE)
                    .setOnlineExamId(mOnlineExamId).setOnlineExamDetail(mOnlineExamDetail)
                    .setOnlineExamUserData(mOnlineExamUserData).build();
            OnlinePrepareActivity.launch(this, config);
        } else {
            // If any link in the answer-mode chain is null, the normal answer page is used.
            if (mOnlineExamDetail != null && mOnlineExamDetail.getOnlineExam() != null && mOnlineExamDetail.getOnlineExam().getAnswerStrategy() != null
                    && mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes() != null
            ) {
                List<String> answerInteractiveModes = mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes();
                // With more than one mode, the chooser opens and this activity stays open with its
                // dialog. The goResponse and dismiss event handlers can then take the next step.
                if (answerInteractiveModes.size() > 1) {
                    AnswerModeChooseActivity.start(this);
                } else {
                    List<PluginInfo> pluginInfos = mOnlineExamDetail.getPluginInfos();
                    // With no plugin info, the one configured mode cannot be matched to a plugin,
                    // so the normal answer page is used.
                    if (pluginInfos == null || pluginInfos.isEmpty()) {
                        goResponse(true);
                    } else {
                        boolean matched = false;
                        for (PluginInfo pluginInfo : pluginInfos) {
                            // Only the first plugin whose code equals the single configured mode
                            // counts. A game plugin opens the interactive answer page; any other
                            // plugin, or none matching, opens the normal answer page.
                            if (answerInteractiveModes.get(0).equals(pluginInfo.getPluginCode())) {
                                matched = true;
                                if (!isAnswerInteractiveGame(pluginInfo.getPluginCode())) {
                                    //普通答题
                                    goResponse(true);
                                } else {
                                    //互动答题
                                    goResponse(false);
                                }
                                break;
                            }
                        }
                        if (!matched) {
                            goResponse(true);
                        }
                    }
                }
            } else {
                goResponse(true);
            }
        }
    }

    /**
     * Reached directly from normalCheckExam and as a receiver of the mode-page event. Clearing the
     * sticky event stops it from being delivered again. For a normal exam, the standard choice
     * goes through normalResponse (which may use a pre-generated paper) and the game choice
     * creates a session first. For a continue exam, the existing session is reused. If the user
     * data is neither, no branch runs.
     */
    @ReceiveEvents(name = "ele_exp_core_go_answer_response_mode_page")
    private void goResponse(boolean isNormal) {
        EventBus.clearStickyEvents("ele_exp_core_go_answer_response_mode_page");

        if (mOnlineExamUserData.isNormalExam()) {
            if (isNormal) {
                normalResponse();
            } else {
                createSession(false);
            }
        } else if (mOnlineExamUserData.isContinueExam()) {
            if (isNormal) {
                continueResponse(mOnlineExamUserData.getUserExamSession());
            } else {
                goGameResponse(mOnlineExamUserData.getUserExamSession().getUserExamSessionId(), getGameResponseCmp(mOnlineExamDetail));
            }
        }
    }

    /**
     * Event-driven close. The sticky event is cleared first so it is not redelivered to a later
     * instance.
     */
    @ReceiveEvents(name = "ele_exp_core_dismiss_skip_prepare_page")
    private void dismiss() {
        EventBus.clearStickyEvents("ele_exp_core_dismiss_skip_prepare_page");
        hideAndFinish();
    }

    /**
     * Takes the plain session path when the exam is a single-response online exam, or when no
     * paper id list exists. Otherwise it picks one paper id at random. For example, with three ids
     * nextInt(3) returns 0, 1 or 2, and the id at that index is used.
     */
    private void normalResponse() {
        if ((mOnlineExamDetail.isSingleResponse() && mOnlineExamDetail.isOnlineExamType()) ||
                !(mOnlineExamDetail.getOnlineExam() != null && mOnlineExamDetail.getOnlineExam().getExamPaperStrategy() != null
                        && mOnlineExamDetail.getOnlineExam().getExamPaperStrategy().getPaperUniqueIds() != null)) {
            createSession(true);
        } else {
            String paperId;
            List<String> paperUniqueIds = mOnlineExamDetail.getOnlineExam().getExamPaperStrategy().getPaperUniqueIds();
            // An empty id list means there is nothing to pick, so the plain session path is used.
            if (!paperUniqueIds.isEmpty()) {
                paperId = paperUniqueIds.get(new Random().nextInt(paperUniqueIds.size()));
            } else {
                createSession(true);
                return;
            }
            String preGenPaperPath = mOnlineExamDetail.getPreGenPaperPath();
            if (!TextUtils.isEmpty(preGenPaperPath)) {
                // The "${paper_id}" placeholder in the path is replaced by the URL-encoded chosen
                // id before the CDN request.
                preGenPaperPath = preGenPaperPath.replace("${paper_id}", URLEncoder.encode(paperId));
                getDataLayer()
                        .getExamCdnService()
                        .getPrepare(preGenPaperPath)
                        .compose(this.<PrepareVo>applyIoSchedulers())
                        .subscribe(new Action1<PrepareVo>() {
                            @Override
                            public void call(PrepareVo prepare) {
                                // A fetched prepare starts the paper-specific session path. A null
                                // result or a request error falls back to the plain session, so a
                                // CDN failure still lets the user answer.
                                if (prepare != null) {
                                    createSession(new Prepare(prepare.getPaper(), prepare.getQuestion()));
                                } else {
                                    createSession(true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                createSession(true);
                            }
                        });
            } else {
                createSession(true);
            }
        }
    }

    /**
     * Reuses the user's existing session when its status is 0, and otherwise asks the server for a
     * new one. A reused session always opens the standard page, whatever isNormalMode says. Only a
     * newly created session branches to the game page.
     */
    private void createSession(boolean isNormalMode) {
        String examId = mOnlineExamDetail.getExamId();
        // A null exam id cannot create or match a session, so the generic error is shown and the
        // activity closed.
        if (examId == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }

        if (mOnlineExamUserData != null) {
            UserExamSession userExamSession = mOnlineExamUserData.getUserExamSession();
            if (userExamSession != null && userExamSession.getStatus() == 0) {
                goStandardResponse(userExamSession);
                return;
            }
        }

        getDataLayer()
                .getExamService()
                .createUserExamSession(examId)
                .compose(this.<UserExamSession>applyIoSchedulers())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session from the server ends the flow with the generic error
                        // toast.
                        if (userExamSession == null) {
                            CommonErrorUtil.showDefaultErrorToast();
                            hideAndFinish();
                            return;
                        }

                        if (isNormalMode) {
                            goStandardResponse(userExamSession);
                        } else {
                            goGameResponse(userExamSession.getUserExamSessionId(), getGameResponseCmp(mOnlineExamDetail));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's own message is shown before closing.
                        showMessage(throwable.getMessage());
                        hideAndFinish();
                    }
                });
    }

    /**
     * Same reuse rule as the boolean overload, but both branches go to goPrepareResponse with the
     * prepare. A new session is requested with a strategy carrying the prepare's paper id, or null
     * when the prepare has no paper.
     */
    private void createSession(final Prepare prepare) {
        String examId = mOnlineExamDetail.getExamId();
        if (examId == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }

        if (mOnlineExamUserData != null) {
            UserExamSession userExamSession = mOnlineExamUserData.getUserExamSession();
            if (userExamSession != null && userExamSession.getStatus() == 0) {
                goPrepareResponse(userExamSession, prepare);
                return;
            }
        }

        String paperId = null;
        // normalResponse always passes a non-null Prepare here, so only its paper can be missing.
        if (prepare.getPaper() != null) {
            paperId = prepare.getPaper().getId();
        }
        ExamPaperStrategy strategy = new ExamPaperStrategy(0, paperId);
        getDataLayer()
                .getExamService()
                .createUserExamSession(examId, strategy)
                .compose(this.<UserExamSession>applyIoSchedulers())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        if (userExamSession == null) {
                            CommonErrorUtil.showDefaultErrorToast();
                            hideAndFinish();
                            return;
                        }

                        // goPrepareResponse then checks that the new session's paper id matches
                        // the prepare's paper.
                        goPrepareResponse(userExamSession, prepare);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        hideAndFinish();
                    }
                });
    }

    /**
     * Saves a normal-mode record so that a later checkExam resumes on the standard page. It then
     * closes this activity and opens the standard answer container with the online director and
     * business fragment. The fragment receives the exam name, online exam id and session id as
     * parameters.
     */
    private void goStandardResponse(UserExamSession userExamSession) {
        AnswerInteractiveModeInfo info = new AnswerInteractiveModeInfo();
        info.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_NORMAL.getName());
        info.setCmp(null);
        info.setOnlineExamId(mOnlineExamId);
        info.setSessionId(userExamSession.getUserExamSessionId());
        info.setUserId(UcManagerUtil.getUserId());
        saveAnswerInteractiveModeInfo(info);
        hideAndFinish();
        StandardResponseContainerConfig.Builder standardResponseBuilder = OnlineExamConfig.getStandardResponseBuilder(userExamSession, mOnlineExamDetail, mOnlineExamUserData, true);
        BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
        businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("exam_name", mOnlineExamDetail.getExamName());
        mapScriptable.put("online_exam_id", mOnlineExamId);
        mapScriptable.put("session_id", userExamSession.getUserExamSessionId());
        businessFragmentConfig.setFragmentParams(mapScriptable);
        standardResponseBuilder.setDramaDirectorClass(OnlineDramaResponseStandardDirector.class).setBusinessFragmentConfig(businessFragmentConfig);
        StandardResponseContainerActivity.launch(this, standardResponseBuilder.build());
    }

    /**
     * Same launch as goStandardResponse, except it uses the prepare director and passes the
     * prepare to the container. A null session only logs and returns, without closing.
     */
    private void goPrepareResponse(UserExamSession userExamSession, Prepare prepare) {
        if (userExamSession == null) {
            ExpLog.iLocal(TAG, "goPrepareResponse()---userExamSession is null");
            return;
        }

        Paper paper = null;
        if (prepare != null) {
            paper = prepare.getPaper();
        }

        // The session must belong to the prepared paper. For example, a reused session on paper A
        // while the random pick was paper B fails this check and the activity closes without
        // opening anything. When the prepare has no paper, the check is skipped.
        if (paper != null) {
            if (!isSessionValid(userExamSession, paper.getId())) {
                ExpLog.eLocal(TAG, "goPrepareResponse()---userExamSession is invalid");
                hideAndFinish();
                return;
            }
        }

        AnswerInteractiveModeInfo info = new AnswerInteractiveModeInfo();
        info.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_NORMAL.getName());
        info.setCmp(null);
        info.setOnlineExamId(mOnlineExamId);
        info.setSessionId(userExamSession.getUserExamSessionId());
        info.setUserId(UcManagerUtil.getUserId());
        saveAnswerInteractiveModeInfo(info);
        hideAndFinish();
        StandardResponseContainerConfig.Builder standardResponseBuilder = OnlineExamConfig.getStandardResponseBuilder(userExamSession, mOnlineExamDetail, mOnlineExamUserData, true);
        BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
        businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("exam_name", mOnlineExamDetail.getExamName());
        mapScriptable.put("online_exam_id", mOnlineExamId);
        mapScriptable.put("session_id", userExamSession.getUserExamSessionId());
        businessFragmentConfig.setFragmentParams(mapScriptable);
        standardResponseBuilder.setDramaDirectorClass(DramaResponsePrepareDirector.class).setBusinessFragmentConfig(businessFragmentConfig);
        standardResponseBuilder.setPrepare(prepare);
        StandardResponseContainerActivity.launch(this, standardResponseBuilder.build());
    }

    /**
     * Returns false for a null session or an empty paper id. Otherwise it returns whether the ids
     * are equal, after logging the serialized session for diagnosis.
     */
    private boolean isSessionValid(UserExamSession userExamSession, String paperId) {
        if (null == userExamSession || TextUtils.isEmpty(paperId)) {
            return false;
        }
        ExpLog.eLocal(TAG, "isSessionValid()---UserExamSession:" + ObjectMapperWrapperUtils.writeValueAsString(userExamSession) + "; paperId:" + paperId);
        return paperId.equals(userExamSession.getPaperId());
    }

    /**
     * A continue exam without a session shows the status error message instead of opening a page.
     */
    private void continueResponse(UserExamSession userExamSession) {
        if (userExamSession == null) {
            showMessage(R.string.ele_exp_ped_statue_error);
            hideAndFinish();
            return;
        }
        goStandardResponse(userExamSession);
    }

    /**
     * Closes this activity first, so every later return leaves it closed. It builds the signed
     * answer URL "<base>/<sessionId>/answer?sdp-app-id=<appid>&lang=<lang>" plus the MAC
     * parameters. It then fills that URL into the cmp template and opens the result. With an empty
     * cmp, nothing is opened and no mode record is saved.
     */
    private void goGameResponse(String sessionId, String cmp) {
        hideAndFinish();
        if (mOnlineExamDetail != null && mOnlineExamDetail.getOnlineExam() != null) {
            String url;
            String unifiedUrl = AppFactory.instance().getEnvironment("unified_url");
            Log.d("OnlinePreparePresenter", "unified_url:" + unifiedUrl);
            // Without a unified base the answer gateway URL is used. If that is empty too, nothing
            // is opened.
            if (TextUtils.isEmpty(unifiedUrl)) {
                url = ExpDataConfig.getInstance().getAnswerGatewayUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
            } else {
                // A unified base gets "/answer" appended, giving
                // "<unified>/answer/<sessionId>/answer?..." once the rest is added.
                url = unifiedUrl + "/answer";
            }
            url += "/";
            String appId = AppFactory.instance().getEnvironment("appid");
            url = url + sessionId + "/answer?sdp-app-id=" + appId + "&lang=" + LanguageUtil.getAppLang();
            String macParams = MacUtils.getEncoderAuthorization("&__mac=", url);
            url += macParams;
            if (!TextUtils.isEmpty(cmp)) {
                // The answer URL and the exam title are URL-encoded before they go into the
                // template. The business type is inserted as it is.
                cmp = cmp.replace("${answerUrl}", URLEncoder.encode(url))
                        .replace("${business_type}", mOnlineExamDetail.getOnlineExam().getBusinessType())
                        .replace("${title}", URLEncoder.encode(mOnlineExamDetail.getOnlineExam().getName()));
                Log.d(TAG, "cmp:" + cmp);
                // The saved game record lets checkExam reopen this exact cmp later without
                // rebuilding the URL.
                AnswerInteractiveModeInfo info = new AnswerInteractiveModeInfo();
                info.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName());
                info.setCmp(cmp);
                info.setOnlineExamId(mOnlineExamId);
                info.setSessionId(sessionId);
                info.setUserId(UcManagerUtil.getUserId());
                saveAnswerInteractiveModeInfo(info);
                ExpGoPageHelper.goPage(this, cmp);
                // The 3D character is hidden once the game page is opened.
                AIManager.getInstance().hide3dCharacter();
            }
        }
    }

    /**
     * Scans every plugin without stopping early, so the last game plugin with a full config chain
     * provides the mobile URL. It returns null when the detail is null or no plugin matches, and
     * goGameResponse then opens nothing.
     */
    private String getGameResponseCmp(OnlineExamDetailV5 onlineExamDetail) {
        if (onlineExamDetail == null) {
            return null;
        }

        String cmp = null;
        List<PluginInfo> pluginInfos = onlineExamDetail.getPluginInfos();
        if (pluginInfos != null) {
            for (PluginInfo pluginInfo : pluginInfos) {
                if (isAnswerInteractiveGame(pluginInfo.getPluginCode())) {
                    // Each link of the config chain is checked so that a partly configured plugin
                    // leaves cmp unchanged instead of throwing.
                    if (pluginInfo.getPluginConfig() != null&&pluginInfo.getPluginConfig().getAnswer()!=null&&pluginInfo.getPluginConfig().getAnswer().getUrls()!=null) {
                        cmp = pluginInfo.getPluginConfig().getAnswer().getUrls().getMoblie();
                    }
                }
            }
        }
        return cmp;
    }


    /**
     * Used on each path that hands off to another page or stops with an error, so the dialog never
     * outlives the activity.
     */
    private void hideAndFinish() {
        hideLoading();
        finish();
    }

    /**
     * Equality is called on the constant's name, so a null plugin code simply returns false.
     */
    private boolean isAnswerInteractiveGame(String pluginCode) {
        return AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName().equals(pluginCode);
    }

    /**
     * Writes the record on the io scheduler and ignores both the result and any error, so a failed
     * save never affects navigation.
     */
    private void saveAnswerInteractiveModeInfo(AnswerInteractiveModeInfo answerInteractiveModeInfo) {
        if (answerInteractiveModeInfo == null) {
            return;
        }

        ExpDataLayerHelper.INSTANCE
                .getAnswerInteractiveModeInfoDbService()
                .saveAnswerInteractiveModeInfo(answerInteractiveModeInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Zero enter and exit animations make the closing of this transparent activity invisible.
     * Every hideAndFinish and the error handler go through this override.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
