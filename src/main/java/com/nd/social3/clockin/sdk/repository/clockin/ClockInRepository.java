/*
 * Exposes the clock-in operations as a public IClockIn by forwarding every call, with unchanged
 * arguments, to a ClockInHttpService built in the constructor. Results and DaoExceptions pass
 * through untouched. Null handling, user-name filling and the refresh after edit are therefore all
 * decided by the HTTP service.
 */
package com.nd.social3.clockin.sdk.repository.clockin;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.Repository;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;

import java.util.List;

public class ClockInRepository extends Repository implements IClockIn {

    /**
     * The one delegate every method calls. It is typed as the interface, so the constructor alone
     * chooses the implementation.
     */
    private IClockIn mHttpService;

    public ClockInRepository() {
        mHttpService = new ClockInHttpService();
    }

    //增：创建打卡
    @Override
    public ClockIn create(String bizContext, ClockIn model) throws DaoException {
        return mHttpService.create(bizContext, model);
    }

    //查：获取打卡详情
    @Override
    public ClockIn get(String bizContext, String clockInId) throws DaoException {
        return mHttpService.get(bizContext, clockInId);
    }

    //删：删除打卡
    @Override
    public boolean delete(String bizContext, String clockInId) throws DaoException {
        return mHttpService.delete(bizContext, clockInId);
    }

    //改：编辑活动
    @Override
    public ClockIn edit(String bizContext, String clockInId, ClockIn model) throws DaoException {
        return mHttpService.edit(bizContext, clockInId, model);
    }

    /**
     * Returns only the list of created clock-ins, while queryJoin and the record queries return
     * the whole DAO Result with its count. A caller needing a total for created items cannot get
     * it through this method.
     */
    @Override
    public List<ClockIn> queryCreate(String bizContext, int offset, int limit, String name, String status, String scope_type, boolean queryTotal) throws DaoException {
        return mHttpService.queryCreate(bizContext, offset, limit, name, status, scope_type, queryTotal);
    }

    @Override
    public ClockInJoinListDao.Result queryJoin(String bizContext, int offset, int limit, String scope_type, boolean queryTotal) throws DaoException {
        return mHttpService.queryJoin(bizContext, offset, limit, scope_type, queryTotal);
    }

    /**
     * Leaves user names as the server sent them. The WithUserName variant below adds display
     * names, at the cost of one org lookup per record.
     */
    @Override
    public QueryClockRecordListDao.Result queryClockInRecord(String bizContext, String clockId, int offset, int limit, String name, String status, boolean queryTotal) throws DaoException {
        return mHttpService.queryClockInRecord(bizContext, clockId, offset, limit, name, status, queryTotal);
    }

    /**
     * Same paging arguments as queryClockInRecord. The delegate runs that query and then looks up
     * each record's uid, so a failed lookup leaves that one name unset instead of failing the
     * call.
     */
    @Override
    public QueryClockRecordListDao.Result queryClockInRecordWithUserName(String bizContext, String clockId, int offset, int limit, String name, String status, boolean queryTotal) throws DaoException {
        return mHttpService.queryClockInRecordWithUserName(bizContext, clockId, offset, limit, name, status, queryTotal);
    }

    @Override
    public void supply(String bizContext, String clockInId, long userId) throws DaoException {
        mHttpService.supply(bizContext, clockInId, userId);
    }

    @Override
    public void addUserRecord(String bizContext, String clockId, List<Long> users, int status) throws DaoException {
        mHttpService.addUserRecord(bizContext, clockId, users, status);
    }

    /**
     * The parameter here is named biz, but it is passed on exactly as bizContext is in the other
     * methods.
     */
    @Override
    public String getRecordExportFileDentryId(String biz, String clockId, boolean queryTotal) throws DaoException {
        return mHttpService.getRecordExportFileDentryId(biz, clockId, queryTotal);
    }

    @Override
    public String getConfig(String bizContext) throws DaoException {
        return mHttpService.getConfig(bizContext);
    }

    @Override
    public String getPortalWebHost(String bizContext) throws DaoException {
        return mHttpService.getPortalWebHost(bizContext);
    }
}
