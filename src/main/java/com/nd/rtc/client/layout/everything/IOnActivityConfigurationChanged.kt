/*
 * Callback that receives a new android Configuration through onConfigurationChanged.
 */
package com.nd.rtc.client.layout.everything

import android.content.res.Configuration

interface IOnActivityConfigurationChanged {
    fun onConfigurationChanged(newConfig: Configuration)
}
