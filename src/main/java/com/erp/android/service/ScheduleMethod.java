/*
 * Singleton client for schedule counts. getService reads the base URL from service configuration
 * under COM_ID and COM_KEY, passing DEFAULT_URL as its third argument. It attaches the current
 * office headers and builds a fresh IScheduleService on every call.
 */
package com.erp.android.service;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;

import retrofit.http.RetrofitHttpClient;

import retrofit2.Retrofit;

import rx.Observable;

public class ScheduleMethod {

    private static final String DEFAULT_URL = "https://schedule-host.example/";
    private static final String COM_KEY = "scheduleUrl";
    private static final String COM_ID = "com.nd.erp.timetable";


    private static class SingletonHolder {
        private static final ScheduleMethod INSTANCE = new ScheduleMethod();
    }

    public static ScheduleMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private IScheduleService getService() {
        Retrofit retrofit = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getServiceProperty(COM_ID,COM_KEY,DEFAULT_URL))
                .addHeader(CloudPersonInfoBz.getNdOfficeHeader())
                .addDotNetDeserializer(false)
                .addLog(true)
                .addCache(false)//禁止默认缓存
                .build()
                .retrofit();
        IScheduleService service = retrofit.create(IScheduleService.class);
        return service;
    }

    /**
     * 获取日程 数量统计
     *
     * @param userId
     * @param start
     * @param end
     * @param flag
     * @return
     */
    public Observable list(String userId, String start, String end,String flag) {
        // The arguments are reordered for the service: the action name GetCount and a 0 come
        // first, then userId, start, flag and finally end. So flag comes before end in this call.
        return getService()
                .list("GetCount", 0 ,userId,start,flag,end);
    }
}
