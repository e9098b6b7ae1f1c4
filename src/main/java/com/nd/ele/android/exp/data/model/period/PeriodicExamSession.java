package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A session of a periodic exam, with the exam it runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriodicExamSession implements Serializable {

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("exam")
    private Exam exam;

    public String getContextId() {
        return contextId;
    }

    public Exam getExam() {
        return exam;
    }

    /**
     * The exam of a periodic exam session.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Exam implements Serializable {

        @JsonProperty("id")
        private String id;

        @JsonProperty("name")
        private String name;

        @JsonProperty("chance")
        private int chance;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getChance() {
            return chance;
        }
    }
}
