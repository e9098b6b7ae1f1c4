/*
 * Holds one string constant, TAG, for other classes to use.
 */
package com.nd.smartcan.appfactory.demo;

/**
 * Demo中使用的常量
 */
public class Const {

    public static final String TAG = "791ebf995f643a0258bcc1db3433c7d9";
}
