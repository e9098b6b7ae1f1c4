package com.nd.sdp.live.core.list.presenter.imp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.presenter.SmartListMainContract;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the watch types (products) that the live server offers; the list page's tabs follow once they are known.
 */
public class SmartListMainPresenter implements SmartListMainContract.Presenter {
    private final SmartListMainContract.View view;

    public SmartListMainPresenter(SmartListMainContract.View view) {
        this.view = view;
    }

    @Override
    public void getRbacLayout() {
        new ProductsDao().getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Products>() {
                    @Override
                    public void call(Products products) {
                        if (!view.canOperateView()) {
                            return;
                        }
                        List<Product> items = products.items == null ? new ArrayList<Product>() : products.items;
                        boolean isAudio = false;
                        for (Product product : items) {
                            isAudio |= "audio".equals(product.desc);
                        }
                        view.setProducts(items);
                        view.loadFragmentSuccess(true, isAudio);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.canOperateView()) {
                            view.loadFragmentFail(throwable.getMessage());
                        }
                    }
                });
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Products {
        public List<Product> items;
    }

    /** GET /api/products of the live server. */
    static class ProductsDao extends BaseDao<Products> {
        @Override
        protected String getResourceUri() {
            return SmartLiveEnvironment.getLiveServerHost() + "/api/products";
        }
    }
}
