// Stand-in for the map maker's search SDK (com.amap.api.services), whose server can't be had: the place search. It answers on the main thread from Places: the places whose
// title or address holds the keyword (all of them for none) in the query's city, within the bound
// if one is set and then nearest first, one page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public Query(String query, String category) {
            this(query, category, "");
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageSize() { return pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getPageNum() { return pageNum; }
        public void setCityLimit(boolean limit) { }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radius; }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) { this.query = query; }
    public Query getQuery() { return query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public SearchBound getBound() { return bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public PoiResult searchPOI() {
        final Query q = query;
        final SearchBound b = bound;
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : Places.all()) {
            String text = item.getTitle() + item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
            if (!TextUtils.isEmpty(q.getQueryString()) && !text.contains(q.getQueryString())) continue;
            if (!TextUtils.isEmpty(q.getCity()) && !q.getCity().equals(item.getCityCode()) && !q.getCity().equals(item.getCityName())) continue;
            if (b != null) {
                double d = Places.distance(b.getCenter(), item.getLatLonPoint());
                if (d > b.getRange()) continue;
                item.setDistance((int) Math.round(d));
            }
            found.add(item);
        }
        if (b != null) {
            Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = Math.max(1, q.getPageSize());
        int from = Math.max(0, q.getPageNum() - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        return new PoiResult(q, page, (found.size() + size - 1) / size);
    }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        MAIN.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
