/*
 * Declares an empty class with no fields or methods.
 */
package com.nd.hy.ele.android.market.util;

public class EleCollectionUtil {
}
