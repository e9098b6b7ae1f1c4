/*
 * Handles the fallback submission of an exam answer sheet: `trigger` first checks that every
 * answered question has a local mark. It then builds a local answer object from the scored session
 * and the answered questions, serialises it with Gson into a JSON file in the app's files
 * directory, and uploads that file to the content service. The caller hears back only through the
 * passed emitter: `onNext` and `onComplete` after a successful upload, `onError` when the file
 * can't be written or the upload fails on both attempts. The first upload authorises with a token
 * from the local-exam API, and a failure retries once with a user session against the same remote
 * path. The instance methods post submit lifecycle events on the event bus and drive the shared
 * answer controller's submit state.
 */
package com.nd.sdp.kernel.eval.support.view.answer.normal.exam.error;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpMarkManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.kernel.eval.base.BizConfig;
import com.nd.sdp.kernel.eval.model.cs.CsSession;
import com.nd.sdp.kernel.eval.model.cs.CsSessionParam;
import com.nd.sdp.kernel.eval.model.cs.CsTokenEntity;
import com.nd.sdp.kernel.eval.model.cs.CsTokenParam;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserSubQuestionAnswerVo;
import com.nd.sdp.kernel.eval.model.exam.answer.local.LocalExamUserQuestionAnswerParamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.local.LocalExamUserQuestionAnswerVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.submit.ExamCalculateScoreHandler;
import com.nd.sdp.kernel.eval.utils.PaperUtils;
import com.nd.sdp.kernel.eval.utils.UCManagerUtils;
import com.nd.sdp.spanner.core.utils.AppUtils;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.CryptoUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 考试提交错误处理类
 */
public class SubmitErrorHandler {

    private static final String TAG = SubmitErrorHandler.class.getSimpleName();

    /**
     * 触发上传答案本地文件至CS
     * 1.检查是否需要强制批阅 ->根据模板组装答案实体类 ->生成答案文件
     * 2.上传至CS：2.1 不成功则改用用户session重试 2.2 成功则通知提交成功
     * @param context 上下文
     */
    public static void trigger(ProblemContext context, ExpCoreConfig config,
                               ObservableEmitter<LocalExamUserQuestionAnswerVo> emitter) {
        // ①检查批阅是否完成，未完成则通知强制批阅
        if (checkCorrectionIsCompleted(config.getUserPaperMarkId(), context)) {
            // ②根据模板组装答案实体对象
            LocalExamUserQuestionAnswerVo userAnswerVo = buildUserLocalAnswerVo(config, context);
            if (userAnswerVo == null) {
                return;
            }
            Gson gson = new Gson();
            String uploadBody = gson.toJson(userAnswerVo);
            // The answer is written to disk first because the upload takes a local file path; an
            // empty returned path means the write failed.
            String localPath = writeUserAnswerJsonToLocalFile(uploadBody);
            if (TextUtils.isEmpty(localPath)) {
                emitter.onError(new Throwable("create LocalPath error"));
                return;
            }
            // Exceptions thrown while building the remote path or starting the upload go to the
            // emitter here; the upload outcome arrives later through the listener inside
            // `uploadToCs`.
            try {
                // ③上传文件至CS
                uploadToCs(userAnswerVo, null, localPath, config.getSessionId(), emitter, false);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                emitter.onError(throwable);
                return;
            }
        }
    }

