/*
 * Converts integer session-type codes to GroupTag constants and back, and treats some tags as one
 * kind. getTag scans every constant and returns null for an unknown code, while getByValue checks
 * each known code in turn and falls back to GROUP. isSameGroupTag treats FAMOUS_TEACHER,
 * FAMOUS_TEACHER_JY and STUDIO_EXPERT (codes 10, 11, 12) as one kind, using a map that each
 * constant builds on first use.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import java.util.HashMap;
import java.util.Map;

public enum  GroupTag {

    /**
     * 会话类型 - 群组
     */
    GROUP(0),

    /**
     * 会话类型 - 讨论组
     */
    DISCUSSION(1),

    /**
     * 会话类型 - 部门群
     */
    DEPARTMENT(4),

    /**
     * 会话类型 - 推荐群
     */
    RECOMMEND(5),

    /**
     * 会话类型 - 教室群
     */
    COURSE(6),

    /**
     * 会话类型 - AI服务账号
     */
    AiService(7),

    /**
     * 会话类型 - 本地群组，班级群等
     */
    CLASS_GROUP(8),

    /**
     * 会话类型 - 家校群
     */
    HOME_SCHOOL(9),

    /**
     * 会话类型 - 名师讲堂
     */
    FAMOUS_TEACHER(10),

    /**
     * 会话类型 - 名师讲堂（JY）
     */
    FAMOUS_TEACHER_JY(11),

    /**
     * 会话类型 - 名师、工作室、专家团
     */
    STUDIO_EXPERT(12);

    private int value;

    /**
     * 包括 FAMOUS_TEACHER、FAMOUS_TEACHER_JY、STUDIO_EXPERT
     * 视为同一类群组
     */
    private Map<Integer, GroupTag> famousTeacherGroup = null;

    private GroupTag(int value)
    {
        this.value = value;
    }

    /**
     * Scans values() in declaration order, so code 4 gives DEPARTMENT, while code 3 matches no
     * constant and gives null.
     */
    public static GroupTag getTag(int tagValue)
    {
        GroupTag enamTag;

        for (GroupTag tag: GroupTag.values())
        {
            enamTag = tag ;
            if (enamTag.value == tagValue)
            {
                return enamTag;
            }
        }

        return null;
    }

    /**
     * Unlike getTag, an unknown code such as 3 or -1 falls through to GROUP, so this never returns
     * null; code 0 also reaches GROUP through that fallback.
     */
    public static  GroupTag getByValue(int value) {
        if (value == DISCUSSION.value) {
            return DISCUSSION;
        } else if (value == DEPARTMENT.value) {
            return DEPARTMENT;
        } else if (value == RECOMMEND.value) {
            return RECOMMEND;
        } else if (value == COURSE.value) {
            return COURSE;
        } else if (value == AiService.value) {
            return AiService;
        } else if (value == CLASS_GROUP.value) {
            return CLASS_GROUP;
        } else if (value == HOME_SCHOOL.value) {
            return HOME_SCHOOL;
        } else if (value == FAMOUS_TEACHER.value) {
            return FAMOUS_TEACHER;
        } else if (value == FAMOUS_TEACHER_JY.value) {
            return FAMOUS_TEACHER_JY;
        } else if (value == STUDIO_EXPERT.value) {
            return STUDIO_EXPERT;
        }
        return GROUP;
    }


    public int getValue() {
        return value;
    }

    /**
     * True only for DEPARTMENT, COURSE and HOME_SCHOOL (codes 4, 6, 9).
     */
    public boolean hasGuest() {
        return value == DEPARTMENT.value || value == COURSE.value || value == HOME_SCHOOL.value;
    }

    /**
     * Equal codes match at once. Otherwise both codes must be keys of the famous-teacher map, so
     * FAMOUS_TEACHER.isSameGroupTag(12) is true, while GROUP.isSameGroupTag(1) is false.
     */
    public boolean isSameGroupTag(int other)
    {
        if (other == this.getValue())
        {
            return true;
        }

        boolean famousTeacher = this.getFamousTeacherGroup().containsKey(this.getValue());
        boolean famousTeacherOrth = this.getFamousTeacherGroup().containsKey(other);

        return famousTeacher && famousTeacherOrth;

    }

    /**
     * Filled with codes 10, 11 and 12 on the first call, then reused by the same constant
     * afterwards.
     */
    private Map<Integer, GroupTag> getFamousTeacherGroup()
    {
        if (null == famousTeacherGroup)
        {
            famousTeacherGroup = new HashMap<>();

            famousTeacherGroup.put(FAMOUS_TEACHER.value, FAMOUS_TEACHER);
            famousTeacherGroup.put(FAMOUS_TEACHER_JY.value, FAMOUS_TEACHER_JY);
            famousTeacherGroup.put(STUDIO_EXPERT.value, STUDIO_EXPERT);
        }

        return famousTeacherGroup;
    }
}
