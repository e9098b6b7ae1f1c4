/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hexadecimal text, or
 * null when the input is null or hashing fails.
 */
package com.nd.social.auction.sdk.util;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 * 
 */
public class EncryptionUtil {
	
	/*
	 * 将String 进行MD5加密
	 */
	public final static String MD5(String src) {
		// 用来将字节转换成 16 进制表示的字符
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		if (src != null) {
			try {
				// 获得MD5摘要算法的 MessageDigest 对象
				MessageDigest mdInst = MessageDigest.getInstance("MD5");
				// 使用指定的字节更新摘要
				mdInst.update(src.getBytes("utf-8"));
				// 获得摘要
				byte[] md = mdInst.digest();
				// 把摘要转换成十六进制的字符串形式
				int j = md.length;
				char str[] = new char[j * 2];
				int k = 0;
				// Each digest byte becomes two characters, high nibble first; the & 0xf drops the
				// sign bits added when a negative byte widens, so byte 0xAB (-85) gives 'a' then
				// 'b', and 16 bytes give 32 characters.
				for (int i = 0; i < j; i++) {
					byte byte0 = md[i];
					str[k++] = hexDigits[byte0 >>> 4 & 0xf];
					str[k++] = hexDigits[byte0 & 0xf];
				}
				return new String(str);
			} catch (NoSuchAlgorithmException e) {
				Logger.w("EncryptionUtil", e.getMessage());
			} catch (UnsupportedEncodingException e) {
				Logger.w("EncryptionUtil", e.getMessage());
			}
		}
		return null;
	}
}
