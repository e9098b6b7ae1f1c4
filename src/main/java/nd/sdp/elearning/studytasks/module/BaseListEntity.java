package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A list as the task gateway answers it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseListEntity<T> {
    @JsonProperty("list_data")
    private List<T> listData;

    public List<T> getListData() {
        return listData;
    }
}
