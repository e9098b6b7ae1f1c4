/*
 * Evaluation plugin settings parsed by Gson: id, type, enable flag, a list of config items, and a
 * raw extra map. isShowAiModel pulls one flag out of the extra map.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EvalPluginConfig implements Serializable {

    /**
     * AI评卷的类型
     */
    public static final int TYPE_AI = 0;


    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private int type;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("configs")
    private List<EvalPluginConfigItem> configItems;

    /**
     * Raw map whose values are whatever the JSON parser produced, so they are untyped.
     */
    @SerializedName("extra")
    private Map extra;


    public boolean isEnable() {
        return enable;
    }

    public List<EvalPluginConfigItem> getConfigItems() {
        return configItems;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Map getExtra() {
        return extra;
    }

    public void setConfigItems(List<EvalPluginConfigItem> configItems) {
        this.configItems = configItems;
    }

    /**
     * Returns true only when extra holds show_ai_model as an actual Boolean true. A null map, a
     * missing key, or a string such as "true" all give false.
     */
    public boolean isShowAiModel() {
        if (extra != null && extra instanceof Map) {
            Object obj = extra.get("show_ai_model");
            if (obj instanceof Boolean) {
                return (boolean) obj;
            }
        }
        return false;
    }
}
