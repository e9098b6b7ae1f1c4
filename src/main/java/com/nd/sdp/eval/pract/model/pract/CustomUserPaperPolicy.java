/*
 * Describes one paper policy read from JSON: a policy name, whose expected values such as
 * random_question sit in CustomPaperPolicy, and a free-form property map, from which the typed
 * getter pulls single values such as the random_num count.
 */
package com.nd.sdp.eval.pract.model.pract;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 考试政策性试卷描述
 *
 */
public class CustomUserPaperPolicy implements Serializable {

    /**
     * 指定试题池：随机指定数量试题
     */
    public static final String PROPERTY_RANDOM_NUM = "random_num";

    /**
     * 政策名称
     */
    @SerializedName("policy")
    private String policy;

    /**
     * 政策属性
     */
    @SerializedName("properties")
    private Map<String, Object> properties;

    /**
     * @return 政策名称，参考 {@link com.nd.sdp.eval.pract.macro.dict.CustomPaperPolicy}
     */
    public String getPolicy() {
        return policy;
    }

    /**
     * @return 政策属性
     */
    public Map<String, Object> getProperties() {
        return properties;
    }


    /**
     * @param p 政策属性名
     * @return 政策属性，不存在或类型不符时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T getProperties(String p, Class<T> clazz) {
        if (properties == null || clazz == null) {
            return null;
        }
        Object obj = properties.get(p);
        // A type mismatch returns null instead of throwing: a property stored as the String "5"
        // and asked for as Integer gives null, the same as a missing key or a null map.
        if (obj == null || !clazz.isInstance(obj)) {
            return null;
        }
        return clazz.cast(obj);
    }
}
