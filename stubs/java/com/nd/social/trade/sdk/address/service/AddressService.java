// Stand-in for the maker's trade address SDK (not served by any registry): the user's default
// delivery address and the templates of the information that an award needs.
package com.nd.social.trade.sdk.address.service;

import com.nd.social.trade.sdk.address.IAddressConfig;
import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AwardInformation;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.smartcan.frame.exception.DaoException;

public class AddressService {
    private final IAddressConfig config;

    public AddressService(IAddressConfig config) {
        this.config = config;
    }

    /**
     * @return the default address of the business type, or null when the user has none
     */
    public Address getDefaultAddressDetail(ParamObj paramObj) throws DaoException {
        return AddressHttp.get(config, "/addresses/default?biz_type=" + AddressHttp.encode(paramObj.getBizTypeVaule()),
                Address.class);
    }

    public AwardInformation getTemplateForFillingAwardInformation(long templateId, ParamObj paramObj)
            throws DaoException {
        return AddressHttp.get(config, "/award_templates/" + templateId + "?biz_type="
                + AddressHttp.encode(paramObj.getBizTypeVaule()), AwardInformation.class);
    }
}
