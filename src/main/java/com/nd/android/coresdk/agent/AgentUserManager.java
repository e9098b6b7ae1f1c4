/*
 * Keeps agent user records in a static in-memory map backed by the database, falling back to
 * AgentUserRequester on a miss. Lookups go cache, then database, copying a database hit into the
 * cache, then network. getAgentUser hands the miss to doRequest and returns null at once, while
 * getAgentUserSync returns what request yields unless filterRequest rejects the uri. initAgentUser
 * empties the cache, refetches stale or wrong-locale rows, then publishes the cache map through
 * initFinishSubject and sets synOk.
 */
package com.nd.android.coresdk.agent;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AgentUserManager {
    /**
     * ConcurrentHashMap rejects null keys, which is why the lookups below turn away a null uri
     * before touching it.
     */
    private static final ConcurrentHashMap<String, AgentUser> cache = new ConcurrentHashMap();
    /**
     * A PublishSubject only reaches subscribers present when onNext fires, so observers must
     * subscribe before initAgentUser finishes.
     */
    private static final PublishSubject<ConcurrentHashMap<String, AgentUser>> initFinishSubject = PublishSubject.create();
    private static AgentUserDbOperator dbOperator = new AgentUserDbOperator();
    private static AgentUserRequester requester = new AgentUserRequester();

    private static boolean synOk = false;

    static String getLocaleLanguage() {
        return EnvironmentProxy.getLocaleLanguage();
    }

    /**
     * The database is written first; the cache key is the uri argument, not agentUser's own uri.
     */
    public static void addAgentUser(String uri, AgentUser agentUser) {
        dbOperator.saveOrUpdate(agentUser);
        cache.put(uri, agentUser);
    }

    public static AgentUser getAgentUser(String uri) {
        if (uri == null) {
            return null;
        }
        AgentUser agentUser = getAgentUserFromCache(uri);
        if (agentUser == null) {
            agentUser = getAgentUserFromDb(uri);
            if (agentUser == null) {
                // The outcome of this request is not used here, so a full miss returns null to the
                // caller.
                requester.doRequest(uri);
            } else {
                cache.put(uri, agentUser);
            }
        }
        return agentUser;
    }

    public static AgentUser getAgentUserFromCache(String uri) {
        return cache.get(uri);
    }

    public static AgentUser getAgentUserFromDb(String uri) {
        return dbOperator.findByUri(uri);
    }

    public static AgentUser getAgentUserSync(String uri) {
        if (uri == null) {
            return null;
        }
        AgentUser agentUser = getAgentUserFromCache(uri);
        if (agentUser == null) {
            agentUser = getAgentUserFromDb(uri);
            if (agentUser == null) {
                // When filterRequest returns true the network call is skipped and null is
                // returned.
                if (requester.filterRequest(uri)) {
                    return null;
                }
                agentUser = requester.request(uri);
            } else {
                cache.put(uri, agentUser);
            }
        }
        return agentUser;
    }

    public static Observable<ConcurrentHashMap<String, AgentUser>> getInitFinishNotifyObservable() {
        return initFinishSubject.asObservable();
    }

    public static void initAgentUser() {
        synOk = false;
        cache.clear();
        List<AgentUser> list = dbOperator.findAll(null);
        // With no stored rows it stops here: nothing is published and synOk stays false.
        if (list.isEmpty()) {
            return;
        }
        String currentLocaleLanguage = getLocaleLanguage();
        for (AgentUser agentUser : list) {
            // refresh entries older than 7 days or stored under another locale
            if (Math.abs(System.currentTimeMillis() - agentUser.getLocalUpdateTime()) > 604800000L || !currentLocaleLanguage.equals(agentUser.getLocale())) {
                requester.request(agentUser.getUri());
            }
        }
        // Subscribers receive the live cache map itself, which was cleared above and is not filled
        // by the requests in this method.
        initFinishSubject.onNext(cache);
        synOk = true;
    }

    public static boolean isIsSynOk() {
        return synOk;
    }

    static void removeAgentUser(String uri) {
        dbOperator.delete(uri);
        cache.remove(uri);
    }
}
