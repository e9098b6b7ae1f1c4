/*
 * Turns a value fastjson has already parsed into a Date, or into a Calendar when the target type
 * is Calendar and the string is ISO-8601. Null stays null and a Date passes through. Numbers are
 * epoch milliseconds. Strings are tried as ISO-8601, then with the parser's date format, then as a
 * long. Any other type raises JSONException.
 */
package com.erp.service.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.deserializer.AbstractDateDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateDeserializer extends
		AbstractDateDeserializer implements ObjectDeserializer {
	public final static DateDeserializer instance = new DateDeserializer();

	public int getFastMatchToken() {
		return 2;
	}

	@SuppressWarnings("unchecked")
	protected <T> T cast(DefaultJSONParser parser, Type clazz,
			Object fieldName, Object val) {

		if (val == null) {
			return null;
		}

		if (val instanceof java.util.Date) {
			return (T) val;
		}

		if (val instanceof Number) {
			return (T) new Date(((Number) val).longValue());
		}

		if (val instanceof String) {
			String strVal = (String) val;
			// An empty string gives null rather than an error.
			if (strVal.length() == 0) {
				return null;
			}

			JSONScanner dateParser = new JSONScanner(strVal); 
			try {
				if (dateParser.scanISO8601DateIfMatch(false)) { 
					Calendar calendar = dateParser.getCalendar();

					if (clazz == java.util.Calendar.class) {
						return (T) calendar; //解析成功
					}

					return (T) calendar.getTime(); 
				}
			} finally {
				// Runs whether or not the ISO-8601 scan matched.
				dateParser.close(); //关闭
			}

			DateFormat dateFormat = parser.getDateFormat(); //日期样式
			try {
				return (T) dateFormat.parse(strVal); //直接尝试解析到java.util.Date
			} catch (ParseException e) {
				// ignore
			}

			// Last fallback: "1000" becomes new Date(1000); a non-numeric string makes
			// Long.parseLong throw NumberFormatException.
			long longVal = Long.parseLong(strVal);  //处理long类型
			return (T) new java.util.Date(longVal);
		}

		throw new JSONException("parse error");
	}
}
