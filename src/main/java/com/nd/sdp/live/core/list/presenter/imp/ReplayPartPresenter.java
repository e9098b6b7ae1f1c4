package com.nd.sdp.live.core.list.presenter.imp;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.presenter.IReplayPartContract;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the categories of a type (0: replays) from the live server (GET /api/catalogs).
 */
public class ReplayPartPresenter {
    private final Context context;
    private final IReplayPartContract.View view;

    public ReplayPartPresenter(Context context, IReplayPartContract.View view) {
        this.context = context;
        this.view = view;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Categories {
        public List<LiveCategoryEntity> items = new ArrayList<>();
    }

    public void getLiveCategory(final int type) {
        new BaseDao<Categories>() {
            @Override
            protected String getResourceUri() {
                return SmartLiveEnvironment.getLiveServerHost() + "/api/catalogs?type=" + type;
            }
        }.getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Categories>() {
            @Override
            public void call(Categories categories) {
                view.loadFragmentSuccess(categories.items);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.loadFragmentFail(throwable.getMessage());
            }
        });
    }
}
