package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.Paper;

/**
 * The lines that the player writes to its local log: a
 * paper that was fetched, by its id and the questions of its parts.
 */
public final class ExpLocalLogManager {

    private ExpLocalLogManager() {
    }

    /** For example "prepare: paper p-1, parts [2, 3]"; "prepare: no paper" without one. */
    public static String formatPaper(String tag, Paper paper) {
        if (paper == null) {
            return tag + ": no paper";
        }
        StringBuilder parts = new StringBuilder();
        if (paper.getParts() != null) {
            for (Paper.Part part : paper.getParts()) {
                parts.append(parts.length() == 0 ? "" : ", ").append(part.getQuestionCount());
            }
        }
        return tag + ": paper " + paper.getId() + ", parts [" + parts + "]";
    }
}
