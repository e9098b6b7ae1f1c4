package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sub-task of a task for the user: what it is (type, tag, cover, name), the address that opens it, its period (1
 * once, 2 each day, 3 each working day, 4 each week, 5 each month), when it ends, whether it is locked or ended,
 * the user's status in it (0 not started, 1 underway, 2 not passed, 3 passed) and the user's study of its chapters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSubTaskVo {
    @JsonProperty("task_id")
    private String taskId;
    @JsonProperty("sub_task_id")
    private String subTaskId;
    @JsonProperty("activity_id")
    private String activityId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private String type;
    @JsonProperty("tag")
    private String tag;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("link")
    private String link;
    @JsonProperty("period")
    private int period;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("ended")
    private boolean ended;
    @JsonProperty("lock")
    private boolean lock;
    @JsonProperty("status")
    private int status;
    @JsonProperty("user_study_detail")
    private UserStudyDetail userStudyDetail;

    public String getTaskId() {
        return taskId;
    }

    public String getSubTaskId() {
        return subTaskId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }

    public int getPeriod() {
        return period;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean getEnded() {
        return ended;
    }

    public boolean isLock() {
        return lock;
    }

    public int getStatus() {
        return status;
    }

    public UserStudyDetail getUserStudyDetail() {
        return userStudyDetail;
    }

    public boolean isEnded() {
        return ended;
    }
}
