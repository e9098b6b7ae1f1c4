// Stand-in for the maker's role-based access SDK (com.nd.social.rbac), whose server can't be had:
// this program has no access-control service, so access control is off for every component (its screens show
// all that they have), and a page's resources are the ones that the program registered for it.
package com.nd.social.rbac;

import com.nd.social.rbac.bean.RbacResult;
import com.nd.social.rbac.manager.RabcGetResourceListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public final class RbacManager {

    private static final RbacManager INSTANCE = new RbacManager();
    private final ResourceManager mResourceManager = new ResourceManager();

    private RbacManager() {
    }

    public static RbacManager instance() {
        return INSTANCE;
    }

    public ResourceManager getResourceManager() {
        return mResourceManager;
    }

    /** The resources of components and their pages. */
    public static final class ResourceManager {
        private final Map<String, Set<String>> mPages = new ConcurrentHashMap<>();

        public void registerCmpPageResources(Map<String, Set<String>> pages) {
            mPages.putAll(pages);
        }

        public void getResourcesWithCmpPageAsync(String pageName, RabcGetResourceListener listener) {
            Set<String> resources = mPages.get(pageName);
            listener.onGetResourceSuccess(resources == null ? new HashSet<String>() : resources);
        }

        /** The roles of the signed-in user: none, as there is no access-control service. */
        public Observable<com.nd.social.rbacsdk.bean.RbacRoleList> getMyRbacRoleList(boolean refresh, boolean withResources,
                boolean withApp, String appId, long orgId) {
            return Observable.just(new com.nd.social.rbacsdk.bean.RbacRoleList(null));
        }

        public Observable<RbacResult> getResourcesWithCmpNameObservable(String componentName) {
            return Observable.just(new RbacResult(RbacResult.CODE_DISABLE, null));
        }
    }
}
