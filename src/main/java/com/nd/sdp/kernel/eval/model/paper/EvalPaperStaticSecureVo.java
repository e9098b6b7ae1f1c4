/*
 * Pairs a paper, as Gson reads it, with its questions given as a list of strings instead of
 * question objects; it has getters only and no conversion.
 */
package com.nd.sdp.kernel.eval.model.paper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvalPaperStaticSecureVo implements Serializable {

    @SerializedName("paper")
    private EvalPaperVo paper;
    @SerializedName("question")
    private List<String> questions;

    public EvalPaperVo getPaper() {
        return paper;
    }

    public List<String> getQuestions() {
        return questions;
    }
}
