/*
 * Declares one Retrofit GET yielding VacationPay; its leading-slash path resolves from the base
 * URL's host root.
 */
package com.nd.erp.attendance.service;

import com.nd.erp.attendance.entity.VacationPay;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * erp中心智能公司系统年假天数
 */

public interface IErpApiService {
    @GET("/v1.0/attend/mobile/user_id/{user_id}/vacation_with_pay")
    Observable<VacationPay> getVacationPay(@Path("user_id") String usercode);
}
