/*
 * Immutable, serializable value describing how a retake or another-question run is set up: a
 * strategy type plus an optional paper id and paper container id, which the single-argument
 * constructor leaves null.
 */
package com.nd.sdp.kernel.eval.support.data.strategy;

import java.io.Serializable;

/**
 * 重考/再来一题策略
 */
public class EvalRetrainStrategy implements Serializable {
    /**
     * Assigned once in the constructor and never changed; no value is checked or interpreted here,
     * so callers decide what each type means.
     */
    private final int strategyType;
    private final String paperId;
    private final String paperContainerId;

    /**
     * 其它重考/再来一题类型
     *
     * @param strategy 策略类型
     */
    public EvalRetrainStrategy(int strategy) {
        this(strategy, null, null);
    }

    public EvalRetrainStrategy(int strategy, String paperId, String pContainerId) {
        strategyType = strategy;
        this.paperId = paperId;
        this.paperContainerId = pContainerId;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperContainerId() {
        return paperContainerId;
    }

}
