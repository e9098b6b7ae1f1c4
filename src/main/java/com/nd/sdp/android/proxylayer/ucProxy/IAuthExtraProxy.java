/*
 * Supplies an extra authentication parameter map; UCProxy uses only the top-ranked Sortable
 * implementation.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

import com.nd.sdp.android.proxylayer.Sortable;

import java.util.Map;

public interface IAuthExtraProxy extends Sortable {

    Map<String, Object> getAuthExtra();
}
