/*
 * Sends a PUT to the supply endpoint of one clock-in, naming a single user in the body. The clock
 * id fills the ${clock_id} placeholder in the path.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ClockInClockSupplyDao extends BasicRestDao<ClockInClockSupplyDao.Request> {

    public void supply(String bizContext, String clockId, long uid) throws DaoException {
        Map<String, Object> map = new HashMap<>();
        map.put("clock_id", clockId);

        Request request = new Request();
        request.uid = uid;

        Map<String, Object> options = getOptions(bizContext);

        // No response body is read (Void), so a failure surfaces only as a DaoException.
        super.put(getResourceUri(), request, map, Void.class, options);
    }

    @Override
    protected String getPath() {
        return "/clock/sign/supply/${clock_id}";
    }

    public static class Request {
        @JsonProperty("user_id")
        public long uid;
    }
}
