/*
 * Defines a public constant log tag for the group config code.
 */
package com.nd.android.im.groupconfig;

public class GroupConfigConst {

    public static final String TAG = "IMGroupConfigModule";
}
