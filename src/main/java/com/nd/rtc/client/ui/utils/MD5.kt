/*
 * Computes MD5 digests as lowercase hexadecimal strings, either for a file read in 1024-byte
 * chunks or for a byte array or the bytes of a string. Unusable input or a hashing failure makes
 * both paths return null instead of throwing. Every successful result is 32 characters long.
 */
package com.nd.rtc.client.ui.utils

import com.nd.rtc.logger.Logger

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.jvm.JvmStatic

object MD5 {
    private const val DEFAULT_LENGTH = 1024
    private const val DEFAULT_RADIX = 16

    private const val DEFAULT_MD5_LENGTH = 32
    /**
     * 获取文件的MD5值
     * @param file 必须是文件
     */
    @JvmStatic
    fun getFileMD5(file: File?): String? {
        // A null file, a directory or a missing path returns null before anything is read.
        if (null == file||!file.isFile) {
            return null
        }

        var digest: MessageDigest?
        val buf = ByteArray(DEFAULT_LENGTH)
        var len: Int

        try {
            digest = MessageDigest.getInstance("MD5")
            // The stream is closed in the finally block even if a read fails; the outer catch
            // turns I/O errors and a missing algorithm alike into null.
            val inputStream = FileInputStream(file)
            try {
                len = inputStream.read(buf, 0, buf.size)
                while (len != -1) {
                    digest.update(buf, 0, len)
                    len = inputStream.read(buf, 0, buf.size)
                }
            } finally {
                inputStream.close()
            }
        } catch (e: Exception) {
            Logger.error("MD5", "NDRTC fail:${e.message}")
            return null
        }

        // Signum 1 treats the digest as unsigned, but toString(16) drops leading zeros: a digest
        // starting 0x00 0x1f gives 30 characters, and the loop prepends two zeros to restore 32.
        val bigInt = BigInteger(1, digest.digest())
        var md5 = bigInt.toString(DEFAULT_RADIX)
        if (md5.length < DEFAULT_MD5_LENGTH) {
            val filledString = StringBuffer()
            val filledZeroSize = DEFAULT_MD5_LENGTH - md5.length
            for (index in 0 until filledZeroSize)
                filledString.append(0)
            md5 = filledString.append(md5).toString();
        }

        return md5
    }

    @JvmStatic
    fun getMD5(info: String):String? {
        // Kotlin's toByteArray encodes as UTF-8; an empty string gives an empty array and
        // therefore null.
        return getMD5(info.toByteArray())
    }

    @JvmStatic
    fun getMD5(info: ByteArray?): String? {
        // Empty input returns null rather than the digest of zero bytes.
        if (null == info||info.isEmpty()){
            return null;
        }
        var str = ""
        try {
            val buffer = StringBuffer("")
            val md = MessageDigest.getInstance("MD5")
            md.update(info)
            val temp = md.digest()
            val b: Byte = 0
            for (element in temp) {

                // toInt sign-extends bytes, so 0xF0 arrives as -16, and adding 256 restores 240.
                var i = element.toInt()

                if (i < b) {
                    i += 256
                }

                // Values below 16 format to a single hex digit, so the padding keeps two
                // characters per byte; for example, 10 becomes "0a".
                if (i < 16) {
                    buffer.append("0")
                }

                str = String.format("%01x", i)

                buffer.append(str)
            }

            str = buffer.toString()

        } catch (e: NoSuchAlgorithmException) {
            Logger.warn("MD5", "getMD5 fail:${e.message}")
            return null
        }

        return str
    }
}
