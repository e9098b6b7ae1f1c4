// Stand-in for the maker's blacklist library (com.nd.sdp.android.blacklistlibrary), whose server can't be had: this program
// keeps no blacklists, so nobody is in the user's blacklist and nobody has blacklisted the user.
package com.nd.sdp.android.blacklistlibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public enum PullBlackManager {
    INSTANCE;

    /** uid → whether the user blacklisted that person. */
    public HashMap<Long, Boolean> checkSomePersonInMyBlackList(List<Long> uids) {
        HashMap<Long, Boolean> result = new HashMap<>();
        for (Long uid : uids) {
            result.put(uid, false);
        }
        return result;
    }

    /** The people who blacklisted the user ("blacklist_event_list_me_map_key") and whom the user blacklisted ("blacklist_black_list_map_key"). */
    public Observable<Map<String, List<Long>>> checkMultiPersonPullBlackResultAsyn(List<Long> uids) {
        Map<String, List<Long>> result = new HashMap<>();
        result.put("blacklist_event_list_me_map_key", new ArrayList<Long>());
        result.put("blacklist_black_list_map_key", new ArrayList<Long>());
        return Observable.just(result);
    }
}
