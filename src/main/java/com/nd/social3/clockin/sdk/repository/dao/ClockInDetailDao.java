/*
 * Reads and updates one clock-in at the detail path, built on the cache DAO so reads can be served
 * from cache unless a refresh is forced. Both calls fill ${id} from the clock id and send the biz
 * context as options.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.util.HashMap;
import java.util.Map;

public class ClockInDetailDao extends BasicCacheDao<ClockIn>{

    @Override
    protected String getPath() {
        return "/clock/detail/${id}";
    }

    public ClockIn get(String bizContext, String clockId, boolean forceRefresh) throws DaoException{
        Map<String, Object> map = new HashMap<>();
        map.put("id", clockId);

        Map<String, Object> headerParams = getOptions(bizContext);

        // forceRefresh is passed straight through. ClockInHttpService passes false for plain reads
        // and true for the read that follows an edit.
        return super.get(map, forceRefresh, headerParams);
    }

    public void put(String bizContext, String clockId, ClockIn model) throws DaoException{
        Map<String, Object> map = new HashMap<>();
        map.put("id", clockId);
        Map<String, Object> headerParams = getOptions(bizContext);

        // The write returns nothing to the caller; edit in ClockInHttpService follows it with a
        // forced get to obtain the updated entity.
        super.put(getResourceUri(), model,map, Object.class, headerParams);
    }
}
