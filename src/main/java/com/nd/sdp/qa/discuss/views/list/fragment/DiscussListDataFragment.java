/*
 * Shows one of four discussion lists, picked by the page type argument, in a paged RecyclerView.
 * The loadData overloads send a request to the presenter for that page type, and results come back
 * through the view callbacks. For types 1 to 3, loadSendDataSuccess, loadJoinDataSuccess and
 * loadCareDataSuccess merge each server page with locally stored records, off the main thread.
 * They then hand the merged list to loadListDataSuccess, which sorts it newest first before
 * setting it on the adapter. mPageTurner, mOrderType and mResumeRefresh are shared between the
 * loaders, the scroll listener and the event-bus handlers. The annotated receiver is registered in
 * onAfterCreated and unregistered in onDestroy.
 */
package com.nd.sdp.qa.discuss.views.list.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.page.BizMvpFragment;
import com.nd.sdp.qa.discuss.model.bo.CommentCountInfo;
import com.nd.sdp.qa.discuss.model.bo.DiscussOrderModel;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.request.DaoClient;
import com.nd.sdp.qa.discuss.request.manager.DiscussFollowManager;
import com.nd.sdp.qa.discuss.request.manager.DiscussJoinManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussCreatePo;
import com.nd.sdp.qa.discuss.storage.table.DiscussFollowPo;
import com.nd.sdp.qa.discuss.storage.table.DiscussJoinPo;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.qa.discuss.views.list.adapter.DiscussListDataAdapter;
import com.nd.sdp.qa.discuss.views.list.performer.DiscussListDataView;
import com.nd.sdp.qa.discuss.views.list.presenter.DiscussListDataPresenter;
import com.nd.sdp.qa.discuss.widgets.CommonStateIndicator;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.annotate.BindViewModel;
import com.nd.sdp.spanner.core.view.enhance.MoreRecyclerScrollListener;
import com.nd.sdp.spanner.core.view.enhance.pagination.PageTurner;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DiscussListDataFragment extends BizMvpFragment<DiscussListDataView, DiscussListDataPresenter>
        implements DiscussListDataView {

    private static final String TAG = DiscussListDataFragment.class.getSimpleName();

    /**
     * Filled from the "discuss_page" argument written by newInstance. loadData sends 1, 2 and 3 to
     * their own requests, and 0 or any other value to the ordered list; showEmpty uses the custom
     * tip for any value below 2.
     */
    @BindData("discuss_page")
    private int mPageType;

    /**
     * When null, loadData returns before any request, so the list stays as it is.
     */
    @BindData("discussOwner")
    private DiscussOwnerParam mDiscussOwner;

    /**
     * Its order type is read on every load, but only page type 0 observes changes to it.
     */
    @BindViewModel
    private DiscussOrderModel mOrderModel;

    /**
     * The order type of the latest request; the observer in bindView compares against it to skip
     * reloading an order that is already shown.
     */
    private int mOrderType;

    @BindView("rv_discuss_list")
    private RecyclerView mDiscussLister;

    /**
     * Pages of 20: init() restarts at the first page, next() advances for scroll-more, and back()
     * undoes an advance whose load came back empty or failed.
     */
    private final PageTurner mPageTurner = new PageTurner(20);

    private DiscussListDataAdapter mDiscussAdapter;

    @BindView("fl_state_indicator")
    private CommonStateIndicator mStateIndicator;

    /**
     * Set by the join, follow and publish event handlers, and consumed once in onResume so the
     * list reloads when the fragment is shown again.
     */
    private boolean mResumeRefresh;

    public static final DiscussListDataFragment newInstance(int pageType, DiscussOwnerParam discussOwner) {
        return ContextUtils.buildFragment(DiscussListDataFragment.class, arguments -> {
            arguments.putInt("discuss_page", pageType);
            arguments.putSerializable("discussOwner", discussOwner);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_frag_discuss_list_data;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // Setup is guarded by isFirstCreated(), so a repeated onAfterCreated does not register the
        // receiver, add the scroll listener or start the first load again.
        if (isFirstCreated()) {
            EventBus.registerAnnotatedReceiver(this);
            initView();
            bindView();
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResumeRefresh) {
            // The flag is cleared before loading, so one event causes at most one reload.
            mResumeRefresh = false;
            loadData();
        }
    }

    @Override
    public void onTrouble(Throwable fault) {
        // Logs only; callers decide what the user sees before calling this.
        Log.e(TAG, null, fault);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDiscussLister.setLayoutManager(layoutManager);
        // The adapter is created once and reused; later calls only attach it to the RecyclerView
        // again.
        if (mDiscussAdapter == null) {
            mDiscussAdapter = new DiscussListDataAdapter(getContext(), mPageType);
        }
        mDiscussLister.setAdapter(mDiscussAdapter);
    }

    private void bindView() {
        // Only the page type 0 list depends on order, so the observer is attached only there. It
        // skips any value equal to mOrderType, which avoids a second first-page load for the order
        // already requested.
        if (mPageType == 0 && mOrderModel != null) {
            mOrderModel.getOrderType().observe(this, orderType -> {
                if (mOrderType != orderType) {
                    loadData(orderType);
                }
            });
        }
        mDiscussLister.addOnScrollListener(new MoreRecyclerScrollListener() {
            @Override
            public void onScrollMore() {
                // Passes the advanced page turner, so the presenter fetches the next page with the
                // current order.
                loadData(mOrderModel.getOrderType().getValue(), mPageTurner.next());
            }
        });
    }

    /**
     * Runs on the list-refresh event as well as at creation, and always restarts from the first
     * page.
     */
    @ReceiveEvents(name = "$Evt_ListRefresh")
    private void loadData() {
        if (mOrderModel != null) {
            loadData(mOrderModel.getOrderType().getValue());
        }
    }

    private void loadData(int orderType) {
        if (mPageTurner != null) {
            // init() resets paging, so every order change or refresh reloads from page one.
            loadData(orderType, mPageTurner.init());
        }
    }

    private void loadData(int orderType, PageTurner pageTurner) {
        if (mDiscussOwner == null) {
            return;
        }
        // Stored before dispatch so the order observer sees the order that was just requested.
        mOrderType = orderType;
        switch (mPageType) {
            case 1: {
                awakePresenter().requestDiscussSendList(mDiscussOwner, pageTurner);
                break;
            }
            case 2: {
                awakePresenter().requestDiscussJoinList(mDiscussOwner, pageTurner);
                break;
            }
            case 3: {
                awakePresenter().requestDiscussCareList(mDiscussOwner, pageTurner);
                break;
            }
            case 0:
            default: {
                awakePresenter().requestDiscussFineList(mDiscussOwner, orderType, pageTurner);
                break;
            }
        }
    }

    @Override
    public void showEmpty() {
        if (mStateIndicator != null) {
            // Types 0 and 1 set a custom empty tip; other types use the indicator's default empty
            // view.
            if (mPageType < 2) {
                mStateIndicator.showEmpty(holder -> holder.emptyTips1.setText(R.string.eqa_discuss_list_empty_tips));
            } else {
                mStateIndicator.showEmpty();
            }
        }
    }

    @Override
    public void showLoading() {
        if (mStateIndicator != null) {
            mStateIndicator.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (mStateIndicator != null) {
            mStateIndicator.showContent();
        }
    }

    @ReceiveEvents(name = "$Evt_JoinDiscuss")
    private void onJoinDiscuss() {
        // Joining only affects the type 2 list; the reload is deferred to onResume.
        if (2 == mPageType) {
            mResumeRefresh = true;
        }
    }

    @ReceiveEvents(name = "$Evt_FollowDiscuss")
    private void onFollowDiscuss() {
        if (3 == mPageType) {
            mResumeRefresh = true;
        }
    }

    @ReceiveEvents(name = "$Evt_PublishDiscuss")
    private void onPublishDiscuss() {
        if (1 == mPageType) {
            mResumeRefresh = true;
        }
    }

    @ReceiveEvents(name = "$Evt_CommentRefresh")
    private void onRefreshComment(CommentCountInfo countInfo) {
        // Updates the answer count in place on the first item whose id matches, then stops,
        // without reloading the list.
        if (countInfo != null && mDiscussAdapter != null) {
            List<QuestionVo> data = mDiscussAdapter.getData();
            if (!CollectionUtils.isEmpty(data)) {
                for (QuestionVo vo : data) {
                    if (TextUtils.equals(vo.getId(), countInfo.getQuestionId())) {
                        vo.setAnswerCount(countInfo.getCommentCount());
                        mDiscussAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void loadListDataSuccess(Observable<List<QuestionVo>> dataObservable, boolean useOprDate) {
        if (dataObservable != null) {
            Disposable disposable = dataObservable
                    .flatMap(list -> {
                        if (list.size() > 1) {
                            // Newest first. Items with a null date go last.
                            Collections.sort(list, (left, right) -> {
                                // The sort key is the operate date when useOprDate is true (join
                                // and follow lists) and the create date otherwise (sent list).
                                Date lTime = useOprDate ? left.getOprDate() : left.getCreateDate();
                                Date rTime = useOprDate ? right.getOprDate() : right.getCreateDate();
                                if (lTime == null || rTime == null) {
                                    // If the left item is null and the right is dated, the result
                                    // is 1, so the left item goes after the right one; two nulls
                                    // compare equal.
                                    return lTime == rTime ? 0 : (lTime == null ? 1 : -1);
                                }
                                // The arguments are reversed for descending order: left at 10:00
                                // and right at 9:00 gives a negative result, so the left item
                                // sorts first.
                                return rTime.compareTo(lTime);
                            });
                        }
                        if (list.size() > 0) {
                            // The time paired with the list is passed to setCloudTime together
                            // with the data.
                            return TimeUtils.now().map(time -> new Pair<>(list, time));
                        }
                        return Observable.just(new Pair<>(list, 0L));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (CollectionUtils.isEmpty(result.first)) {
                            showEmpty();
                            if (mDiscussAdapter != null) {
                                mDiscussAdapter.setData(result.first);
                            }
                        } else {
                            showContent();
                            if (mDiscussAdapter != null) {
                                mDiscussAdapter.setCloudTime(result.second);
                                mDiscussAdapter.setData(result.first);
                                mDiscussAdapter.notifyDataSetChanged();
                            }
                        }
                    }, fault -> loadListDataFailure(false, fault));
            // Added to mRxDisposer so the subscription can be disposed with the fragment.
            mRxDisposer.add(disposable);
        }
    }

    @Override
    public void loadListDataFailure(boolean loadMore, Throwable fault) {
        // A failed load-more moves the page turner back so the next scroll asks for the same page
        // again. A failed first load shows the fault view with a retry action.
        if (loadMore) {
            mPageTurner.back();
        } else {
            mStateIndicator.showFault(() -> {
                if (!TouchUtils.isFastClick()) {
                    if (mOrderModel != null) {
                        // The retry passes mPageTurner without init() or next(), so it asks again
                        // for whatever page the turner currently holds. isFastClick() drops rapid
                        // repeated taps.
                        loadData(mOrderModel.getOrderType().getValue(), mPageTurner);
                    }
                }
            });
        }
        onTrouble(fault);
    }

    @Override
    public void loadFineDataSuccess(boolean loadMore, List<QuestionVo> listData) {
        // An empty load-more only moves the page back and leaves the shown items alone; an empty
        // first page shows the empty state.
        if (CollectionUtils.isEmpty(listData)) {
            if (loadMore) {
                mPageTurner.back();
            } else {
                showEmpty();
            }
        } else {
            // The ordered list skips local merging and sorting, and only fetches the time before
            // replacing the data or appending the page.
            Disposable disposable = TimeUtils.now()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cloudTime -> {
                        showContent();
                        if (mDiscussAdapter != null) {
                            mDiscussAdapter.setCloudTime(cloudTime);
                            if (loadMore) {
                                mDiscussAdapter.addData(listData);
                            } else {
                                mDiscussAdapter.setData(listData);
                            }
                        }
                    });
            mRxDisposer.add(disposable);
        }
    }

    @Override
    public void loadSendDataSuccess(boolean loadMore, List<QuestionVo> listData) {
        // Only an empty load-more ends here. An empty first page still runs the merge, because
        // local records can fill it.
        if (CollectionUtils.isEmpty(listData) && loadMore) {
            mPageTurner.back();
        } else {
            // A copy of the adapter's list from getData() is cleared, merged and sorted, and the
            // result is then handed to the adapter on the main thread.
            Observable<List<QuestionVo>> dataObservable = Observable.just(new ArrayList<>(mDiscussAdapter.getData()));
            dataObservable = dataObservable
                    .map(cacheList -> {
                        // On a first page the copy is cleared and rebuilt from stored created
                        // records for this owner and the current user; records whose JSON does not
                        // parse are skipped.
                        if (!loadMore) {
                            cacheList.clear();
                            List<DiscussCreatePo> discussCreateList = DaoClient.getDiscussCreateDao()
                                    .select(mDiscussOwner.getCustomId(), UserInfoHelper.getCurrentUserId());
                            for (DiscussCreatePo discussCreate : discussCreateList) {
                                QuestionVo discuss = JsonUtils.fromJson(discussCreate.getQuestion(), QuestionVo.class);
                                if (discuss != null) {
                                    cacheList.add(discuss);
                                }
                            }
                        }
                        return cacheList;
                    })
                    .map(cacheList -> {
                        // Each server item replaces the local item with the same id, and that
                        // local row is deleted. The break right after remove is needed because
                        // iterating on after changing the list would throw
                        // ConcurrentModificationException.
                        for (QuestionVo changeDiscuss : listData) {
                            for (QuestionVo cacheDiscuss : cacheList) {
                                if (!TextUtils.equals(cacheDiscuss.getId(), changeDiscuss.getId())) {
                                    continue;
                                }
                                cacheList.remove(cacheDiscuss);
                                // A failed delete is printed and ignored, so the merge still
                                // completes.
                                try {
                                    DaoClient.getDiscussCreateDao().delete(cacheDiscuss.getId());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            cacheList.add(changeDiscuss);
                        }
                        return cacheList;
                    });
            // false sorts the sent list by create date.
            loadListDataSuccess(dataObservable, false);
        }
    }

    @Override
    public void loadJoinDataSuccess(boolean loadMore, List<QuestionVo> listData) {
        if (CollectionUtils.isEmpty(listData) && loadMore) {
            mPageTurner.back();
        } else {
            // Same copy, rebuild and merge pattern as the sent list, with extra handling of join
            // records and their operate times.
            Observable<List<QuestionVo>> listObservable = Observable.just(new ArrayList<>(mDiscussAdapter.getData()));
            listObservable = listObservable
                    .map(cacheList -> {
                        if (!loadMore) {
                            cacheList.clear();
                            List<DiscussJoinPo> discussJoinList = null;
                            try {
                                // blockingFirst runs on the io scheduler set in
                                // loadListDataSuccess. Any failure leaves the list null, so only
                                // server items make up the page.
                                discussJoinList = DiscussJoinManager
                                        .queryDiscussJoinList(mDiscussOwner.getCustomId(), UserInfoHelper.getCurrentUserId())
                                        .blockingFirst()
                                        .getResult();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (!CollectionUtils.isEmpty(discussJoinList)) {
                                for (DiscussJoinPo discussJoin : discussJoinList) {
                                    // Records with an empty question are skipped; the merge below
                                    // nulls the question once a server item matches the record.
                                    if (TextUtils.isEmpty(discussJoin.getQuestion())) {
                                        continue;
                                    }
                                    QuestionVo discuss = JsonUtils.fromJson(discussJoin.getQuestion(), QuestionVo.class);
                                    if (discuss != null) {
                                        cacheList.add(discuss);
                                    }
                                }
                            }
                        }
                        return cacheList;
                    })
                    .map(cacheList -> {
                        for (QuestionVo changeDiscuss : listData) {
                            DiscussJoinPo discussJoin = null;
                            try {
                                // The join record is looked up for every server item, whether or
                                // not it matched a local item; on failure it stays null and the
                                // server data is used as is.
                                discussJoin = DiscussJoinManager
                                        .getDiscussJoinPo(changeDiscuss.getId(), UserInfoHelper.getCurrentUserId())
                                        .blockingFirst()
                                        .getResult();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            Date changeTime = changeDiscuss.getOprDate();
                            for (QuestionVo cacheDiscuss : cacheList) {
                                if (!TextUtils.equals(cacheDiscuss.getId(), changeDiscuss.getId())) {
                                    continue;
                                }
                                cacheList.remove(cacheDiscuss);
                                // 清除Join表中已在列表展示的帖子数据
                                if (discussJoin != null) {
                                    discussJoin.setQuestion(null);
                                    // 服务器返回的操作时间较新时更新Join表的操作时间
                                    if (changeTime != null ) {
                                        long fetchTime = changeTime.getTime();
                                        // Keeps the later of the two times: server 1000 and stored
                                        // 900 make the stored time 1000, while server 800 leaves
                                        // 900.
                                        if (fetchTime > discussJoin.getOperateTime()) {
                                            discussJoin.setOperateTime(fetchTime);
                                        }
                                    }
                                    // Saves the cleared question and the possibly newer time.
                                    DaoClient.getDiscussJoinDao().update(discussJoin);
                                }
                                break;
                            }
                            if (discussJoin != null) {
                                // A stored time of 1500 against a server time of 1200, or a null
                                // server time, stamps the item with the stored time. Matched
                                // records already hold the later of the two, so only a strictly
                                // newer stored time passes.
                                if (changeTime == null || discussJoin.getOperateTime() > changeTime.getTime()) {
                                    // Join表的操作时间较新时使用Join表的操作时间
                                    changeDiscuss.setOprTime(CalendarUtils.formatToISO(discussJoin.getOperateTime()));
                                }
                            }
                            // Server items are always appended, whether or not they replaced a
                            // local copy.
                            cacheList.add(changeDiscuss);
                        }
                        return cacheList;
                    });
            loadListDataSuccess(listObservable, true);
        }
    }

    @Override
    public void loadCareDataSuccess(boolean loadMore, List<QuestionVo> listData) {
        if (CollectionUtils.isEmpty(listData) && loadMore) {
            mPageTurner.back();
        } else {
            // Same copy, rebuild and merge pattern; only records marked followed are rebuilt from
            // the local store.
            Observable<List<QuestionVo>> dataObservable = Observable.just(new ArrayList<>(mDiscussAdapter.getData()));
            dataObservable = dataObservable
                    .map(cacheList -> {
                        if (!loadMore) {
                            cacheList.clear();
                            List<DiscussFollowPo> followList = null;
                            try {
                                followList = DiscussFollowManager
                                        .queryValidDiscussFollowList(mDiscussOwner.getCustomId(), UserInfoHelper.getCurrentUserId())
                                        .blockingFirst()
                                        .getResult();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (!CollectionUtils.isEmpty(followList)) {
                                for (DiscussFollowPo followPo : followList) {
                                    if (followPo.getFollowed()) {
                                        QuestionVo followDiscuss = JsonUtils.fromJson(followPo.getQuestion(), QuestionVo.class);
                                        if (followDiscuss != null) {
                                            cacheList.add(followDiscuss);
                                        }
                                    }
                                }
                            }
                        }
                        return cacheList;
                    })
                    .map(cacheList -> {
                        for (QuestionVo changeDiscuss : listData) {
                            // addEnable stays true when nothing in the cache matches. On a match,
                            // the server item replaces the cached one only if both dates exist and
                            // the server date is later: cached 10:00 and server 10:05 swaps them,
                            // while server 9:55 or either date null keeps the cached copy and
                            // drops the server item.
                            boolean addEnable = true;
                            for (QuestionVo cacheDiscuss : cacheList) {
                                if (!TextUtils.equals(cacheDiscuss.getId(), changeDiscuss.getId())) {
                                    continue;
                                }
                                Date cacheModTime = cacheDiscuss.getOprDate();
                                Date changeModTime = changeDiscuss.getOprDate();
                                addEnable = cacheModTime != null && changeModTime != null && changeModTime.after(cacheModTime);
                                if (addEnable) {
                                    cacheList.remove(cacheDiscuss);
                                }
                                break;
                            }
                            if (addEnable) {
                                // 本地关注记录较新时以其关注状态为准
                                DiscussFollowPo followPo = null;
                                try {
                                    followPo = DiscussFollowManager
                                            .getDiscussFollowPo(changeDiscuss.getId(), UserInfoHelper.getCurrentUserId())
                                            .blockingFirst()
                                            .getResult();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                Date changeModTime = changeDiscuss.getOprDate();
                                if (followPo != null && changeModTime != null) {
                                    // The item is dropped when the local follow record is newer
                                    // and not followed. For example, local time 2000, server date
                                    // 1000 and followed false give false, and since a cached copy
                                    // may already have been removed, the item vanishes from the
                                    // list.
                                    addEnable = !(followPo.getOperateTime() > changeModTime.getTime()) || followPo.getFollowed();
                                }
                                if (addEnable) {
                                    cacheList.add(changeDiscuss);
                                }
                            }
                        }
                        return cacheList;
                    });
            // true sorts the followed list by operate date.
            loadListDataSuccess(dataObservable, true);
        }
    }
}
