/*
 * Drives a paged history list of a user's online exam sessions. Each load resolves the exam
 * detail, falling back to a CDN copy when the detail lacks its exam, then reads any local backup
 * of the user's answers. It then fetches one page of sessions with their first few papers from the
 * gateway, fetches marks for those papers and attaches them, and flattens the page into mixed row
 * objects for the view. init must run first, because it sets the view and both API clients. Loads
 * run on an IO thread with blocking calls and deliver results on the main thread, and the paging
 * counters and mPagerContainer are shared between the pipeline stages and the result handler.
 */
package com.nd.sdp.eval.exam.views.online.history;

import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSessionWithUserExamSession;
import com.nd.sdp.eval.exam.model.PagerContainer;
import com.nd.sdp.eval.exam.model.ResultUserExamSession;
import com.nd.sdp.eval.exam.model.UserExamSession;
import com.nd.sdp.eval.exam.model.UserPaperMark;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.api.MarkApi;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayApi;
import com.nd.sdp.eval.exam.storage.table.EvalUserDataBackupPo;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.history.model.HistoryTipsInfo;
import com.nd.sdp.eval.exam.views.online.history.model.SessionInfo;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class OnlineHistoryListPresenter extends BizContract.Presenter<OnlineHistoryListContract.View> implements OnlineHistoryListContract.Presenter {

    /**
     * Zero-based index of the next session page to request. It advances only after a non-empty
     * page is shown, and zero means nothing has been shown since the last reset, which
     * isLoadingMore relies on.
     */
    private int mPageNo;
    private static final int SESSION_PAGE_SIZE = 10;
    /**
     * Number of sessions loaded so far, summed from each shown page's item count and compared with
     * mTotalCount to decide whether more pages exist.
     */
    private int mFiledCount;
    /**
     * Session total reported by the server on the last non-empty page.
     */
    private int mTotalCount;
    private String mOnlineExamId;
    private OnlineExamDetailV5 mOnlineExamDetail;
    /**
     * Session id taken from the exam detail, or null. It keys the local backup lookup and picks
     * the session row that may show the archiving tip.
     */
    private String mOnlineExamSessionId;
    private MarkApi mMarkService;
    private OnlineExamGatewayApi mOnlineExamGateway;
    /**
     * Page from the latest request. It is written on the IO thread and read by the next stage and
     * by the main-thread result handler, which renders this field rather than the value that
     * reaches it.
     */
    private PagerContainer<OnlineExamSessionWithUserExamSession> mPagerContainer;
    /**
     * Number of user exam sessions requested per session; a session whose total exceeds this gets
     * a view-more row.
     */
    private static final int EXAM_PAGE_SIZE = 3;
    private OnlineHistoryListContract.View mView;
    /**
     * Parsed local backup of the user's answer data, set only when a backup row exists for this
     * user, exam and session.
     */
    private EvalUserDataSimpleVo mOnlineUserData;

    protected OnlineHistoryListPresenter(CompositeDisposable compositeDisposable, OnlineHistoryListContract.View uiDirector) {
        super(compositeDisposable, uiDirector);
    }

    /**
     * Must run before start, onRefreshing or onLoadingMore, which all use the view and the API
     * clients set here.
     */
    @Override
    public void init(String onlineExamId, OnlineExamDetailV5 detail) {
        this.mOnlineExamGateway = ApiClient.getOnlineExamGatewayApi();
        this.mMarkService = ApiClient.getMarkApi();
        this.mView = mUiDirector;
        this.mOnlineExamId = onlineExamId;
        this.mOnlineExamDetail = detail;
    }

    @Override
    public void start() {
        // Only this first load shows the full-screen indicator; onRefreshing performs the same
        // reset without it.
        mView.setLoadingIndicator(true);

        // 初始化变量
        mPageNo = 0;
        mFiledCount = 0;
        getUserExamSessionList();
    }

    @Override
    public void unSubscribe() {
        // CompositeDisposable.clear disposes every pending load so no result reaches the view
        // afterwards, yet leaves the container usable for later loads.
        if (mRxDisposer != null) {
            mRxDisposer.clear();
        }
    }

    private void getUserExamSessionList() {
        // defer reads mOnlineExamDetail at subscription time, so a detail replaced by the CDN
        // fallback in an earlier load is reused. A missing detail becomes RunFuture.NULL, and the
        // later stages pass it through.
        Disposable disposable = Observable.defer(new Callable<Observable<RunFuture<OnlineExamDetailV5>>>() {
            @Override
            public Observable<RunFuture<OnlineExamDetailV5>> call() throws Exception {
                if (mOnlineExamDetail == null) {
                    return Observable.just(RunFuture.NULL);
                }
                return Observable.just(RunFuture.with(mOnlineExamDetail));
            }
        }).flatMap(new Function<RunFuture<OnlineExamDetailV5>, Observable<RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>>>>() {
            @Override
            public Observable<RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>>> apply(RunFuture<OnlineExamDetailV5> detailFuture) throws Exception {
                OnlineExamDetailV5 onlineExamDetailV5 = detailFuture.getResult();
                if (onlineExamDetailV5 == null) {
                    return Observable.just(RunFuture.NULL);
                }
                OnlineExamDetailV5 examDetail;
                // A detail without its exam is replaced by the CDN copy. If that copy or its exam
                // is missing, the load ends with no page.
                if (onlineExamDetailV5.getOnlineExam() == null) {
                    examDetail = OnlinePrepareHelper.getOnlineExamDetailV5ByCdn(mOnlineExamId);
                    OnlineExam onlineExam = examDetail == null ? null : examDetail.getOnlineExam();
                    if (examDetail == null || onlineExam == null) {
                        return Observable.just(RunFuture.NULL);
                    }
                } else {
                    examDetail = onlineExamDetailV5;
                }
                // Cached so later loads skip the CDN fetch.
                mOnlineExamDetail = examDetail;
                mOnlineExamSessionId = mOnlineExamDetail.getOnlineExamSession() != null && mOnlineExamDetail.getOnlineExamSession().getId() != null ?
                        mOnlineExamDetail.getOnlineExamSession().getId() : null;
                // 数据备份（可为空）
                EvalUserDataBackupPo data = DaoClient.getEvalUserDataBackupDao().query(UcManagerUtil.getUserId(),
                        mOnlineExamId, mOnlineExamSessionId);
                if (data != null) {
                    mOnlineUserData = JsonUtils.fromJson(data.getEvalUserDataSimpleVoStr(), EvalUserDataSimpleVo.class);
                }
                // 分页展示场次及试卷信息
                return Observable.just(RunFuture.with(mOnlineExamGateway.getOnlineExamUserSessionList(mOnlineExamId,
                        true, mPageNo, SESSION_PAGE_SIZE, 0, EXAM_PAGE_SIZE).blockingFirst()));
            }
        }).flatMap(new Function<RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>>, Observable<RunFuture<List<UserPaperMark>>>>() {
            @Override
            public Observable<RunFuture<List<UserPaperMark>>> apply(RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>> runFuture) {
                PagerContainer<OnlineExamSessionWithUserExamSession> pagerContainer = runFuture.getResult();
                // Stored before the checks so the result handler sees this page even when later
                // stages return NULL, for instance when no marks exist.
                mPagerContainer = pagerContainer;
                if (pagerContainer == null || pagerContainer.getTotal() == 0) {
                    return Observable.just(RunFuture.NULL);
                }
                List<String> userExamSessionIds = new ArrayList<>();
                List<OnlineExamSessionWithUserExamSession> sessionWithUserExamSessions = pagerContainer.getItems();
                if (sessionWithUserExamSessions == null || sessionWithUserExamSessions.isEmpty()) {
                    return Observable.just(RunFuture.NULL);
                }
                for (OnlineExamSessionWithUserExamSession sessionWithUserExamSession : sessionWithUserExamSessions) {
                    PagerContainer<UserExamSession> userExamSessionPagerContainer
                            = sessionWithUserExamSession.getUserExamSessionList();
                    // Sessions with no papers contribute no ids; if no session has any, the mark
                    // request is skipped.
                    if (userExamSessionPagerContainer == null || userExamSessionPagerContainer.getTotal() <= 0) {
                        continue;
                    }
                    for (UserExamSession userExamSession : userExamSessionPagerContainer.getItems()) {
                        userExamSessionIds.add(userExamSession.getUserExamSessionId());
                    }
                }
                if (userExamSessionIds.isEmpty()) {
                    return Observable.just(RunFuture.NULL);
                }
                // A failed mark request is caught here so the page still renders, only without
                // marks.
                try {
                    return Observable.just(RunFuture.with(mMarkService.getUserPaperMarks(userExamSessionIds).blockingFirst()));
                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.just(RunFuture.NULL);
                }
            }
        }).flatMap(new Function<RunFuture<List<UserPaperMark>>, Observable<RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>>>>() {
            @Override
            public Observable<RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>>> apply(RunFuture<List<UserPaperMark>> runFuture) {
                List<UserPaperMark> userPaperMarkVos = runFuture.getResult();
                if (userPaperMarkVos == null || userPaperMarkVos.isEmpty()) {
                    return Observable.just(RunFuture.NULL);
                }
                List<OnlineExamSessionWithUserExamSession> sessionWithUserExamSessions = mPagerContainer.getItems();
                if (sessionWithUserExamSessions == null || sessionWithUserExamSessions.isEmpty()) {
                    return Observable.just(RunFuture.NULL);
                }
                // Each paper gets the first mark whose session id equals its user exam session id;
                // papers with no match are left untouched.
                for (OnlineExamSessionWithUserExamSession sessionWithUserExamSession : sessionWithUserExamSessions) {
                    if (sessionWithUserExamSession.getUserExamSessionList() == null) {
                        continue;
                    }
                    List<UserExamSession> userExamSessions = sessionWithUserExamSession.getUserExamSessionList().getItems();
                    for (UserExamSession userExamSession : userExamSessions) {
                        for (UserPaperMark userPaperMark : userPaperMarkVos) {
                            if (userPaperMark.getSessionId() != null && userPaperMark.getSessionId().equals(userExamSession.getUserExamSessionId())) {
                                userExamSession.setUserPaperMark(userPaperMark);
                                break;
                            }
                        }
                    }
                }
                return Observable.just(RunFuture.with(mPagerContainer));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>>>() {
                    @Override
                    public void accept(RunFuture<PagerContainer<OnlineExamSessionWithUserExamSession>> runFuture) throws Exception {
                        mView.setLoadingIndicator(false);
                        // Renders mPagerContainer, not runFuture, so a page whose marks are
                        // missing still shows its sessions and papers.
                        ArrayList<Object> dataList = convertToList(mPagerContainer);
                        if (dataList.isEmpty()) {
                            // An empty result while paging further leaves the existing rows in
                            // place; only an empty first page shows the empty state.
                            if (!isLoadingMore()) {
                                mView.showEmpty();
                            }
                        } else {
                            mTotalCount = mPagerContainer.getTotal();
                            // Counts sessions, not rows. With 25 sessions at 10 per page,
                            // successive loads give 10, 20 then 25, and mPageNo goes 1, 2, 3.
                            mFiledCount += mPagerContainer.getItems().size();
                            if (isLoadingMore()) {
                                mView.setLoadingMoreIndicator(false);
                                mView.addHistoryList(dataList);
                            } else {
                                mView.addHistoryListAndClearOld(dataList);
                            }
                            mPageNo ++;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // mPageNo is not advanced on failure, so the next load requests the same
                        // page again.
                        mView.setLoadingMoreIndicator(false);
                        mView.onTrouble(e);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Flattens a page into the view's row order for each session: a SessionInfo header, an
     * optional HistoryTipsInfo archiving tip, each UserExamSession, then the session id String as
     * a view-more row. The view tells rows apart by class, and a null page or item list yields an
     * empty list.
     */
    private ArrayList<Object> convertToList(PagerContainer<OnlineExamSessionWithUserExamSession> pagerContainer) {
        ArrayList<Object> arrayList = new ArrayList<>();
        if (pagerContainer != null && pagerContainer.getItems() != null) {
            for (OnlineExamSessionWithUserExamSession onlineExamSessionWithUserExamSession : pagerContainer.getItems()) {
                // 场次信息
                SessionInfo sessionInfo = new SessionInfo();
                if (onlineExamSessionWithUserExamSession.getOnlineExamSessionVo() != null) {
                    // 场次时间
                    sessionInfo.setStartTime(onlineExamSessionWithUserExamSession.getOnlineExamSessionVo().getStartTime());
                    sessionInfo.setEndTime(onlineExamSessionWithUserExamSession.getOnlineExamSessionVo().getEndTime());
                }
                if (onlineExamSessionWithUserExamSession.getOnlineExamSessionUserVo() != null) {
                    // 场次是否及格
                    sessionInfo.setPassed(onlineExamSessionWithUserExamSession.getOnlineExamSessionUserVo().isPassed());
                }
                arrayList.add(sessionInfo);

                // 成绩归档提示
                if (!TextUtils.isEmpty(mOnlineExamSessionId)) {
                    if (mOnlineUserData != null && mOnlineUserData.getOnlineExamSessionUser() != null
                            // 提交尚未回来且用这个场次作答
                            && onlineExamSessionWithUserExamSession.getOnlineExamSessionUserVo() != null
                            && onlineExamSessionWithUserExamSession.getOnlineExamSessionVo() != null
                            && mOnlineExamSessionId.equals(onlineExamSessionWithUserExamSession.getOnlineExamSessionVo().getId())
                            // 提交记录未回来
                            && onlineExamSessionWithUserExamSession.getUserExamSessionList() != null
                            && onlineExamSessionWithUserExamSession.getUserExamSessionList().getTotal() <
                                    mOnlineUserData.getOnlineExamSessionUser().getUserExamSessionCount()) {
                        HistoryTipsInfo historyTipsInfo = new HistoryTipsInfo();
                        historyTipsInfo.setTips(AppContextUtil.getString(R.string.eeo_history_score_archiving));
                        arrayList.add(historyTipsInfo);
                    }
                }

                // 场次下的所有试卷
                if (onlineExamSessionWithUserExamSession.getUserExamSessionList() != null
                        && onlineExamSessionWithUserExamSession.getUserExamSessionList().getTotal() > 0) {
                    // 场次试卷
                    for (UserExamSession item : onlineExamSessionWithUserExamSession.getUserExamSessionList().getItems()) {
                        // 场次是否有效
                        if (onlineExamSessionWithUserExamSession.getOnlineExamSessionVo() != null) {
                            // Each paper copies its session's enable flag, or false when the
                            // session data is absent.
                            item.setPeriodExamSessionEnable(
                                    onlineExamSessionWithUserExamSession.getOnlineExamSessionVo().isEnable());
                        } else {
                            item.setPeriodExamSessionEnable(false);
                        }
                        arrayList.add(item);
                    }
                }

                // 查看更多 特定场次
                if (onlineExamSessionWithUserExamSession.getUserExamSessionList() != null
                        && onlineExamSessionWithUserExamSession.getUserExamSessionList().getTotal() > EXAM_PAGE_SIZE
                        && onlineExamSessionWithUserExamSession.getOnlineExamSessionUserVo() != null) {
                    arrayList.add(onlineExamSessionWithUserExamSession.getOnlineExamSessionUserVo().getOnlineExamSessionId());
                }
            }
        }
        return arrayList;
    }

    @Override
    public void onRefreshing() {
        // 初始化变量
        mPageNo = 0;
        mFiledCount = 0;
        getUserExamSessionList();
    }

    @Override
    public void onLoadingMore(int recyclerViewTotalCount) {
        // Fetches the next page only while fewer sessions are loaded than the last reported total.
        // In the 25-session example, the fourth call finds 25 of 25 and just hides the indicator.
        if (mFiledCount < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getUserExamSessionList();
        } else {
            // 已经拉完后台数据
            mView.setLoadingMoreIndicator(false);
        }
    }

    /**
     * True when the page is null, reports a total of zero or less, or has a null or empty item
     * list.
     */
    private boolean isPagerContainerEmpty(PagerContainer<ResultUserExamSession> pagerContainer) {
        boolean onlineExamSessionEmpty = pagerContainer == null || pagerContainer.getTotal() <= 0
                || pagerContainer.getItems() == null || pagerContainer.getItems().isEmpty();
        return onlineExamSessionEmpty;
    }

    /**
     * True once a page has been shown since the last reset, so results append instead of
     * replacing.
     */
    private boolean isLoadingMore() {
        return mPageNo > 0;
    }
}
