/*
 * Loads one online exam session's past attempts page by page and hands them to the view, joining
 * each attempt with its paper mark. Each load runs one RxJava chain on the io scheduler: the
 * gateway page, a local backup row and a blocking mark lookup, then the subscriber on the main
 * thread decides between the empty state, a replaced list or an appended list. The fields
 * mResultExamUserExamSession and mOnlineUserData carry data from the pipeline stages to the
 * subscriber, and mPageNo and mTotalCount drive paging. init must run before start, onRefreshing
 * or onLoadingMore, because it sets the services, the view and the ids they use.
 */
package com.nd.sdp.eval.exam.views.online.history.field;

import android.text.TextUtils;

import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamSessionWithUserExamSession;
import com.nd.sdp.eval.exam.model.PagerContainer;
import com.nd.sdp.eval.exam.model.UserExamSession;
import com.nd.sdp.eval.exam.model.UserPaperMark;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.api.MarkApi;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayApi;
import com.nd.sdp.eval.exam.storage.table.EvalUserDataBackupPo;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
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

class OnlineHistoryFieldListPresenter
        extends BizContract.Presenter<OnlineHistoryFieldListContract.View>
        implements OnlineHistoryFieldListContract.Presenter {

    private static final int PAGE_SIZE = 20;

    private OnlineExamGatewayApi mOnlineExamGatewayService;
    private MarkApi mMarkService;
    private OnlineHistoryFieldListContract.View mView;
    /**
     * Index of the next page to request. start and onRefreshing reset it to 0, and only a
     * successfully shown non-empty page advances it, so a value above 0 also means a list is
     * already on screen.
     */
    private int mPageNo;
    /**
     * Server total from the last non-empty page. onLoadingMore compares the number of rows shown
     * against it.
     */
    private int mTotalCount;

    private String mOnlineExamSessionId;
    private String mOnlineExamId;
    /**
     * Last gateway response, written by the first stage, then read by the second stage and the
     * subscriber; null when the gateway returned null.
     */
    private OnlineExamSessionWithUserExamSession mResultExamUserExamSession;
    /**
     * Backed-up user data for this user, exam and session. It keeps its earlier value when no
     * backup row is found.
     */
    private EvalUserDataSimpleVo mOnlineUserData;

    protected OnlineHistoryFieldListPresenter(CompositeDisposable rxDisposer,
                                              OnlineHistoryFieldListContract.View uiDirector) {
        super(rxDisposer, uiDirector);
    }

    @Override
    public void init(String onlineExamSessionId, String onlineExamId) {
        // These assignments are the only place the services, the view and both ids are set, so
        // every later call depends on init having run first.
        mOnlineExamGatewayService = ApiClient.getOnlineExamGatewayApi();
        mMarkService = ApiClient.getMarkApi();
        mView = mUiDirector;
        mOnlineExamSessionId = onlineExamSessionId;
        mOnlineExamId = onlineExamId;

    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // A fresh load always starts from the first page, so the subscriber replaces the list
        // instead of appending to it.
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void unSubscribe() {
        // Clearing drops every pending request but leaves the container usable, so a later start
        // or refresh can still add new work.
        if (mRxDisposer != null) {
            mRxDisposer.clear();
        }
    }

    /**
     * Requests page mPageNo and runs it through two flatMap stages. The first collects the session
     * ids and fetches their marks, and the second copies each mark onto its session. Both stages
     * and the subscriber share the response through mResultExamUserExamSession.
     */
    private void getUserExamSessionList() {

        Disposable disposable = mOnlineExamGatewayService.getOnlineExamUserSession(mOnlineExamSessionId, mPageNo, PAGE_SIZE)
                .flatMap(new Function<OnlineExamSessionWithUserExamSession, Observable<RunFuture<List<UserPaperMark>>>>() {
                    @Override
                    public Observable<RunFuture<List<UserPaperMark>>> apply(OnlineExamSessionWithUserExamSession pagerContainer) throws Exception {
                        mResultExamUserExamSession = pagerContainer;
                        // A null response, a missing list or a total of 0 short-circuits to
                        // RunFuture.NULL. The second stage passes it on as an empty result, so
                        // page 0 shows the empty view.
                        if (pagerContainer == null || pagerContainer.getUserExamSessionList() == null
                                || pagerContainer.getUserExamSessionList().getTotal() == 0) {
                            return Observable.just(RunFuture.NULL);
                        }

                        List<String> userExamSessionIds = new ArrayList<>();
                        for (UserExamSession userExamSession : pagerContainer.getUserExamSessionList().getItems()) {
                            userExamSessionIds.add(userExamSession.getUserExamSessionId());

                            // Each attempt gets the session's enable flag, which is false when the
                            // session object is missing.
                            userExamSession.setPeriodExamSessionEnable(pagerContainer.getOnlineExamSessionVo() != null
                                    && pagerContainer.getOnlineExamSessionVo().isEnable());
                        }
                        // Covers a page whose total is non-zero but whose items list is empty, for
                        // example a page index past the last item.
                        if (userExamSessionIds.isEmpty()) {
                            return Observable.just(RunFuture.NULL);
                        }
                        // The database query and the blocking mark call both run on the io thread
                        // chosen by subscribeOn. Any exception here is logged and turned into
                        // NULL, so the page shows as empty instead of reaching the error consumer.
                        try {
                            // 查询在线考试用户数据
                            EvalUserDataBackupPo evalUserDataSimpleVoPo = DaoClient.getEvalUserDataBackupDao().query(UcManagerUtil.getUserId(), mOnlineExamId, mOnlineExamSessionId);
                            if (evalUserDataSimpleVoPo != null) {
                                mOnlineUserData = JsonUtils.fromJson(evalUserDataSimpleVoPo.getEvalUserDataSimpleVoStr(), EvalUserDataSimpleVo.class);
                            }
                            return Observable.just(RunFuture.with(mMarkService.getUserPaperMarks(userExamSessionIds).blockingFirst()));

                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.just(RunFuture.NULL);
                        }
                    }
                })
                .flatMap(new Function<RunFuture<List<UserPaperMark>>, Observable<RunFuture<List<UserExamSession>>>>() {
                    @Override
                    public Observable<RunFuture<List<UserExamSession>>> apply(RunFuture<List<UserPaperMark>> result) throws Exception {
                        List<UserPaperMark> marks = result.getResult();
                        // A NULL result from the first stage is delivered as empty. A page whose
                        // sessions have no marks yet is still shown.
                        if (marks == null) {
                            return Observable.just(RunFuture.NULL);
                        }
                        // The session objects from the first stage are modified in place and
                        // emitted as the page.
                        List<UserExamSession> userExamSessions = mResultExamUserExamSession.getUserExamSessionList().getItems();
                        if (userExamSessions == null || userExamSessions.isEmpty()) {
                            return Observable.just(RunFuture.NULL);
                        }
                        // Each session takes the first mark whose session id matches its own.
                        // Sessions with no match keep whatever mark they already had, and marks
                        // with a null session id are skipped.
                        for (UserExamSession userExamSession : userExamSessions) {
                            for (UserPaperMark userPaperMark : marks) {
                                if (userPaperMark.getSessionId() != null && userPaperMark.getSessionId().equals(userExamSession.getUserExamSessionId())) {
                                    userExamSession.setUserPaperMark(userPaperMark);
                                    break;
                                }
                            }
                        }
                        return Observable.just(RunFuture.with(userExamSessions));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<List<UserExamSession>>>() {
                               @Override
                               public void accept(RunFuture<List<UserExamSession>> result) throws Exception {
                                   List<UserExamSession> userExamSessions = result.getResult();
                                   // The archiving tip is hidden first, so a stale tip from an
                                   // earlier page disappears unless the check below sets it again.
                                   mView.setLoadingIndicator(false);
                                   mView.showArchivingTips(false);
                                   // The tip shows when the server total is lower than the
                                   // backed-up count. For example, a count of 5 with a total of 3
                                   // shows it.
                                   if (!TextUtils.isEmpty(mOnlineExamSessionId)
                                           && mOnlineUserData != null
                                           && mOnlineUserData.getOnlineExamSessionUser() != null
                                           && (userExamSessions != null && mResultExamUserExamSession.getUserExamSessionList().getTotal() < mOnlineUserData.getOnlineExamSessionUser().getUserExamSessionCount())) {
                                       mView.showArchivingTips(true);
                                   }
                                   List<Object> reuslts = convert(userExamSessions);
                                   if (reuslts == null || reuslts.isEmpty()) {
                                       // An empty result while loading more is dropped silently,
                                       // so the rows already shown stay on screen.
                                       if (!isLoadingMore()) {
                                           mView.showEmpty();
                                       }
                                       return;
                                   }

                                   // 设置session下用户的数据
                                   mView.refreshSessionInfo(mResultExamUserExamSession.getOnlineExamSessionVo(),
                                           mResultExamUserExamSession.getOnlineExamSessionUserVo());

                                   // The total is updated only for non-empty pages. An empty page
                                   // leaves the previous value for onLoadingMore.
                                   mTotalCount = mResultExamUserExamSession.getUserExamSessionList().getTotal();
                                   if (isLoadingMore()) {
                                       mView.setLoadingMoreIndicator(false);
                                       mView.addHistoryList(reuslts);
                                   } else {
                                       mView.addHistoryListAndClearOld(reuslts);
                                   }
                                   // The increment comes after the view call, so isLoadingMore
                                   // still reported the state of this request when choosing
                                   // between append and replace.
                                   mPageNo++;
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors only clear the loading-more indicator and hand the
                                // throwable to the view, and mPageNo stays unchanged, so the same
                                // page is requested again on the next try.
                                mView.setLoadingMoreIndicator(false);
                                mView.onTrouble(throwable);
                            }
                        });

        // Registering the subscription lets unSubscribe and onRefreshing cancel it.
        mRxDisposer.add(disposable);
    }

    /**
     * Widens the sessions to a list of objects for the view; a null input gives an empty list,
     * never null.
     */
    private ArrayList<Object> convert(List<UserExamSession> list) {
        ArrayList<Object> results = new ArrayList<>();
        if (list != null) {
            results.addAll(list);
        }
        return results;
    }

    @Override
    public void onRefreshing() {

        // Pending loads are cancelled before the reload, so a late load-more response cannot
        // append to the refreshed list.
        mRxDisposer.clear();
        mView.setLoadingMoreIndicator(false);
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void onLoadingMore(int currentSize) {
        // For example, 20 rows shown and a total of 45 request page mPageNo; 45 rows shown and a
        // total of 45 only hide the indicator. Before any non-empty page the total is 0, so
        // nothing is requested.
        if (currentSize < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getUserExamSessionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    /**
     * mPageNo is above 0 only after a page has been shown, so this is false for the first page
     * after start or refresh.
     */
    private boolean isLoadingMore() {
        return mPageNo > 0;
    }

    /**
     * True for a null container, a total of 0 or less, or a null or empty item list.
     */
    private boolean isPagerContainerEmpty(PagerContainer<UserExamSession> pagerContainer) {
        return pagerContainer == null || pagerContainer.getTotal() <= 0 || pagerContainer.getItems() == null || pagerContainer.getItems().isEmpty();
    }
}
