/*
 * Marker interface that adds nothing to MethodBase and gives it a name in this package.
 */
package com.nd.android.smartcan.network;

import com.nd.smartcan.network.base.MethodBase;

public interface Method extends MethodBase {
}
