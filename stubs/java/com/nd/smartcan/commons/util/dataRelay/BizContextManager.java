// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.dataRelay): creates business contexts and finds
// them again by id.
package com.nd.smartcan.commons.util.dataRelay;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BizContextManager {
    private static final BizContextManager INSTANCE = new BizContextManager();
    private final Map<String, IBizContext> contexts = new ConcurrentHashMap<>();

    public static BizContextManager getInstance() {
        return INSTANCE;
    }

    public IBizContext createBizContext() {
        IBizContext context = new BizContext(UUID.randomUUID().toString());
        contexts.put(context.getId(), context);
        return context;
    }

    public IBizContext getBizContext(String id) {
        return id == null ? null : contexts.get(id);
    }

    private static final class BizContext implements IBizContext {
        private final String id;
        private final Map<String, String> values = new ConcurrentHashMap<>();
        private final Map<String, BizConstant.BizFlag> flags = new ConcurrentHashMap<>();

        BizContext(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void putValue(String key, String value, BizConstant.BizFlag flag) {
            values.put(key, value);
            if (flag != null) {
                flags.put(key, flag);
            }
        }

        @Override
        public String getValue(String key) {
            return values.get(key);
        }

        @Override
        public Map<String, String> getValue(BizConstant.BizFlag flag) {
            Map<String, String> result = new HashMap<>();
            for (Map.Entry<String, BizConstant.BizFlag> e : flags.entrySet()) {
                if (e.getValue() == flag) {
                    result.put(e.getKey(), values.get(e.getKey()));
                }
            }
            return result;
        }
    }
}
