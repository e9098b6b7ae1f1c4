/*
 * Holds DBFlow column handles for the `user_answer_body` table, which the adapter uses to read
 * keys, build where clauses and list every column. getProperty turns a column name into its
 * handle, and PROPERTY_CONVERTER gives a content provider that same lookup. Column names here must
 * match those in the adapter's SQL strings.
 */
package com.nd.ele.android.exp.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class UserAnswerBody_Table {
  /**
   * Delegates to getProperty, so an unknown name throws instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final Property<String> question_id = new Property<>(UserAnswerBody.class, "question_id");

  public static final IntProperty cost_seconds = new IntProperty(UserAnswerBody.class, "cost_seconds");

  public static final Property<String> answer = new Property<>(UserAnswerBody.class, "answer");

  /**
   * Typed as a list, but the column holds the TEXT produced by the adapter's attachment converter.
   */
  public static final Property<List<UserAnswerBody.Attachment>> attachments = new Property<>(UserAnswerBody.class, "attachments");

  public static final Property<List<UserAnswerBody.Sub>> subs = new Property<>(UserAnswerBody.class, "subs");

  public static final LongProperty primary_id = new LongProperty(UserAnswerBody.class, "primary_id");

  public static final Property<String> session_id = new Property<>(UserAnswerBody.class, "session_id");

  public static final Property<String> user_id = new Property<>(UserAnswerBody.class, "user_id");

  /**
   * Typed as Boolean, though the column stores the integers 1 and 0.
   */
  public static final Property<Boolean> submitted = new Property<>(UserAnswerBody.class, "submitted");

  public static final IntProperty version = new IntProperty(UserAnswerBody.class, "version");

  public static final LongProperty qt_version = new LongProperty(UserAnswerBody.class, "qt_version");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on every call, in the same column order as the table's creation query.
    return new IProperty[]{question_id,cost_seconds,answer,attachments,subs,primary_id,session_id,user_id,submitted,version,qt_version};
  }

  public static BaseProperty getProperty(String columnName) {
    // The case labels carry backticks, so both a bare name and an already quoted one reach the
    // same handle.
    switch(QueryBuilder.quoteIfNeeded(columnName)) {
      case "`question_id`": {
        return question_id;
      }
      case "`cost_seconds`": {
        return cost_seconds;
      }
      case "`answer`": {
        return answer;
      }
      case "`attachments`": {
        return attachments;
      }
      case "`subs`": {
        return subs;
      }
      case "`primary_id`": {
        return primary_id;
      }
      case "`session_id`": {
        return session_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`submitted`": {
        return submitted;
      }
      case "`version`": {
        return version;
      }
      case "`qt_version`": {
        return qt_version;
      }
      default: {
        // Any name outside this table, including a column of another table, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
