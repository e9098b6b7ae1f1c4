/*
 * Describes a custom answer sheet layout, made of a mode string and an ordered list of paper
 * structure entries, which Gson reads from JSON and exportV3Object turns into
 * Paper.Extra.CustomAnswerSheet. There is no import direction.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.Paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvalPaperAnswerSheetExtraVo implements Serializable {

    @SerializedName("mode")
    private String mode;
    @SerializedName("paper_structure")
    private List<EvalPaperStructureParamVo> paperStructures;

    public String getMode() {
        return mode;
    }

    public List<EvalPaperStructureParamVo> getPaperStructures() {
        return paperStructures;
    }

    public Paper.Extra.CustomAnswerSheet exportV3Object() {
        Paper.Extra.CustomAnswerSheet v3Obj = new Paper.Extra.CustomAnswerSheet();
        v3Obj.setMode(mode);

        // Keeps element order and null entries; a null list leaves setPaperStructures uncalled
        // instead of setting an empty list.
        if (paperStructures != null) {
            List<Paper.Extra.CustomAnswerSheet.PaperStructure> v3List = new ArrayList<>();
            for (EvalPaperStructureParamVo evalObj : paperStructures) {
                v3List.add((evalObj != null) ? evalObj.exportV3Object() : null);
            }
            v3Obj.setPaperStructures(v3List);
        }

        return v3Obj;
    }
}
