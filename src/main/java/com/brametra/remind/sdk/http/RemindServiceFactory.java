/*
 * Eagerly created singleton that hands out one shared HTTP service, which is created lazily as a
 * RemindHttpService on the first request.
 */
package com.brametra.remind.sdk.http;

public class RemindServiceFactory {

    /**
     * 单例
     */
    private static RemindServiceFactory ourInstance = new RemindServiceFactory();

    /**
     * 网络服务对象
     */
    private IRemindHttpService mTaskHttpService = null;

    /**
     * 获取实例对象
     *
     * @return RemindServiceFactory
     */
    public static RemindServiceFactory getInstance() {
        return ourInstance;
    }


    /**
     * 获取网络服务对象
     *
     * @return IRemindHttpService
     */
    public IRemindHttpService getmTaskHttpService() {
        // Created on the first call and returned unchanged afterwards; this check holds no lock.
        if (null == mTaskHttpService) {
            mTaskHttpService = new RemindHttpService();
        }
        return mTaskHttpService;
    }
}
