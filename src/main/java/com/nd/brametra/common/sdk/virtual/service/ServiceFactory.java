/*
 * Holds one shared factory created at class load; getVirtualOrgService builds a VirtualOrgService
 * on its first call and returns that same object afterwards.
 */
package com.nd.brametra.common.sdk.virtual.service;

public class ServiceFactory {
	private static ServiceFactory ourInstance = new ServiceFactory();

	public static ServiceFactory getInstance() {
		return ourInstance;
	}

	private IVirtualOrgService mVirtualOrgService = null;

	private ServiceFactory() {
	}

	public IVirtualOrgService getVirtualOrgService() {
		if (mVirtualOrgService == null) {
			mVirtualOrgService = new VirtualOrgService();
		}
		return mVirtualOrgService;
	}
}
