/*
 * Describes one question entry in a paper part as Jackson reads it: question id, container,
 * version and unique id, per-entry scores, branch rules, a score rule and session control. The
 * nested types hold their JSON values and add one derived rule, the default for skipping.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Paper Question
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaperQuestion implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * Scores as boxed Float values, one per entry in the JSON array; null when the key is absent.
     */
    @JsonProperty("scores")
    private List<Float> scores;

    @JsonProperty("branch_rule")
    private List<BranchRule> branchRules;

    @JsonProperty("item_session_control")
    private ItemSessionControl itemSessionControl;

    @JsonProperty("score_rule")
    private
    ScoreRule scoreRule;

    @JsonProperty("container_id")
    private String containerId;

    @JsonProperty("version")
    private String version;

    @JsonProperty("unique_id")
    private String uniqueId;

    /**
     * The no-argument constructor lets Jackson create the object before filling its fields; the id
     * constructor builds a bare entry whose other fields stay null.
     */
    public PaperQuestion() {
    }

    public PaperQuestion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Float> getScores() {
        return scores;
    }

    public void setScores(List<Float> scores) {
        this.scores = scores;
    }

    public List<BranchRule> getBranchRules() {
        return branchRules;
    }

    public void setBranchRules(List<BranchRule> branchRules) {
        this.branchRules = branchRules;
    }

    public ItemSessionControl getItemSessionControl() {
        return itemSessionControl;
    }

    public void setItemSessionControl(ItemSessionControl itemSessionControl) {
        this.itemSessionControl = itemSessionControl;
    }

    public ScoreRule getScoreRule() {
        return scoreRule;
    }

    public void setScoreRule(ScoreRule scoreRule) {
        this.scoreRule = scoreRule;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Prints only id and scores; the other fields are left out.
     */
    @Override
    public String toString() {
        return "PaperQuestion{" +
            "id='" + id + '\'' +
            ", scores=" + scores +
            '}';
    }

    /**
     * Pairs a target string with a logic string. EXIT_TEST and NOT_NULL are declared here, but
     * nothing in this class compares the fields against them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BranchRule implements Serializable {

        /**
         * 跳出测试
         */
        public static final String EXIT_TEST = "EXIT_TEST";
        public static final String NOT_NULL = "NOT_NULL";

        @JsonProperty("target")
        private
        String target;

        @JsonProperty("logic")
        private
        String logic;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getLogic() {
            return logic;
        }

        public void setLogic(String logic) {
            this.logic = logic;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemSessionControl implements Serializable {

        @JsonProperty("allow_skipping")
        private Boolean allowSkipping;

        /**
         * @return 未设置(null)时视为允许跳过, 否则返回设置的值
         */
        public Boolean isAllowSkipping() {
            // Null means the JSON had no allow_skipping key, which counts as allowed: absent gives
            // true, true gives true, false gives false. Because of the null check the returned
            // Boolean is never null.
            return allowSkipping == null || allowSkipping;
        }

        public void setAllowSkipping(Boolean allowSkipping) {
            this.allowSkipping = allowSkipping;
        }
    }


}
