/*
 * Adapts the blocking service call into a cold Observable, so nothing runs until it is subscribed.
 * Each subscription calls the service once and emits a single VirtualBean followed by completion,
 * or an error.
 */
package com.nd.brametra.common.sdk.virtual.business;

import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;
import com.nd.brametra.common.sdk.virtual.service.IVirtualOrgService;
import com.nd.brametra.common.sdk.virtual.service.ServiceFactory;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * 集团虚拟人
 */
public class VirtualOrgBusiness implements IVirtualOrgBusiness {

    private IVirtualOrgService getVirtualOrgService() {
        return ServiceFactory.getInstance().getVirtualOrgService();
    }

    @Override
    public Observable<VirtualBean> syncUser() {
        // Work happens inside call(), so it runs on whatever scheduler the subscriber picks, such
        // as io in VirtualOrgManager.
        return Observable.create(new Observable.OnSubscribe<VirtualBean>() {
            @Override
            public void call(Subscriber<? super VirtualBean> subscriber) {
                try {
                    VirtualBean virtualBean = getVirtualOrgService().syncUser();
                    subscriber.onNext(virtualBean);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

}
