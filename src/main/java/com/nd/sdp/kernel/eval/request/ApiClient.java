/*
 * Builds each Retrofit service proxy on first use and caches it, one per backend: CS, marking,
 * answers, cloud exam, local exam and resource gateway. Each proxy uses its own host from
 * BizConfig. Every getter uses double-checked locking over a volatile static field, so a proxy is
 * created once and later calls return it without locking. The host is read only at that first
 * creation, so a later BizConfig host change does not reach a cached proxy.
 */
package com.nd.sdp.kernel.eval.request;

import com.nd.sdp.kernel.eval.base.BizConfig;
import com.nd.sdp.kernel.eval.request.api.AnswerApi;
import com.nd.sdp.kernel.eval.request.api.CloudExamApi;
import com.nd.sdp.kernel.eval.request.api.CsApi;
import com.nd.sdp.kernel.eval.request.api.LocalExamApi;
import com.nd.sdp.kernel.eval.request.api.MarkApi;
import com.nd.sdp.kernel.eval.request.api.ResourceGateway;
import com.nd.sdp.spanner.core.AppClient;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * 应用级的API请求客户端
 */
public final class ApiClient {

    /**
     * CS服务api对象
     */
    private static volatile CsApi mCsApi = null;

    /**
     * 评阅服务api对象
     */
    private static volatile MarkApi mMarkApi = null;

    /**
     * 答题信息服务api对象
     */
    private static volatile AnswerApi mAnswerApi = null;

    /**
     * 云端考试服务api对象
     */
    private static volatile CloudExamApi mCloudExamApi = null;

    /**
     * 本地考试服务api对象
     */
    private static volatile LocalExamApi mLocalExamApi = null;

    /**
     * 题库资源服务api对象
     */
    private static volatile ResourceGateway mResourceGateway = null;

    /**
     * 获取CS服务api对象
     * @return CsApi对象
     */
    public static CsApi getCsApi() {
        // Once the field is set, this unlocked check is the fast path. Because the field is
        // volatile, other threads see the fully built proxy and not a half-built one.
        if (mCsApi == null) {
            // All six getters share the ApiClient.class lock, so first-time creation of different
            // services waits on each other, not only on itself.
            synchronized (ApiClient.class) {
                // This second check inside the lock stops a thread that was waiting for the lock
                // from building a second proxy after another thread already set the field.
                if (mCsApi == null) {
                    // The Retrofit instance is built with the CS host and the header map from
                    // defaultHeader, and it is not kept after the proxy is created.
                    Retrofit retrofit = AppClient . buildMafRetrofit(BizConfig.getCsApiHost() , defaultHeader());
                    mCsApi = retrofit . create(CsApi.class);
                }
            }
        }
        return mCsApi;
    }

    /**
     * 获取评阅服务api对象
     * @return MarkApi对象
     */
    public static MarkApi getMarkApi() {
        if (mMarkApi == null) {
            synchronized (ApiClient.class) {
                if (mMarkApi == null) {
                    Retrofit retrofit = AppClient . buildMafRetrofit(BizConfig.getMarkApiHost() , defaultHeader());
                    mMarkApi = retrofit . create(MarkApi.class);
                }
            }
        }
        return mMarkApi;
    }

    /**
     * 获取答题信息服务api对象
     * @return AnswerApi对象
     */
    public static AnswerApi getAnswerApi() {
        if (mAnswerApi == null) {
            synchronized (ApiClient.class) {
                if (mAnswerApi == null) {
                    Retrofit retrofit = AppClient . buildMafRetrofit(BizConfig.getAnswerApiHost() , defaultHeader());
                    mAnswerApi = retrofit . create(AnswerApi.class);
                }
            }
        }
        return mAnswerApi;
    }

    /**
     * 获取云端考试服务api对象
     * @return CloudExamApi对象
     */
    public static CloudExamApi getCloudExamApi() {
        if (mCloudExamApi == null) {
            synchronized (ApiClient.class) {
                if (mCloudExamApi == null) {
                    Retrofit retrofit = AppClient . buildMafRetrofit(BizConfig.getCloudExamApiHost() , defaultHeader());
                    mCloudExamApi = retrofit . create(CloudExamApi.class);
                }
            }
        }
        return mCloudExamApi;
    }

    /**
     * 获取本地考试服务api对象
     * @return LocalExamApi对象
     */
    public static LocalExamApi getLocalExamApi() {
        if (mLocalExamApi == null) {
            synchronized (ApiClient.class) {
                if (mLocalExamApi == null) {
                    Retrofit retrofit = AppClient . buildMafRetrofit(BizConfig.getLocalExamApiHost() , defaultHeader());
                    mLocalExamApi = retrofit . create(LocalExamApi.class);
                }
            }
        }
        return mLocalExamApi;
    }

    /**
     * 获取题库服务api对象
     * @return ResourceGateway对象
     */
    public static ResourceGateway getResourceGateway() {
        if (mResourceGateway == null) {
            synchronized (ApiClient.class) {
                if (mResourceGateway == null) {
                    Retrofit retrofit = AppClient.buildMafRetrofit(BizConfig.getResourceGatewayHost() , defaultHeader());
                    mResourceGateway = retrofit.create(ResourceGateway.class);
                }
            }
        }
        return mResourceGateway;
    }

    /**
     * Returns null, so no extra header map is passed to any Retrofit built here. A change here
     * affects only proxies not yet created.
     */
    private static Map<String , String> defaultHeader() {
        return null;
    }

}
