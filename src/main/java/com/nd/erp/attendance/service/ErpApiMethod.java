/*
 * Lazily created singleton that fetches a staff member's vacation balances from the ERP API
 * service as an Observable of VacationPay, building a new Retrofit client against the configured
 * host on each call.
 */
package com.nd.erp.attendance.service;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.attendance.entity.VacationPay;

import retrofit.http.RetrofitHttpClient;

import rx.Observable;

public class ErpApiMethod {

    private static String ERP_API_SERVICE = "erp-api-service";

    private IErpApiService getService() {
        return new RetrofitHttpClient
                .Builder()
                .baseUrl(getErpApiHost())
                .addHeader(CloudPersonInfoBz.getNdOfficeHeader()) //添加公共头
                .addDotNetDeserializer(false)
                .addLog(true) //添加打印http请求信息
                .addCache(false)
                .build()
                .retrofit()
                .create(IErpApiService.class);
    }


    public String getErpApiHost() {

        // The host is read through CloudConfigManager under the ERP_API_SERVICE key and returned
        // as is, with no trailing slash added, unlike AttendMethods.getUrl.
        String host = CloudConfigManager.getInstance().
                getServiceProperty("com.nd.erp.userlibrary", ERP_API_SERVICE, "https://erp-api-service.example/");

        return host;
    }


    public static ErpApiMethod getInstance() {
        return ErpApiMethod.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ErpApiMethod INSTANCE = new ErpApiMethod();

    }


    public Observable<VacationPay> getVacationPay(String staffCode) {

        return getService().getVacationPay(staffCode);
    }


}
