// Stand-in for the maker's data-layer SDK (com.nd.smartcan.datalayer.pending): the queue of POSTs of an API. A POST
// that fails for want of a connection is kept in the queue (in memory, by API and reference type) and its error is
// thrown; the DAO can list, count, read and delete what is queued.
package com.nd.smartcan.datalayer.pending;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PendingRequest {
    private static final Map<String, Job> JOBS = new LinkedHashMap<>();

    private final String apiKey;
    private final String referenceType;
    private boolean needLogin;
    private Api relateCacheApi;

    private static final class Job {
        final String apiKey;
        final String referenceType;
        final Map<String, Object> data;

        Job(String apiKey, String referenceType, Map<String, Object> data) {
            this.apiKey = apiKey;
            this.referenceType = referenceType;
            this.data = data;
        }
    }

    private PendingRequest(Api api, String referenceType) {
        this.apiKey = api == null ? "" : api.ns + "/" + api.name;
        this.referenceType = referenceType;
    }

    public static PendingRequest initWithApi(Api api, String referenceType) {
        return new PendingRequest(api, referenceType);
    }

    public static PendingRequest initWithApi(Api api) {
        return new PendingRequest(api, null);
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setRelateCacheApi(Api relateCacheApi) {
        this.relateCacheApi = relateCacheApi;
    }

    /** Sends the POST; when no connection could be made it is queued, and the error is thrown. */
    @SuppressWarnings("unchecked")
    public String sendRequest(IHttpClientInterface client) throws DaoException {
        try {
            return client.post();
        } catch (ResourceException e) {
            if (e.getStatus() != null && Status.isConnectorError(e.getStatus().getCode())) {
                Map<String, Object> data = Json2Std.getObectMapper().convertValue(client.getPostFields(), Map.class);
                synchronized (JOBS) {
                    JOBS.put(UUID.randomUUID().toString(), new Job(apiKey, referenceType, data));
                }
            }
            throw new DaoException(e);
        }
    }

    private List<Map<String, Object>> jobs() {
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (JOBS) {
            for (Job job : JOBS.values()) {
                if (job.apiKey.equals(apiKey) && (referenceType == null || referenceType.equals(job.referenceType))) {
                    result.add(job.data);
                }
            }
        }
        return result;
    }

    public List<Map<String, Object>> listPendingJobPage(int offset, int size) {
        List<Map<String, Object>> all = jobs();
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 0))));
    }

    public int total() {
        return jobs().size();
    }

    public Map<String, Object> getPendingJob(String id) {
        synchronized (JOBS) {
            Job job = JOBS.get(id);
            return job == null || !job.apiKey.equals(apiKey) ? null : job.data;
        }
    }

    public void deletePendingByKey(String id) {
        synchronized (JOBS) {
            Job job = JOBS.get(id);
            if (job != null && job.apiKey.equals(apiKey)) {
                JOBS.remove(id);
            }
        }
    }

    public void deletePendingByReference(String reference) {
        synchronized (JOBS) {
            JOBS.values().removeIf(job -> job.apiKey.equals(apiKey) && job.referenceType != null
                    && job.referenceType.equals(reference));
        }
    }
}
