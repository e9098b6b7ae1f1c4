/*
 * Two read helpers. imageToBase64 reads a whole file and returns it Base64-encoded; it returns
 * null for an empty path or when any step throws. readFromAssets returns an asset's text, logs and
 * rethrows failures, and closes the reader either way.
 */
package com.nd.rtc.client.ui.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.nd.rtc.logger.Logger
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object FileUtils {
    /**
     * 将图片转化成base64字符串
     *
     * @param path 图片file的绝对路径
     */
    fun imageToBase64(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        var `is`: InputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            `is` = FileInputStream(path)
            //创建一个字符流大小的数组。　
            data = ByteArray(`is`.available())
            //写入数组　
            `is`.read(data)
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != `is`) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * read string from assets
     * @param context Context
     * @param path String
     * @return String
     * @throws IOException
     */
    @Throws(IOException::class)
    fun readFromAssets(context: Context, path: String): String {
        var bf: BufferedReader? = null
        val buf = StringBuffer()

        try {
            bf = BufferedReader(InputStreamReader(
                context.assets.open(path)))
            while (true) {
                // readLine drops line terminators, so an asset holding "a\nb" is returned as "ab".
                val line = bf.readLine() ?: break
                buf.append(line)
            }

            bf.close()
        } catch (Ex: Exception) {
            Logger.warn("FileUtils", "readFromAssets failed ${Ex.message}", Ex)
            // Closes the reader, then rethrows the original exception so the caller still sees the
            // failure.
            bf?.close()
            throw Ex
        }

        return buf.toString()
    }
}
