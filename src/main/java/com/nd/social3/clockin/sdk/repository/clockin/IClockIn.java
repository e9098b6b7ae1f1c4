package com.nd.social3.clockin.sdk.repository.clockin;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;

import java.util.List;

/**
 * The clock-in calls of the sign-in server, each in a business context (bizContext).
 */
public interface IClockIn {
    ClockIn create(String bizContext, ClockIn model) throws DaoException;

    ClockIn get(String bizContext, String clockInId) throws DaoException;

    boolean delete(String bizContext, String clockInId) throws DaoException;

    ClockIn edit(String bizContext, String clockInId, ClockIn model) throws DaoException;

    List<ClockIn> queryCreate(String bizContext, int offset, int limit, String name, String status, String scopType, boolean queryTotal) throws DaoException;

    ClockInJoinListDao.Result queryJoin(String bizContext, int offset, int limit, String scopType, boolean queryTotal) throws DaoException;

    QueryClockRecordListDao.Result queryClockInRecord(String bizContext, String clockId, int offset, int limit, String name, String status, boolean queryTotal) throws DaoException;

    QueryClockRecordListDao.Result queryClockInRecordWithUserName(String bizContext, String clockId, int offset, int limit, String name, String status, boolean queryTotal) throws DaoException;

    void supply(String bizContext, String clockInId, long userId) throws DaoException;

    void addUserRecord(String bizContext, String clockId, List<Long> users, int status) throws DaoException;

    String getRecordExportFileDentryId(String biz, String clockId, boolean queryTotal) throws DaoException;

    String getConfig(String bizContext) throws DaoException;

    String getPortalWebHost(String bizContext) throws DaoException;
}
