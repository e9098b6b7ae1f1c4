/*
 * Holds two string keys: the component flag and the environment host parameter name.
 */
package com.nd.hy.ele.android.market.constant;

public class BundleKey {
	public static final String COMPONENT_FLAG = "ele_market";
	public static final String ENV_PARAM = "host";
}
