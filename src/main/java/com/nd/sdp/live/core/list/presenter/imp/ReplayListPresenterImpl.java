package com.nd.sdp.live.core.list.presenter.imp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a category's replays from the live server (GET /api/replays) a page at a time; there are more while
 * the pages so far hold fewer than the server's count.
 */
public class ReplayListPresenterImpl implements IReplayListPresenter {
    private final View view;
    private Subscription subscription;

    public ReplayListPresenterImpl(View view) {
        this.view = view;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Replays {
        public List<ReplayEntity> items = new ArrayList<>();
        public List<BannerEntity> banners = new ArrayList<>();
        public int count;
    }

    private void load(final int page, final String tag, final long categoryId, final boolean latest) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (page == 0) {
            view.setRefreshing();
        }
        final int offset = page * LiveListPresenterImpl.LIMIT;
        subscription = new BaseDao<Replays>() {
            @Override
            protected String getResourceUri() {
                return SmartLiveEnvironment.getLiveServerHost() + "/api/replays?tag=" + android.net.Uri.encode(tag == null ? "" : tag)
                        + "&catalog_id=" + categoryId + "&latest=" + latest + "&$offset=" + offset + "&$limit=" + LiveListPresenterImpl.LIMIT;
            }
        }.getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Replays>() {
            @Override
            public void call(Replays replays) {
                view.refreshComplete();
                boolean hasMore = offset + replays.items.size() < replays.count;
                if (page == 0) {
                    view.setListData(replays.banners, replays.items, hasMore);
                } else {
                    view.addListData(replays.items, hasMore);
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
    public void getReplayList(String tag, long categoryId, boolean latest) {
        load(0, tag, categoryId, latest);
    }

    @Override
    public void getMoreReplayList(int page, String tag, long categoryId, boolean latest) {
        load(page, tag, categoryId, latest);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
