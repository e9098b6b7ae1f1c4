package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.StoreSdkConfig;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自提点
 */
public class SelfTakesDao extends RestDao<SelfTakesInfo> {

    @Override
    protected String getResourceUri() {
        return StoreSdkConfig.getShopUrl();
    }

    public SelfTakesInfo getSelfTakeInfo(String stid) throws DaoException {
        return get(getResourceUri() + "self_takes/" + stid, null, SelfTakesInfo.class);
    }

    public SelfTakesInfoList getSelfTakeInfoList(String pids, int index, int size, boolean isApprove, String orderBy)
            throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("pids", pids);
        params.put("filter", orderBy);
        return get(getResourceUri() + "self_takes?pids=${pids}&$offset=" + index + "&$limit=" + size + "&approve=" + isApprove
                + "&$filter=${filter}", params, SelfTakesInfoList.class);
    }

    public SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException {
        return get(getResourceUri() + "self_takes/last", null, SelfTakesLastInfo.class);
    }

    public SelfTakesNotice getSelfTakeNotice() throws DaoException {
        return get(getResourceUri() + "self_takes/notice", null, SelfTakesNotice.class);
    }

    public SelfTakesInfoList getSelfTakeListByIds(List<String> stidList) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("ids", stidList);
        return post(getResourceUri() + "self_takes/actions/query", body, null, SelfTakesInfoList.class);
    }
}
