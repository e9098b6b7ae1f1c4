// Stand-in for the maker's common-resource organisation helper (com.nd.sdp.cq.commonres.org), which no registry
// serves: a user's organisation, as the organisation SDK (com.nd.social3.org) keeps the user's record.
package com.nd.sdp.cq.commonres.org;

import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.concurrent.Callable;

import rx.Observable;

public final class OrgHelper {
    private OrgHelper() {
    }

    /** The id of the user's organisation, when subscribed; an error where the SDK has no record of the user. */
    public static Observable<Long> getOrgIdObservable(final long uid) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                UserInfo user = Org.getIOrgManager().getUserInfo(0, uid);
                if (user == null) {
                    throw new IllegalStateException("no organisation record of user " + uid);
                }
                return user.getOrgId();
            }
        });
    }
}