    /**
     * 检测批阅是否完成
     * @param userPaperMarkId userPaperMarkId
     * @param context          context
     */
    public static boolean checkCorrectionIsCompleted(String userPaperMarkId, ProblemContext context) {
        // Holds the quiz indices of answered questions that have no local mark; a non-empty list
        // blocks the submit, and `trigger` then ends without signalling its emitter.
        List<Integer> errorIndexList = new ArrayList<>();
        List<UserQuestionMark> realUserQuestionMarkList = ExpMarkManager.getLocalUserQuestionMarks(userPaperMarkId);
        List<UserAnswerBody> realUserAnswerBodyList = ExpAnswerSubmitManager.getAllAnswerInfoList(context);
        // 数量不同强制批阅
        if (realUserQuestionMarkList.size() != realUserAnswerBodyList.size() && PaperUtils.hasPaperCorrectAnswer(context)) {
            // Answers are checked against marks only when the two counts differ and the paper has
            // correct answers. Example: 5 answers and 4 marks covering everything but question q3
            // gives one entry, the index `ExpPaperManager` reports for q3.
            List<String> realUserMarkQuestionIds = new ArrayList<>();
            for (UserQuestionMark userQuestionMark : realUserQuestionMarkList) {
                realUserMarkQuestionIds.add(userQuestionMark.getQuestionId());
            }
            int position;
            for (UserAnswerBody userAnswerBody : realUserAnswerBodyList) {
                if (!realUserMarkQuestionIds.contains(userAnswerBody.getQuestionId())) {
                    position = ExpPaperManager.findQuizIndexById(userAnswerBody.getQuestionId());
                    errorIndexList.add(position);
                }
            }
        }
        // 强制批阅未完成不准完成提交
        if (errorIndexList.size() > 0) {
            // The event carries the indices of the unmarked answered questions as its payload.
            EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT", errorIndexList);
            return false;
        }
        // Also reached when the counts differ but every answered question has a mark, for example
        // when there are more marks than answers.
        return true;
    }

