package com.nd.ele.android.exp.data.db.converter;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.sdp.eval.exam.db.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * Stores the sub-answers of a kept answer as JSON text in its column.
 */
public class AnswerSubListConverter extends TypeConverter<String, List<UserAnswerBody.Sub>> {

    @Override
    public String getDBValue(List<UserAnswerBody.Sub> subs) {
        return ConvertUtils.getDBValue(subs);
    }

    @Override
    public List<UserAnswerBody.Sub> getModelValue(String json) {
        return ConvertUtils.getModelListValue(json, UserAnswerBody.Sub.class);
    }
}
