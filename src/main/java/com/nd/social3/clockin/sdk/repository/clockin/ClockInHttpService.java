/*
 * Implements each clock-in operation by building a fresh DAO for the call and passing the
 * arguments on, so the class keeps no state between calls. Most methods hand back the DAO result
 * as is. queryCreate unwraps the page to its item list, and getConfig unwraps the reply to one URL
 * field. edit writes and then reads back, and queryClockInRecordWithUserName adds display names
 * from the org service. DaoExceptions from the DAOs are not caught here and reach the caller.
 */
package com.nd.social3.clockin.sdk.repository.clockin;

import android.util.Log;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.sdk.repository.Repository;
import com.nd.social3.clockin.sdk.repository.dao.ClockInAddUserRecordDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInClockSupplyDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInCreateDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInCreateListDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInDeleteDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInDetailDao;
import com.nd.social3.clockin.sdk.repository.dao.ClockInJoinListDao;
import com.nd.social3.clockin.sdk.repository.dao.GetConfigDao;
import com.nd.social3.clockin.sdk.repository.dao.GetPortalWebHostDao;
import com.nd.social3.clockin.sdk.repository.dao.GetRecordFileExportDentryIdDao;
import com.nd.social3.clockin.sdk.repository.dao.QueryClockRecordListDao;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.List;

/**
 * Package-private, so outside code reaches it only through types in this package, such as
 * ClockInRepository, which holds one as its delegate.
 */
class ClockInHttpService extends Repository implements IClockIn {

    private static final String TAG = "ClockInHttpService";

    @Override
    public ClockIn create(String bizContext, ClockIn model) throws DaoException {
        ClockInCreateDao dao = new ClockInCreateDao();
        return dao.create(bizContext, model);
    }

    @Override
    public ClockIn get(String bizContext, String clockInId) throws DaoException {
        ClockInDetailDao dao = new ClockInDetailDao();
        return dao.get(bizContext, clockInId, false);
    }

    @Override
    public boolean delete(String bizContext, String clockInId) throws DaoException {
        ClockInDeleteDao dao = new ClockInDeleteDao();
        return dao.delete(bizContext, clockInId);
    }

    @Override
    public ClockIn edit(String bizContext, String clockInId, ClockIn model) throws DaoException {
        ClockInDetailDao dao = new ClockInDetailDao();
        // The write comes first. The read after it passes true where get passes false, so it asks
        // the cache DAO for a refresh instead of reusing a detail cached before the update.
        dao.put(bizContext, clockInId, model);
        return dao.get(bizContext, clockInId, true);
    }

    @Override
    public List<ClockIn> queryCreate(String bizContext, int offset, int limit, String name, String status, String scopType, boolean queryTotal) throws DaoException {
        ClockInCreateListDao dao = new ClockInCreateListDao();
        ClockInCreateListDao.Result result = dao.query(bizContext, offset, limit, name, status, scopType, queryTotal);
        // A null DAO result gives null, not an empty list. The items list may itself be null, and
        // the count in the Result is dropped here, unlike queryJoin, which returns the whole
        // Result.
        if (result != null) {
            return result.getItems();
        }
        return null;
    }

    @Override
    public ClockInJoinListDao.Result queryJoin(String bizContext, int offset, int limit, String scopType, boolean queryTotal) throws DaoException {
        ClockInJoinListDao dao = new ClockInJoinListDao();
        return dao.query(bizContext, offset, limit, scopType, queryTotal);
    }

    @Override
    public QueryClockRecordListDao.Result queryClockInRecord(String bizContext, String clockId, int offset, int limit, String name, String status, boolean queryTotal) throws DaoException {
        QueryClockRecordListDao dao = new QueryClockRecordListDao();
        return dao.query(bizContext, clockId, offset, limit, name, status, queryTotal);
    }

    @Override
    public QueryClockRecordListDao.Result queryClockInRecordWithUserName(final String bizContext, final String clockId, final int offset, final int limit, final String name, final String status, final boolean queryTotal) throws DaoException {
        // Runs the plain record query on this instance first, then fills each record's user name
        // from the org service, looked up by uid.
        QueryClockRecordListDao.Result result = queryClockInRecord(bizContext, clockId, offset, limit, name, status, queryTotal);
        if (result != null && result.getItems() != null) {
            for (ClockInRecord item: result.getItems()) {
                // Each lookup is wrapped on its own. A failure for one uid is logged and the loop
                // goes on, that record keeps the user name it already had, and the method still
                // returns the full result. A null UserInfo is skipped the same way.
                try {
                    UserInfo info = Org.getIOrgManager().getUserInfo(item.getUid());
                    if (info != null) {
                        item.setUserName(info.getDisplayName());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Load user from org error, " + e);
                }
            }
        }
        return result;
    }

    @Override
    public void supply(String bizContext, String clockInId, long userId) throws DaoException {
        ClockInClockSupplyDao dao = new ClockInClockSupplyDao();
        dao.supply(bizContext, clockInId, userId);
    }

    @Override
    public void addUserRecord(String bizContext, String clockId, List<Long> users, int status) throws DaoException {
        ClockInAddUserRecordDao dao = new ClockInAddUserRecordDao();
        dao.addUserRecord(bizContext, clockId, users, status);
    }

    @Override
    public String getRecordExportFileDentryId(String biz, String clockId, boolean queryTotal) throws DaoException {
        GetRecordFileExportDentryIdDao dao = new GetRecordFileExportDentryIdDao();
        return dao.get(biz, clockId, queryTotal);
    }

    @Override
    public String getConfig(String bizContext) throws DaoException {
        GetConfigDao dao = new GetConfigDao();
        GetConfigDao.Result result = dao.getConfig(bizContext);
        // Stays null when the DAO returns no result; otherwise it takes only the socialSignUrl
        // field of the config reply.
        String socialSignUrl = null;
        if (result != null) {
            socialSignUrl = result.socialSignUrl;
        }

        return socialSignUrl;
    }

    @Override
    public String getPortalWebHost(String bizContext) throws DaoException {
        GetPortalWebHostDao dao = new GetPortalWebHostDao();
        return dao.getWebHost(bizContext);
    }
}
