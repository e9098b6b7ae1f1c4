package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A task of the user as the task service lists it: its name, cover, introduction, end time, how many sub-tasks it
 * has and how many the user finished, the progress in percent, whether they go in order, whether the user has read
 * it, and its status (0 not started, 1 underway, 2 not passed, 3 passed, 4 ended).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTaskVo {
    @JsonProperty("task_id")
    private String taskId;
    @JsonProperty("task_name")
    private String taskName;
    @JsonProperty("task_cover")
    private String taskCover;
    @JsonProperty("task_intro")
    private String taskIntro;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("sub_task_count")
    private int subTaskCount;
    @JsonProperty("finish_sub_task_count")
    private int finishSubTaskCount;
    @JsonProperty("process")
    private int process;
    @JsonProperty("order_require")
    private int orderRequire;
    @JsonProperty("is_read")
    private int isRead;
    @JsonProperty("status")
    private int status;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskCover() {
        return taskCover;
    }

    public String getTaskIntro() {
        return taskIntro;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public int getFinishSubTaskCount() {
        return finishSubTaskCount;
    }

    public int getProcess() {
        return process;
    }

    public int getOrderRequire() {
        return orderRequire;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getStatus() {
        return status;
    }
}
