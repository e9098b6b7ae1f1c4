// Stand-in for the maker's role-based access SDK (com.nd.social.rbac), whose server can't be had.
package com.nd.social.rbac.manager;

import java.util.Set;

public interface RabcGetResourceListener {
    void onGetResourceSuccess(Set<String> resources);

    void onGetResourceFailed(Throwable throwable);
}
