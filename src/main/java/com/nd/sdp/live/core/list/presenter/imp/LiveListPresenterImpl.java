package com.nd.sdp.live.core.list.presenter.imp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Loads broadcasts from the live server a page (LIMIT) at a time, with the server's time: a category's
 * (GET /api/broadcasts, newest first when latest) or those that the user subscribed to
 * (GET /api/broadcasts/actions/appointed). A page shorter than LIMIT is the last.
 */
public class LiveListPresenterImpl implements ILiveListPresenter {
    public static final int LIMIT = 20;
    private final View view;
    private Subscription subscription;

    public LiveListPresenterImpl(View view) {
        this.view = view;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Broadcasts {
        public List<VideoLiveBroadcast> items = new ArrayList<>();
        public List<BannerEntity> banners = new ArrayList<>();
    }

    private static Observable<Broadcasts> page(final String path) {
        return new BaseDao<Broadcasts>() {
            @Override
            protected String getResourceUri() {
                return SmartLiveEnvironment.getLiveServerHost() + path;
            }
        }.getObservable();
    }

    private static String categoryPath(int page, long categoryId, boolean latest) {
        return "/api/broadcasts?catalog_id=" + categoryId + "&latest=" + latest + "&$offset=" + page * LIMIT + "&$limit=" + LIMIT;
    }

    private static String appointPath(int page) {
        return "/api/broadcasts/actions/appointed?$offset=" + page * LIMIT + "&$limit=" + LIMIT;
    }

    private void load(final String path, final boolean first) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (first) {
            view.setRefreshing();
        }
        subscription = Observable.zip(page(path), new GetServerTimeDao().getObservable(),
                new Func2<Broadcasts, GetServerTimeResp, Object[]>() {
                    @Override
                    public Object[] call(Broadcasts broadcasts, GetServerTimeResp time) {
                        return new Object[]{broadcasts, time.server_time};
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object[]>() {
                    @Override
                    public void call(Object[] result) {
                        Broadcasts broadcasts = (Broadcasts) result[0];
                        long serverTime = (Long) result[1];
                        view.refreshComplete();
                        if (first) {
                            view.setListData(broadcasts.banners, broadcasts.items, serverTime);
                        } else {
                            view.addListData(broadcasts.items, serverTime);
                        }
                        if (broadcasts.items.size() < LIMIT) {
                            view.setNoMoreData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.refreshComplete();
                        view.error(throwable);
                    }
                });
    }

    @Override
    public void getBroadcastList(long categoryId, boolean latest) {
        load(categoryPath(0, categoryId, latest), true);
    }

    @Override
    public void getMoreBroadcast(int page, long categoryId, boolean latest) {
        load(categoryPath(page, categoryId, latest), false);
    }

    @Override
    public void getAppointList() {
        load(appointPath(0), true);
    }

    @Override
    public void getMoreAppointList(int page) {
        load(appointPath(page), false);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
