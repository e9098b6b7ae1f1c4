package com.nd.ele.android.exp.data.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the question marks' table that the queries name:
 * the table keeps each column under its field's name.
 */
public final class UserQuestionMark_Table {

    public static final Property<Long> user_id = new Property<>(UserQuestionMark.class, "userId");

    public static final Property<String> question_id = new Property<>(UserQuestionMark.class, "questionId");

    public static final Property<String> user_paper_mark_id = new Property<>(UserQuestionMark.class, "userPaperMarkId");

    private UserQuestionMark_Table() {
    }
}
