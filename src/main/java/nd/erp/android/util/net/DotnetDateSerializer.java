/*
 * Writes a Date as the quoted string "\/Date(ms)\/", where ms is the epoch milliseconds moved
 * forward by the device's raw time-zone offset; null is written as JSON null. The five-argument
 * write ignores its features and delegates to the four-argument one.
 */
package nd.erp.android.util.net;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** 
* @ClassName: DotnetDateSerializer 
* @Description: 微软数据格式序列化
*/ 
public class DotnetDateSerializer implements ObjectSerializer {

	public final static DotnetDateSerializer instance = new DotnetDateSerializer();

	public DotnetDateSerializer() {

	}

	public void write(JSONSerializer serializer, Object object, Object fieldName,
			Type fieldType) throws IOException {
		SerializeWriter out = serializer.getWriter();

		if (object == null) {
			out.writeNull();
			return;
		}

		Date date = (Date) object;
		out.write("\"\\/");
		out.write("Date(");
		Calendar cal =Calendar.getInstance();
		cal.setTime(date);
		// With a +08:00 zone the raw offset is 28800000, so epoch 0 is written as Date(28800000).
		// Only the raw offset is added, so daylight saving has no effect.
		out.write(Long.toString(cal.getTimeInMillis()+ TimeZone.getDefault().getRawOffset()));
		out.write(")\\/");
		out.write("\"");
	}

	@Override
	public void write(JSONSerializer serializer, Object object, Object fieldName,
			Type fieldType, int features) throws IOException {
		write(serializer, object, fieldName, fieldType);
	}
}
