/*
 * Fetches, for one clock-in, the dentry id of its exported record file and hands back only that
 * id.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class GetRecordFileExportDentryIdDao extends BasicCacheDao<GetRecordFileExportDentryIdDao.Result> {

    /**
     * The map key clock_id matches the ${clock_id} placeholder in getPath. When the parent get
     * yields no Result, the method returns null instead of throwing.
     */
    public String get(String bizContextId, String clockId, boolean checkNet) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("clock_id", clockId);
        Result result = super.get(params, checkNet, getOptions(bizContextId));
        if (result != null) {
            return result.dentryId;
        } else {
            return null;
        }
    }

    @Override
    protected String getPath() {
        return "/clock/user/record/${clock_id}/export";
    }

    /**
     * Jackson maps the response body onto this class, and only dentry_id is read from it.
     */
    public static class Result {
        @JsonProperty("dentry_id")
        public String dentryId;

    }

}
