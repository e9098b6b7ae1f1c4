/*
 * Deletes a clock-in by sending DELETE to the detail endpoint, with the id appended as a path
 * segment.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.util.Map;

public class ClockInDeleteDao extends BasicRestDao<ClockIn>{

    @Override
    protected String getPath() {
        return "/clock/detail";
    }

    public boolean delete(String bizContext, String entityId) throws DaoException{

        Map<String, Object> headerParams = getOptions(bizContext);
        // Returns true whenever delete comes back without throwing. A failure is reported only as
        // a DaoException, never as false.
        this.delete(getResourceUri() + "/" + entityId, null, Object.class, headerParams);
        return true;
    }

}
