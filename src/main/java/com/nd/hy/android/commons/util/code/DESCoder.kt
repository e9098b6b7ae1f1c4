package com.nd.hy.android.commons.util.code

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Des加密算法
 * DES全称为Data Encryption Standard，即数据加密标准，是一种使用密钥加密的块算法
 * 如果有向量，就是CBC模式
 */
object DESCoder {
    /**
     * 密钥算法
     */
    const val KEY_ALGORITHM = "DES"
    /**
     * 加密/解密算法/工作模式/填充方式
     */
    const val CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding"

    /**
     * 生成密钥
     *
     * @param key byte[] 二进制密钥
     * @return Key 密钥
     * @throws Exception
     */
    @JvmStatic
    @Throws(Exception::class)
    fun toKey(key: ByteArray): Key {
        val secretKey = SecretKeySpec(key, KEY_ALGORITHM)
        return secretKey
    }

    /**
     * 加密数据
     *
     * @param data String 待加密数据
     * @param key  String 密钥
     * @return byte[] 加密后的数据
     * @throws Exception
     */
    @Throws(Exception::class)
    @JvmStatic
    fun encrypt(iv: String, data: String, key: String): ByteArray {
        return encrypt(iv.toByteArray(), data.toByteArray(), key.toByteArray())
    }

    @Throws(Exception::class)
    @JvmStatic
    fun encrypt(iv: ByteArray, data: ByteArray, key: ByteArray): ByteArray {
        // 还原密钥
        val k = toKey(key)
        // 实例化Cipher对象，它用于完成实际的加密操作
        val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
        // 初始化Cipher对象，设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, k, IvParameterSpec(iv))

        return cipher.doFinal(data)
    }

    /**
     * 解密数据
     * @param data String 待解密数据
     * @param key  String 密钥
     * @return byte[] 解密后的数据
     * @throws Exception
     */
    @Throws(Exception::class)
    @JvmStatic
    fun decrypt(iv: String, data: String, key: String): ByteArray {
        return decrypt(iv.toByteArray(), data.toByteArray(), key.toByteArray())
    }

    @Throws(Exception::class)
    @JvmStatic
    fun decrypt(iv: ByteArray, data: ByteArray, key: ByteArray): ByteArray {
        // 还原密钥
        val k = toKey(key)
        // 实例化Cipher对象，它用于完成实际的解密操作
        val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
        // 初始化Cipher对象，设置为解密模式
        cipher.init(Cipher.DECRYPT_MODE, k, IvParameterSpec(iv))

        return cipher.doFinal(data)
    }
}
