// Stand-in for the maker's proxy layer's life-cycle base (com.nd.sdp.android.proxylayer.lifecycleProxy), which the
// group invitation's life cycle extends; the first commit's subclass adds nothing to it.
package com.nd.sdp.android.proxylayer.lifecycleProxy;

public abstract class BaseLifecyleProxy {
}
