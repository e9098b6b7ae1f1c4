package com.nd.brametra.common.sdk.virtual.business;

import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;
import rx.Observable;

/**
 * What VirtualOrgBusiness does for its callers.
 */
public interface IVirtualOrgBusiness{
    Observable<VirtualBean> syncUser();
}
