/*
 * Process-wide singleton that starts the ERP user sync. The business object is created lazily on
 * first use. The sync runs on the io scheduler, and its outcome is delivered on the main thread,
 * where it is only logged.
 */
package com.nd.brametra.common.sdk.virtual;

import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;
import com.nd.brametra.common.sdk.virtual.business.IVirtualOrgBusiness;
import com.nd.brametra.common.sdk.virtual.business.VirtualOrgBusiness;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 集团虚拟人
 */
public class VirtualOrgManager {


    /**
     * volatile is needed so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile VirtualOrgManager mInstance;


    private IVirtualOrgBusiness mVirtualOrgBusiness = null;

    private VirtualOrgManager() {
    }

    public static VirtualOrgManager getInstance() {
        if (mInstance == null) {
            synchronized (VirtualOrgManager.class) {
                if (mInstance == null) {
                    mInstance = new VirtualOrgManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Creates the VirtualOrgBusiness on first call and reuses it afterwards.
     */
    private IVirtualOrgBusiness getBusiness() {
        if (null == mVirtualOrgBusiness) {
            mVirtualOrgBusiness = new VirtualOrgBusiness();
        }
        return mVirtualOrgBusiness;
    }


    //同步ERP组织人员，结果仅记录日志。
    public void syncUser() {
        // Each call subscribes again, so each call runs a new sync request.
        getBusiness().syncUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VirtualBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudLogger.i("VirtualOrgManager", "ERP同步人员失败 ");
                    }

                    @Override
                    public void onNext(VirtualBean virtualBean) {
                        CloudLogger.i("VirtualOrgManager", "ERP同步人员 ");

                    }
                });

    }


}
