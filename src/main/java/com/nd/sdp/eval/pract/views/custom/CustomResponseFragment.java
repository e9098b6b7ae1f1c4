/*
 * Hosts a practice session whose paper, policy, saved answers and pass verdict all come from a
 * key-value data provider looked up by name. initView loads the paper on an IO thread, may rewrite
 * it through a policy such as random question picking, restores earlier answers, then embeds a
 * CustomPractAnswerFragment. Back, skip and submit events take the answer report from that child
 * and ask the provider for a result. They then save or delete the local practice record and
 * broadcast an action event before closing. mPractFragment, mPolicyPaper and the cached provider
 * are the shared state, and the back and skip handlers do nothing until initView has created the
 * child fragment.
 */
package com.nd.sdp.eval.pract.views.custom;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.sdp.eval.pract.R;
import com.nd.sdp.eval.pract.base.page.BizFragment;
import com.nd.sdp.eval.pract.macro.BizPoint;
import com.nd.sdp.eval.pract.model.pract.CustomRespReport;
import com.nd.sdp.eval.pract.model.pract.CustomRespResult;
import com.nd.sdp.eval.pract.model.pract.CustomUserPaper;
import com.nd.sdp.eval.pract.model.pract.CustomUserPaperPolicy;
import com.nd.sdp.eval.pract.request.DaoClient;
import com.nd.sdp.eval.pract.storage.table.CustomPractRecordPo;
import com.nd.sdp.eval.pract.views.custom.help.CustomPaperPolicyHelper;
import com.nd.sdp.eval.pract.widgets.CommonConfirmDialog;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperStaticPublicVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.model.pract.CustomMarkAnswerReportVo;
import com.nd.sdp.kernel.eval.model.pract.CustomUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.support.view.answer.normal.pract.CustomPractAnswerConfig;
import com.nd.sdp.kernel.eval.support.view.fragment.CustomPractAnswerFragment;
import com.nd.sdp.kernel.eval.utils.ResourceUtils;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.RandomUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.wrap.RunCaller;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProviderEx;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomResponseFragment extends BizFragment implements BuryPointHelper.IExploreCollect {

    /**
     * Method keys passed to the provider's getObject; each call also carries the custom_id from
     * buildProviderParam.
     */
    private static final String CALL_GET_PAPER = "getPaper";
    private static final String CALL_GET_PAPER_POLICY = "getPaperPolicy";
    private static final String CALL_GET_USER_ANSWER = "getUserAnswer";
    private static final String CALL_GET_PASS_RESULT = "getPassResult";

    private static final String TAG = CustomResponseFragment.class.getSimpleName();

    /**
     * Resolved lazily by applyProvider and cached; stays null when no provider name was given or
     * the lookup threw.
     */
    private IKvDataProviderEx mDataProvider;

    /**
     * Created in initView's success path; the back and skip handlers do nothing while it is null.
     */
    private CustomPractAnswerFragment mPractFragment;
    private LoadingDialog mLoadingDialog;
    private CommonConfirmDialog mConfirmDialog;
    /**
     * Holds every Rx subscription so onDestroy can dispose them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Set only when loadPaper applied a non-empty policy; resertPractRecord serializes it so a
     * resumed session can get the same generated paper back.
     */
    private EvalPaperStaticPublicVo mPolicyPaper;

    @BindData(value = "custom_id")
    private String mCustomId;
    @BindData(value = "provider_name")
    private String mProviderName;
    /**
     * When true, finish leaves the host activity open.
     */
    @BindData(value = "nested_mode")
    private boolean mNestedMode;
    /**
     * Passed to the confirm dialog's setImmersive.
     */
    @BindData(value = "immerse_mode")
    private boolean mImmerseMode;
    /**
     * Becomes the child player's skip button visibility.
     */
    @BindData(value = "support_skip")
    private boolean mSupportSkip;
    /**
     * When false, no saved answers are loaded and the player starts empty.
     */
    @BindData(value = "continue_task")
    private boolean mContinueTask;

    /**
     * Every value goes into the arguments bundle under the same keys the fields bind, so the
     * values are kept in the fragment arguments.
     */
    public static final CustomResponseFragment newInstance(String customId, String providerName, boolean nestedMode, boolean immerseMode, boolean supportSkip, boolean continueTask) {
        return ContextUtils.buildFragment(
                CustomResponseFragment.class
                , (RunCaller.With<Bundle>) bundle -> {
                    bundle.putString("custom_id", customId);
                    bundle.putString("provider_name", providerName);
                    bundle.putBoolean("nested_mode", nestedMode);
                    bundle.putBoolean("immerse_mode", immerseMode);
                    bundle.putBoolean("support_skip", supportSkip);
                    bundle.putBoolean("continue_task", continueTask);
                }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.epo_frag_custom_pract;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // Registration lets the @ReceiveEvents methods below receive the back, skip and submit
        // events; onDestroy unregisters.
        EventBus.registerAnnotatedReceiver(this);
        initView();
    }

    /**
     * Disposing the subscriptions first keeps pending provider results from reaching the main
     * thread and opening dialogs after destroy.
     */
    @Override
    public void onDestroy() {
        // The dialogs are dismissed before unregistering, so no window outlives the
        // fragment.
        mDisposables.clear();
        hideLoading();
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press; whether the screen actually closes is decided by
        // onPractBack and its dialog.
        onPractBack();
        return true;
    }

    /**
     * Lazily builds one dialog and shows it only if not already visible, so repeated calls don't
     * stack windows.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Reuses a single dialog, overwriting text, labels and listeners on each call, so only the
     * latest caller's handlers stay attached.
     */
    private void showConfirm(String content, String cancelHint, String ensureHint, View.OnClickListener cancelLsn, View.OnClickListener ensureLsn) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new CommonConfirmDialog(getContext());
        }
        mConfirmDialog.setContent(content);
        mConfirmDialog.setImmersive(mImmerseMode);
        mConfirmDialog.setCancelLabel(cancelHint);
        mConfirmDialog.setConfirmLabel(ensureHint);
        mConfirmDialog.setCancelListener(cancelLsn);
        mConfirmDialog.setConfirmListener(ensureLsn);
        mConfirmDialog.show();
    }

    /**
     * A null paper yields the placeholder "#" and getResourceUid is not called; otherwise the uid
     * combines id and container id. The other two overloads unwrap their holder and land here.
     */
    private String fetchPaperId(EvalPaperVo paper) {
        return paper == null ? "#" : ResourceUtils.getResourceUid(paper.getId(), paper.getContainerId());
    }

    private String fetchPaperId(CustomUserPaper userPaper) {
        return fetchPaperId(userPaper != null ? userPaper.getPaper() : null);
    }

    private String fetchPaperId(EvalPaperStaticPublicVo paper) {
        return fetchPaperId(paper != null ? paper.getPaper() : null);
    }

    /**
     * A non-empty custom id always wins; with mCustomId "" the paper's uid is used instead, and
     * that value keys the local practice record.
     */
    private String adaptBusinessId(EvalPaperVo paper) {
        return TextUtils.isEmpty(mCustomId) ? fetchPaperId(paper) : mCustomId;
    }

    private String adaptBusinessId(CustomUserPaper userPaper) {
        return TextUtils.isEmpty(mCustomId) ? fetchPaperId(userPaper) : mCustomId;
    }

    /**
     * Runs the lookup only until it succeeds; a throwing lookup leaves the field null so the next
     * call tries again. Returns null when no provider name was set.
     */
    private IKvDataProviderEx applyProvider() {
        if (mDataProvider == null && !TextUtils.isEmpty(mProviderName)) {
            try {
                mDataProvider = (IKvDataProviderEx) AppFactory.instance().getIApfData().getDataCenter().getKvProvider(mProviderName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mDataProvider;
    }

    /**
     * A fresh map per call, since triggerActionBroadcast and requestBusinessResult add their own
     * keys to it.
     */
    private MapScriptable<String, Object> buildProviderParam() {
        MapScriptable<String, Object> callParams = new MapScriptable<>();
        callParams.put("custom_id", mCustomId);
        return callParams;
    }

    private void initView() {
        // Shown before the load; the success path hides it.
        showLoading();

        // applyProvider is evaluated on the calling thread when just() is built; only the map
        // below runs on the IO scheduler.
        mDisposables.add(Observable.just(RunFuture.with(applyProvider()))
                .map(provider -> {
                    IKvDataProviderEx dataProvider = provider.getResult();
                    if (dataProvider != null) {
                        EvalPaperStaticPublicVo paper = loadPaper(dataProvider);
                        if (paper != null) {
                            // Saved answers are fetched only when continuing a task.
                            return new CustomUserPaper(paper, mContinueTask ? loadUserAnswer(dataProvider, paper) : null);
                        }
                    }

                    // A missing provider or paper yields an empty holder, which the subscriber
                    // turns into loadFail rather than an error.
                    return new CustomUserPaper(null, null);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    if (payload.getPaper() == null) {
                        loadFail();
                    } else {
                        hideLoading();
                        // Guarded so an existing child is reused rather than rebuilt with a new
                        // config.
                        if (mPractFragment == null) {
                            CustomPractAnswerConfig config = new CustomPractAnswerConfig();
                            config.setBusinessId(adaptBusinessId(payload));
                            config.setShowSkipButton(mSupportSkip);
                            config.setPractPaper(payload.getPaper());
                            config.setPractQuestionAnswer(payload.getUserAnswer());

                            mPractFragment = CustomPractAnswerFragment.newInstance(UserInfoHelper.getCurrentUserId()
                                    , fetchPaperId(payload)
                                    , config);
                        }
                        // commitAllowingStateLoss lets the replace go through even if the result
                        // arrives after state was saved.
                        ContextUtils.startFragment(getChildFragmentManager(), mPractFragment)
                                .replace(R.id.fl_pract_player_container)
                                .commitAllowingStateLoss();
                    }
                }, e -> loadFail(e)));
    }

    /**
     * In nested mode the host activity is left open; otherwise the activity is finished if still
     * attached.
     */
    private void finish() {
        if (!mNestedMode) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void loadFail() {
        loadFail(null);
    }

    /**
     * Broadcasts action -1 and status -1 with no report, then shows the failure message and
     * closes.
     */
    private void loadFail(Throwable e) {
        Log.e(TAG, null, e);
        triggerActionBroadcast(-1, -1, null);
        showMessage(AppContext.getString(R.string.epo_load_fail));
        finish();
    }

    /**
     * Trace: the getPaper JSON parses to the paper; if getPaperPolicy returns a non-empty policy,
     * the paper is replaced by loadPolicyPaper's result, which may be null and then makes initView
     * fail the load. Any provider or parse exception is printed and treated as no data.
     */
    private EvalPaperStaticPublicVo loadPaper(IKvDataProviderEx dataProvider) {
        //加载原始试卷数据
        EvalPaperStaticPublicVo paper = null;
        try {
            String paperJson = dataProvider != null ? (String) dataProvider.getObject(CALL_GET_PAPER, buildProviderParam()) : null;
            paper = TextUtils.isEmpty(paperJson) ? null : JsonUtils.fromJson(paperJson, EvalPaperStaticPublicVo.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //加载试卷策略数据
        if (paper != null) {
            CustomUserPaperPolicy paperPolicy = null;
            try {
                String paperPolicyJson = dataProvider != null ? (String) dataProvider.getObject(CALL_GET_PAPER_POLICY, buildProviderParam()) : null;
                paperPolicy = TextUtils.isEmpty(paperPolicyJson) ? null : JsonUtils.fromJson(paperPolicyJson, CustomUserPaperPolicy.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            //加载试卷策略规则并生成对应试卷
            if (paperPolicy != null && !TextUtils.isEmpty(paperPolicy.getPolicy())) {
                // mPolicyPaper is set only here, and is set to null if the policy produced no
                // paper.
                paper = loadPolicyPaper(paperPolicy, paper);
                mPolicyPaper = paper;
            }
        }

        return paper;
    }

    /**
     * Provider answers win; the local record is consulted only when the provider yielded null, so
     * an empty string from the provider means no answers and no fallback.
     */
    private List<CustomUserQuestionAnswerVo> loadUserAnswer(IKvDataProviderEx dataProvider, EvalPaperStaticPublicVo paper) {
        List<CustomUserQuestionAnswerVo> answerVoList = null;

        //加载历史数据
        //1.先从ApFactory层获取
        String userAnswerData = null;
        try {
            userAnswerData = dataProvider != null ? (String) dataProvider.getObject(CALL_GET_USER_ANSWER, buildProviderParam()) : null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //2.再从缓存层获取
        if (userAnswerData == null) {
            // Keyed by current user and business id, the same key the event handlers and
            // resertPractRecord use.
            CustomPractRecordPo practRecordPo = DaoClient.getCustomPractRecordDao().select(UserInfoHelper.getCurrentUserId(), adaptBusinessId(paper.getPaper()));
            if (practRecordPo != null) {
                userAnswerData = practRecordPo.getUserAnswer();
            }
        }

        if (!TextUtils.isEmpty(userAnswerData)) {
            // Stored answers are a JSON list; the TypeToken keeps the element type for parsing.
            answerVoList = JsonUtils.fromJson(userAnswerData, new TypeToken<List<CustomUserQuestionAnswerVo>>(){}.getType());
        }

        return answerVoList;
    }

    /**
     * Unknown policies return the original paper unchanged. For random_question a saved policy
     * paper is reused so a resumed session keeps the same draw; otherwise random_num sets the
     * count, e.g. 5.0 becomes 5 via intValue. A missing random_num returns null.
     */
    private EvalPaperStaticPublicVo loadPolicyPaper(CustomUserPaperPolicy paperPolicy, EvalPaperStaticPublicVo paper) {
        EvalPaperStaticPublicVo policyPaperVo = paper;
        String policy = paperPolicy.getPolicy();
        switch (policy) {
            case "random_question":
                //优先加载历史策略试卷，如果无法获取，则临时生成一份并返回
                CustomPractRecordPo practRecordPo = DaoClient.getCustomPractRecordDao().select(UserInfoHelper.getCurrentUserId(), adaptBusinessId(paper.getPaper()));
                // Only an existing record for this user and business id can supply a saved policy
                // paper.
                EvalPaperStaticPublicVo historyPolicyPaper = practRecordPo != null ? JsonUtils.fromJson(practRecordPo.getUserPolicyPaper(), EvalPaperStaticPublicVo.class) : null;
                if (historyPolicyPaper == null) {
                    Number randomNum = paperPolicy.getProperties("random_num", Number.class);
                    policyPaperVo = randomNum != null ? CustomPaperPolicyHelper.generateRandomPaper(paper, randomNum.intValue()) : null;
                } else {
                    policyPaperVo = historyPolicyPaper;
                }
                break;
            default:
                break;
        }

        return policyPaperVo;
    }

    @ReceiveEvents(name = "edu.eval.kernel.ON_PRACT_BACK")
    private void onPractBack() {
        CustomMarkAnswerReportVo reportVo = mPractFragment != null ? mPractFragment.takeMarkAnswerReportSync() : null;
        if (reportVo != null) {
            if (reportVo.getUndoCount() > 0) {
                // The record is read before the request so both result paths can update it or
                // create it.
                CustomPractRecordPo practRecordPo = DaoClient.getCustomPractRecordDao().select(UserInfoHelper.getCurrentUserId(), reportVo.getBusinessId());
                mDisposables.add(requestBusinessResult(0, reportVo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(respResult -> {
                            CustomRespResult result = respResult.getResult();
                            // Status 2 is the only verdict that deletes the record and broadcasts
                            // action 1 without a prompt; any other status, or no result, saves
                            // progress and asks.
                            if (result == null || 2 != result.getStatus()) {
                                resertPractRecord(practRecordPo, reportVo);

                                // The cancel button, labelled epo_confirm_ensure, leaves the page
                                // and records the quit; the confirm button, labelled
                                // epo_confirm_continue, only closes the dialog so practice goes
                                // on.
                                showConfirm(AppContext.getString(R.string.epo_back_tips)
                                        , AppContext.getString(R.string.epo_confirm_ensure)
                                        , AppContext.getString(R.string.epo_confirm_continue)
                                        , cancelView -> {
                                            // Example: with no provider result the status is -1,
                                            // so the broadcast is action 0, status -1.
                                            int status = result != null ? result.getStatus() : -1;
                                            if (mConfirmDialog != null) {
                                                mConfirmDialog.dismiss();
                                            }
                                            triggerActionBroadcast(0, status, reportVo);
                                            finish();

                                            BuryPointHelper.triggerCollect("edu_Platform_exercise_quit_click", BizPoint.collectCustomPractBaseInfo(applyProvider()));
                                        }
                                        , ensureView -> {
                                            if (mConfirmDialog != null) {
                                                mConfirmDialog.dismiss();
                                            }
                                        }
                                );
                            } else {
                                if (practRecordPo != null) {
                                    DaoClient.getCustomPractRecordDao().delete(practRecordPo);
                                }
                                triggerActionBroadcast(1, result.getStatus(), reportVo);
                                finish();
                            }
                        }, e -> {
                            // On a failed request progress is still saved and the page closes
                            // without asking.
                            Log.e(TAG, null, e);

                            resertPractRecord(practRecordPo, reportVo);
                            triggerActionBroadcast(0, -1, reportVo);
                            finish();
                        }));
            } else {
                onPractSubmit(reportVo);
            }
        }
    }

    @ReceiveEvents(name = "edu.eval.kernel.ON_PRACT_SKIP")
    private void onPractSkip() {
        CustomMarkAnswerReportVo reportVo = mPractFragment != null ? mPractFragment.takeMarkAnswerReportSync() : null;
        if (reportVo != null) {
            if (reportVo.getUndoCount() > 0) {
                CustomPractRecordPo practRecordPo = DaoClient.getCustomPractRecordDao().select(UserInfoHelper.getCurrentUserId(), reportVo.getBusinessId());
                mDisposables.add(requestBusinessResult(2, reportVo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(respResult -> {
                            CustomRespResult result = respResult.getResult();
                            if (result == null || 2 != result.getStatus()) {
                                // Broadcast keeps action 2 with the provider's status, or -1 when
                                // no result came back.
                                int status = result != null ? result.getStatus() : -1;
                                resertPractRecord(practRecordPo, reportVo);

                                triggerActionBroadcast(2, status, reportVo);
                            } else {
                                if (practRecordPo != null) {
                                    DaoClient.getCustomPractRecordDao().delete(practRecordPo);
                                }
                                triggerActionBroadcast(1, result.getStatus(), reportVo);
                            }
                            finish();
                        }, e -> {
                            Log.e(TAG, null, e);

                            resertPractRecord(practRecordPo, reportVo);
                            triggerActionBroadcast(2, -1, reportVo);
                            finish();
                        }));
            } else {
                onPractSubmit(reportVo);
            }
        }
    }

    @ReceiveEvents(name = "edu.eval.kernel.ON_PRACT_SUBMIT")
    private void onPractSubmit(CustomMarkAnswerReportVo reportVo) {
        onPractSubmit(reportVo, true);
    }

    /**
     * The record is deleted before the request is sent, so a submitted attempt is not resumed even
     * when the request fails. Every caller in this file passes true for sendCollection.
     */
    private void onPractSubmit(CustomMarkAnswerReportVo reportVo, boolean sendCollection) {
        CustomMarkAnswerReportVo report = reportVo != null ? reportVo : (mPractFragment != null ? mPractFragment.takeMarkAnswerReportSync() : null);
        if (report != null) {
            CustomPractRecordPo practRecordPo = DaoClient.getCustomPractRecordDao().select(UserInfoHelper.getCurrentUserId(), report.getBusinessId());
            if (practRecordPo != null) {
                DaoClient.getCustomPractRecordDao().delete(practRecordPo);
            }
            mDisposables.add(requestBusinessResult(1, report)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(respResult -> {
                        CustomRespResult result = respResult.getResult();
                        // No result closes with status -1, status 2 closes with that status, and
                        // any other status shows the provider's message with a choice to revise or
                        // restart.
                        if (result == null) {
                            triggerActionBroadcast(1, -1, report);
                            finish();
                        } else if (2 == result.getStatus()) {
                            triggerActionBroadcast(1, result.getStatus(), report);
                            finish();
                        } else {
                            showConfirm(result.getMessage()
                                    , AppContext.getString(R.string.epo_confirm_revise)
                                    , AppContext.getString(R.string.epo_confirm_restart)
                                    , cancelView -> {
                                        if (mConfirmDialog != null) {
                                            mConfirmDialog.dismiss();
                                        }
                                        triggerActionBroadcast(1, result.getStatus(), report);
                                        finish();
                                    }
                                    , ensureView -> {
                                        if (mConfirmDialog != null) {
                                            mConfirmDialog.dismiss();
                                        }

                                        if (mPractFragment != null) {
                                            mPractFragment.redoExercise();
                                        }
                                    }
                            );
                        }
                    }, e -> {
                        Log.e(TAG, null, e);
                        triggerActionBroadcast(1, -1, report);
                        finish();
                    }));

            // The submit click is recorded right after subscribing, whatever the request later
            // returns.
            if (sendCollection) {
                BuryPointHelper.triggerCollect("edu_Platform_exercise_submit_click", BizPoint.collectCustomPractReportInfo(applyProvider(), report));
            }
        }
    }

    /**
     * Saves in-progress answers for the current user and the report's business id: an existing
     * record gets the new answers and possibly a new policy paper, while a missing one is inserted
     * under a random UUID. Exceptions are logged and swallowed, so saving never stops the caller
     * from closing.
     */
    private void resertPractRecord(CustomPractRecordPo practRecordPo, CustomMarkAnswerReportVo report) {
        if (report != null) {
            try {
                String latestPolicyPaper = JsonUtils.toJson(mPolicyPaper);
                String unfinishedAnswer = JsonUtils.toJson(report.getAnswerData());
                if (practRecordPo != null) {
                    if (!TextUtils.isEmpty(latestPolicyPaper)) {
                        String currentPolicyPaper = practRecordPo.getUserPolicyPaper();
                        // The stored policy paper is replaced only when the record already holds a
                        // non-empty one that differs; a record with none keeps none.
                        if (!TextUtils.isEmpty(currentPolicyPaper) && !TextUtils.equals(currentPolicyPaper, latestPolicyPaper)) {
                            practRecordPo.setUserPolicyPaper(latestPolicyPaper);
                        }
                    }
                    practRecordPo.setUserAnswer(unfinishedAnswer);
                    DaoClient.getCustomPractRecordDao().update(practRecordPo);
                } else {
                    practRecordPo = CustomPractRecordPo.build(
                            RandomUtils.nextUUID().toString()
                            , UserInfoHelper.getCurrentUserId()
                            , report.getBusinessId()
                            , unfinishedAnswer
                            , latestPolicyPaper
                    );
                    DaoClient.getCustomPractRecordDao().insert(practRecordPo);
                }
            } catch (Throwable e) {
                Log.e(TAG, null, e);
            }
        }
    }

    /**
     * Action is 0 for back, 1 for submit or a status-2 result, 2 for skip and -1 for load failure;
     * status is the provider's status or -1. A present report is converted to CustomRespReport
     * JSON.
     */
    private void triggerActionBroadcast(int action, int status, CustomMarkAnswerReportVo report) {
        MapScriptable<String, Object> params = buildProviderParam();
        params.put("action", action);
        params.put("status", status);
        params.put("report", report == null ? null : JsonUtils.toJson(CustomRespReport.importReport(report)));
        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "appfactory_on_custom_pract_action_event", params);
    }

    /**
     * Without a provider it emits at once and makes no provider call. The map runs on whatever
     * scheduler the caller subscribes on, which is IO for each caller here. The provider's map
     * reply is re-serialized to JSON then parsed as CustomRespResult; a cast or parse failure
     * becomes a null result.
     */
    private Observable<RunFuture<CustomRespResult>> requestBusinessResult(int action, CustomMarkAnswerReportVo report) {
        if (applyProvider() == null) {
            return Observable.just(RunFuture.none());
        }

        MapScriptable<String, Object> callParams = buildProviderParam();
        callParams.put("action", action);
        callParams.put("report", JsonUtils.toJson(CustomRespReport.importReport(report)));

        return Observable.just(callParams)
                .map(params -> {
                    CustomRespResult result = null;
                    try {
                        String resultJson = JsonUtils.toJson((MapScriptable<String, Object>) applyProvider().getObject(CALL_GET_PASS_RESULT, params));
                        result = TextUtils.isEmpty(resultJson) ? null : JsonUtils.fromJson(resultJson, CustomRespResult.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    return RunFuture.with(result);
                });
    }

    @Override
    public BuryPointHelper.ExploreReport getBrowseData(boolean appear) {
        return BuryPointHelper.exploreCollect("edu_Platform_exercise_page", BizPoint.collectCustomPractBaseInfo(applyProvider()));
    }
}
