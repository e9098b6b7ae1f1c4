/*
 * DbFlow type converter that stores a list of strings in one text column as a JSON array,
 * delegating both directions to ConvertUtils. A null or empty column therefore reads back as null,
 * not an empty list.
 */
package com.nd.sdp.eval.exam.db.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class SessionIdListConverter extends TypeConverter<String, List<String>> {
    @Override
    public String getDBValue(List<String> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, String.class);
    }
}
