/*
 * Single-method contract for anything that reports an integer count.
 */
package com.nd.module_emotionmall.adapter;

public interface CountProvider {
    int getCount();
}
