/*
 * Process-wide entry point for reminder operations. getInstance returns one shared manager, and
 * each public method forwards to a RemindBusiness created on first use, returning its Observable
 * unchanged.
 */
package com.brametra.remind.sdk;

import com.brametra.remind.http.body.resp.ModifyRemindResp;
import com.brametra.remind.http.body.resp.Remind;
import com.brametra.remind.http.body.resp.RemindConfigResp;
import com.brametra.remind.http.body.resp.RemindDetailBean;

import rx.Observable;

public class ServiceManager {

    private static ServiceManager mInstance = null;
    private IRemindBusiness mTaskBusiness = null;


    private ServiceManager() {
    }

    /**
     * 获取管理器实例
     *
     * @return ServiceManager
     */
    public static ServiceManager getInstance() {
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each building a manager.
        if (mInstance == null) {
            synchronized (ServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new ServiceManager();
                }
            }
        }
        return mInstance;
    }

    private IRemindBusiness getRemindBusiness() {

        // Created on the first call to any forwarding method and reused afterwards; unlike
        // getInstance, this check takes no lock.
        if (mTaskBusiness == null) {
            mTaskBusiness = new RemindBusiness();
        }
        return mTaskBusiness;
    }

    public Observable<Remind> getRemindList() {
        return getRemindBusiness().getRemindList();
    }

    public Observable<ModifyRemindResp> modifySetting(RemindDetailBean modifyRemindReq) {
        return getRemindBusiness().modifySetting(modifyRemindReq);
    }

    public Observable<RemindConfigResp> getPushConfig(String code) {
        return getRemindBusiness().getPushConfig(code);
    }
}
