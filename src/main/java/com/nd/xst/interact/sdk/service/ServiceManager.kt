/*
 * Builds Retrofit 1 REST clients for the praise, praise-proxy, assessment, favourites and follow
 * services and keeps one client per app id for each service. Each public getter passes its own
 * cache map and base URL from InteractUrl to getOrCreateApi. On a cache miss, getOrCreateApi calls
 * build, which configures the adapter and adds an app-id header interceptor only when an app id is
 * given.
 */
package com.nd.xst.interact.sdk.service

import com.nd.hy.android.commons.data.ObjectMapperUtils
import com.nd.hy.ele.common.widget.util.CommonJsonConverter
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler
import com.nd.sdp.android.uc.client.UcClient
import com.nd.xst.interact.sdk.service.api.AssessmentsApi
import com.nd.xst.interact.sdk.service.api.FavApi
import com.nd.xst.interact.sdk.service.api.FollowApi
import com.nd.xst.interact.sdk.service.api.InteractApi
import com.nd.xst.interact.sdk.service.api.PraiseApi
import com.nd.xst.interact.sdk.service.api.PraiseProxyApi
import retrofit.RestAdapter

object ServiceManager {

    /**
     * Each map holds one client per app-id key. The URL argument is used only when that key is
     * first created, so a cached client keeps its original endpoint.
     */
    private val praiseApis: MutableMap<String, PraiseApi> = mutableMapOf()
    private val praiseProxyApis: MutableMap<String, PraiseProxyApi> = mutableMapOf()
    private val assessmentsApis: MutableMap<String, AssessmentsApi> = mutableMapOf()
    private val favApis: MutableMap<String, FavApi> = mutableMapOf()
    private val followApis: MutableMap<String, FollowApi> = mutableMapOf()

    /**
     * Every client shares the same JSON converter, UcClient transport and error handler, and
     * Retrofit creates a proxy that implements the given interface.
     */
    fun <T> build(url: String, clazz: Class<T>, appId: String? = null): T {
        val builder = RestAdapter.Builder()
            .setEndpoint(url)
            .setConverter(CommonJsonConverter(ObjectMapperUtils.getMapperInstance()))
            .setClient(UcClient())
            .setErrorHandler(CommonRetrofitErrorHandler())

        // Blank or null ids add no header. A blank but non-null id still gets its own cache key,
        // separate from the null key.
        if (!appId.isNullOrBlank()) {
            builder.setRequestInterceptor { it.addHeader(InteractApi.HEADER_APP_ID, appId) }
        }
        return builder.build().create(clazz)
    }

    // APIs are cached per app id; "def" is the key used when no app id is given
    private inline fun <reified T : Any> getOrCreateApi(map: MutableMap<String, T>, appId: String?, url: String): T =
        map.getOrPut(appId ?: "def") { build(url, T::class.java, appId) }

    fun getPraiseApi(appId: String? = null) =
        getOrCreateApi(praiseApis, appId, InteractUrl.getPraiseUrl())

    fun getPraiseProxyApi(appId: String? = null) =
        getOrCreateApi(praiseProxyApis, appId, InteractUrl.getPraiseProxyUrl())

    fun getFavApi(appId: String? = null) =
        getOrCreateApi(favApis, appId, InteractUrl.getFavUrl())

    fun getAssessmentsApi(appId: String? = null) =
        getOrCreateApi(assessmentsApis, appId, InteractUrl.getAssessmentsUrl())

    fun getFollowApi(appId: String? = null): FollowApi {
        return getOrCreateApi(followApis, appId, InteractUrl.getFollowUrl())
    }
}
