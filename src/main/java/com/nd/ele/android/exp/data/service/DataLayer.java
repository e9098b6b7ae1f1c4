/*
 * Holds references to a set of service interfaces that are nested in this class and passes them to
 * callers. Every declared operation returns an RxJava 1 Observable except
 * AnswerService.getServerTime. Callers pick the constructor that matches the services a feature
 * needs. Each constructor copies its arguments into the matching fields and leaves every other
 * field at Java's default of null. The getters return those fields unchanged, so a service that
 * the chosen constructor did not receive comes back as null. The class keeps no other state and
 * does no work of its own; all data passes through the implementations supplied at construction.
 */
package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.AnswerInteractiveModeInfo;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.AttachmentUploadDeadlineVo;
import com.nd.ele.android.exp.data.model.AttachmentUploadProgressBody;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.CsUploadInfoVo;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.ExamLastTimeTipInfo;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.ExamPassedTipInfo;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.OnlineExamUserSubscribeVo;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.PrepareVo;
import com.nd.ele.android.exp.data.model.ProjectInfo;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.RefPath;
import com.nd.ele.android.exp.data.model.ResourceParam;
import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.ResultExamUserExamSession;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.TokenEntity;
import com.nd.ele.android.exp.data.model.TokenParam;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.model.ability.Overview;
import com.nd.ele.android.exp.data.model.ability.PagerResultUserAbilityExam;
import com.nd.ele.android.exp.data.model.exercise.WrongQuestion;
import com.nd.ele.android.exp.data.model.exercise.WrongQuestionBody;
import com.nd.ele.android.exp.data.model.online.OnlineExamSessionWithUserExamSession;
import com.nd.ele.android.exp.data.model.period.OfflineExamDetail;
import com.nd.ele.android.exp.data.model.period.OfflineExamRoomPagerResult;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMarkV5;
import com.nd.ele.android.exp.data.model.period.UserExamSessionAnswerKey;
import com.nd.ele.android.exp.data.model.period.UserQuestionAnswerKeyItem;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkShareLink;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;
import com.nd.ele.android.exp.data.model.questionnaire.PagerResultEsResourceVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireParam;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireResultVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceQuery;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.Knowledge;
import com.nd.ele.android.exp.data.model.wq.PagerResultUserQuestion;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestion;
import com.nd.ele.android.exp.data.model.wq.UserQuestionParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionStatParam;
import com.nd.ele.android.exp.data.model.wq.UserQuestionStatQueryParam;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;

import java.util.List;

import rx.Observable;

/**
 * 数据Service的集合
 */

public class DataLayer {

    /**
     * Set only by the (PkService, PkGatewayService, AnswerService) constructor and null in every
     * other instance. Like every field here it is package-private and not final, so code in this
     * package can replace it after construction.
     */
    PkService mPkService;

    /**
     * Set only by the fourteen-argument constructor.
     */
    PeriodService mPeriodService;

    /**
     * Set only by the fourteen-argument constructor.
     */
    PeriodGatewayService mPeriodGatewayService;

    /**
     * Set only by the fourteen-argument constructor, which is the only route to the online exam
     * gateway calls.
     */
    OnlineExamGatewayService mOnlineExamGatewayService;

    /**
     * Set by the nine-argument constructor and by the (PkService, PkGatewayService, AnswerService)
     * constructor.
     */
    PkGatewayService mPkGatewayService;

    /**
     * Set by three constructors: the nine-argument one, the (WqService, WqGatewayService,
     * ExamService, AnswerService, ResourceGatewayService) one and the (ExamService, AnswerService,
     * ExerciseCourseService, WqService) one.
     */
    WqService mWqService;

    /**
     * Set by the fourteen-argument and nine-argument constructors only.
     */
    MarkService mMarkService;

    /**
     * Set only by the two constructors that take an ExerciseCourseService.
     */
    ExerciseCourseService mExerciseCourseService;

    /**
     * Set by the fourteen-argument constructor and by both constructors that start with an
     * AbilityGatewayService.
     */
    AbilityGatewayService mAbilityGatewayService;

    /**
     * Set by the fourteen-argument constructor and by the ability constructor that also takes an
     * AbilityService.
     */
    AbilityService mAbilityService;

    /**
     * The most widely set field: every constructor except the nine-argument one and the PK one
     * assigns it.
     */
    ExamService mExamService;

    /**
     * Assigned by eight of the ten constructors; the nine-argument one sets it too, and only the
     * questionnaire constructor and the (ExamService, ExerciseCourseService) constructor leave it
     * null.
     */
    AnswerService mAnswerService;

    /**
     * Set only by the nine-argument constructor.
     */
    AnswerDbService mAnswerDbService;

    /**
     * Set only by the nine-argument constructor.
     */
    AnswerInteractiveModeInfoDbService mAnswerInteractiveModeInfoDbService;

    /**
     * Set by four constructors: the fourteen-argument one, the nine-argument one, the
     * wrong-question one and the second ability one.
     */
    ResourceGatewayService mResourceGatewayService;

    /**
     * Set only by the fourteen-argument constructor.
     */
    AiDbService mAiDbService;

    /**
     * Set only by the nine-argument constructor.
     */
    ElearningGatewayService mElearningGatewayService;

    /**
     * Set only by the fourteen-argument constructor.
     */
    OnlineExamDbService mOnlineExamDbService;

    /**
     * Set only by the fourteen-argument constructor.
     */
    ExamCdnService mExamCdnService;

