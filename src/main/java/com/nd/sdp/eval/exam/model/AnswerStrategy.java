/*
 * Gson-mapped answer strategy holding the component mode and the allowed interaction-mode strings.
 * Setters let it also be built or changed in code.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnswerStrategy implements Serializable {

    /**
     * Values for model. A missing model key leaves 0, which reads as SINGLE_MODEL.
     */
    public static final int SINGLE_MODEL = 0;
    public static final int PAPER_MODEL = 1;

    /**
     *         答题组件模式，0.单题模式，1.纸上模式
     */
    @SerializedName("model")
    private int model;

    /**
     * 答题阶段支持的互动模式
     * <br/>
     * <br/><li> 例：["answer_interactive_normal", "answer_interactive_game"]</li>
     */
    @SerializedName("answer_interactive_modes")
    private List<String> answerInteractiveModes;

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this object. It is null
     * when the key is absent.
     */
    public List<String> getAnswerInteractiveModes() {
        return answerInteractiveModes;
    }

    public void setAnswerInteractiveModes(List<String> answerInteractiveModes) {
        this.answerInteractiveModes = answerInteractiveModes;
    }
}
