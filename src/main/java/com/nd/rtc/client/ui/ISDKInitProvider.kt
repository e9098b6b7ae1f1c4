/*
 * Hook found through ServiceLoader that checkInitialized calls to start SDK initialization.
 */
package com.nd.rtc.client.ui

import android.content.Context

interface ISDKInitProvider {

    fun initSDK(context: Context): Boolean
}
