// Stand-in for the maker's trade address SDK (not served by any registry): the address calls,
// sent to the address server that AddressSdkManager is set up with.
package com.nd.social.trade.sdk.address.service.impl;

import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AddressList;
import com.nd.social.trade.sdk.address.bean.AwardInformation;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.social.trade.sdk.address.service.IAddressService;
import com.nd.smartcan.frame.exception.DaoException;

public class AddressService implements IAddressService {

    private static String biz(ParamObj paramObj) {
        return "?biz_type=" + AddressHttp.encode(paramObj == null ? null : paramObj.getBizTypeVaule());
    }

    @Override
    public AddressList getAddressList(ParamObj paramObj) throws DaoException {
        return AddressHttp.get("/addresses" + biz(paramObj), AddressList.class);
    }

    @Override
    public Address getAddressDetail(String addressId, ParamObj paramObj) throws DaoException {
        return AddressHttp.get("/addresses/" + AddressHttp.encode(addressId) + biz(paramObj), Address.class);
    }

    @Override
    public Address getDefaultAddressDetail(ParamObj paramObj) throws DaoException {
        return AddressHttp.get("/addresses/default" + biz(paramObj), Address.class);
    }

    @Override
    public Address addAddress(Address address, ParamObj paramObj) throws DaoException {
        return AddressHttp.send("POST", "/addresses" + biz(paramObj), address, Address.class);
    }

    @Override
    public Address modifyAddress(Address address, ParamObj paramObj) throws DaoException {
        return AddressHttp.send("PUT", "/addresses/" + AddressHttp.encode(address.getId()) + biz(paramObj), address,
                Address.class);
    }

    @Override
    public Address deleteAddress(String addressId, ParamObj paramObj) throws DaoException {
        return AddressHttp.send("DELETE", "/addresses/" + AddressHttp.encode(addressId) + biz(paramObj), null,
                Address.class);
    }

    @Override
    public Address modifyAddressDefault(String addressId, ParamObj paramObj) throws DaoException {
        return AddressHttp.send("PUT", "/addresses/" + AddressHttp.encode(addressId) + "/default" + biz(paramObj),
                null, Address.class);
    }

    @Override
    public AwardInformation getTemplateForFillingAwardInformation(long templateId, ParamObj paramObj)
            throws DaoException {
        return AddressHttp.get("/award_templates/" + templateId + biz(paramObj), AwardInformation.class);
    }
}
