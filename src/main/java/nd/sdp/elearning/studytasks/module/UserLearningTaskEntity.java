package nd.sdp.elearning.studytasks.module;

import java.util.List;

/** The user's learning tasks (the older task list). */
public class UserLearningTaskEntity {
    private List<UserLearningTaskVo> items;

    public List<UserLearningTaskVo> getItems() {
        return items;
    }

    public void setItems(List<UserLearningTaskVo> items) {
        this.items = items;
    }
}
