/*
 * Lazily creates and caches four Retrofit service interfaces, each bound to its own host from
 * BizConfig. The two non-CDN services are built with AppClient.buildMafRetrofit and null header
 * and query maps. The two CDN services are built with AppClient.buildRetrofit and a query map
 * holding sdp-app-id. Each getter uses double-checked locking over a volatile field, so each
 * service is built once and later calls return it without locking. Hosts are read only at that
 * first build, so later BizConfig host changes are not picked up.
 */
package com.nd.sdp.qa.discuss.request;

import com.nd.sdp.qa.discuss.base.BizConfig;
import com.nd.sdp.qa.discuss.request.api.DiscussApi;
import com.nd.sdp.qa.discuss.request.api.DiscussCdnApi;
import com.nd.sdp.qa.discuss.request.api.DiscussCdnGateway;
import com.nd.sdp.qa.discuss.request.api.DiscussGateway;
import com.nd.sdp.spanner.core.AppClient;
import com.nd.sdp.spanner.proj.helper.AppFactoryHelper;

import java.util.HashMap;
import java.util.Map;

public final class ApiClient {

    /**
     * volatile is what makes the double-checked locking work: a thread that skips the synchronized
     * block still sees a fully built instance.
     */
    private static volatile DiscussApi mDiscussApi = null;

    private static volatile DiscussCdnApi mDiscussCdnApi = null;

    private static volatile DiscussGateway mDiscussGateway = null;

    private static volatile DiscussCdnGateway mDiscussCdnGateway = null;

    /**
     * Returns null, so the CDN builders are given a null header map.
     */
    private static Map<String, String> defaultCdnHeader() {

        return null;
    }

    /**
     * Capacity 1 fits the single entry; the app id is read whenever this runs, which happens only
     * while a CDN service is first being built.
     */
    private static Map<String, String> defaultCdnQuery() {
        Map<String, String> queryMap = new HashMap<>(1);

        queryMap.put("sdp-app-id", AppFactoryHelper.getAppId());

        return queryMap;
    }

    private static Map<String, String> defaultHeader() {

        return null;
    }

    private static Map<String, String> defaultQuery() {

        return null;
    }

    /**
     *
     *
     * 论坛API
     *
     * @return DiscussApi
     */
    public static DiscussApi getDiscussApi() {

        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (mDiscussApi == null) {

            synchronized (ApiClient.class) {

                if (mDiscussApi == null) {

                    mDiscussApi = AppClient.buildMafRetrofit(BizConfig.getEqaApiHost(),
                                                             defaultHeader(),
                                                             defaultQuery()).create(DiscussApi.class);
                }
            }
        }


        return mDiscussApi;
    }

    /**
     *
     *
     * 论坛CDN API
     *
     * @return DiscussCdnApi
     */
    public static DiscussCdnApi getDiscussCdnApi() {

        if (mDiscussCdnApi == null) {

            synchronized (ApiClient.class) {

                if (mDiscussCdnApi == null) {

                    // CDN services use buildRetrofit instead of buildMafRetrofit and pass the app
                    // id query map rather than a null one.
                    mDiscussCdnApi = AppClient.buildRetrofit(BizConfig.getEqaCdnApiHost(),
                                                             defaultCdnHeader(),
                                                             defaultCdnQuery()).create(DiscussCdnApi.class);
                }
            }
        }

        return mDiscussCdnApi;
    }

    /**
     *
     * 论坛网关
     *
     * @return DiscussGateway
     */
    public static DiscussGateway getDiscussGateway() {

        if (mDiscussGateway == null) {

            synchronized (ApiClient.class) {

                if (mDiscussGateway == null) {

                    mDiscussGateway = AppClient.buildMafRetrofit(BizConfig.getEqaGatewayHost(),
                                                                 defaultHeader(),
                                                                 defaultQuery()).create(DiscussGateway.class);
                }
            }
        }

        return mDiscussGateway;
    }

    /**
     *
     * 论坛CDN网关
     *
     * @return DiscussCdnGateway
     */
    public static DiscussCdnGateway getDiscussCdnGateway() {

        if (mDiscussCdnGateway == null) {

            synchronized (ApiClient.class) {

                if (mDiscussCdnGateway == null) {

                    mDiscussCdnGateway = AppClient.buildRetrofit(BizConfig.getEqaCdnGatewayHost(),
                                                                 defaultCdnHeader(),
                                                                 defaultCdnQuery()).create(DiscussCdnGateway.class);
                }
            }
        }

        return mDiscussCdnGateway;
    }
}