    /**
     * Set by the nine-argument constructor and the (WqService, WqGatewayService, ...) constructor.
     */
    WqGatewayService mWqGatewayService;

    /**
     * Set only by the questionnaire constructor, together with the next two fields.
     */
    QuestionnaireGatewayService mQuestionnaireGatewayService;

    QuestionnaireServiceService mQuestionnaireServiceService;

    ChannelApiService mChannelApiService;

    /**
     * Set only by the fourteen-argument constructor, as is the offline gateway field below.
     */
    OfflineExamService mOfflineExamService;

    OfflineExamGatewayService mOfflineExamGatewayService;

    /**
     * Fills fourteen of the twenty-five fields. It leaves null the PK, Wq, WqGateway,
     * ExerciseCourse, AnswerDb, AnswerInteractiveModeInfoDb, ElearningGateway, both questionnaire
     * fields and ChannelApi. It is the only constructor that sets the period, online exam, CDN, AI
     * db and offline exam services.
     */
    public DataLayer(PeriodService periodService, PeriodGatewayService periodGatewayService,
                     OnlineExamGatewayService onlineExamGatewayService, OnlineExamDbService onlineExamDbService,
                     ExamCdnService examCdnService,
                     AbilityGatewayService abilityGatewayService, AbilityService abilityService,
                     ExamService examService, AnswerService answerService,
                     ResourceGatewayService resourceGatewayService, MarkService markService,
                     AiDbService aiDbService, OfflineExamGatewayService offlineExamGatewayService,
                     OfflineExamService offlineExamService) {
        // Each parameter goes to exactly one field and nothing is checked, so a null argument is
        // stored as null and only shows up when a caller uses the getter's result.
        mPeriodService = periodService;
        mPeriodGatewayService = periodGatewayService;
        mOnlineExamGatewayService = onlineExamGatewayService;
        mOnlineExamDbService = onlineExamDbService;
        mExamCdnService = examCdnService;
        mAbilityGatewayService = abilityGatewayService;
        mAbilityService = abilityService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
        mMarkService = markService;
        mAiDbService = aiDbService;
        mOfflineExamGatewayService = offlineExamGatewayService;
        mOfflineExamService = offlineExamService;
    }

    /**
     * Exam session contract with two createUserExamSession overloads. They differ only by the
     * ExamPaperStrategy argument.
     */
    public interface ExamService {
        /**
         * 获取用户考试会话
         * @param examId
         * @return
         */
        Observable<UserExamSession> getUserExamSession(String examId, String userId, long offset);

        /**
         * 创建用户考试会话
         * @param examId
         */
        Observable<UserExamSession> createUserExamSession(String examId);

        /**
         * 创建用户考试会话
         * @param examId
         * @param examPaperStrategy
         * @return
         */
        Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy examPaperStrategy);

