/*
 * A callback that receives a keyword string.
 */
package com.erp.android.utils;

public interface IFinishListener {
    void getKeyword(String keyWord);
}
