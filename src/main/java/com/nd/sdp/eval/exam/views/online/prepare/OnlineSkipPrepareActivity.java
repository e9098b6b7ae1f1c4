/*
 * Routes a user from an online exam entry straight to the right next page without showing a layout
 * of its own, keeping a loading dialog up in the meantime. On create it passes the exam id and
 * AI-guide flag to the presenter and asks for the exam detail. The detail callback stores the
 * detail and asks for user data, and the user-data callback runs the routing checks, so both
 * fields must be set, in that order, before checkExam runs. Routing ends in the prepare page, the
 * mode chooser, the AI guide URL, or a normal or game answer page, after fetching the session and
 * saving the chosen answer mode through the presenter. Presenter errors arrive in onTrouble, which
 * may restart loading.
 */
package com.nd.sdp.eval.exam.views.online.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.sdp.eval.exam.utils.CommonErrorUtil;
import com.nd.ele.android.exp.core.utils.ExamContextIdUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.LanguageUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.base.BizConfig;
import com.nd.sdp.eval.exam.base.page.BizMvpActivity;
import com.nd.sdp.eval.exam.exception.EeoBizException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeFlushException;
import com.nd.sdp.eval.exam.model.AnswerInteractiveMode;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.PluginInfo;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.eval.exam.utils.EvalExamStatusUtil;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.mode.AnswerModeChooseActivity;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

/**
 * 跳过准备页前置Activity
 */
