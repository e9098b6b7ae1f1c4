/*
 * Builds GET requests against the prize-log resource, plus one PATCH, using RestDao helpers and
 * URIs whose ${name} placeholders are filled from a value map. Some methods assemble optional
 * query parts by hand, adding a part only for a positive argument. The String-returning methods
 * hand that work to Utils.togetherGetUri, which also strips rejected entries from the map. Those
 * Utils-based methods build the query first and then insert the path ahead of it.
 */
package com.nd.android.lottery.sdk.dao;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.android.lottery.sdk.common.Utils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class LotteryDao extends RestDao<LotteryRecord> {

    private static final String PLOGS_RESOURCE = "/c/plogs";

    @Override
    protected String getResourceUri() {
        return LotterySdkConfig.getEnvironmentUrl() + PLOGS_RESOURCE;
    }

    public LotteryRecordGroupWrapper getRecentLotteryRecord(long turnId) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("turnid", turnId);

        return get(getResourceUri() + "/${turnid}/counter?rank=${rank}&log_size=${log_size}", params,
                LotteryRecordGroupWrapper.class);
    }

    public String getRecentLotteryRecord(long turnid, int rank, int logSize) throws DaoException {
        Map<String, Object> reMap = new HashMap<String, Object>();
        reMap.put("turnid", turnid);

        StringBuilder uri = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("rank", rank);
        params.put("log_size", logSize);

        // Only a positive rank or logSize survives. The path is inserted afterwards so it lands
        // before the question mark, and the survivors are merged into reMap so one map fills every
        // placeholder. rank 0 with logSize 20 gives .../${turnid}/counter?log_size=${log_size}&.
        Utils.togetherGetUri(uri, params);
        uri.insert(0, getResourceUri() + "/${turnid}/counter");
        reMap.putAll(params);
        return get(uri.toString(), reMap, String.class);
    }

    public LotteryRecordGroup getLotteryRecordInMarquee(long turnId) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("turnid", turnId);

        return get(getResourceUri() + "/marquee?turnid=${turnid}&$offset=0&$limit=100", params, LotteryRecordGroup.class);
    }

    public String getLotteryRecordInMarqueeForMap(long turnid) throws DaoException {
        Map<String, Object> reMap = new HashMap<String, Object>();
        reMap.put("turnid", turnid);
        reMap.put("$offset", 0);
        reMap.put("$limit", 100);

        StringBuilder uri = new StringBuilder();
        // Here turnid goes into the query, and the $offset of 0 is not positive, so it is removed
        // from reMap and left out of the URI.
        Utils.togetherGetUri(uri, reMap);
        uri.insert(0, getResourceUri() + "/marquee");

        return get(uri.toString(), reMap, String.class);
    }

    public LotteryRecordGroup getLotteryRecord(long turnId, long uid, int time, int rank, int offset, int limit) throws DaoException {

        StringBuilder uri = new StringBuilder();

        Map<String, Object> params = new HashMap<String, Object>();

        // Each positive filter appends its own pair, and non-positive ones are left out entirely.
        // turnId 3 and limit 20 with the rest zero give ?turnid=${turnid}&$limit=${limit}.
        if (turnId > 0) {
            uri.append("turnid=${turnid}&");
            params.put("turnid", turnId);
        }
        if (uid > 0) {
            uri.append("uid=${uid}&");
            params.put("uid", uid);
        }

        if (time > 0) {
            uri.append("time=${time}&");
            params.put("time", time);
        }

        if (rank > 0) {
            uri.append("rank=${rank}&");
            params.put("rank", rank);
        }

        if (offset > 0) {
            // The query key keeps the dollar sign, while the placeholder and map key are plain
            // offset; limit works the same way.
            uri.append("$offset=${offset}&");
            params.put("offset", offset);
        }

        if (limit > 0) {
            uri.append("$limit=${limit}");
            params.put("limit", limit);
        }

        // With no positive filter there is no question mark, and the bare resource URI is
        // requested.
        if (uri.length() > 0) {
            uri.insert(0, "?");
        }
        uri.insert(0, getResourceUri());

        return get(uri.toString(), params, LotteryRecordGroup.class);
    }

    public LotteryRecordGroup getLotteryRecord(long turnId, long cateId, long prizeId, int offset, int limit) throws DaoException {

        StringBuilder uri = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();

        uri.insert(0, getResourceUri());

        uri.append("/${turnid}/category/${cateId}/prize/${prizeId}");

        params.put("turnid", turnId);
        params.put("cateId", cateId);
        params.put("prizeId", prizeId);

        // The path ids are always sent. The question mark appears only if a paging value is
        // positive, so offset 10 with limit 0 ends in ?$offset=${offset}&.
        if (offset > 0 || limit > 0) {
            uri.append("?");
        }

        if (offset > 0) {
            uri.append("$offset=${offset}&");
            params.put("offset", offset);
        }

        if (limit > 0) {
            uri.append("$limit=${limit}");
            params.put("limit", limit);
        }

        return get(uri.toString(), params, LotteryRecordGroup.class);
    }

    public String getLotteryRecordForString(long turnid, long cateId, long prizeId, int offset, int limit) throws DaoException {
        Map<String, Object> reMap = new HashMap<String, Object>();
        reMap.put("turnid", turnid);
        reMap.put("cateId", cateId);
        reMap.put("prizeId", prizeId);

        StringBuilder uri = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("$offset", offset);
        params.put("$limit", limit);
        // Utils drops paging values of zero or less before the remaining ones join the path ids in
        // reMap.
        Utils.togetherGetUri(uri, params);
        uri.insert(0, getResourceUri() + "/${turnid}/category/${cateId}/prize/${prizeId}");

        reMap.putAll(params);

        return get(uri.toString(), reMap, String.class);
    }

    public String getBombs(int offset, int limit, boolean count) throws DaoException {
        StringBuilder uri = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("$offset", offset);
        params.put("$limit", limit);
        // count is a Boolean, so it is always in the query even when false, while a zero offset or
        // limit is dropped.
        params.put("$count", count);

        Utils.togetherGetUri(uri, params);
        uri.insert(0, getResourceUri() + "/bombs");
        return get(uri.toString(), params, String.class);
    }

    public String getMyLotteryRecord(long turnid, int time, int rank, int offset, int limit) throws DaoException {
        StringBuilder uri = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("turnid", turnid);
        params.put("time", time);
        params.put("rank", rank);
        params.put("$offset", offset);
        params.put("$limit", limit);

        // All five filters go through Utils, so any of them at zero or below is left out of the
        // query on the resource root.
        Utils.togetherGetUri(uri, params);
        uri.insert(0, getResourceUri());
        return get(uri.toString(), params, String.class);
    }

    public void patchLotteryRecordDeliveryInfo(long id, HashMap<String, Object> map) throws DaoException {
        Map<String, Object> reMap = new HashMap<String, Object>();
        reMap.put("id", id);
        // The id fills the path, and the caller's map is handed to patch as the request body; the
        // result is discarded.
        patch(getResourceUri() + "/${id}", map, reMap, String.class);
    }

}
