package nd.sdp.elearning.studytasks.constant;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.elearning.studytasks.R;

/** The task module's constants: the app's data-collection event, and the text of each task period but "once" (1). */
public class Constant {
    public static final String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";

    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, Integer> TASK_PERIOD = new HashMap<>();

    static {
        TASK_PERIOD.put(2, R.string.el_task_per_day);
        TASK_PERIOD.put(3, R.string.el_task_per_week_day);
        TASK_PERIOD.put(4, R.string.el_task_per_week);
        TASK_PERIOD.put(5, R.string.el_task_per_moth);
    }
}
