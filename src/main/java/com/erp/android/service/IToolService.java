package com.erp.android.service;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.ToolBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The work platform's calls to the work host (api/brametra/): the user's common tools, the saved layout of
 * the work bench, and the apps that the user may add.
 */
public interface IToolService {

    @GET("tool/common")
    Observable<HttpToolResult<List<AppInfoData>>> getCommonTool(@Query("userId") String userId, @Query("platform") String platform);

    @POST("config/save")
    Observable<HttpToolResult<Object>> saveConfig(@Body RequestBody body);

    @GET("config/get")
    Observable<HttpToolResult<ConfigModuleData>> getConfig(@Query("userId") String userId);

    @GET("tool/apps")
    Observable<HttpToolResult<List<ToolBean>>> getAppList(@Query("appTypeId") String appTypeId, @Query("isErpSql") String isErpSql);
}
