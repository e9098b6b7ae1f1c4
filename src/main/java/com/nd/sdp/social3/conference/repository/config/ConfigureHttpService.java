/*
 * Fetches configuration data by building a new DAO for each call and returning what it gives back,
 * so no state is kept between calls. The two list methods page through their DAO in blocks of
 * DEFAULT_LIMIT and join the pages into one list. getActTypeName reuses that paging to look a name
 * up.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.http.dao.ActCfgCenterDao;
import com.nd.sdp.social3.conference.repository.http.dao.ActTypeListDao;
import com.nd.sdp.social3.conference.repository.http.dao.BannerDao;
import com.nd.sdp.social3.conference.repository.http.dao.ConfigureDao;
import com.nd.sdp.social3.conference.repository.http.dao.RemindConfigDao;
import com.nd.sdp.social3.conference.repository.http.protal.GetPortalWebHostDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class ConfigureHttpService implements IConfigureBiz {

    private static final int DEFAULT_LIMIT = 50;

    @Override
    public Configure getConfigure(String sdpAppId, boolean force, String scopeType, String scopeId)
            throws DaoException {
        ConfigureDao dao = new ConfigureDao();
        return dao.get(sdpAppId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(String sdpAppId, boolean force,String scopeType, String scopeId) throws DaoException {
        ActTypeListDao dao = new ActTypeListDao();
        int offset = 0;
        int limit = DEFAULT_LIMIT;
        List<ActType> actTypes = new ArrayList<>();
        // Pages are requested until a page is null or shorter than the limit. With 120 types the
        // offsets are 0, 50 and 100, giving 50, 50 and 20 items, and 20 < 50 ends the loop. With
        // exactly 100, a third request at offset 100 is still made, and it ends the loop once it
        // returns fewer than 50 items or null.
        while (true) {
            List<ActType> result = dao.query(sdpAppId, offset, limit, true, force, scopeType, scopeId);

            // A null page ends paging but keeps the items already gathered, so the result may be
            // partial rather than an error.
            if (null == result) {
                break;
            }
            actTypes.addAll(result);
            if (result.size() < limit) {
                break;
            }
            offset += limit;
        }
        return actTypes;
    }

    @Override
    public String getActTypeName(String sdpAppId, String id) throws DaoException {
        // Always loads with force false and empty scope strings, then scans the list in order. A
        // null id or no match returns an empty string, never null.
        List<ActType> actTypes = getActTypes(sdpAppId, false, "", "");
        if (null != actTypes && null != id) {
            for(ActType actType : actTypes) {
                if (id.equals(actType.getId())) {
                    return actType.getName();
                }
            }
        }
        return "";
    }

    @Override
    public RemindConfig getRemindConfig(String sdpAppId, boolean force) throws DaoException {
        RemindConfigDao dao = new RemindConfigDao();
        return dao.get(sdpAppId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(String sdpAppId, RemindConfig config) throws DaoException {
        RemindConfigDao dao = new RemindConfigDao();
        return dao.update(sdpAppId, config);
    }

    @Override
    public List<BannerEntity> getBanners(String sdpAppId, boolean force) throws DaoException {
        BannerDao dao = new BannerDao();
        int offset = 0;
        int limit = DEFAULT_LIMIT;
        List<BannerEntity> banners = new ArrayList<>();
        while (true) {
            // Same paging as getActTypes, without the scope arguments.
            List<BannerEntity> result = dao.query(sdpAppId, offset, limit, true, force);

            if (null == result) {
                break;
            }
            banners.addAll(result);
            if (result.size() < limit) {
                break;
            }
            offset += limit;
        }
        return banners;
    }

    @Override
    public ActCenterConfig getActCenterConfig(String sdpAppId, String component) throws DaoException {
        ActCfgCenterDao dao = new ActCfgCenterDao();
        return dao.getActCenterConfig(sdpAppId, component);
    }

    @Override
    public String getWebUrl(String cid) throws DaoException {
        GetPortalWebHostDao dao = new GetPortalWebHostDao();
        return dao.getWebHost(cid);
    }
}
