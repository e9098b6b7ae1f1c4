// Stand-in for the maker's trade address SDK (not served by any registry): the area calls, sent to
// the address server that AddressSdkManager is set up with.
package com.nd.social.trade.sdk.address.service.impl;

import com.nd.social.trade.sdk.address.bean.AreaList;
import com.nd.social.trade.sdk.address.bean.MobileLocation;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.social.trade.sdk.address.service.IAreaService;
import com.nd.smartcan.frame.exception.DaoException;

public class AreaService implements IAreaService {

    @Override
    public AreaList getAreaList(String areaId, ParamObj paramObj) throws DaoException {
        return AddressHttp.get("/areas/" + AddressHttp.encode(areaId) + "/children?biz_type="
                + AddressHttp.encode(paramObj == null ? null : paramObj.getBizTypeVaule()), AreaList.class);
    }

    @Override
    public MobileLocation getMobileLocation(String mobile) throws DaoException {
        return AddressHttp.get("/mobile_locations/" + AddressHttp.encode(mobile), MobileLocation.class);
    }
}
