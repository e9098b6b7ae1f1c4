/*
 * Builds IExtHttpDaoProxy instances; Sortable lets HttpDaoProxyFactory rank competing
 * registrations.
 */
package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.sdp.android.proxylayer.Sortable;

public interface IExtHttpDaoProxyCreator extends Sortable {

    IExtHttpDaoProxy create();
}
