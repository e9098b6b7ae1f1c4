/*
 * Callback that receives a request code, a result code and optional Intent data.
 */
package com.nd.rtc.client.layout.everything

import android.content.Intent

interface IOnActivityResult {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
