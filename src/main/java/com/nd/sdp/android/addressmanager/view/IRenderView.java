package com.nd.sdp.android.addressmanager.view;

import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AddressList;
import com.nd.social.trade.sdk.address.bean.AreaList;

/**
 * A screen that the presenters hand their results to: an address that was saved, deleted or made
 * the default, the address list, and the areas under an area.
 */
public interface IRenderView {
    void refreshView(int type, Address address);

    void refreshList(int type, AddressList list);

    void refreshAreaList(int type, AreaList list);
}
