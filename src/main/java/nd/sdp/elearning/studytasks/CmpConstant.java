/*
 * String constants for study-task resource types and cmp page addresses. The %1$s templates take
 * an exam, course or training id through String.format.
 */
package nd.sdp.elearning.studytasks;

public class CmpConstant {

    public static final String VIDEO = "video";


    public static final String DOCUMENTS = "documents";

    public static final String CUSTOM = "custom";


    public static final String CMP_EXAM_LAUN = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s";

    public static final String CMP_COURSE_LAUN = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s";

    public static final String CMP_TRAINID_LAUN = "cmp://com.nd.elearning.train/etraincert?trainId=%1$s";


    public static final String CMP_PBL_REWARD = "cmp://com.nd.pbl.pblcomponent/reward";
}
