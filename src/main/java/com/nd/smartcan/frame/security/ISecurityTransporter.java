/*
 * Declares which URL and body keys to encrypt, and whether to encrypt the whole body.
 */
package com.nd.smartcan.frame.security;

/**
 * 参数加密
 */

public interface ISecurityTransporter {
    String getUrlEncryptKeys();
    String getBodyEncryptKeys();
    boolean isBodyEncryptAll();

}
