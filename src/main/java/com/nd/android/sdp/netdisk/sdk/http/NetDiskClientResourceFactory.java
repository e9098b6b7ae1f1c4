/*
 * Builds ClientResource requests for the net-disk APIs. Every build overload creates a fresh
 * resource from the URL text, sets two fixed tenant headers plus retry and timeout settings, and
 * then binds a tenant_id argument taken from a NetDiskRoot. The overloads without bizType use the
 * current root from NetDiskRootManager, and the ones with bizType look the root up by that type.
 * When no root is found, tenant_id is left unbound. The StringBuilder and StringBuffer overloads
 * only convert to String and delegate.
 */
package com.nd.android.sdp.netdisk.sdk.http;

import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootManager;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 云盘配置ClientResource
 */
public class NetDiskClientResourceFactory {


	/**
	 * Delay in milliseconds, set next to a retry count of 0 in addCommonHeader.
	 */
	public static final int DEFAULT_RETRY_DELAY_1S = 1000;
	
	/**
	 * Connection timeout in milliseconds: 20 * 1000 = 20000.
	 */
	public static final int DEFAULT_TIMEOUT_20S = 20 * 1000;
	
	/**
	 * Sent in decimal form as the TENID header, giving "42012".
	 */
	public static final int DEFAULT_TENT_ID = 42012;

	private NetDiskClientResourceFactory() {
	}

	/**
	 * 构造请求
	 * 
	 * @param url
	 *            请求路径
	 * @return
	 */
	public static ClientResource build(String url) {
		// Each call makes a new instance, so headers and bound arguments set here are not shared
		// between requests.
		ClientResource clientResource = new ClientResource(url);
		addCommonHeader(clientResource);
		bindTenantId(clientResource);
		return clientResource;
	}

	/**
	 * 构造请求
	 * 
	 * @param builder
	 *            请求路径
	 * @return
	 */
	public static ClientResource build(StringBuilder builder) {
		return build(builder.toString());
	}

	/**
	 * 构造请求
	 * 
	 * @param buffer
	 *            请求路径
	 * @return
	 */
	public static ClientResource build(StringBuffer buffer) {
		return build(buffer.toString());
	}	
	
	/**
	 * 构造请求
	 * 
	 * @param buffer
	 *            请求路径
	 * @param bizType
	 * 			  业务类型
	 * @return
	 */
	public static ClientResource build(StringBuffer buffer, String bizType) {
		return build(buffer.toString(), bizType);
	}	
	
	/**
	 * 构造请求
	 * 
	 * @return
	 */
	public static ClientResource build(String url, String bizType) {
		ClientResource clientResource = new ClientResource(url);
		addCommonHeader(clientResource);
		bindTenantId(clientResource, bizType);
		return clientResource;
	}	

	/**
	 * clientresouce 设置公用参数， 如租户id，租户key
	 * 
	 * 
	 * @param clientResource
	 */
	private static void addCommonHeader(ClientResource clientResource) {
		if (clientResource == null) {
			return;
		}
		// TENID and TENKEY are the same constant values for every request, whatever root is bound
		// below.
		clientResource.setCustomRequestHead("TENID",
				Integer.toString(DEFAULT_TENT_ID));
		clientResource.setCustomRequestHead("TENKEY", "0");
		// Retry attempts are set to 0 together with the 1000 ms delay and the 20000 ms connection
		// timeout.
		clientResource.setRetryAttempts(0);
		clientResource.setRetryDelay(DEFAULT_RETRY_DELAY_1S);
		clientResource.setConnectionTimeout(DEFAULT_TIMEOUT_20S);
	}

	/**
	 * 绑定tenantId，默认云盘
	 * 
	 * @param clientResource
	 */
	private static void bindTenantId(ClientResource clientResource) {
		if (clientResource == null) {
			return;
		}

		// The root is read when the request is built, so a resource built before the current root
		// changes keeps the earlier tenant_id.
		NetDiskRoot root = NetDiskRootManager.INSTANCE().getCurrentRoot();
		if (root != null) {
			clientResource.bindArgument("tenant_id",
					root.getTenant_id());
		}
	}

	/**
	 * 绑定TenantId
	 * 
	 * @param clientResource
	 * @param bizType
	 *            业务类型
	 */
	private static void bindTenantId(ClientResource clientResource, String bizType) {
		if (clientResource == null) {
			return;
		}

		// bizType selects which root supplies tenant_id. A null root leaves the argument unbound,
		// as in the overload without bizType.
		NetDiskRoot root = NetDiskRootManager.INSTANCE().getRoot(bizType);
		if (root != null) {
			clientResource.bindArgument("tenant_id",
					root.getTenant_id());
		}
	}
}
