/*
 * Answer interaction modes, each paired with the string used in JSON lists. getName returns that
 * lowercase string, which differs from the constant's own name().
 */
package com.nd.sdp.eval.exam.model;

public enum AnswerInteractiveMode {

    /**
     * 普通答题互动模式 "answer_interactive_normal"
     */
    ANSWER_INTERACTIVE_NORMAL("answer_interactive_normal"),
    /**
     * 游戏化答题互动模式 "answer_interactive_game"
     */
    ANSWER_INTERACTIVE_GAME("answer_interactive_game");

    private final String name;

    AnswerInteractiveMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
