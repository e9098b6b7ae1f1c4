/*
 * Loads the four discussion lists (fine, sent, joined, followed) page by page and hands each
 * result to DiscussListDataView. Every request method follows the same path: it does nothing if
 * the owner or the PageTurner is null, shows the loading state for the first page, calls the API
 * on the io scheduler, and delivers success or failure on the Android main thread. The fine list
 * is read through the CDN API and takes a sort order; the other three use the regular API with the
 * current user's id. Each subscription is added to the shared CompositeDisposable.
 */
package com.nd.sdp.qa.discuss.views.list.presenter;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.views.list.performer.DiscussListDataView;
import com.nd.sdp.spanner.core.view.enhance.pagination.PageTurner;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @describe 讨论帖列表页面Presenter
 */
public class DiscussListDataPresenter extends BizContract.Presenter<DiscussListDataView> {

    /**
     * Protected constructor; both the disposable container and the view are handed to the base
     * presenter.
     */
    protected DiscussListDataPresenter(CompositeDisposable rxDisposer,
                                       DiscussListDataView uiDirector) {
        super(rxDisposer, uiDirector);
    }

    /**
     * 请求精华讨论帖列表数据
     *
     * @param discussOwnerParam 讨论帖所有者参数
     * @param order             帖子排序规则
     * @param pageTurner        分页控制器
     */
    public void requestDiscussFineList(DiscussOwnerParam discussOwnerParam, int order, PageTurner pageTurner) {
        if (null != discussOwnerParam && null != pageTurner) {
            // Index 0 marks a fresh load, so only then is the loading state shown; later pages
            // load without it.
            if (pageTurner.index() == 0) {
                mUiDirector.showLoading();
            }
            // The loadMore flag is computed as pageTurner.index() > 0 when the result arrives, not
            // when the request is sent, so it reads whatever index the turner holds at that time;
            // index 0 gives false, index 2 gives true.
            Disposable disposable = ApiClient.getDiscussCdnApi()
                    .getDiscussFullList(discussOwnerParam.getCustomId(), discussOwnerParam.getCustomType(),
                            order, pageTurner.index(), pageTurner.limit())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pagingResult ->
                                    mUiDirector.loadFineDataSuccess(
                                            pageTurner.index() > 0,
                                            pagingResult.getItems()),
                            throwable ->
                                    mUiDirector.loadListDataFailure(
                                            pageTurner.index() > 0, throwable));
            // Adding the subscription to mRxDisposer lets it be disposed together with the others,
            // so no callback reaches the view after the composite is cleared.
            mRxDisposer.add(disposable);
        }
    }

    /**
     * 请求我发起的讨论帖列表数据
     *
     * @param discussOwnerParam 讨论帖所有者参数
     * @param pageTurner        分页控制器
     */
    public void requestDiscussSendList(DiscussOwnerParam discussOwnerParam, PageTurner pageTurner) {
        if (null != discussOwnerParam && null != pageTurner) {
            if (pageTurner.index() == 0) {
                mUiDirector.showLoading();
            }
            // Unlike the fine list, this call is scoped to the current user's id and takes no
            // order.
            Disposable disposable = ApiClient.getDiscussApi()
                    .getDiscussSendList(UserInfoHelper.getCurrentUserId(),
                            discussOwnerParam.getCustomId(), discussOwnerParam.getCustomType(),
                            pageTurner.index(), pageTurner.limit())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pagingResult ->
                                    mUiDirector.loadSendDataSuccess(
                                            pageTurner.index() > 0,
                                            pagingResult.getItems()),
                            throwable ->
                                    mUiDirector.loadListDataFailure(
                                            pageTurner.index() > 0, throwable));
            mRxDisposer.add(disposable);
        }
    }

    /**
     * 请求我已参与讨论帖列表数据
     *
     * @param discussOwnerParam 讨论帖所有者参数
     * @param pageTurner        分页控制器
     */
    public void requestDiscussJoinList(DiscussOwnerParam discussOwnerParam, PageTurner pageTurner) {
        if (null != discussOwnerParam && null != pageTurner) {
            if (pageTurner.index() == 0) {
                mUiDirector.showLoading();
            }
            // Same flow as the sent list; only the endpoint and the success callback differ.
            Disposable disposable = ApiClient.getDiscussApi()
                    .getDiscussJoinList(UserInfoHelper.getCurrentUserId(),
                            discussOwnerParam.getCustomId(), discussOwnerParam.getCustomType(),
                            pageTurner.index(), pageTurner.limit())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pagingResult ->
                                    mUiDirector.loadJoinDataSuccess(
                                            pageTurner.index() > 0,
                                            pagingResult.getItems()),
                            throwable ->
                                    mUiDirector.loadListDataFailure(
                                            pageTurner.index() > 0, throwable));
            mRxDisposer.add(disposable);
        }
    }

    /**
     * 请求我关注讨论帖列表数据
     *
     * @param discussOwnerParam 讨论帖所有者参数
     * @param pageTurner        分页器
     */
    public void requestDiscussCareList(DiscussOwnerParam discussOwnerParam, PageTurner pageTurner) {
        if (null != discussOwnerParam && null != pageTurner) {
            if (pageTurner.index() == 0) {
                mUiDirector.showLoading();
            }
            // Same flow again, with the followed-list endpoint and loadCareDataSuccess; failures
            // still go to loadListDataFailure.
            Disposable disposable = ApiClient.getDiscussApi()
                    .getDiscussCareList(UserInfoHelper.getCurrentUserId(),
                            discussOwnerParam.getCustomId(), discussOwnerParam.getCustomType(),
                            pageTurner.index(), pageTurner.limit())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pagingResult ->
                                    mUiDirector.loadCareDataSuccess(
                                            pageTurner.index() > 0,
                                            pagingResult.getItems()),
                            throwable ->
                                    mUiDirector.loadListDataFailure(
                                            pageTurner.index() > 0, throwable));
            mRxDisposer.add(disposable);
        }
    }

}
