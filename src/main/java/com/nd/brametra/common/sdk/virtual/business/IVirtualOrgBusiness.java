package com.nd.brametra.common.sdk.virtual.business;

import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;

import rx.Observable;

/**
 * Syncs the signed-in user into the group's virtual organisation.
 */
public interface IVirtualOrgBusiness {

    Observable<VirtualBean> syncUser();
}
