package com.nd.uc.account.internal.net.request.tag;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.InstTagInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;
import com.nd.uc.account.internal.bean.response.org.IListResponse;
import com.nd.uc.account.internal.bean.response.org.ResponseIncreaseStrategy;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The UC server's calls about the tags of an institution.
 */
public class TagApi {

    private static final String TAG = TagApi.class.getSimpleName();

    /**
     * The institution's tags; each filter of -1 is left out.
     */
    public IListResponse<InstTagInternal> getTags(long instId, int dimensionId, int tagType, int queryStatus,
                                                  int visibleStatus, boolean forceNet) throws NdUcSdkException {
        Map<String, Object> filters = new LinkedHashMap<>();
        filters.put("dimension_id", dimensionId);
        filters.put("tag_type", tagType);
        filters.put("query_status", queryStatus);
        filters.put("visible_status", visibleStatus);
        StringBuilder url = new StringBuilder("${BaseUrl}/institutions/${inst_id}/tags");
        char separator = '?';
        for (Map.Entry<String, Object> filter : filters.entrySet()) {
            if ((Integer) filter.getValue() != -1) {
                url.append(separator).append(filter.getKey()).append("=${").append(filter.getKey()).append('}');
                separator = '&';
            }
        }
        ClientResource cr = new ClientResource(url.toString());
        cr.bindArgument("inst_id", instId);
        cr.bindArgument(filters);
        cr.setNetUseCache(!forceNet);
        try {
            return cr.get(TagList.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    public IListResponse<ResponseIncreaseStrategy> getIncreaseStrategy(long instId, List<Long> userIds, long tagId)
            throws NdUcSdkException {
        ClientResource cr = new ClientResource("${BaseUrl}/institutions/${inst_id}/tags/${tag_id}/increase_strategies/actions/query");
        cr.bindArgument("inst_id", instId);
        cr.bindArgument("tag_id", tagId);
        Map<String, Object> body = new HashMap<>();
        body.put("user_ids", userIds);
        try {
            return cr.post(body, IncreaseStrategyList.class);
        } catch (ResourceException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.resourceException2NdUcSdkException(e);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TagList extends BaseListResponse<InstTagInternal> {
        @JsonProperty("items")
        private List<InstTagInternal> mItems;

        @Override
        public List<InstTagInternal> getItems() {
            return mItems;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IncreaseStrategyList extends BaseListResponse<ResponseIncreaseStrategy> {
        @JsonProperty("items")
        private List<ResponseIncreaseStrategy> mItems;

        @Override
        public List<ResponseIncreaseStrategy> getItems() {
            return mItems;
        }
    }
}
