// Stand-in for the maker's DAO SDK (com.nd.smartcan.frame.defaultBusiness): the Retry-After windows of the APIs,
// kept by API in a SharedPreferences file.
package com.nd.smartcan.frame.defaultBusiness;

import android.content.Context;
import android.content.SharedPreferences;

public class RetryDao {
    private final SharedPreferences store;

    public RetryDao(Context context) {
        store = context.getSharedPreferences("maf_retry_dao", Context.MODE_PRIVATE);
    }

    public RetryBean queryForId(String api) {
        if (!store.contains(api)) {
            return null;
        }
        RetryBean bean = new RetryBean();
        bean.setApi(api);
        bean.setCan_retry_millisecond(store.getLong(api, 0L));
        return bean;
    }

    public boolean insert(RetryBean bean) {
        return store.edit().putLong(bean.getApi(), bean.getCan_retry_millisecond()).commit();
    }

    /** The number of rows changed: 1, or 0 when the API has no row. */
    public int update(RetryBean bean) {
        return store.contains(bean.getApi()) && insert(bean) ? 1 : 0;
    }
}
