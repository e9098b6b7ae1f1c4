package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A learning task of the user (the older task list): its name, introduction, requirement, period, end time, status
 * and the address that opens it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLearningTaskVo implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("task_require")
    private String taskRequire;
    @JsonProperty("period")
    private int period;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("status")
    private int status;
    @JsonProperty("cmp")
    private String cmp;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getTaskRequire() {
        return taskRequire;
    }

    public int getPeriod() {
        return period;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getCmp() {
        return cmp;
    }
}
