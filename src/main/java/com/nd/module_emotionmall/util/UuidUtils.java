/*
 * Produces a random UUID string in upper case: 36 characters, including hyphens.
 */
package com.nd.module_emotionmall.util;

import java.util.UUID;

public class UuidUtils {
    public static String generateUuid(){
        return UUID.randomUUID().toString().toUpperCase();
    }
}
