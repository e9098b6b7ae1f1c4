/*
 * Recovers a microblog's plain text from its Base64 cipher field using DES, with key material
 * derived from the microblog itself. getDecryptContent drives the chain: build the key with
 * genernatePublicKey, Base64-decode the cipher, decrypt, and turn the bytes into a String. It
 * returns an empty string when no key can be built or any step throws.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weiboui.utils.common.MD5ArithmeticUtils;
import com.nd.smartcan.commons.util.security.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import utils.StringUtils;

public class SecretEncryptUtil {
	private static final String KEY_DES = "DES";

	public static byte[] getdecodeContent(String secretContent) {
		byte[] encryptText = Base64.decode(secretContent);
		return encryptText;
	}

	// 生成公钥
	public static String genernatePublicKey(MicroblogInfo microblogInfo) {
		if (microblogInfo != null && microblogInfo.getCreatedAt()!=null) {
			// The key text is the MD5 of the id joined with the creation time in milliseconds,
			// e.g. id "42" at 1000 ms hashes "421000"; a null info or creation date gives null.
			return MD5ArithmeticUtils.getMd5(microblogInfo.getId()
					+ microblogInfo.getCreatedAt().getTime());
		}
		return null;
	}

	public static String getDecryptContent(MicroblogInfo microblogInfo) {
		String microblogId = genernatePublicKey(microblogInfo);
		if(StringUtils.isEmpty(microblogId)){
			return "";
		}
		
		try {
			byte[] data = getdecodeContent(microblogInfo.getMicroBlogCipher());
			// DESKeySpec uses only the first 8 bytes of this data.
			byte[] content = decryptDes(data, microblogId.getBytes());
			return new String(content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * DES解密
	 * @param src 密文
	 * @param rawKeyData 原始密钥数据
	 * @return 明文
	 * @throws Exception
	 */
	private static byte[] decryptDes(byte[] src, byte[] rawKeyData)
			throws Exception {
		// 生成一个可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密钥数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(rawKeyData);
		// 创建一个密钥工厂，然后用它把DESKeySpec 转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_DES);
		SecretKey key = keyFactory.generateSecret(dks);

		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance(KEY_DES);

		// 用密钥初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, key, sr);
		// 现在，获取数据并解密
		return cipher.doFinal(src);
	}
}
