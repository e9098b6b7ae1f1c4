package nd.sdp.elearning.studytasks;

/** The task component's settings: whether a user who signs in is taken over into the task system (isUCSync). */
public class ElStudyTasksProperty {
    private static boolean sIsUcSync;

    public static boolean isIsUcSync() {
        return sIsUcSync;
    }

    public static void setIsUcSync(boolean isUcSync) {
        sIsUcSync = isUcSync;
    }
}
