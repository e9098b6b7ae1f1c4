package com.nd.qrcode.protocol

/**
 * Brings a scan in an older form of the QR protocol to the address that the app opens; the app knows no older form
 * than its own, so a scan's address stays as it is.
 */
object QrCodeProtocolCompatManager {
    fun process(result: QrScanResult): String = result.url
}
