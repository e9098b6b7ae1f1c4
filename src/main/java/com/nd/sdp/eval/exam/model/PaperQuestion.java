/*
 * Describes one question slot in a paper part: its id, per-question scores, skip control, branch
 * rules, a score rule, and container, version and unique ids, decoded from JSON by Gson or
 * Jackson. Apart from the id constructor it offers getters only.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaperQuestion implements Serializable{

    @SerializedName("id")
    private String id;
    /**
     * Scores are Float objects, so entries can be null; the list is stored as sent.
     */
    @SerializedName("scores")
    private List<Float> scores;
    /**
     * item session control
     */
    @SerializedName(value = "item_session_control")
    private ItemSessionControl itemSessionControl;
    /**
     * branch rule
     */
    @SerializedName(value = "branch_rule")
    private List<BranchRule> branchRules;

    @SerializedName(value = "score_rule")
    private ScoreRule scoreRule;

    @SerializedName(value = "container_id")
    private String containerId;

    @SerializedName(value = "version")
    private String version;

    @SerializedName(value = "unique_id")
    private String uniqueId;


    /**
     * Declaring the String constructor removes Java's implicit no-arg constructor, so this
     * explicit one supplies it; Jackson needs a no-arg constructor to create instances.
     */
    public PaperQuestion() {
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public PaperQuestion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<Float> getScores() {
        return scores;
    }

    public List<BranchRule> getBranchRules() {
        return branchRules;
    }

    public ItemSessionControl getItemSessionControl() {
        return itemSessionControl;
    }

    public ScoreRule getScoreRule(){
        return scoreRule;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getVersion() {
        return version;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        // Prints only the id and scores; the rules and the other ids are left out.
        return "PaperQuestion{" +
                "id='" + id + '\'' +
                ", scores=" + scores +
                '}';
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemSessionControl implements Serializable{
        @SerializedName("allow_skipping")
        private Boolean allowSkipping;
        /**
         * Treats a missing or null flag as allowed, so this returns true unless the JSON
         * explicitly sends false; it never returns null despite the Boolean return type.
         */
        public Boolean isAllowSkipping() {
            return allowSkipping == null || allowSkipping;
        }
    }

    /**
     * Pairs a target with a logic string; nothing in this class checks either against the
     * constants below.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BranchRule implements Serializable{
        @SerializedName("target")
        private String target;
        @SerializedName("logic")
        private String logic;

        /**
         * target is EXIT_TEST or not null
         */
        public final static String
                EXIT_TEST = "EXIT_TEST",//直接退出exit the test interacitons
                NOT_NULL = "NOT_NULL"; // 表达式
        public String getTarget() {
            return target;
        }
        public String getLogic() {
            return logic;
        }
    }
}
