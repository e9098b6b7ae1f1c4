package com.nd.hy.ele.android.search.db;

/**
 * The search's static (offline) data: where its package is fetched from (set by the offline-config events),
 * whether a fetch is underway, and the columns that a searched field is kept in.
 */
public class XSearchDbUtils {
    private static final XSearchDbUtils INSTANCE = new XSearchDbUtils();

    public volatile String fetchDataUrl;
    public volatile boolean isFetchingData;

    public static XSearchDbUtils instance() {
        return INSTANCE;
    }

    /** The column of a searched field: the extra's period, remark and unit count have columns of their own. */
    public static String getField(String field) {
        switch (field) {
            case "period":
                return "extra_period";
            case "remark":
                return "extra_remark";
            case "unit_count":
                return "extra_unit_count";
            default:
                return field;
        }
    }
}
