package com.nd.android.edu.client.request

import android.content.Context

/**
 * A request of some HTTP client, seen as the e-learning client sends it.
 */
interface RequestAdapter {

    /**
     * The request again, in its own client's type, with the e-learning product in its User-Agent.
     */
    fun rebuild(ctx: Context): Any
}
