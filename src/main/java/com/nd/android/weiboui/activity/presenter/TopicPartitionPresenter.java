/*
 * Loads the square's topic list page by page, 20 topics per request, and tracks when every topic
 * has been fetched. getSquareTopicList fetches the page after mPage on an IO thread. On the main
 * thread it advances mPage, hands non-empty results to the view and adds their size to offset.
 * isLoading blocks further calls while it is set, and only setLoading clears it. isLoadAll is
 * reported for callers, and this class does not check it before requesting.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微吧话题列表的Presenter
 */
public class TopicPartitionPresenter extends BasePresenter<ITopicPartitionList> {
    /**
     * Index of the last page that succeeded; starting at -1 makes the first request ask for page
     * 0.
     */
    private int mPage = -1;
    boolean isLoading = false;
    /**
     * Running total of topics received, compared with the server's count to detect the end.
     */
    int offset = 0;
    boolean isLoadAll = false;

    public boolean isLoadAll() {
        return isLoadAll;
    }

    /**
     * 加载微吧话题列表
     */
    public synchronized void getSquareTopicList() {
        if (this.isLoading) {
            return;
        }

        // Set inside the synchronized method, so two calls cannot both start a request; nothing in
        // this method clears it.
        this.isLoading = true;
        Subscription subscription = Single.create(new Single.OnSubscribe<MicroblogTopicList>(){

            @Override
            public void call(SingleSubscriber<? super MicroblogTopicList> singleSubscriber) {
                try {
                    MicroblogTopicList microblogTimeline = null;
                    // mPage changes only in onSuccess, so the page requested is always one past
                    // the last success.
                    int offsetTemp = mPage+1;
                    // When a my-school scope exists among the square items, "0" is sent as the
                    // fourth argument; otherwise null is sent.
                    if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
                        microblogTimeline = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopicList(offsetTemp,20,true, "0", null, null);
                    } else {
                        microblogTimeline = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopicList(offsetTemp,20,true, null, null, null);
                    }


                    singleSubscriber.onSuccess(microblogTimeline);
                } catch (DaoException e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogTopicList>() {
                    @Override
                    public void onSuccess(MicroblogTopicList microblogTimeline) {
                        // Advances even for an empty or null result, so the next call asks for the
                        // following page.
                        mPage++;
                        if (microblogTimeline != null && microblogTimeline.getItems() != null && microblogTimeline.getItems().size()>0) {
                            int size = microblogTimeline.getItems().size();
                            if (getView() != null) {
                                getView().onInitDataGet(microblogTimeline.getItems());
                            }
                            offset += size;
                            // With a total of 45, pages of 20, 20 and 5 end on the short page.
                            // With a total of 40, the second page makes offset equal to 40 and
                            // ends the list without an empty third request.
                            if (size < 20 || offset == microblogTimeline.getCount()) {
                                isLoadAll = true;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if(getView() != null) {
                            getView().onDaoException((DaoException) throwable);
                        }
                    }

                });
        subscriptions.add(subscription);
    }

    public boolean isLoading() {

        return isLoading;
    }

    public void setLoading(boolean isLoading) {

        this.isLoading = isLoading;
    }
}
