// Stand-in for the maker's trade address SDK (not served by any registry): the areas that an
// address is in, and where a mobile number is registered.
package com.nd.social.trade.sdk.address.service;

import com.nd.social.trade.sdk.address.bean.AreaList;
import com.nd.social.trade.sdk.address.bean.MobileLocation;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.smartcan.frame.exception.DaoException;

public interface IAreaService {
    /**
     * @return the areas directly under the area of that id
     */
    AreaList getAreaList(String areaId, ParamObj paramObj) throws DaoException;

    MobileLocation getMobileLocation(String mobile) throws DaoException;
}
