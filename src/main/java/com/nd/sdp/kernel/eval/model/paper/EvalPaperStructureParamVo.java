/*
 * Wraps a single section part id read by Gson, and exportV3Object copies it into a new answer
 * sheet PaperStructure; EvalPaperAnswerSheetExtraVo calls it for each structure entry.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.Paper;

import java.io.Serializable;

public class EvalPaperStructureParamVo implements Serializable {

    @SerializedName("section_part_id")
    private String sectionPartId;

    public String getSectionPartId() {
        return sectionPartId;
    }

    public Paper.Extra.CustomAnswerSheet.PaperStructure exportV3Object() {
        Paper.Extra.CustomAnswerSheet.PaperStructure v3Obj = new Paper.Extra.CustomAnswerSheet.PaperStructure();
        v3Obj.setSectionPartId(sectionPartId);
        return v3Obj;
    }
}
