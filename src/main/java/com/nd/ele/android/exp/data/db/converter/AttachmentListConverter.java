package com.nd.ele.android.exp.data.db.converter;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.sdp.eval.exam.db.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * Stores the attached files of a kept answer as JSON text in its column.
 */
public class AttachmentListConverter extends TypeConverter<String, List<UserAnswerBody.Attachment>> {

    @Override
    public String getDBValue(List<UserAnswerBody.Attachment> attachments) {
        return ConvertUtils.getDBValue(attachments);
    }

    @Override
    public List<UserAnswerBody.Attachment> getModelValue(String json) {
        return ConvertUtils.getModelListValue(json, UserAnswerBody.Attachment.class);
    }
}
