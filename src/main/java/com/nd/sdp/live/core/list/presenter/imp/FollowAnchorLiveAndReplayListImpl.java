package com.nd.sdp.live.core.list.presenter.imp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.presenter.IWorksListPresenter;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.BaseDao;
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
 * Loads the works of the anchors that a user follows (GET /api/follows/works, uid null: the signed-in user's)
 * a page at a time, with the server's time; a page shorter than the limit is the last.
 */
public class FollowAnchorLiveAndReplayListImpl implements IWorksListPresenter {
    private final View view;
    private Subscription subscription;

    public FollowAnchorLiveAndReplayListImpl(View view) {
        this.view = view;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Works {
        public List<LiveSearchBean> items = new ArrayList<>();
    }

    private void load(final String uid, final int page) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (page == 0) {
            view.setRefreshing();
        }
        Observable<Works> works = new BaseDao<Works>() {
            @Override
            protected String getResourceUri() {
                return SmartLiveEnvironment.getLiveServerHost() + "/api/follows/works?$offset=" + page * LiveListPresenterImpl.LIMIT
                        + "&$limit=" + LiveListPresenterImpl.LIMIT + (uid == null ? "" : "&uid=" + uid);
            }
        }.getObservable();
        subscription = Observable.zip(works, new GetServerTimeDao().getObservable(), new Func2<Works, GetServerTimeResp, Object[]>() {
            @Override
            public Object[] call(Works works, GetServerTimeResp time) {
                return new Object[]{works, time.server_time};
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
            @Override
            public void call(Object[] result) {
                Works works = (Works) result[0];
                long serverTime = (Long) result[1];
                view.refreshComplete();
                if (page == 0) {
                    view.setListData(works.items, serverTime);
                } else {
                    view.addListData(works.items, serverTime);
                }
                if (works.items.size() < LiveListPresenterImpl.LIMIT) {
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
    public void getWorksList(String uid) {
        load(uid, 0);
    }

    @Override
    public void getMoreWorksList(String uid, int page) {
        load(uid, page);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
