/*
 * Wraps fastjson with a shared parser config whose Date handling also accepts .NET-style
 * "/Date(millis[+-zone])/" strings, and a serializer that writes Dates in that style. deserialize,
 * deserializeArray and parseArray all parse with defaultConfig, so every Date field goes through
 * DotnetDateDeserializer. serialize builds its own SerializeConfig on each call that maps Date to
 * DotnetDateSerializer.
 */
package com.nd.cloud.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 序列化/反序列化 转化json的辅助类
 * 此类利用阿里的json库实现，对非阿里fastjson库，请勿使用
 *
 */
@SuppressWarnings({"unused", "unchecked", "WeakerAccess"})
public class JsonUtil {

    // Shared by every parse call here; only Date is redirected, and every other type gets
    // fastjson's default deserializer.
    private static ParserConfig defaultConfig = new ParserConfig() {
        @Override
        public ObjectDeserializer getDeserializer(Class<?> type, Type fieldType) {
            if (type == Date.class) {
                return DotnetDateDeserializer.instance;
            }
            return super.getDeserializer(type, fieldType);
        }
    };

    /**
     * 自定义 Date 反序列化
     * <br>
     *     将.NET 中的日期反序列化为Date实例
     * </br>
     */
    public static class DotnetDateDeserializer extends DateDeserializer {

        public static final DotnetDateDeserializer instance = new DotnetDateDeserializer();

        @Override
        protected <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
            // Tries the .NET form first; a null result (no match or a parse error) hands the value
            // to the base DateDeserializer unchanged.
            Date d = parseDotNetFormatDate(val);
            if (d != null) {
                return (T) d;
            }
            return super.cast(parser, clazz, fieldName, val);
        }

        /**
         * 处理.NET 中日期格式的反序列化
         */
        private Date parseDotNetFormatDate(Object val){
            if (val == null){
                return null;
            }
            try {
                // Group 2 is the signed millisecond count and group 3 the optional offset.
                // Example: "/Date(1500000000000+0800)/" gives time "1500000000000" and timeZone
                // "+0800".
                Pattern dotnetDatePattern=Pattern.compile("\\/(Date\\((-?\\d+)([+-]\\d+)?\\))\\/");
                Matcher c=dotnetDatePattern.matcher(val.toString());
                if(c.find()){
                    String time=c.group(2);
                    String timeZone=c.group(3);
                    Calendar cl = null;
                    if(!TextUtils.isEmpty(timeZone)){
                        // The offset only sets the calendar's zone. The Date comes from the
                        // millisecond value alone, so it is the same instant with or without an
                        // offset.
                        cl= Calendar.getInstance(TimeZone.getTimeZone(String.format("GMT%s", timeZone)));
                    }else{
                        cl=Calendar.getInstance();
                    }
                    // A count too large for a long throws NumberFormatException, which is caught
                    // below and leads to the base-class fallback.
                    cl.setTimeInMillis(Long.parseLong(time));
                    Date ret=cl.getTime();
                    return ret;
                } else {
                    return null; //非.NET格式的日期
                }
            }  catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * .NET 中的日期序列化
     */
    public static class DotnetDateSerializer implements ObjectSerializer {
        public static final DotnetDateSerializer instance = new DotnetDateSerializer();

        public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType) throws IOException {
            SerializeWriter out = serializer.getWriter();
            // A null Date is written as the JSON literal null.
            if (object == null) {
                out.writeNull();
                return;
            }

            Date date = (Date) object;
            // 输出时间戳时加上 GMT+8 的偏移
            out.write("\"\\/Date(");
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Adds the raw GMT+8 offset of 28800000 ms to the epoch value. Example: epoch 0 is
            // written as 28800000.
            out.write(Long.toString(c.getTimeInMillis() + TimeZone.getTimeZone("GMT+0800").getRawOffset()));
            out.write("");
        }

        /**
         * Ignores the feature flags and delegates to the four-argument write.
         */
        @Override
        public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
                throws IOException {
            write(serializer, object, fieldName, fieldType);
        }

    }




    /**
     * 解序列化为 List
     *
     * @param clazz 序列化对象类型
     * @return 序列化后的结果
     */
    public static <T> List<T>  deserializeArray( Type clazz, String txt){

        // Unchecked cast, so clazz must really be a Class; any other Type fails with
        // ClassCastException.
        return parseArray(txt , (Class<T>)clazz);

    }

    public final static <T> List<T> parseArray(String input, Class<T> clazz) {
        // Null text returns null, while a JSON literal null returns an empty list (see below).
        if (input == null) {
            return null;
        }
        List<T> list = new ArrayList<T>();

        DefaultJSONParser parser = new DefaultJSONParser(input, defaultConfig);
        JSONLexer lexer = parser.getLexer();
        // A top-level null is consumed, and the empty list created above is returned.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
        } else {
            list = new ArrayList<T>();
            parser.parseArray(clazz, list);
            // Resolves reference placeholders that fastjson recorded while filling the list.
            parser.handleResovleTask(list);
        }
        parser.close();
        return list;
    }

    /**
     * 解序列化为 JSONArray / JSONObject / Object
     *
     * @param clazz 序列化对象类型
     * @return 序列化后的结果
     */
    public static <T> T deserialize(Type clazz, String txt){

        // Uses fastjson's default parser features together with defaultConfig, so Date fields use
        // the .NET-aware deserializer.
        return JSON.parseObject(txt, clazz, defaultConfig,
                JSON.DEFAULT_PARSER_FEATURE);
    }

    /**
     * 将Java对象序列化为一个JSON字符串
     *
     * @param object JavaBean或List<Object>、map等
     * @return json字符串
     */
    public static <T> String serialize(Object object){
        // A fresh config per call keeps the Date mapping out of fastjson's global serializer
        // config.
        SerializeConfig config = new SerializeConfig();
        config.put(Date.class, DotnetDateSerializer.instance);
        return JSON.toJSONString(object, config);
    }

}