    /**
     * 组装已考试用户答案实体类
     * @param config 当前考试配置
     * @param context 上下文
     * @return 已考试用户答案实体类
     */
    private static LocalExamUserQuestionAnswerVo buildUserLocalAnswerVo(ExpCoreConfig config, ProblemContext context) {
        List<LocalExamUserQuestionAnswerParamVo> questionAnswerVoList = new ArrayList<>();
        // `ExamCalculateScoreHandler.trigger` returns the session record whose paper id and user
        // id feed the answer id below; the whole record is also passed into the built object.
        ExamSessionPo examSessionPo = ExamCalculateScoreHandler.trigger(context, config);
        String sessionId = config.getSessionId();
        String paperId = examSessionPo.getPaperId();
        String userId = String.valueOf(examSessionPo.getUserId());
        List<UserAnswerBody> userAnswerBodies = ExpAnswerSubmitManager.getAllAnswerInfoList(context);
        if (!CollectionUtils.isEmpty(userAnswerBodies)) {
            for (UserAnswerBody userAnswerBody : userAnswerBodies) {
                LocalExamUserQuestionAnswerParamVo answerParamVo = LocalExamUserQuestionAnswerParamVo.importV3Object(userAnswerBody);
                // For papers without correct answers, each non-empty sub-answer's text has
                // `"state":"FAILED"` replaced with an empty state before it is packed.
                if (!PaperUtils.hasPaperCorrectAnswer(context)) {
                    for (int i = 0; i < answerParamVo.getSubQuestionAnswers().size(); i++) {
                        ExamUserSubQuestionAnswerVo answerVo = answerParamVo.getSubQuestionAnswers().get(i);
                        if (!TextUtils.isEmpty(answerVo.getAnswer())) {
                            answerVo.setAnswer(answerVo.getAnswer().replaceAll("\\\"state\\\":\\\"FAILED\\\"", "\\\"state\\\":\\\"\\\""));
                        }
                    }
                }
                questionAnswerVoList.add(answerParamVo);
            }
        }
        // The answer id is the MD5 of `userId + sessionId + paperId`, joined with no separator. If
        // hashing throws, the id stays empty and the build still goes on.
        String userPaperAnswerId = userId + sessionId + paperId;
        String encryptMD5 = "";
        try {
            encryptMD5 = CryptoUtils.encryptMD5(userPaperAnswerId.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // `blockingFirst` blocks the calling thread until `EvalKernel.now()` emits the submit
        // time.
        Long submitTime = EvalKernel.now().blockingFirst();
        LocalExamUserQuestionAnswerVo userAnswerVo = LocalExamUserQuestionAnswerVo.build(submitTime, encryptMD5, true, examSessionPo, questionAnswerVoList);
        userAnswerVo.setPlatform("android");
        userAnswerVo.setProduct(AppUtils.getName());
        userAnswerVo.setVersion(AppUtils.getVersionName());
        return userAnswerVo;
    }

    /**
     * 写入提交答案到本地文件
     * @param uploadBody 已经转换为JSON的答案对象
     * @return 本地文件路径
     */
    private static String writeUserAnswerJsonToLocalFile(String uploadBody) {
        FileOutputStream outputStream = null;
        // The millisecond timestamp in the name keeps successive writes apart; with `MODE_APPEND`,
        // a write to an existing name would add to that file rather than replace it.
        String fileName = "local_answer" + System.currentTimeMillis() + ".json";
        // `openFileOutput` always writes into `getFilesDir()`, so the returned path is that
        // directory joined with the file name; `mkdirs` only covers a missing directory.
        String filePath = (new StringBuffer(AppContextUtils.getContext().getFilesDir().getAbsolutePath())).toString();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            outputStream = AppContextUtils.getContext().openFileOutput(fileName, Context.MODE_APPEND);
            outputStream.write(uploadBody.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is the failure signal that `trigger` turns into `onError`.
            return "";
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath + File.separator +fileName;
    }

    /**
     * 上传本地答案文件至CS
     * @param answerVo 已组装好的提交答案实体类
     * @param resPath 服务端路径
     * @param localPath 本地路径
     * @param sessionId 当前考试sessionId
     * @param isUserSession 是否使用用户session
     * @throws Exception 生成服务端路径失败
     */
    private static void uploadToCs(final LocalExamUserQuestionAnswerVo answerVo,
                                   final String resPath, final String localPath, final String sessionId,
                                   final ObservableEmitter<LocalExamUserQuestionAnswerVo> emitter,
                                   final boolean isUserSession) throws Exception {
        // An empty `resPath` marks the first attempt, and the remote path is built here. The retry
        // passes in the path built on the first attempt, so both attempts target the same remote
        // file.
        String remoteDstPath = resPath;

        if (TextUtils.isEmpty(remoteDstPath)) {
            String serviceName = BizConfig.getLocalExamServiceName();
            ExamSessionPo examSessionPo = DaoClient.getExamSessionDao().select(sessionId);
            String examId = examSessionPo.getExamId();
            String userId = String.valueOf(UCManagerUtils.getUserId());
            String times = "";
            // The session's ISO create time becomes epoch milliseconds for `{TIMES}`. If parsing
            // yields null, `{TIMES}` stays empty and the file name reads like `uid__md5.json`.
            String beginTime = examSessionPo.getCreateTime();
            Date date = CalendarUtils.parseByISO(beginTime);
            if (date != null) {
                long mills = date.getTime();
                times = String.valueOf(mills);
            }
            StringBuffer sb = new StringBuffer(userId).append(examId).append(sessionId).append(times);
            String value = sb.toString();
            // The MD5 input is `userId + examId + sessionId + times` with no separators. An
            // exception here leaves `uploadToCs` and is caught by `trigger` or, on the retry, by
            // the failure listener.
            String md5String = CryptoUtils.encryptMD5(value.getBytes(StandardCharsets.UTF_8));
            // Example: service `svc`, exam `e1` and user `7` give
            // `/svc/atom-answer/e1/7/7_<millis>_<md5>.json`.
            remoteDstPath = "/{cs_service_name}/atom-answer/{exam_id}/{user_id}/{user_id}_{TIMES}_{exam_id_user_md5}.json"
                    .replace("{cs_service_name}", serviceName)
                    .replace("{exam_id}", examId)
                    .replace("{user_id}", String.valueOf(UCManagerUtils.getUserId()))
                    .replace("{TIMES}", times)
                    .replace("{exam_id_user_md5}", md5String);
        }

        IGetSession sGetSession = null;
        IGetToken sGetToken = null;
        String finalRemoteDstPath = remoteDstPath;
        // Only one provider is set per attempt. The first attempt fetches a service token, and the
        // retry fetches a user-role session scoped to the remote path and the local-exam service
        // id.
        if (isUserSession) {
            sGetSession = new IGetSession() {
                @Override
                public UUID getSession() {
                    CsSessionParam csSessionParam = new CsSessionParam();
                    csSessionParam.setPath(finalRemoteDstPath);
                    csSessionParam.setRole("user");
                    csSessionParam.setUid(UCManagerUtils.getUserId());
                    csSessionParam.setServiceId(BizConfig.getLocalExamServiceId());
                    // Both providers block with `blockingFirst` on whichever thread the upload
                    // client calls them from.
                    return ApiClient.getCsApi().getSession(csSessionParam)
                            .flatMap(new Function<CsSession, Observable<UUID>>() {
                                @Override
                                public Observable<UUID> apply(CsSession csSession) throws Exception {
                                    if (csSession == null) {
                                        return Observable.just(null);
                                    }
                                    return Observable.just(csSession.getSession());
                                }
                            }).blockingFirst();
                }
            };
        } else {
            sGetToken = new IGetToken() {
                @Override
                public TokenInfo getToken(TokenType tokenType, String serviceName, String remotePath, String userId) throws Exception {
                    // The library's token type, service name, remote path and user id are
                    // forwarded as they are. The response fields are copied one-to-one into a
                    // `TokenInfo`.
                    CsTokenEntity csTokenParam = new CsTokenEntity(tokenType.toString(), serviceName, remotePath, userId);
                    return ApiClient.getLocalExamApi().getToken(csTokenParam)
                            .flatMap(new Function<CsTokenParam, Observable<TokenInfo>>() {
                                @Override
                                public Observable<TokenInfo> apply(CsTokenParam csTokenParam) throws Exception {
                                    TokenInfo tokenInfo = new TokenInfo();
                                    tokenInfo.dateTime = csTokenParam.getDateTime();
                                    tokenInfo.token = csTokenParam.getToken();
                                    tokenInfo.policy = csTokenParam.getPolicy();
                                    tokenInfo.expireAt = csTokenParam.getExpireAt();
                                    return Observable.just(tokenInfo);
                                }
                            }).blockingFirst();
                }
            };
        }

        IGetToken finalSGetToken = sGetToken;
        IGetSession finalSGetSession = sGetSession;
        String finalRemoteDstPath1 = remoteDstPath;
        // The upload result is reported only through this listener; progress callbacks are
        // ignored.
        CSClient.upload(BizConfig.getLocalExamServiceName(), localPath,
                finalRemoteDstPath, "", 1,
                new IUploadProcessListener() {
                    @Override
                    public void onNotifyProgress(String uploadPath, long bytesDone, long fileSize, float progress) {

                    }

                    @Override
                    public void onNotifySuccess(String uploadPath, Dentry dentry) {
                        // Success emits the same answer object that was serialised, then completes
                        // the stream.
                        emitter.onNext(answerVo);
                        emitter.onComplete();
                    }

                    @Override
                    public void onNotifyFail(String uploadPath, Exception e) {
                        // The first failure retries once with a user session and the path already
                        // built. A failure under the user session is final and goes to `onError`
                        // with the upload's exception.
                        if (!isUserSession) {
                            try {
                                uploadToCs(answerVo, finalRemoteDstPath1, localPath, sessionId, emitter, true);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                emitter.onError(throwable);
                            }
                        } else {
                            emitter.onError(e);
                        }
                    }
                }, finalSGetToken, finalSGetSession);
    }

    /**
     * 提交成功
     */
    public void postEventSubmitSuccess(UserPaperAnswer answer) {
        // The submitted answer travels as the event payload.
        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_SUCCESS", answer);
    }

    /**
     * 答题状态异常退出
     */
    public void postEventExitByStateError(String errMsg) {
        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_EXIT_BY_STATE_ERROR", errMsg);
    }

    /**
     * 提交失败
     */
    public void postEventSubmitError(String errMsg) {
        // The error message is the event payload, as for the state-error exit above.
        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_ERROR", errMsg);
    }

    /**
     * 展示loadingView
     */
    protected void showLoadingView() {
        // Signals the start of a submit with no payload.
        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_START");
    }

    protected void startSubmit() {
        // Marks the shared answer controller as submitting and at once forbids further submits;
        // `finishSubmit` only ends the submitting state.
        ExpStateController.getInstance().getAnswerController().startSubmit();
        ExpStateController.getInstance().getAnswerController().forbidSubmit();
    }

    protected void finishSubmit() {
        ExpStateController.getInstance().getAnswerController().finishSubmit();
    }

}
