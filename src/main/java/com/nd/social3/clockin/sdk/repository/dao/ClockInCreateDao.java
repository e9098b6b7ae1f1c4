/*
 * Creates a clock-in by posting the entity to the detail endpoint and returning the ClockIn the
 * server sends back.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;

public class ClockInCreateDao extends BasicRestDao<ClockIn>{

    @Override
    protected String getPath() {
        return "/clock/detail";
    }

    public ClockIn create(String bizContext, ClockIn entity) throws DaoException{
        return super.post(entity, getOptions(bizContext), ClockIn.class);
    }
}
