package com.nd.hy.ele.channel.view.zrefactor.model.dataMapping;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON paths in the plain form "$.data.items" or "data.items[0].title" (keys joined by dots, array indexes in
 * brackets, "$" the root). A path that leads nowhere gives no value; an answer that can't be read gives null.
 */
public class JavaBeanMappingImp implements IJavaBeanMapping {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public <T> List<T> dataMappingByJSONPath(String itemsPath, Map<String, String> items, String json, Class<T> clazz) {
        try {
            JsonNode list = read(MAPPER.readTree(json), itemsPath);
            if (list == null || !list.isArray()) {
                return null;
            }
            List<T> result = new ArrayList<>();
            for (JsonNode element : list) {
                JsonNode bean = element;
                if (items != null && !items.isEmpty()) {
                    ObjectNode mapped = MAPPER.createObjectNode();
                    for (Map.Entry<String, String> field : items.entrySet()) {
                        JsonNode value = read(element, field.getValue());
                        if (value != null) {
                            mapped.set(field.getKey(), value);
                        }
                    }
                    bean = mapped;
                }
                result.add(MAPPER.treeToValue(bean, clazz));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static JsonNode read(JsonNode node, String path) {
        if (path == null) {
            return node;
        }
        for (String part : path.replace("[", ".[").split("\\.")) {
            if (node == null) {
                return null;
            }
            if (part.isEmpty() || "$".equals(part)) {
                continue;
            }
            if (part.startsWith("[") && part.endsWith("]")) {
                node = node.get(Integer.parseInt(part.substring(1, part.length() - 1).trim()));
            } else {
                node = node.get(part);
            }
        }
        return node;
    }
}
