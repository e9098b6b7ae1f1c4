package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * How an exam is answered, with the interactive answer modes it allows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerStrategy implements Serializable {

    @JsonProperty("answer_interactive_modes")
    private List<String> answerInteractiveModes;

    public List<String> getAnswerInteractiveModes() {
        return answerInteractiveModes;
    }
}
