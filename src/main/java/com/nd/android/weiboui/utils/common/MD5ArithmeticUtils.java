package com.nd.android.weiboui.utils.common;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import utils.SocialFileUtil;

public class MD5ArithmeticUtils
{
    static private MessageDigest messageDigestMD5 = null;
    
    /**
     * Get md5 for the string, return 32-characters length. Composed of [0-9] and [a-f].
     * 
     * @param str source string.
     * @return 32-characters md5.
     */
    public synchronized static String getMd5(String str)
    {
        // null hashes the same as an empty string.
        if (str == null)
        {
            str = "";
        }
        
        if (messageDigestMD5 == null)
        {
            try
            {
                messageDigestMD5 = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException nsae)
            {
                throw new RuntimeException("No MD5 algorithm.");
            }
        }
        
        // getBytes uses the platform default charset. digest() resets the shared instance, and
        // synchronized keeps callers from interleaving update and digest.
        messageDigestMD5.update(str.getBytes());
        
        return getHashString(messageDigestMD5);
    }
    
    /**
     * Transform hash data (byte array) to 32-characters hash string.
     */
    private static String getHashString(MessageDigest digest)
    {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest())
        {
            // Writes the high nibble, then the low nibble, as one hex digit each, e.g. 0xAB gives
            // "ab". Taking the last character drops the sign extension of negative bytes.
            String str = String.format("%02x", (b >> 4));
            builder.append(str.substring(str.length() - 1));
            
            str = String.format("%02x", b);
            builder.append(str.substring(str.length() - 1));
        }
        return builder.toString();
    }
    
    /**
     * 读取文件的md5
     * 
     * @param pathStr
     *            文件名
     * @return 文件的md5
     */
    public static String getFileMd5(String pathStr)
    {
        return SocialFileUtil.getFileMd5(new File(pathStr));
    }
}
