package com.nd.qrcode.protocol

import android.net.Uri

/**
 * A scanned address as the QR protocol reads it: the app that made the code (its `com_nd_appId`) and, for a code
 * that the open platform shared, the kind of thing it stands for (`associate_type`).
 */
class QrScanResult private constructor(val url: String, val appId: String?, val associateType: String?) {

    companion object {
        /** The scan of an address, or null for text that is no hierarchical address. */
        fun newInstance(url: String): QrScanResult? {
            val uri = Uri.parse(url)
            if (!uri.isHierarchical) {
                return null
            }
            return QrScanResult(url, uri.getQueryParameter("com_nd_appId"), uri.getQueryParameter("associate_type"))
        }
    }
}
