package com.nd.hy.ele.channel.view.zrefactor.model.dataMapping;

import java.util.List;
import java.util.Map;

/**
 * Maps a JSON answer onto beans: the array at itemsPath, each element's fields taken from the JSON paths that
 * items names for them (field name → path inside the element).
 */
public interface IJavaBeanMapping {
    <T> List<T> dataMappingByJSONPath(String itemsPath, Map<String, String> items, String json, Class<T> clazz);
}
