package com.nd.sdp.live.core.base.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The live server's watch types (products: GET /api/products), which the players keep (ProductConfig.sProducts).
 */
public class ProductDao {
    public static class ProductConfig {
        public static List<Product> sProducts;
    }

    /** The watch types, kept for the players once they come. */
    public Observable<List<Product>> get() {
        return new ProductsDao().getObservable().map(new Func1<Products, List<Product>>() {
            @Override
            public List<Product> call(Products products) {
                List<Product> items = products.items == null ? new ArrayList<Product>() : products.items;
                ProductConfig.sProducts = items;
                return items;
            }
        });
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Products {
        public List<Product> items;
    }

    static class ProductsDao extends BaseDao<Products> {
        @Override
        protected String getResourceUri() {
            return SmartLiveEnvironment.getLiveServerHost() + "/api/products";
        }
    }
}
