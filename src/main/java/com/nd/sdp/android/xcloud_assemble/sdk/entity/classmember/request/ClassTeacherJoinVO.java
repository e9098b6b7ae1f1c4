package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 老师加入班级的请求
 */
public class ClassTeacherJoinVO {
    @SerializedName("subjects")
    private List<String> subjects;

    @SerializedName("validate")
    private ClassValidateVo validate;

    public List<String> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<String> subjects) {
        this.subjects = subjects;
    }

    public ClassValidateVo getValidate() {
        return validate;
    }

    public void setValidate(ClassValidateVo validate) {
        this.validate = validate;
    }
}
