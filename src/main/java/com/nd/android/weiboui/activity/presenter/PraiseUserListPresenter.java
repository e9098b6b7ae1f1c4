/*
 * Loads one page of users who praised a single object and hands it to the view, keeping the page
 * index and the total praise count between calls. getPraiseUserList runs the request on an IO
 * thread and delivers the list, completion or error to the view on the main thread. nextPage only
 * advances the page index, so it must be called before getPraiseUserList to fetch the following
 * page, while a pull refresh first resets the index to 0. Each response overwrites the total
 * count.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.cmtirt.bean.interaction.CmtIrtPraiseInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPraiseUserList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  获取点赞列表
 *
 */
public class PraiseUserListPresenter extends BasePresenter<IPraiseUserList>{
    private int mCurPage = 0;//当前页数
    /**
     * Written on the IO thread from each response's count; public, and also readable through
     * getmSumCount.
     */
    public int mSumCount = 0;// 点赞总数


    public void getPraiseUserList(final String objectId, final boolean isPullFefresh) {
        final List<String> objectIds = new ArrayList<>();
        objectIds.add(objectId);
        if (isPullFefresh){//如果是下拉刷新的话 分页 与点赞总数都重置
            mCurPage = 0;//重置
            mSumCount = 0;
        }
        Subscription subscription =  Observable.create(new Observable.OnSubscribe<List<CmtIrtUserPraiseInfo>>() {
            @Override
            public void call(Subscriber<? super List<CmtIrtUserPraiseInfo>> subscriber) {
                Map<String, Object> praiseMaps = null;
                List<CmtIrtUserPraiseInfo> list = null;
                try {
                    // mCurPage is read here, when the background work runs, not when
                    // getPraiseUserList is called; each page holds 20 entries and is requested in
                    // descending order.
                    praiseMaps =  MicroblogManager.INSTANCE.getMicroblogInteractionService().getCmtIrtPraiseInfoList(null, null, objectIds, true,
                            "desc", true, 20, mCurPage);
                    // A null or empty map skips onNext, so the view gets onCompleted without any
                    // list.
                    if (praiseMaps != null && !praiseMaps.isEmpty()) {
                        // The response map is keyed by object id, and its entry is turned into
                        // JSON and parsed back as a CmtIrtPraiseInfoList.
                        CmtIrtPraiseInfoList cmtIrtPraiseInfoList =  ClientResourceUtils.stringToObj(ClientResourceUtils.turnObjectToJsonParams(praiseMaps.get(objectId)), CmtIrtPraiseInfoList.class);
                        if (cmtIrtPraiseInfoList != null){
                            list = (List<CmtIrtUserPraiseInfo>) cmtIrtPraiseInfoList.getItems();
                            mSumCount = cmtIrtPraiseInfoList.getCount();
                        }
                        // list stays null if parsing gave null, and that null is still passed on
                        // to the view.
                        subscriber.onNext(list);
                    }
                    subscriber.onCompleted();
                }catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CmtIrtUserPraiseInfo>>() {
            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().onError(e);
                }
            }

            @Override
            public void onNext(List<CmtIrtUserPraiseInfo> cmtIrtUserPraiseInfos) {
                if (getView() != null){
                    // The captured refresh flag travels with the list, so the view knows which
                    // kind of load produced it.
                    getView().onPraiseUserListGet(cmtIrtUserPraiseInfos, isPullFefresh);
                }
            }

        });
        subscriptions.add(subscription);
    }

    /**
     * 加载下一页
     */
    public void nextPage(){
        // Only moves the index: after a refresh at page 0, one call here makes the next
        // getPraiseUserList request page 1.
        mCurPage++;
    }

    /**
     * 获取点赞总数
     * @return
     */
    public int getmSumCount() {
        return mSumCount;
    }
}
