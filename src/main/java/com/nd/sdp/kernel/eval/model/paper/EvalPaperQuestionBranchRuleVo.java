/*
 * Holds a question's branch rule as two strings, target and logic, read by Gson, and copies both
 * unchanged into a new PaperQuestion.BranchRule on export.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.PaperQuestion;

import java.io.Serializable;

public class EvalPaperQuestionBranchRuleVo implements Serializable {

    @SerializedName("target")
    private String target;
    @SerializedName("logic")
    private String logic;

    public String getTarget() {
        return target;
    }

    public String getLogic() {
        return logic;
    }

    public PaperQuestion.BranchRule exportV3Object() {
        PaperQuestion.BranchRule v3Obj = new PaperQuestion.BranchRule();
        v3Obj.setLogic(logic);
        v3Obj.setTarget(target);
        return v3Obj;
    }
}
