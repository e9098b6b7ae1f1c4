package com.erp.service.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DotnetDateDeserializer extends DateDeserializer {
	
	public final static DotnetDateDeserializer  instance = new DotnetDateDeserializer ();

	/**
	 * .Net时间转Java时间
	 *
	 * @param parser
	 * @param type
	 * @param fieldName
	 * @return
	 */
	public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
		Object o = null;
		try {
			o = parser.parse();
			if (o == null)
				return null;
			String time = null;
			String offset = null;
			// For "/Date(1000+0800)/", group 2 is "1000" and group 3 is "+0800". A '+' or '-'
			// sign starts group 3.
			Pattern p = Pattern.compile("\\/(Date\\((-?\\d+)([+-]\\d+)?\\))\\/");
			Matcher m = p.matcher(o.toString());
			// If the text holds several matches, the last one wins.
			while (m.find()) {
				time = m.group(2);//毫秒数
				offset = m.group(3);//时区
			}
			// Subtracts the device raw offset, ignoring DST. "+0800" then adds 8 hours and 0
			// minutes.
			Date d = new Date(new Long(time) - TimeZone.getDefault().getRawOffset());
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			if (!TextUtils.isEmpty(offset))
				c.add(Calendar.MINUTE, (int) (Double.parseDouble(offset) / 100) * 60 + (int) (Double.parseDouble(offset) % 100));
			return (T) c.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on any failure above, such as no match; the value already parsed is cast as the base class does.
		if (o != null)
			return cast(parser, type, fieldName, o);
		return super.deserialze(parser, type, fieldName);
	}
}
