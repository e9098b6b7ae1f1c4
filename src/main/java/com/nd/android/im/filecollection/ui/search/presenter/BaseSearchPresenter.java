/*
 * Runs file searches against a tenant's root directory, either by name keyword or by category
 * type, along with the follow-up page loads for each, and pushes the results into the view.
 * Subclasses supply the four IFileSearcher builders. Each public method checks the network, builds
 * a searcher with the view's page limit, searches on an IO thread and handles the results on the
 * main thread. All four result handlers share one paging rule: an empty page shows an empty or
 * no-more state and removes the scroll listener; a non-empty page is shown, and the listener is
 * kept only while isEnd is false. mTenant must be set before any search method runs, since each
 * one dereferences it.
 */
package com.nd.android.im.filecollection.ui.search.presenter;

import android.text.TextUtils;

import com.nd.android.im.cscollectionui.R;
import com.nd.android.im.filecollection.sdk.basicService.EntitiesResponse;
import com.nd.android.im.filecollection.sdk.basicService.IFileSearcher;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.presenter.BaseFileListPresenter;
import com.nd.android.im.filecollection.ui.base.utils.EventPoster;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.sdp.im.common.utils.ParamUtils;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseSearchPresenter extends BaseFileListPresenter<IBaseSearchPresenter.IView> implements IBaseSearchPresenter {

    /**
     * Tenant whose root directory every search runs against and whose biz ID goes into the
     * tracking event; it is never assigned in this class.
     */
    protected ITenant mTenant;
    /**
     * Holds only the latest name search, kept separately so that a new name search can cancel one
     * still running.
     */
    protected Subscription mSearchSubscription;

    public BaseSearchPresenter(IBaseSearchPresenter.IView view) {
        super(view);
    }

    /**
     * 生成按名称查询Searcher
     *
     * @param pageLimit 每页数目
     * @param name      关键字
     */
    protected abstract IFileSearcher generateSearchByNameGetter(int pageLimit, String name);

    /**
     * 生成分类查询Getter
     *
     * @param limit 每页数目
     * @param type  分类查询type
     */
    protected abstract IFileSearcher generateSearchByTypeGetter(int limit, String type);

    /**
     * 生成按名称查询加载更多数据Searcher
     *
     * @param offsetId 分页索引
     * @param pageLimit 每页数目
     * @param name 按名称查询关键字
     */
    protected abstract IFileSearcher generateMoreSearchByNameGetter(int pageLimit, long offsetId, String name);

    /**
     * 生成按类型查询加载更多数据Searcher
     * @param pageLimit 每页数目
     * @param offsetId 分页索引
     * @param type 查询类型
     */
    protected abstract IFileSearcher generateMoreSearchByTypeGetter(int pageLimit, int offsetId, String type);

    @Override
    public void searchByName(String keyword) {
        // Without a network the method only toasts and returns, so no tracking event is posted and
        // any earlier name search keeps running.
        if(!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())){
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // An empty search type makes postSearchTraceEvent leave out the search_type field.
        postSearchTraceEvent("");

        // Cancelling the previous name search first stops an older response from overwriting the
        // results for the newer keyword.
        if(mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()){
            mSearchSubscription.unsubscribe();
        }
        // The search runs on Schedulers.io and its results arrive on the Android main thread, so
        // the view methods below are called on the UI thread.
        mSearchSubscription = mTenant.getRootDir().search(mView.getContext(), generateSearchByNameGetter(mView.getPageLimit(), keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.cscollection_loading_failed);
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {

                        // An empty first page also removes the scroll listener, so the view stops
                        // asking for more results.
                        if (ParamUtils.isListEmpty(entitiesResponse.getData())) {
                            mView.showEmptyFromName();
                            mView.clearOnScrollListener();
                        } else {
                            mView.showDataFromName(entitiesResponse.getData());

                            // isEnd decides paging: the last page drops the scroll listener;
                            // otherwise the listener is added so the view can ask for the next
                            // page.
                            if(entitiesResponse.isEnd()){
                                mView.clearOnScrollListener();
                            }else{
                                mView.addOnScrollListener();
                            }
                        }

                    }
                });
        // Also added to the inherited composite so it is managed together with the presenter's
        // other subscriptions.
        mCompositeSubscription.add(mSearchSubscription);
    }

    /**
     * Builds a search_page_start tracking event with the tenant's biz ID as a string group_id, and
     * adds search_type only for a non-empty type. For example, searchByType sets all three fields,
     * while searchByName sets only action and group_id.
     */
    private void postSearchTraceEvent(String searchType) {
        try {
            JSONObject obj = new JSONObject();
            long bizID = mTenant.getBizID();
            obj.put("action", "search_page_start");
            obj.put("group_id", String.valueOf(bizID));
            if (!TextUtils.isEmpty(searchType)) {
                obj.put("search_type", searchType);
            }

            EventPoster.INSTANCE.postTrackingEvent(mView.getContext(), null, obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchByType(String type) {
        if(!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())){
            mView.toast(R.string.common_network_not_available);
            return;
        }

        postSearchTraceEvent(type);

        // Only the type search shows a pending indicator. It is dismissed in both onCompleted and
        // onError, so it is cleared however the request ends.
        mView.showPending(R.string.cscollection_loading);
        // No earlier type search is cancelled here; each call adds a new subscription to the
        // composite.
        mCompositeSubscription.add(mTenant.getRootDir().search(mView.getContext(), generateSearchByTypeGetter(mView.getPageLimit(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissPending();
                        mView.toast(e, R.string.cscollection_loading_failed);
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {
                        if(ParamUtils.isListEmpty(entitiesResponse.getData())){
                            mView.showEmptyFromType();
                            mView.clearOnScrollListener();
                        }else{
                            mView.showDataFromType(entitiesResponse.getData());
                            if(entitiesResponse.isEnd()){
                                mView.clearOnScrollListener();
                            }else{
                                mView.addOnScrollListener();
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadMoreDataByName(long offsetId, String name) {
        if(!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())){
            mView.toast(R.string.common_network_not_available);
            return;
        }
        mCompositeSubscription.add(mTenant.getRootDir().search(mView.getContext(), generateMoreSearchByNameGetter(mView.getPageLimit(), offsetId, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page load toasts and then shows the no-more-data state, leaving
                        // the scroll listener as it was.
                        mView.toast(e, R.string.cscollection_loading_failed);
                        mView.showNoMoreData();
                    }

                    @Override
                    public void onNext(EntitiesResponse result) {
                        if(ParamUtils.isListEmpty(result.getData())){
                            mView.showNoMoreData();
                            mView.clearOnScrollListener();
                        }else{
                            // New items are appended with showMoreData, and the same isEnd rule as
                            // the first page decides whether more pages are requested.
                            mView.showMoreData(result.getData());

                            if(result.isEnd()){
                                mView.clearOnScrollListener();
                            }else{
                                mView.addOnScrollListener();
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadMoreDataByType(int offsetId, String type) {
        if(!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())){
            mView.toast(R.string.common_network_not_available);
            return;
        }
        mCompositeSubscription.add(mTenant.getRootDir().search(mView.getContext(), generateMoreSearchByTypeGetter(mView.getPageLimit(), offsetId, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast(e, R.string.cscollection_loading_failed);
                        mView.showNoMoreData();
                    }

                    @Override
                    public void onNext(EntitiesResponse result) {
                        if(ParamUtils.isListEmpty(result.getData())){
                            mView.showNoMoreData();
                            mView.clearOnScrollListener();
                        }else{
                            mView.showMoreData(result.getData());

                            if(result.isEnd()){
                                mView.clearOnScrollListener();
                            }else{
                                mView.addOnScrollListener();
                            }
                        }
                    }
                }));
    }
}
