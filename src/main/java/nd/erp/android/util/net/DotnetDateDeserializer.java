package nd.erp.android.util.net;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
* @ClassName: DotnetDateDeserializer 
* @Description: 微软数据格式反序列化
*/ 
public class DotnetDateDeserializer extends DateDeserializer {
	 public final static DotnetDateDeserializer instance = new DotnetDateDeserializer();
     @SuppressWarnings("unchecked")
     @Override
     public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
         // Any failure here, including a value with no "/Date(...)/" match, falls back to the base
         // deserializer's cast.
         Object obj = null;
         try {
			 obj = parser.parse();
			 if(obj == null){
				 return null;
			 }
			 // For "/Date(1234+0800)/", group 2 is "1234" and group 3 is "+0800"; a '-' sign also
			 // starts group 3. The loop below keeps only the last match.
			 String dotnetDate_Pattern = "\\/(Date\\((-?\\d+)([+-]\\d+)?\\))\\/";
			 String longStr = null;
			 String GMTDiff = null;
			 Pattern p = Pattern.compile(dotnetDate_Pattern);
			 Matcher m = p.matcher(obj.toString());
			 while (m.find()) {
				longStr = m.group(2); 
				GMTDiff = m.group(3);
			 }
		         // Subtracts the raw offset that DotnetDateSerializer adds when writing. Raw
		         // offset excludes daylight saving.
		         java.util.Date d =new java.util.Date(new Long(longStr) - TimeZone.getDefault().getRawOffset());
		         Calendar c = Calendar.getInstance();
		 c.setTime(d);
		 if(!TextUtils.isEmpty(GMTDiff)){
			// The suffix is read as hhmm, so "+0800" adds 8 hours and "+0530" 5 hours 30 minutes.
			c.add(Calendar.MINUTE, (int) (Double.parseDouble(GMTDiff)/100) * 60 + (int) (Double.parseDouble(GMTDiff) % 100));
		 }
		 return (T) c.getTime();
					
         } catch (Exception e) {
             e.printStackTrace();
         }

         if (obj != null) {
             return cast(parser, type, fieldName, obj);
         }
         return super.deserialze(parser, type, fieldName);
     }
}
