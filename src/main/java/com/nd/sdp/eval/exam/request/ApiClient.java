/*
 * Lazily builds and caches one Retrofit service proxy for each of five backends, each pointed at a
 * host read from BizConfig on first use. Every getter follows the same double-checked locking on
 * ApiClient.class, so callers share a single proxy per service, and a later change of host does
 * not reach a proxy that is already built. Four services are built with buildMafRetrofit and the
 * null header from defaultHeader; only the gateway CDN service uses buildRetrofit with an explicit
 * app id header.
 */
package com.nd.sdp.eval.exam.request;

import com.nd.sdp.eval.exam.base.BizConfig;
import com.nd.sdp.eval.exam.request.api.CsCdnApi;
import com.nd.sdp.eval.exam.request.api.MarkApi;
import com.nd.sdp.eval.exam.request.api.OnlineExamApi;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayApi;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayCdnApi;
import com.nd.sdp.spanner.core.AppClient;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * API Client.
 * Use retrofit wisely.
 */
public final class ApiClient {

    /**
     * Volatile so that a thread reading a field outside the lock sees a fully constructed proxy;
     * all five start null and are assigned only inside the locked null check.
     */
    private static volatile OnlineExamGatewayApi mOnlineExamGatewayApi = null;
    private static volatile OnlineExamGatewayCdnApi mOnlineExamGatewayCdnApi = null;
    private static volatile MarkApi mMarkApi = null;
    private static volatile CsCdnApi mCsCdnApi = null;
    private static volatile OnlineExamApi mOnlineExamApi = null;

    /**
     * 只允许Api Client通过这两个API获取上部方法，禁止其它地方实例化以上方法，防止出现多个ApiService实例
     */
    public static OnlineExamGatewayApi getOnlineExamGatewayApi() {

        // Unlocked fast path: once the proxy is built, it is returned without synchronizing.
        if (mOnlineExamGatewayApi == null) {
            synchronized (ApiClient.class) {
                // Checked again under the lock because another thread may have built the proxy
                // while this one waited; without it, two proxies could be created and one would
                // overwrite the other.
                if (mOnlineExamGatewayApi == null) {

                    mOnlineExamGatewayApi = AppClient.buildMafRetrofit(BizConfig.getOnlineExamGatewayHost(), defaultHeader())
                            .create(OnlineExamGatewayApi.class);
                }
            }
        }
        return mOnlineExamGatewayApi;
    }

    /**
     * 只允许Api Client通过这两个API获取上部方法，禁止其它地方实例化以上方法，防止出现多个ApiService实例
     */
    public static OnlineExamGatewayCdnApi getOnlineExamGatewayCdnApi() {

        if (mOnlineExamGatewayCdnApi == null) {
            synchronized (ApiClient.class) {
                if (mOnlineExamGatewayCdnApi == null) {
                    // Unlike the other services, the CDN gateway is built with buildRetrofit and
                    // the header map from defaultCdnHeader.
                    mOnlineExamGatewayCdnApi = AppClient.buildRetrofit(BizConfig.getOnlineExamGatewayCdnHost(), defaultCdnHeader())
                            .create(OnlineExamGatewayCdnApi.class);
                }
            }
        }
        return mOnlineExamGatewayCdnApi;
    }

    public static MarkApi getMarkApi() {
        if (mMarkApi == null) {
            synchronized (ApiClient.class) {
                if (mMarkApi == null) {
                    mMarkApi = AppClient.buildMafRetrofit(BizConfig.getMarkHost(), defaultHeader()).create(MarkApi.class);
                }
            }
        }
        return mMarkApi;
    }

    public static CsCdnApi getCsCdnApi() {
        if (mCsCdnApi == null) {
            synchronized (ApiClient.class) {
                if (mCsCdnApi == null) {
                    mCsCdnApi = AppClient.buildMafRetrofit(BizConfig.getCsCdnHost(), defaultHeader()).create(CsCdnApi.class);
                }
            }
        }
        return mCsCdnApi;
    }

    public static OnlineExamApi getOnlineExamApi() {
        if (mOnlineExamApi == null) {
            synchronized (ApiClient.class) {
                if (mOnlineExamApi == null) {
                    mOnlineExamApi = AppClient.buildMafRetrofit(BizConfig.getOnlineExamApiHost(), defaultHeader()).create(OnlineExamApi.class);
                }
            }
        }
        return mOnlineExamApi;
    }

    private static Map<String, String> defaultHeader() {
        Map<String, String> header = null;
        return header;
    }

    private static Map<String, String> defaultCdnHeader() {
        // A fresh map on each call; the app id is read from the AppFactory environment only when
        // the CDN proxy is first built, so its value is captured once.
        Map<String, String> header = new HashMap<>();
        header.put("sdp-app-id", AppFactory.instance().getEnvironment("appid"));
        return header;
    }

}
