// Stand-in for the maker's hermes frame page registry (com.nd.hy.android.hermes.frame.base.PageManager): nothing is
// registered in it here, so destroying it has nothing to release.
package com.nd.hy.android.hermes.frame.base;

public enum PageManager {
    INSTANCE;

    public void destroy() {
    }
}