        /**
         * 获取用户考试列表
         * <p>
         * NOTE: examId指专项考培训、模拟考、在线考试的id
         * @param examId
         * @return
         */
        Observable<PagerContainer<UserExamSession>> getUserExamSessionList(String examId, int sort, int orderBy, String userId);
    }

    /**
     * Every fetch method except getRefPath takes a List<ResourceParam> and emits a List. The
     * request is batched, so one call covers several papers or questions.
     */
    public interface ResourceGatewayService {
        /**
         * 获取试卷详情
         * <p>
         * <li> NOTE: ResourceParam中的params的key包括以下内容</li>
         * <ul>
         * <li>QUESTION_IS_URL_RESOLVE</li>
         * <li>QUESTION_IS_FALG_IN_URL</li>
         * <li>QUESTION_IS_LATEX_RESOLVE</li>
         * <li>PAPER_IS_RANDOM_QUESTION</li>
         * <li>PAPER_IS_ITEMS_IN_ORDER</li>
         * <li>PAPER_IS_ANSWER_NUMBER</li>
         * <li>PAPER_IS_QUESTIONANDITEMS_NUMBER</li>
         * </ul>
         * @param params
         * @return
         */
        Observable<List<Paper>> getPapers(List<ResourceParam> params);

        /**
         * Takes the same List<ResourceParam> input as getPapers but emits Question objects instead
         * of Paper objects.
         */
        Observable<List<Question>> getQuestionStemList(List<ResourceParam> params);

        /**
         * Same input shape as getQuestionStemList; the two methods differ only by name and
         * endpoint choice, not by signature.
         */
        Observable<List<Question>> getQuestionActionList(List<ResourceParam> params);

        /**
         * Takes no arguments, so whatever it resolves cannot depend on a paper or exam id.
         */
        Observable<RefPath> getRefPath();
    }

    /**
     * Answer contract that mixes asynchronous and blocking styles. getServerTime returns a plain
     * long and declares the checked ExpBizException, so its failures reach the caller as a thrown
     * exception, while every other method here reports through the Observable.
     */
    public interface AnswerService {
        /**
         * 获取用户答案
         * @param paperId 根据PaperId获取
         * @return
         */
        Observable<UserPaperAnswer> getUserPaperAnswer(String paperId);

        /**
         * 开始答卷
         * <p>
         * NOTE: 仅对开始状态（status = 100）下的答卷进行处理，其他状态均返回答卷信息
         * @param paperId
         * @return
         */
        Observable<UserPaperAnswer> startPaper(String paperId);

        /**
         * Filters by exam id plus two separate integer statuses and returns a paged container
         * rather than a flat list.
         */
        Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String examId, int submitStatus,
                                                                            int completeStatus);

        /**
         * Its signature is identical to importUserAnswers, so the compiler cannot catch a mix-up
         * between the two; choose by method name.
         */
        Observable<List<UserAnswerInfo>> putUserAnswers(String paperId, String examId, List<UserAnswerBody> userAnswerBodyList);

        /**
         * 提交试卷
         * <ul>
         * <li>
         * 若有提交限时，当超过提交限时后，无论forceSubmit传true或false均将该答卷提交成功，userPaperAnswer中status更新为200，effectiveStatus为false
         * </li>
         * <li>
         * 若未超过提交限时，forceSubmit传false时，试卷中有未作答的题均提交失败；forceSubmit传true时，该答卷提交成功
         * </li>
         * </ul>
         * @param paperId 试卷id
         * @param forceSubmit 否
         * @return
         */
        Observable<UserPaperAnswer> submitPaper(String paperId, boolean forceSubmit);

        /**
         * 服务器时间
         * @return
         */
        public long getServerTime() throws ExpBizException;

        /**
         * 上传id
         * @param tokenEntity
         * @return
         */
        Observable<TokenParam> getToken(TokenEntity tokenEntity);

        /**
         * Same parameters and result type as putUserAnswers: a paper id, an exam id and a batch of
         * answer bodies in, and a list of UserAnswerInfo out.
         */
        Observable<List<UserAnswerInfo>> importUserAnswers(String paperId, String examId, List<UserAnswerBody> userAnswerBodyList);

        /**
         * 上报文件上传进度
         * @param paperId
         * @return
         */
        public Observable<List<UserAnswerInfo>> reportUploadProgress(String paperId, List<AttachmentUploadProgressBody> attachmentUploadProgressBodyList);

        /**
         * 通过试卷IDS获取上传截止时间
         *
         * @param paperIds list of paperId
         */
        Observable<AttachmentUploadDeadlineVo> getDeadline(List<String> paperIds);
    }

    /**
     * Local answer store keyed by paper id. Bodies and marks are saved one at a time but read back
     * as whole lists for a paper. Write operations report success as a Boolean.
     */
    public interface AnswerDbService {

        Observable<Boolean> saveUserAnswerBody(UserAnswerBody userAnswerBody);

        Observable<List<UserAnswerBody>> getUserAnswerBodyList(String paperId);

        /**
         * Removes only the bodies for the listed question ids within the paper, unlike
         * deleteUserMark, which takes no question filter.
         */
        Observable<Boolean> deleteUserAnswerBody(String paperId, List<String> questionIdList);

        Observable<Boolean> saveUserMark(AnswerMarkInfo answerMarkInfo);

        Observable<List<AnswerMarkInfo>> getUserMarkList(String paperId);

        /**
         * Takes just the paper id, so it addresses all marks for that paper at once.
         */
        Observable<Boolean> deleteUserMark(String paperId);

    }

    /**
     * Lookups need both a paper id and a user id, while the save call receives only the info
     * object and no separate key arguments.
     */
    public interface AnswerInteractiveModeInfoDbService {

        Observable<AnswerInteractiveModeInfo> getAnswerInteractiveModeInfo(String paperId, String userId);

        Observable<Boolean> saveAnswerInteractiveModeInfo(AnswerInteractiveModeInfo answerInteractiveModeInfo);

    }


    /**
     * Unlike the other getPrepare methods in this class, this one emits a PrepareVo rather than a
     * Prepare.
     */
    public interface ExamCdnService {
        Observable<PrepareVo> getPrepare(String path);
    }

    /**
     * Save, read and delete for Prepare records. Reads and deletes are keyed by a prepare id
     * string, while save takes the whole object.
     */
    public interface OnlineExamDbService {
        Observable<Boolean> savePrepare(Prepare prepare);

        Observable<Prepare> getPrepare(String prepareId);

        Observable<Boolean> deletePrepare(String prepareId);
    }

    /**
     * Largest contract here. Several calls come in pairs where the V5 form returns a V5 model, and
     * some take a paperVersion string alongside the exam and user ids.
     */
    public interface OnlineExamGatewayService {

        /**
         * Takes only the exam id; compare getOnlineExamDetailV5 below, which returns the V5 model
         * for the same input.
         */
        Observable<OnlineExamDetail> getOnlineExamDetail(String examId);

        Observable<OnlineExamDetailV5> getOnlineExamDetailV5(String examId);

        /**
         * The session id is a boxed Long here, while getResultAndExam below identifies the session
         * by a String userExamSessionId.
         */
        Observable<PeriodicResultAndQuestionMark> getOnlineResult(String examId, String userId, Long sessionId,
                                                                  String paperVersion);

        /**
         * The V5 user-data call takes the same exam, user and paper version triple as
         * getContinuePrepare, without a session id.
         */
        Observable<OnlineExamDetailV5UserData> getOnlineExamDetailV5UserData(String examId, String userId,
                                                                             String paperVersion);

        /**
         * Same parameters as getOnlineResult, but emits PeriodicResultAndQuestionMarkV5 instead of
         * the non-V5 result.
         */
        Observable<PeriodicResultAndQuestionMarkV5> getOnlineResultV5(String examId, String userId, Long sessionId,
                                                                      String paperVersion);

        /**
         * Returns a ContinuePrepare for an exam, user and paper version, whereas getPrepare below
         * takes only the exam id and returns a Prepare.
         */
        Observable<ContinuePrepare> getContinuePrepare(String examId, String userId, String paperVersion);

        Observable<Prepare> getPrepare(String examId);

        /**
         * sort and orderBy are plain ints with no paging arguments; the paged variant is
         * getOnlineExamUserSessionList.
         */
        Observable<OnlineExamSessionWithUserExamSession> getOnlineExamUserSession(String examId, int sort, int orderBy);

        /**
         * The user id is a boxed Long here, unlike the String user ids in the V5 calls above.
         */
        Observable<PeriodicResultAndExam> getResultAndExam(String examId, String userExamSessionId, Long userId);

        /**
         * Adds an int status to the getResultAndExam arguments and returns question marks instead
         * of exam data.
         */
        Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(String examId, String userExamSessionId,
                                                                           Long userId, int status);

        /**
         * The only result call in this group that takes no user id at all.
         */
        Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(String examId, String userExamSessionId,
                                                                                   int status);

        /**
         * Same parameter list as getResultAndQuestionMark above and the same result type; the two
         * differ only by name.
         */
        Observable<PeriodicResultAndQuestionMark> getOnlineResultAndQuestionMark(String examId, String userExamSessionId,
                                                                                 Long userId, int status);

        /**
         * Same parameters as getOnlineResultAndQuestionMark but emits the V5 result type.
         */
        Observable<PeriodicResultAndQuestionMarkV5> getOnlineResultAndQuestionMarkAdapter(String examId,
                                                                                          String userExamSessionId,
                                                                                          Long userId, int status);

        /**
         * Resource id plus action type string; the same shape appears in the ability, period,
         * offline and questionnaire contracts.
         */
        Observable<ActionRules> actionRules(String resourceId, String actionType);

        /**
         * Emits a plain List with no paging, keyed by exam id only.
         */
        Observable<List<PeriodicExamSessionInfo>> getPeriodicExamSessionInfos(String examId);

        /**
         * 获取开始考试后的提交信息列表
         *
         * @param examId   考试ID
         * @param status  提交状态:0-进行中,1-已提交未判卷,2-已批阅（判卷完成），3-所有
         * @param type          0-所有 1-有效会话 2-无效会话
         * @return 返回用户在线考试列表
         */
        Observable<PagerContainer<OnlineExamSessionWithUserExamSession>>
        getOnlineExamUserSessionList(String examId, boolean isAsc, int page, int count, int status, int type);

        /**
         * 同步考试情况
         * @param examId
         * @param status 1预约，0取消预约
         * @return
         */
        Observable<OnlineExamUserSubscribeVo> subscribeExamReminder(String examId, String userId, boolean status);

        /**
         * 根据考试Id获取所有的有效考试session
         * @param examId 考试ID
         * @param sort 页数
         * @param orderBy 排序，
         * @return
         */
        Observable<PagerContainer<ResultUserExamSession>> getPeriodicExamSessionList(String examId, int sort, int orderBy);

        /**
         * 获取分析策略
         * @param examId
         * @param userExamSessionId
         * @return
         */
        Observable<OnlineAnalysisStrategy> getAnalysisStrategy(String examId, String userExamSessionId);
    }
    /**
     * Offline exam reads: detail by exam id, action rules by resource and action type, and a paged
     * room listing.
     */
    public interface OfflineExamGatewayService {

        Observable<OfflineExamDetail> getOfflineExamDetail(String examId);

        Observable<ActionRules> getActionRule(String resourceId, String actionType);

        /**
         * Two boolean filters narrow the rooms, while size and sort shape the returned page.
         */
        Observable<OfflineExamRoomPagerResult> getOfflineRooms(String examId, boolean isWaitingMarking, boolean isPublishAnswer,
                                                               int size, int sort);
    }

    /**
     * All three calls emit Observable<Void>, so a subscriber learns the outcome from completion or
     * error rather than from a returned item.
     */
    public interface OfflineExamService {
        /**
         * 添加考生
         * @param examId
         * @param userIdList
         * @return
         */
        Observable<Void> addExamUser(String examId, List<Long> userIdList);

        /**
         * 给考试添加考生
         * @param examId
         * @param roomId
         * @param traineeIdList
         * @return
         */
        Observable<Void> addRoomUser(String examId, String roomId, List<Long> traineeIdList);

        /**
         * 给考试删除考生
         * @param examId
         * @param roomId
         * @param traineeIdList
         * @return
         */
        Observable<Void> removeRoomUser(String examId, String roomId, List<Long> traineeIdList);
    }

    /**
     * PK listing, share link, permission and prediction calls. Unlike the other actionRules
     * methods it takes a single ActionRuleBody object instead of a resource id and action type.
     */
    public interface PkService {
        /**
         * pk挑战列表
         * @param pageNo
         * @param pageSize
         * @return
         */
        Observable<PagerContainer<PkInfo>> getPks(String userId, int pageNo, int pageSize, String area);

        /**
         * 获取pk分享链接
         * @param pkId
         * @return
         */
        Observable<PkShareLink> getPkShareLink(String pkId);

        /**
         * pk动作权限
         * @param actionRuleBody
         * @return
         */
        Observable<ActionRules> actionRules(ActionRuleBody actionRuleBody);

        /**
         * User id and the accruacy value are primitive longs, so neither can be passed as null.
         */
        Observable<PkPrediction> getPkPrediction(String pkId,long userId, long accruacy);
    }

    /**
     * PK gateway. Some calls take a String user name and others a Long or long user id, so check
     * which form each one expects.
     */
    public interface PkGatewayService {
        //获取PK存量搜索结果
        Observable<PagerContainer<PkRecord>> getPkSearch(String areaId, String type, int pageNum, int pageSize, String userName, String orderType);

        /**
         * No arguments: the result is for whichever user the implementation treats as current.
         */
        Observable<PkUserInfo> getCurrentUserPkInfos();

        /**
         * Here the user id is a primitive long, whereas getPkAnswerResult and getPkRecords below
         * take a boxed Long.
         */
        Observable<PkUser> getPkUser(String pkId, long userId);

        //指定PK对象
        Observable<PkRecord> postPkChallenge(String pkId, long userId);

        //随机PK
        Observable<PkUser> pkRandomMatch(String pkId);

        /**
         * Batch form of pkRandomMatch: it asks for matchSize candidates and emits a list instead
         * of one PkUser.
         */
        Observable<List<PkRandomUser>> pkRandomMatchV2(String pkId, int matchSize);

        //提交PK答案
        Observable<PkAnswer> postPkAnswer(String pkId);

        //获取测验详情
        Observable<PkDetailV2> getPkDetailsV2(String pkId);

        //获取测验答案结果
        Observable<PkAnswerResult> getPkAnswerResult(String pkId, Long userId);

        //获取最新PK信息
        Observable<PkRecord> getPkRecords(String pkId, Long userId);

        //PK模块设置
        Observable<ModuleSettings> getModuleSettings(int moduleTypeId);
    }

    /**
     * Question and paper mark queries.
     */
    public interface MarkService {

        /**
         * The long childQuestionOffset selects within a question's children; the mock variant
         * below has no such argument.
         */
        Observable<UserQuestionMark> getUserQuestionMark(String examId, String questionId, long childQuestionOffset);

        /**
         * Same as getUserQuestionMark without the child offset.
         */
        Observable<UserQuestionMark> getUserQuestionMarkForMock(String examId, String questionId);

        /**
         * Sends a whole list of marks for one exam and question and emits the resulting list.
         */
        Observable<List<UserQuestionMark>> putUserQuestionMarkImport(String examId, String questionId, List<UserQuestionMark> userQuestionMarkList);

        /**
         * Batch lookup across several exam ids in one call.
         */
        Observable<List<UserPaperMark>> getUserPaperMarks(List<String> examIds);

        /**
         * Filters by user, status and marker type, and returns a paged container.
         */
        Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String userId, int status, int markerType);
    }

    /**
     * Local storage for two kinds of tip records. Each has a save that emits a Boolean and a read
     * keyed by examId and uId.
     */
    public interface AiDbService {

        Observable<Boolean> saveExamLastTimeTipInfo(ExamLastTimeTipInfo examLastTimeTipInfo);

        Observable<ExamLastTimeTipInfo> getExamLastTimeTipInfo(String examId, String uId);

        Observable<Boolean> savePassedTipInfo(ExamPassedTipInfo examPassedTipInfo);

        Observable<ExamPassedTipInfo> getPassedTipInfo(String examId, String uId);
    }

    /**
     * Single-method contract for adding a wrong question from exercises.
     */
    public interface ExerciseCourseService {
        /**
         * The WrongQuestion type here is the one imported from the exercise model package.
         * WqService below names the wq package class of the same simple name by its fully
         * qualified name to avoid the clash.
         */
        Observable<WrongQuestion> addWrongQuestion(WrongQuestionBody body);
    }

    /**
     * Wrong-question and tag management. Several deletions and updates emit Observable<Void>,
     * while the mastered and key-mark updates emit the updated wq WrongQuestion.
     */
    public interface WqService {
        Observable<PagerResultUserQuestion> getUserQuestions(UserQuestionQueryParam queryParams);

        Observable<UserQuestion> addUserQuestion(UserQuestionParam userQuestionParam);

        Observable<UserTag> addUserTag(UserTagForCreate tag);

        /**
         * The tag id is passed separately from the update body, unlike addUserTag, which takes
         * only the create object.
         */
        Observable<UserTag> updateUserTag(String tagId, UserTagForUpdate tag);

        Observable<Void> deleteUserTag(String tagId);

        /**
         * targetScopeId is a primitive long, so it cannot be omitted; courseId is a String that
         * could be null.
         */
        Observable<List<UserTag>> getUserTags(long targetScopeId, String courseId);

        Observable<List<TagCount>> getUserTagsStat(UserQuestionStatParam param);

        /**
         * Takes a user id string as well as the stat param, unlike getUserTagsStat, which takes
         * only its param object.
         */
        Observable<List<TagCount>> getWqUserTags(String userId, WrongQuestionStatParam param);

        Observable<Void> deleteUserQuestion(String questionId);

        Observable<Void> deleteWrongQuestion(String questionId);

        /**
         * Passes the complete list of tag ids for one question of one user in a single call.
         */
        Observable<Void> updateUserQuestionTag(String userId, String questionId, List<String> tagIds);

        Observable<com.nd.ele.android.exp.data.model.wq.WrongQuestion> updateIsMastered(String questionId, boolean isMastered);

        Observable<com.nd.ele.android.exp.data.model.wq.WrongQuestion> updateIsMarkKey(String questionId, boolean isMarkKey);
    }

    /**
     * Wrong-question gateway reads, including the session factories for redo and similar-question
     * practice.
     */
    public interface WqGatewayService {


        /**
         * Takes a query object and emits a paged wrong-question result.
         */
        Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam queryParams);

        /**
         * Course ids go in as a String array, not a List as elsewhere in this class.
         */
        Observable<QuestionTags> getWrongQuestionsStat(String userId, String courseId, String[] cids);

        Observable<WrongQuestionContent> getWrongQuestionContent(String questionId, String eidId);

        /**
         * Builds a UserExamSession from the redo param; the method name is used as spelled.
         */
        Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam param);

        /**
         * Takes String ids for eidId and sid but a primitive long esId.
         */
        Observable<Result> getUserAnswerResult(String eidId, String sid, long esId);

        /**
         * The user id is a primitive long, and the question ids are batched in one list.
         */
        Observable<List<WrongQuestionInfo>> getWrongQuestionInfo(long userId, List<String> questionIds);

        /**
         * Same query type as WqService.getUserQuestions, but emits PagerResultWrongQuestion rather
         * than PagerResultUserQuestion.
         */
        Observable<PagerResultWrongQuestion> getUserQuestions(UserQuestionQueryParam queryParams);

        Observable<QuestionTags> getUserQuestionsStat(UserQuestionStatQueryParam param);

        /**
         * All three String arguments are positional and of the same type, so swapping them
         * compiles without complaint.
         */
        Observable<Knowledge> getKnowledge(String scope, String cid, String tagid);

        /**
         * Shares its parameter list and result type with getCourseChapters; the two differ only by
         * method name.
         */
        Observable<Chapter> getMaterialChapters(String cid, String tagid, String scopeid);

        /**
         * Same signature as getMaterialChapters, so the same caution about argument order applies.
         */
        Observable<Chapter> getCourseChapters(String cid, String tagid, String scopeid);

        /**
         * Counterpart of getWronRedoExamSession, driven by the similar-question param.
         */
        Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam param);
    }

    /**
     * Ability exam gateway: detail, prepare, continue-prepare, result, overview and action rules.
     */
    public interface AbilityGatewayService {

        /**
         * The exam id parameter is named mEid.
         */
        Observable<AbilityExamDetail> getAbilityExamDetail(String mEid);

        Observable<Prepare> getPrepare(String path);

        Observable<ContinuePrepare> getContinuePrepare(String eidId, String sid);

        /**
         * Session and exam ids are Strings, while the user id is a boxed Long.
         */
        Observable<AbilityResult> getResult(String eidId, String sid, Long uid);

        /**
         * Takes no arguments.
         */
        Observable<Overview> getOverviewInfo();

        Observable<ActionRules> actionRules(String resourceId, String actionType);
    }

    /**
     * Ability exam listings; note the differing numeric types between its two methods.
     */
    public interface AbilityService {
        /**
         * Uses a String user id and int paging, matching PkService.getPks and
         * PeriodService.getPeriodicExam.
         */
        Observable<PagerContainer<AbilityExam>> getAbilityExam(String userId, int pageNo, int pageSize, String area);

        /**
         * Uses a long user id and long page values plus a keyword filter, unlike the int paging in
         * getAbilityExam.
         */
        Observable<PagerResultUserAbilityExam> getUserAbilityExams(long userId, String keyword, long pageNo, long pageSize);
    }

    /**
     * Single lookup by project id.
     */
    public interface ElearningGatewayService {
        Observable<ProjectInfo> getProjectInfo(String projectId);
    }


    /**
     * Single paged listing in the same (userId, pageNo, pageSize, area) form as PkService.getPks.
     */
    public interface PeriodService {
        Observable<PagerContainer<PeriodicExam>> getPeriodicExam(String userId, int pageNo, int pageSize, String area);
    }

    /**
     * Period exam gateway. Like the online and ability gateways it offers prepare,
     * continue-prepare, results and session listings.
     */
    public interface PeriodGatewayService {

        //在线考试权限
        Observable<ActionRules> actionRules(String resourceId, String actionType);

        //监考信息
        Observable<PeriodicExamDetail> getPeriodicExamDetail(String examId);

        //准备页包文件信息
        Observable<Prepare> getPrepare(String path);

        //前置条件
        Observable<ContinuePrepare> getContinuePrepare(String eidId, String sid);

        //成绩、分析
        Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(String eidId, String sid, Long uid,
                                                                           int isAnalysisResultVisible);

        /**
         * Same ids as getResultAndQuestionMark without the visibility flag, and it returns exam
         * data instead of question marks.
         */
        Observable<PeriodicResultAndExam> getResultAndExam(String eidId, String sid, Long uid);

        /**
         * Unpaged variant with int sort and orderBy only.
         */
        Observable<PagerContainer<UserExamSession>> getPeriodicExamSessionList(String examId, int sort, int orderBy);

        /**
         * Narrows answer keys to the listed subQuestionIds, while getUserExamSessionAnswerKeys
         * below takes no question filter.
         */
        Observable<List<UserQuestionAnswerKeyItem>> getUserExamSessionAnswerKeyItems(String examId, String userExamSessionId, List<String> subQuestionIds);

        /**
         * Returns answer keys for the whole session.
         */
        Observable<UserExamSessionAnswerKey> getUserExamSessionAnswerKeys(String examId, String userExamSessionId);

        /**
         * 获取开始考试后的提交信息列表
         *
         * @param examId   考试ID
         * @param sort     排序方式正序（1）或倒叙（非1）
         * @param orderBy  排序依据开始时间（1）。提交时间（非1）
         * @param status  提交状态:0-进行中,1-已提交未判卷,2-已批阅（判卷完成），3-所有
         * @param type          0-所有 1-有效会话 2-无效会话
         * @return 返回用户在线考试列表
         */
        Observable<PagerContainer<ResultExamUserExamSession>> getPeriodicExamUserSessionList(String examId, boolean page, int sort, int orderBy, int status, int type);

        /**
         * Takes no exam id, only a user id, status and type.
         */
        Observable<ResultExamUserExamSession> getPeriodicExamUserSession(String userId, int status, int type);
    }


    /**
     * Questionnaire gateway. getToken has the same signature as AnswerService.getToken.
     */
    public interface QuestionnaireGatewayService {
        /**
         * Same TokenEntity-to-TokenParam contract as AnswerService.getToken.
         */
        Observable<TokenParam> getToken(TokenEntity tokenEntity);

        /**
         * Keyed by questionnaire id, while the result call below is keyed by resource id.
         */
        Observable<QuestionnaireDetailVo> getQuestionnaireDetail(String questionnaireId);

        Observable<QuestionnaireResultVo> getQuestionnaireResult(String resourceId);

        /**
         * Takes no arguments, as does getCsUploadInfo below.
         */
        Observable<CsUploadParam> getCsUploadParam();

        Observable<CsUploadInfoVo> getCsUploadInfo();

        /**
         * Same resource-id and action-type shape as the gateway actionRules methods.
         */
        Observable<ActionRules> getActionRules(String resourceId, String actionType);

    }

    /**
     * Questionnaire create, read, update and delete. Every call, including delete, emits a
     * QuestionnaireVo.
     */
    public interface QuestionnaireServiceService {
        Observable<QuestionnaireVo> getQuestionnaire(String resourceId);
        /**
         * Create takes only the param object, while update and delete also need the resource id.
         */
        Observable<QuestionnaireVo> createQuestionnaire(QuestionnaireParam questionnaireParam);
        Observable<QuestionnaireVo> updateQuestionnaire(String resourceId, QuestionnaireParam questionnaireParam);
        Observable<QuestionnaireVo> deleteQuestionnaire(String resourceId);
    }

    /**
     * Single search call that takes a query object and emits a paged result.
     */
    public interface ChannelApiService {
        Observable<PagerResultEsResourceVo> queryResource(ResourceQuery resourceQuery);
    }

    /**
     * 获取pk数据
     *
     * @return
     */
    public PkService getPkService() {
        // Returns the field as stored, with no lazy creation, so every instance not built by the
        // PK constructor returns null here.
        return mPkService;
    }

    /**
     * Non-null only for instances from the nine-argument or the PK constructor.
     */
    public PkGatewayService getPkGatewayService() {
        return mPkGatewayService;
    }
    /**
     * 获取周期考数据
     *
     * @return
     */
    public PeriodService getPeriodService() {
        // Null unless the fourteen-argument constructor was used.
        return mPeriodService;
    }

    /**
     * 周期考网关
     *
     * @return
     */
    public PeriodGatewayService getPeriodGatewayService() {
        // Null unless the fourteen-argument constructor was used.
        return mPeriodGatewayService;
    }

    /**
     * 在线考试网关
     *
     * @return
     */
    public OnlineExamGatewayService getOnlineExamGatewayService() {
        // Null unless the fourteen-argument constructor was used.
        return mOnlineExamGatewayService;
    }

    /**
     * 在线考试db
     *
     * @return
     */
    public OnlineExamDbService getOnlineExamDbService() {
        // Null unless the fourteen-argument constructor was used.
        return mOnlineExamDbService;
    }


    /**
     * Null unless the fourteen-argument constructor was used.
     */
    public ExamCdnService getExamCdnService() {
        return mExamCdnService;
    }


    /**
     * 获取考试数据
     *
     * @return
     */
    public ExamService getExamService() {
        // Null only for instances from the nine-argument or the PK constructor.
        return mExamService;
    }

    /**
     * Non-null only when built by the fourteen-argument, nine-argument, wrong-question or second
     * ability constructor with a non-null argument.
     */
    public ResourceGatewayService getResourceGatewayService() {
        return mResourceGatewayService;
    }

    /**
     * Null for instances from the questionnaire constructor or the (ExamService,
     * ExerciseCourseService) constructor.
     */
    public AnswerService getAnswerService() {
        return mAnswerService;
    }

    /**
     * Only the nine-argument constructor sets this.
     */
    public AnswerDbService getAnswerDbService() {
        return mAnswerDbService;
    }

    /**
     * Only the fourteen-argument and nine-argument constructors set this.
     */
    public MarkService getMarkService() {
        return mMarkService;
    }

    /**
     * Set by the nine-argument, wrong-question and (ExamService, AnswerService,
     * ExerciseCourseService, WqService) constructors.
     */
    public WqService getWqService() {
        return mWqService;
    }


    /**
     * Set by the nine-argument and wrong-question constructors.
     */
    public WqGatewayService getWqGatewayService() {
        return mWqGatewayService;
    }

    /**
     * Set by the two constructors that take an ExerciseCourseService.
     */
    public ExerciseCourseService getExerciseCourseService() {
        return mExerciseCourseService;
    }

    /**
     * 获取能力评测数据
     *
     * @return
     */
    public AbilityGatewayService getAbilityGatewayService() {
        // Set by the fourteen-argument constructor and both ability constructors.
        return mAbilityGatewayService;
    }

    /**
     * Set by the fourteen-argument constructor and the ability constructor that takes an
     * AbilityService.
     */
    public AbilityService getAbilityService(){
        return mAbilityService;
    }

    /**
     * Only the nine-argument constructor sets this.
     */
    public ElearningGatewayService getElearningGatewayService() {
        return mElearningGatewayService;
    }

    /**
     * Only the questionnaire constructor sets this.
     */
    public QuestionnaireGatewayService getQuestionnaireGatewayService() {
        return mQuestionnaireGatewayService;
    }

    /**
     * Only the questionnaire constructor sets this.
     */
    public QuestionnaireServiceService getQuestionnaireServiceService() {
        return mQuestionnaireServiceService;
    }

    /**
     * Only the questionnaire constructor sets this.
     */
    public ChannelApiService getChannelApiService() {
        return mChannelApiService;
    }

    /**
     * Only the fourteen-argument constructor sets this.
     */
    public AiDbService getAiDbService() {
        return mAiDbService;
    }


    /**
     * Only the fourteen-argument constructor sets this.
     */
    public OfflineExamGatewayService getOfflineExamGatewayService() {
        return mOfflineExamGatewayService;
    }

    /**
     * Only the fourteen-argument constructor sets this.
     */
    public OfflineExamService getOfflineExamService() {
        return mOfflineExamService;
    }

    /**
     * Only the nine-argument constructor sets this.
     */
    public AnswerInteractiveModeInfoDbService getAnswerInteractiveModeInfoDbService() {
        return mAnswerInteractiveModeInfoDbService;
    }

    /**
     * Sets nine fields and is the only constructor that supplies AnswerDbService,
     * AnswerInteractiveModeInfoDbService and ElearningGatewayService. It leaves ExamService null.
     */
    public DataLayer(PkGatewayService pkGatewayService,
                     ResourceGatewayService resourceGatewayService,
                     AnswerService answerService,
                     AnswerDbService answerDbService,
                     MarkService markService,
                     ElearningGatewayService elearningGatewayService,
                     WqGatewayService wqGatewayService,
                     WqService wqService,
                     AnswerInteractiveModeInfoDbService answerInteractiveModeInfoDbService
    ) {
        mPkGatewayService = pkGatewayService;
        mResourceGatewayService = resourceGatewayService;
        mAnswerService = answerService;
        mAnswerDbService = answerDbService;
        mMarkService = markService;
        mElearningGatewayService = elearningGatewayService;
        mWqGatewayService = wqGatewayService;
        mWqService = wqService;
        mAnswerInteractiveModeInfoDbService = answerInteractiveModeInfoDbService;
    }
    /**
     * Sets just the three services the PK features use and is the only constructor that fills
     * mPkService. Every other field stays null.
     */
    public DataLayer(PkService pkService,
                     PkGatewayService pkGatewayService,
                     AnswerService answerService
    ) {
        mPkService=pkService;
        mPkGatewayService = pkGatewayService;
        mAnswerService = answerService;
    }

    /**
     * Combines the two wrong-question services with exam, answer and resource access; the
     * remaining twenty fields stay null.
     */
    public DataLayer(WqService wqService,
                     WqGatewayService wqGatewayService,
                     ExamService examService,
                     AnswerService answerService,
                     ResourceGatewayService resourceGatewayService
    ) {
        mWqService = wqService;
        mWqGatewayService = wqGatewayService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
    }

    /**
     * Minimal exam and answer pairing. A call such as new DataLayer(examService, null) does not
     * compile, because the literal null fits both this constructor and the (ExamService,
     * ExerciseCourseService) one; cast the null to pick one.
     */
    public DataLayer(ExamService examService, AnswerService answerService) {
        mExamService = examService;
        mAnswerService = answerService;
    }
    /**
     * Adds ExerciseCourseService and WqService to the exam and answer pair.
     */
    public DataLayer(ExamService examService,
                     AnswerService answerService,
                     ExerciseCourseService exerciseCourseService,
                     WqService wqService
    ) {
        mExamService = examService;
        mAnswerService = answerService;
        mExerciseCourseService = exerciseCourseService;
        mWqService = wqService;

    }

    /**
     * Leaves AnswerService null, unlike the (ExamService, AnswerService) constructor that shares
     * its first parameter type.
     */
    public DataLayer(ExamService examService, ExerciseCourseService exerciseCourseService){
        mExamService = examService;
        mExerciseCourseService = exerciseCourseService;
    }

    /**
     * Both ability constructors take four arguments starting with AbilityGatewayService, so
     * passing null in any of the later positions without a cast makes the call ambiguous.
     */
    public DataLayer(
            AbilityGatewayService abilityGatewayService,
            AbilityService abilityService,
            ExamService examService,
            AnswerService answerService){
        mAbilityGatewayService = abilityGatewayService;
        mAbilityService = abilityService;
        mExamService = examService;
        mAnswerService = answerService;

    }

    /**
     * Differs from the previous ability constructor by taking a ResourceGatewayService instead of
     * an AbilityService, so mAbilityService stays null here.
     */
    public DataLayer(
            AbilityGatewayService abilityGatewayService,
            ExamService examService,
            AnswerService answerService,
            ResourceGatewayService resourceGatewayService) {
        mAbilityGatewayService = abilityGatewayService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
    }

    /**
     * The only constructor that fills the questionnaire and channel services. AnswerService is
     * left null, so answer calls need an instance built another way.
     */
    public DataLayer(
            QuestionnaireGatewayService questionnaireGatewayService,
            ExamService examService,
            ChannelApiService channelApiService,
            QuestionnaireServiceService questionnaireServiceService) {
        mQuestionnaireGatewayService = questionnaireGatewayService;
        mExamService = examService;
        mChannelApiService = channelApiService;
        mQuestionnaireServiceService = questionnaireServiceService;
    }
}