public class OnlineSkipPrepareActivity extends BizMvpActivity<OnlineSkipPrepareContract.View,
        OnlineSkipPreparePresenter> implements OnlineSkipPrepareContract.View {

    private static final String TAG = OnlineSkipPrepareActivity.class.getSimpleName();

    /**
     * Exam id from the launch intent; used in URLs, in the prepare page config and in every saved
     * answer-mode record.
     */
    private String mOnlineExamId;
    private boolean mIgnoreAiGuide;
    /**
     * Presenter obtained from awakePresenter; all loading and saving goes through it, and its
     * results come back through the View methods below.
     */
    private OnlineSkipPrepareContract.Presenter mPresenter;
    /**
     * Set by loadExamDetailSuccess and read by the routing and URL-building code; checkExam
     * assumes it is already non-null.
     */
    private OnlineExamDetailV5 mOnlineExamDetail;
    /**
     * Set by loadUserDataSuccess just before checkExam runs; its ended, normal and continuing
     * states decide the route.
     */
    private EvalUserDataSimpleVo mOnlineExamUserData;
    private final int tryCount = 0;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so a later show builds a
     * fresh dialog.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Starts this page with the exam id and AI-guide flag as extras; FLAG_ACTIVITY_NEW_TASK is
     * added because Android requires it when an activity is started from a context that is not an
     * Activity, such as an application context.
     */
    public static void launch(Context context, String examId, boolean ignoreAiGuide) {
        Intent intent = new Intent(context, OnlineSkipPrepareActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ONLINE_EXAM_ID", examId);
        intent.putExtra("ignore_ai_guide", ignoreAiGuide);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is given; while this page lives, what the user sees is the loading
        // dialog.
        return 0;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // The extra keys must match those written in launch; a missing flag defaults to false.
        mOnlineExamId = getIntent().getStringExtra("ONLINE_EXAM_ID");
        mIgnoreAiGuide = getIntent().getBooleanExtra("ignore_ai_guide", false);
        // The dialog is shown before loading starts so it covers the whole async chain; exit paths
        // that call hideAndFinish remove it.
        showLoading();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = awakePresenter();
        // init must come before loadExamDetail so the presenter knows the exam id and flag; true
        // here asks the load to restart its timer, while the retry in onTrouble passes false.
        mPresenter.init(mOnlineExamId, mIgnoreAiGuide);
        mPresenter.loadExamDetail(true);
    }

    @Override
    public void goAiGuide() {
        String url;
        // The unified_url environment value takes priority; only when it is empty is the
        // configured gateway host used, and with neither the page just closes.
        String environment = AppFactory.instance().getEnvironment("unified_url");
        Log.d("OnlineSkipPreActivity", "unified_url:" + environment);
        if (!TextUtils.isEmpty(environment)) {
            url = environment + "/onlineexam";
        } else {
            url = BizConfig.getOnlineExamGatewayHost();
            if (TextUtils.isEmpty(url)) {
                hideAndFinish();
                return;
            }
        }
        // Example: with unified_url E, exam id ID and app id A, the URL becomes
        // E/onlineexam/online_exam/guide?online_exam_id=ID&sdp-app-id=A, and the encoded MAC
        // parameter is then appended.
        url += "/online_exam/guide";
        url += "?online_exam_id=" + mOnlineExamId;
        String appId = AppFactory.instance().getEnvironment("appid");
        url += "&sdp-app-id=" + appId;
        // 日志中不输出鉴权信息
        String urlWithoutMac = url;
        // The MAC is computed over the URL built so far, so it must be appended last; the copy
        // taken just before it is what gets logged.
        url += MacUtils.getEncoderAuthorization("&__mac=", url);
        Log.d("OnlineSkipPreActivity", "url=" + urlWithoutMac);
        ExpGoPageHelper.goPage(OnlineSkipPrepareActivity.this, url);
        // The guide page is opened first and this page closes right after, so it never stays
        // underneath the guide.
        hideAndFinish();
    }

    @Override
    public void loadExamDetailSuccess(OnlineExamDetailV5 examDetail) {
        // The exam's context id is stored in a shared singleton before the detail is used anywhere
        // else.
        ExamContextIdUtil.getInstance().set(examDetail.getContextId());
        mOnlineExamDetail = examDetail;
        // User data is requested only after the detail is kept, because checkExam reads both.
        mPresenter.loadUserData();
    }

    @Override
    public void loadUserDataSuccess(EvalUserDataSimpleVo data) {
        mOnlineExamUserData = data;
        checkExam();
    }

    @Override
    public void loadAnswerInteractiveModeInfoSuccess(AnswerInteractiveModePo po) {
        // No saved mode record: fall back to the full routing check.
        if (po == null) {
            normalCheckExam();
            return;
        }
        String answerInteractiveMode = po.getAnswerInteractiveMode();
        String cmp = po.getCmp();
        // A saved game mode reuses the cmp stored with it instead of looking one up in the plugin
        // list; any other saved mode goes to the normal page.
        if (isAnswerInteractiveGame(answerInteractiveMode)) {
            goResponsePage(false, cmp);
        } else {
            goResponsePage(true);
        }
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The isShowing check keeps a repeated call from showing the same dialog twice.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void checkExam() {
        /**
         * 判断考试是否存在或失效等状态（不持有数据）
         * 1.考试是否失效
         * 2.考试是否结束
         * 3.考试是否开启了准备页面
         * 4.当前是否要进行报名
         */
        if (mOnlineExamDetail.getOnlineExam() == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }
        // Ended exams go straight to normalCheckExam, which then opens the prepare page; for other
        // exams the enrollment check runs on an io thread and its answer is handled on the main
        // thread.
        if (!mOnlineExamUserData.isEndExam()) {
            OnlinePrepareHelper.isNeedEnroll(mOnlineExamDetail, mOnlineExamUserData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {

                        @Override
                        public void accept(Boolean bool) throws Exception {
                            // 当前用户报名了，考试进行中，考试不显示准备页,获取用户上次二阶段的响应模式
                            if (!bool &&
                                    EvalExamStatusUtil.get(mOnlineExamDetail, mOnlineExamUserData).isEnableResponse()
                                    && !mOnlineExamDetail.getOnlineExam().isShowPreparePage()
                                    && mOnlineExamUserData.isContinueExam()) {
                                // Only a user who needs no enrollment, may respond now, has no
                                // prepare page configured and is continuing an earlier attempt
                                // gets the saved-mode lookup; its result comes back in
                                // loadAnswerInteractiveModeInfoSuccess.
                                mPresenter.loadAnswerInteractiveModeInfo(mOnlineExamId, mOnlineExamUserData);
                            } else {
                                // Any other combination uses the general check, which repeats the
                                // same enrollment query.
                                normalCheckExam();
                            }
                        }
                    });
        } else {
            normalCheckExam();
        }
    }

    private void normalCheckExam() {
        /**
         * 判断考试是否存在或失效等状态（不持有数据）
         * 1.考试是否失效
         * 2.考试是否结束
         * 3.考试是否开启了准备页面
         * 4.当前是否要进行报名
         */
        if (mOnlineExamDetail.getOnlineExam() == null) {
            CommonErrorUtil.showDefaultErrorToast();
            hideAndFinish();
            return;
        }
        // An ended exam, or any case that fails the three conditions below, leads to the prepare
        // page.
        if (!mOnlineExamUserData.isEndExam()) {
            OnlinePrepareHelper.isNeedEnroll(mOnlineExamDetail, mOnlineExamUserData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {

                        @Override
                        public void accept(Boolean bool) throws Exception {
                            // 当前用户报名了，考试进行中，考试不显示准备页
                            if (!bool &&
                                    EvalExamStatusUtil.get(mOnlineExamDetail, mOnlineExamUserData).isEnableResponse()
                                    && !mOnlineExamDetail.getOnlineExam().isShowPreparePage()) {
                                /**
                                 * 当前考试没有配置考试准备页，处理策略不一样
                                 * 1.作答阶段配置了多种交互模式弹框选择
                                 * 2.作答阶段只配置单种交互模式，直接跳转作答
                                 */
                                if (mOnlineExamDetail != null
                                        && mOnlineExamDetail.getOnlineExam() != null
                                        && mOnlineExamDetail.getOnlineExam().getAnswerStrategy() != null
                                        && mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes() != null) {
                                    List<String> answerInteractiveModes = mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes();
                                    // Two or more configured modes open the chooser; exactly one
                                    // takes the single-mode path below.
                                    if (answerInteractiveModes.size() > 1) {
                                        AnswerModeChooseActivity.start(OnlineSkipPrepareActivity.this);
                                    } else {
                                        // 只配置了一种模式，没有插件信息时默认为普通模式
                                        List<PluginInfo> pluginInfos = mOnlineExamDetail.getPluginInfos();
                                        if (pluginInfos != null && !pluginInfos.isEmpty()) {
                                            // goResponsePage runs once for every plugin whose code
                                            // equals the single configured mode. If none matches,
                                            // the normal page is opened.
                                            boolean matched = false;
                                            for (PluginInfo info : pluginInfos) {
                                                if (answerInteractiveModes.get(0).equals(info.getPluginCode())) {
                                                    matched = true;
                                                    // A matching plugin whose code is the game mode name
                                                    // opens the game page; any other matching code opens
                                                    // the normal page.
                                                    goResponsePage(!isAnswerInteractiveGame(info.getPluginCode()));
                                                }
                                            }
                                            if (!matched) {
                                                goResponsePage(true);
                                            }
                                        } else {
                                            goResponsePage(true);
                                        }
                                    }
                                } else {
                                    // Without a mode list, the normal page is the default.
                                    goResponsePage(true);
                                }

                            } else {
                                // Needing enrollment, responding not being enabled, or a
                                // configured prepare page all lead here.
                                goToOnlinePrepareActivity();
                            }
                        }
                    });
        } else {
            goToOnlinePrepareActivity();
        }
    }

    /**
     * 跳转到准备页面
     */
    private void goToOnlinePrepareActivity() {
        // This page finishes before the prepare page starts; the config hands over the detail and
        // user data that were already loaded.
        hideAndFinish();
        OnlinePrepareActivity.launch(this, new OnlinePrepareConfig.Builder()
                .setType(OnlinePrepareConfig.Type.ONLINE)
                .setOnlineExamId(mOnlineExamId)
                .setOnlineExamDetail(mOnlineExamDetail)
                .setEvalUserDataSimpleVo(mOnlineExamUserData)
                .build());
    }

    /**
     * Marked to receive the named bus event as well as being called directly; for game mode the
     * cmp is taken from the plugin list, and normal mode passes null.
     */
    @ReceiveEvents(name = "ele_exp_core_go_answer_response_mode_page")
    private void goResponsePage(boolean isNormalMode) {
        String cmp = isNormalMode ? null : getGameResponseCmp(mOnlineExamDetail);
        goResponsePage(isNormalMode, cmp);
    }

    private void goResponsePage(boolean isNormalMode, String cmp) {
        // The sticky copy of the event is cleared on every route so it is not delivered again.
        EventBus.clearStickyEvents("ele_exp_core_go_answer_response_mode_page");
        // Normal and continuing users route the same way; user data in any other state opens no
        // page, and the loading dialog stays.
        if (mOnlineExamUserData.isNormalExam()) {
            if (isNormalMode) {
                goNormalPage(mOnlineExamUserData);
            } else {
                goGamePage(mOnlineExamUserData, cmp);
            }
        } else if (mOnlineExamUserData.isContinueExam()) {
            if (isNormalMode) {
                goNormalPage(mOnlineExamUserData);
            } else {
                goGamePage(mOnlineExamUserData, cmp);
            }
        }
    }

    /**
     * Bus receiver that closes this page; the sticky event is cleared first so it is not handed
     * out again.
     */
    @ReceiveEvents(name = "ele_exp_core_dismiss_skip_prepare_page")
    private void dismiss() {
        EventBus.clearStickyEvents("ele_exp_core_dismiss_skip_prepare_page");
        hideAndFinish();
    }

    private void goNormalPage(EvalUserDataSimpleVo onlineExamUserData) {
        // Null user data only logs and returns, leaving this page and its dialog open.
        if (onlineExamUserData == null) {
            Logger.e(TAG, "goNormalPage()---onlineExamUserData is null");
            return;
        }
        // The session lookup runs on an io thread; both the success and error handlers run on the
        // main thread.
        OnlinePrepareHelper.getCurrentUserExamSession(mOnlineExamId, mOnlineExamDetail, onlineExamUserData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamUserSessionVo>() {

                    @Override
                    public void accept(ExamUserSessionVo examUserSessionVo) throws Exception {
                        // 缓存进入普通模式
                        AnswerInteractiveModePo po = new AnswerInteractiveModePo();
                        po.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_NORMAL.getName());
                        po.setCmp(null);
                        po.setOnlineExamId(mOnlineExamId);
                        // The saved record ties normal mode to this session, exam and user; it is
                        // the kind of record loadAnswerInteractiveModeInfoSuccess later receives
                        // for continuing users.
                        po.setSessionId(examUserSessionVo.getId());
                        po.setUserId(UcManagerUtil.getUserId());
                        mPresenter.saveAnswerInteractiveModeInfo(po);
                        // On success this page is not finished here; only the error path closes
                        // it.
                        OnlinePrepareHelper.gotoNormalExamAnswerActivity(OnlineSkipPrepareActivity.this, mOnlineExamDetail, examUserSessionVo, true);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG, "goNormalPage()---" + throwable.getMessage());
                        // On a session error a message is shown, and the page is closed.
                        showMessage(getString(R.string.eeo_exam_server_error));
                        hideAndFinish();
                    }
                });
    }

    /**
     * Closes this page first, then in the background fetches the session, saves game mode with its
     * cmp and opens the cmp page; the callbacks still run after finish, and the error handler only
     * shows a message because the page is already closing.
     */
    private void goGamePage(EvalUserDataSimpleVo onlineExamUserData, final String cmpStr) {
        /**
         * 1. 创建session
         * 2. 跳转到游戏模式url
         */
        hideAndFinish();
        if (onlineExamUserData == null) {
            Logger.e(TAG, "goGamePage()---onlineExamUserData is null");
            return;
        }
        if (mOnlineExamDetail == null || mOnlineExamDetail.getOnlineExam() == null) {
            Logger.e(TAG, "goGamePage()---mOnlineExamDetail or onlineExam is null");
            return;
        }
        OnlinePrepareHelper.getCurrentUserExamSession(mOnlineExamId, mOnlineExamDetail, onlineExamUserData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamUserSessionVo>() {

                    @Override
                    public void accept(ExamUserSessionVo sessionVo) throws Exception {
                        String cmp = cmpStr;
                        // 缓存进入游戏模式
                        AnswerInteractiveModePo po = new AnswerInteractiveModePo();
                        po.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName());
                        // The cmp is saved unexpanded, placeholders included, so a later continue
                        // can expand it again with a new URL.
                        po.setCmp(cmp);
                        po.setOnlineExamId(mOnlineExamId);
                        po.setSessionId(sessionVo.getId());
                        po.setUserId(UcManagerUtil.getUserId());
                        mPresenter.saveAnswerInteractiveModeInfo(po);
                        // 跳转游戏作答页
                        String baseUrl = "";
                        String url;
                        String environment = AppFactory.instance().getEnvironment("unified_url");
                        Log.d("OnlinePreparePresenter", "unified_url:" + environment);
                        if (!TextUtils.isEmpty(environment)) {
                            baseUrl = environment + "/answer";
                        } else {
                            baseUrl = BizConfig.getAnswerGatewayHost();
                            if (TextUtils.isEmpty(baseUrl)) {
                                // With no host configured, the mode has already been saved but no
                                // page opens.
                                return;
                            }
                        }
                        // Example: with unified_url E, session S, app id A and language L, the URL
                        // is E/answer/S/answer?sdp-app-id=A&lang=L, followed by the MAC parameter
                        // computed over that string.
                        url = baseUrl + "/";
                        url += sessionVo.getId();
                        String appId = AppFactory.instance().getEnvironment("appid");
                        url += "/answer?sdp-app-id=" + appId;
                        url += "&lang=" + LanguageUtil.getAppLang();
                        // 日志中不输出鉴权信息
                        String urlWithoutMac = url;
                        url += MacUtils.getEncoderAuthorization("&__mac=", url);
                        // An empty cmp ends here after saving, with nothing opened.
                        if (TextUtils.isEmpty(cmp)) {
                            return;
                        }
                        // The answer URL and the title are URL-encoded because they are embedded
                        // inside the cmp string; the business type is inserted as is.
                        cmp = cmp.replace("${answerUrl}", URLEncoder.encode(url));
                        cmp = cmp.replace("${business_type}", mOnlineExamDetail.getOnlineExam().getBusinessType());
                        cmp = cmp.replace("${title}", URLEncoder.encode(mOnlineExamDetail.getOnlineExam().getName()));
                        // For the log, the encoded URL with the MAC is swapped for the encoded URL
                        // without it, so the MAC never appears in the log.
                        Log.d("OnlineSkipPrepare", "cmp:" + cmp.replace(URLEncoder.encode(url), URLEncoder.encode(urlWithoutMac)));
                        ExpGoPageHelper.goPage(OnlineSkipPrepareActivity.this, cmp);
                        AIManager.getInstance().hide3dCharacter();
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG, "goGamePage()---" + throwable.getMessage());
                        showMessage(getString(R.string.eeo_exam_server_error));
                    }
                });
    }

    private String getGameResponseCmp(OnlineExamDetailV5 examDetail) {
        if (examDetail == null) {
            return null;
        }
        List<PluginInfo> pluginInfos = examDetail.getPluginInfos();
        String cmp = null;
        if (pluginInfos != null) {
            // Scans every plugin; when several game plugins have mobile answer URLs the last one
            // wins, and null is returned if none does.
            for (PluginInfo info : pluginInfos) {
                if (isAnswerInteractiveGame(info.getPluginCode())
                        && info.getPluginConfig() != null
                        && info.getPluginConfig().getAnswer() != null
                        && info.getPluginConfig().getAnswer().getUrls() != null) {
                    cmp = info.getPluginConfig().getAnswer().getUrls().getMoblie();
                }
            }
        }
        return cmp;
    }

    private boolean isAnswerInteractiveGame(String value) {
        // Putting the constant first makes a null value simply compare as false.
        return AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName().equals(value);
    }

    @Override
    public void hideAndFinish() {
        // The dialog is dismissed before finishing so it does not outlive the activity's window.
        hideLoading();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition, so this page closes without a
        // visible animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onTrouble(Throwable err) {
        // The exception message carries the last session id, which is saved before the detail is
        // reloaded with reStartTimer false; the page stays open.
        if (err instanceof NextSessionStartTimeException) {
            String lastSessionId = err.getMessage();
            mPresenter.saveOnlineExamInfo(lastSessionId);
            mPresenter.loadExamDetail(false);
            return;
        }
        // The flush variant reloads through a separate presenter path and also keeps the page
        // open.
        if (err instanceof NextSessionStartTimeFlushException) {
            err.getMessage();
            // 刷新一遍
            mPresenter.loadExamDetailByFlush();
            return;
        }
        // Example: an EeoBizException with an empty message closes the page silently; one with a
        // message, or any other error, shows a toast first.
        if (!(err instanceof EeoBizException) || (err instanceof EeoBizException && !TextUtils.isEmpty(err.getMessage()))) {
            //当error对象为EeoBizException并且message为空的时候不显示
            ErrorHandlerUtil.showErrorToast(err);
        }
        hideAndFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4097 is handled; the finally block closes this page whatever the
        // outcome, and a null data intent makes the cast line throw, which the catch reports as
        // the answer-result error.
        if (requestCode == 4097) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // The session comes back as a Serializable extra under this key and is passed
                    // on to the score page.
                    ExamUserSessionVo sessionVo = (ExamUserSessionVo) data.getSerializableExtra("edu.eval.kernel._$Session_");
                    OnlinePrepareHelper.goOnlineScoreActivity(
                            this,
                            mOnlineExamDetail,
                            mOnlineExamUserData,
                            sessionVo, true);
                } else {
                    showMessage(getString(R.string.eeo_error_answer_result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(R.string.eeo_error_answer_result));
            } finally {
                hideAndFinish();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
