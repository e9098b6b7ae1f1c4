package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The banner of recommendations: its items, how many, and what it recommends (custom type and id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendsBannerVo {
    @JsonProperty("items")
    private List<RecommendsBannerItemV2> items;
    @JsonProperty("total")
    private int total;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("custom_id")
    private String customId;

    public List<RecommendsBannerItemV2> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public String getCustomType() {
        return customType;
    }

    public String getCustomId() {
        return customId;
    }
}
