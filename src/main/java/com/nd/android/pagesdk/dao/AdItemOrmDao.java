package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 广告条目的本地缓存
 */
public class AdItemOrmDao extends OrmDao<AdItem, Long> {

    public int deleteByAdSimpleId(long adSimpleId) throws SQLException {
        return executeRaw("DELETE FROM pagesdk_ad_item WHERE ad_simple_id = ?", String.valueOf(adSimpleId));
    }

    /** Replaces the cached items of the ad with these. */
    public void insertOrUpdate(List<AdItem> items, AdSimple adSimple) throws SQLException {
        for (AdItem item : items) {
            item.setAdSimple(adSimple);
        }
        insert(items, true);
    }
}
