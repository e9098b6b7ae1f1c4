package com.nd.android.edu.client.request

import android.content.Context
import com.nd.android.edu.client.EduProductUtils
import com.nd.hy.android.commons.util.device.UserAgentUtils
import okhttp3.Request

/**
 * An OkHttp request: rebuilt with the app's User-Agent and its e-learning product (EduProductUtils); a User-Agent
 * that the request has stays in front of it, as the client's other requests keep it.
 */
class OkHttpRequestAdapter(private val request: Request) : RequestAdapter {

    override fun rebuild(ctx: Context): Any {
        EduProductUtils.setupUserAgent(ctx)
        val agent = UserAgentUtils.get(ctx)
        val given = request.header("User-Agent")
        return request.newBuilder()
                .header("User-Agent", if (given == null) agent else "$given $agent")
                .build()
    }
}
