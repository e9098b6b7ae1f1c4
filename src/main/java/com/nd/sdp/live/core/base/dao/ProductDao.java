package com.nd.sdp.live.core.base.dao;

import com.nd.sdp.live.core.list.bean.Product;

import java.util.List;

/**
 * The watch types (products) that the live service offers; the list page keeps them here for the players.
 */
public class ProductDao {
    public static class ProductConfig {
        public static List<Product> sProducts;
    }
}
