package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * An item of the recommendation banner: what it recommends (custom type and id), the address it opens and its own
 * items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendsBannerItemV2 {
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("app_url")
    private String appUrl;
    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;
    @JsonProperty("title")
    private String title;
    @JsonProperty("items")
    private List<RecommendsBannerItemV2> items;

    public String getCustomType() {
        return customType;
    }

    public String getCustomId() {
        return customId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public List<RecommendsBannerItemV2> getItems() {
        return items;
    }

    public String getAppStoreObjectUrl() {
        return appStoreObjectUrl;
    }

    public String getTitle() {
        return title;
    }
}
