/*
 * Posts a batch of user ids, all with one status, to the join endpoint of a clock-in. The
 * ${clock_id} placeholder in the path is filled from the path-parameter map.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockInAddUserRecordDao extends BasicRestDao<ClockInAddUserRecordDao.Request> {

    @Override
    protected String getPath() {
        return "/clock/enroll/${clock_id}/join";
    }

    public void addUserRecord(String bizContext, String clockId, List<Long> users, int status) throws DaoException {
        Map<String, Object> map = new HashMap<>();
        map.put("clock_id", clockId);

        Request request = new Request();
        request.uids = users;
        request.status = status;

        Map<String, Object> options = getOptions(bizContext);

        // Void is the response type, so nothing is read back; success shows only as the absence of
        // a DaoException.
        super.post(getResourceUri(), request, map, Void.class, options);
    }

    /**
     * Request body: uids is written to JSON as user_ids, and status as status.
     */
    public static class Request {
        @JsonProperty("user_ids")
        public List<Long> uids;

        @JsonProperty("status")
        public int status;
    }
}
