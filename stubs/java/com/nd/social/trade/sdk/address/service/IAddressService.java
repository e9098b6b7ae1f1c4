// Stand-in for the maker's trade address SDK (not served by any registry): the user's delivery
// addresses and the templates of the information that an award needs.
package com.nd.social.trade.sdk.address.service;

import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AddressList;
import com.nd.social.trade.sdk.address.bean.AwardInformation;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.smartcan.frame.exception.DaoException;

public interface IAddressService {
    AddressList getAddressList(ParamObj paramObj) throws DaoException;

    Address getAddressDetail(String addressId, ParamObj paramObj) throws DaoException;

    /**
     * @return the default address of the business type, or null when the user has none
     */
    Address getDefaultAddressDetail(ParamObj paramObj) throws DaoException;

    Address addAddress(Address address, ParamObj paramObj) throws DaoException;

    Address modifyAddress(Address address, ParamObj paramObj) throws DaoException;

    Address deleteAddress(String addressId, ParamObj paramObj) throws DaoException;

    Address modifyAddressDefault(String addressId, ParamObj paramObj) throws DaoException;

    AwardInformation getTemplateForFillingAwardInformation(long templateId, ParamObj paramObj) throws DaoException;
}
