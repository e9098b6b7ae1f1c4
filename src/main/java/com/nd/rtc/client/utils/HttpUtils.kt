/*
 * Holds a hostname verifier, a trust manager and an SSL context in shared mutable fields for
 * callers to read. setUpINSECURESSLContext fills all three fields. setUpSelfsignedSSLContext
 * replaces only sslContext, using a context built around a single CA certificate file, and leaves
 * the other two fields as they were. Each call overwrites sslContext, so the setup that ran last
 * decides its value.
 */
package com.nd.rtc.client.utils

import android.os.Build

import com.nd.rtc.logger.Logger

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object HttpUtils {

    /**
     * Set only by setUpINSECURESSLContext and null until that runs.
     */
    @JvmField
    var trustManager: X509TrustManager? = null

    @JvmField
    var sslContext: SSLContext? = null

    @JvmField
    var hostnameVerifier: HostnameVerifier? = null

    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun setUpINSECURESSLContext() {
        // Returns true for any non-empty hostname and false for a null or empty one.
        hostnameVerifier = object : HostnameVerifier {
            override fun verify(hostname: String?, session: SSLSession?): Boolean {
                Logger.debug("HttpUtils", "getAcceptedIssuers 0")
                return (hostname?.length ?: 0) > 0
            }
        }
        trustManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 及以上使用 X509ExtendedTrustManager 的实现
            Class.forName("com.nd.rtc.client.utils.X509ExtendedTrustManagerImpl").newInstance() as X509TrustManager
        } else {
            object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                }

                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    val cas = arrayOf<X509Certificate>()
                    Logger.debug("HttpUtils", "getAcceptedIssuers 0")
                    return cas
                }

            }
        }

        try {
            sslContext = SSLContext.getInstance("TLS")
            // The context gets only the single trust manager built above; key managers and the
            // random source are left to defaults.
            sslContext?.init(null, arrayOf(trustManager), null)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }

    /**
     * 使用自签名证书设置 SSL 上下文
     *
     * @param caFile CA 证书文件
     */
    @JvmStatic
    fun setUpSelfsignedSSLContext(caFile: File?) {
        try {
            // Cleared first, so any caught failure below leaves sslContext null instead of holding
            // an earlier context.
            sslContext = null
            val cf = CertificateFactory.getInstance("X.509")
            // 添加自定义证书
            val caInput = FileInputStream(caFile)
            val ca: Certificate
            ca = try {
                cf.generateCertificate(caInput)
            } finally {
                // The stream is closed whether parsing succeeds or throws.
                caInput.close()
            }
            // 创建一个默认类型的KeyStore，存储我们信任的证书
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store, which must happen before
            // setCertificateEntry can add to it.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", ca)
            // The factory builds its trust managers from this keystore, so only the certificate
            // under the alias ca backs the new context.
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(keyStore)
            val context = SSLContext.getInstance("TLS")
            context.init(null, tmf.trustManagers, null)
            // Assigned only after init succeeds, so this method never leaves a half-built context
            // in the field.
            sslContext = context
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }

    }
}
