/*
 * Package-private callback reporting that hardware ear monitoring finished initializing.
 */
package com.nd.rtc.client.internal;

interface HardwareEarMonitorListener {
	public void onInitSuccess();
}
