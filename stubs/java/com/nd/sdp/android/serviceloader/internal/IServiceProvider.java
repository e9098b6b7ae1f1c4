// Stand-in for the maker's service-loader SDK (com.nd.sdp.android.serviceloader.internal): a generated provider that
// names the implementations of one service interface.
package com.nd.sdp.android.serviceloader.internal;

import java.util.Collection;

public interface IServiceProvider {
    @SuppressWarnings("rawtypes")
    Collection<Class> provide();
}
