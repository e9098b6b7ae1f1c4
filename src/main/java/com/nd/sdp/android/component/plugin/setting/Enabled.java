/*
 * Declares an empty public class with no fields or methods.
 */
package com.nd.sdp.android.component.plugin.setting;

public class Enabled {
}
