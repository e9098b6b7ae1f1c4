/*
 * Holds the current ProtocolConstant.ENV_TYPE in one static field. getCurEnvType returns null
 * until setCurEnvType runs.
 */
package com.erp.service.common;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EnvConfig {

	private static ProtocolConstant.ENV_TYPE curEnvType;

	public static void setCurEnvType(ProtocolConstant.ENV_TYPE curEnvType) {
		EnvConfig.curEnvType = curEnvType;
	}

	public static ProtocolConstant.ENV_TYPE getCurEnvType() {

		return curEnvType;
	}
}
