package com.nd.brametra.cache.utils;

import okio.ByteString;

/**
 * 生成缓存使用的KEY
 */
public class KeyHash {

    /**
     * 返回字符串UTF-8编码的MD5十六进制值作为key
     *
     * @param original 原始字符串
     * @return {@link String}
     */
    public static String key(String original) {
        // The same input always gives the same key: 16 MD5 bytes as 32 lowercase hex characters.
        ByteString originalByteString = ByteString.encodeUtf8(original);
        return originalByteString.md5().hex();
    }
}
