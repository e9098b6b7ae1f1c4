/*
 * Sends analytics and IM tracking events through the app framework's event bus. Methods and
 * constructors annotated with EventTrigger are woven by the around advice. The original body runs
 * first, then the first two annotation values are posted as an "onEvent" analytics event, using
 * the context stored by init. The triggerEvent overloads put operate_name, operate_param and an
 * optional operate_param_map_value into a MapScriptable and fire the analytics event.
 * postTrackingEvent wraps business data in a JSON object with "biz", "source-data" and "biz-data"
 * entries and fires the IM tracking event. init must run first, or the two-argument triggerEvent
 * returns without sending.
 */
package com.nd.module_im.common.helper.aop;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.AnnotatedElement;

@Aspect
public class EventAspect {

    //统一调用埋点时使用的定义常量
    public static final String BIZ_DATA = "biz-data";
    /**
     * Key names for the bizData object that callers pass to postTrackingEvent; of these constants,
     * only BIZ_DATA itself is written by this class.
     */
    public static final String BIZ_DATA_ACTION = "action";
    public static final String BIZ_DATA_KEY_USER_ID = "user_id";
    public static final String BIZ_DATA_KEY_USER_TYPE = "user_type";
    public static final String BIZ_DATA_KEY_GROUP_ID = "group_id";
    public static final String BIZ_DATA_KEY_OBJ_ID = "obj_id";
    public static final String BIZ_DATA_KEY_FROM = "from";
    public static final String BIZ_DATA_KEY_STATE = "state";
    public static final String BIZ_DATA_KEY_TARGET_ID = "target_id";
    public static final String BIZ_DATA_KEY_PARENT_TYPE = "parent_type";
    public static final String BIZ_DATA_KEY_PARENT_ID = "parent_id";
    public static final String BIZ_DATA_KEY_CONTENT = "content";
    public static final String BIZ_DATA_KEY_LINK = "link";
    public static final String BIZ_DATA_KEY_GROUP_TAG = "group_tag";

    /**
     * Values for the biz argument of postTrackingEvent.
     */
    public static final String BIZ_IM_CHAT = "IM_CHAT";
    public static final String BIZ_IM_CONTACT = "CONTACT";
    public static final String BIZ_IM_FORWARD = "IM_FORWARD";
    public static final String BIZ_GROUP = "GROUP";

    // 切入方法点
    private static final String POINTCUT_CONSTRUCTOR =
            "execution(@com.nd.module_im.common.helper.aop.EventTrigger *.new(..))";
    /**
     * Matches execution of any method annotated with EventTrigger, with any return type and any
     * arguments; the constant above matches annotated constructors.
     */
    private static final String POINTCUT_METHOD =
            "execution(@com.nd.module_im.common.helper.aop.EventTrigger * *(..))";

    /**
     * Application context set by init; only the two-argument triggerEvent reads it, and it sends
     * nothing while this is still null.
     */
    private static Context mContext;

    public static void init(Context context) {
        // Keeping the application context rather than the caller's context keeps a static field
        // from holding an Activity.
        mContext = context.getApplicationContext();
    }

    // 定义切入点
    @Pointcut(POINTCUT_CONSTRUCTOR)
    public void constructorAnnotatedEventTrigger() {
    }

    @Pointcut(POINTCUT_METHOD)
    public void methodAnnotatedWithEventTrigger() {
    }

    @Around("methodAnnotatedWithEventTrigger()" + "|| constructorAnnotatedEventTrigger()")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Signature signature = joinPoint.getSignature();

        // The woven body runs before anything else, so if it throws, the exception propagates and
        // no event is sent.
        Object result = joinPoint.proceed();
        // A constructor join point carries a ConstructorSignature and a method join point a
        // MethodSignature; the annotation is read from the reflected member.
        AnnotatedElement member = signature instanceof MethodSignature
                ? ((MethodSignature) signature).getMethod()
                : ((ConstructorSignature) signature).getConstructor();
        EventTrigger trigger = member.getAnnotation(EventTrigger.class);
        // The annotation needs at least two values; with fewer, the next line throws
        // ArrayIndexOutOfBoundsException after the body has already run.
        String[] infos = trigger.value();

        // For an annotation value of {"a", "b"}, the result is operate_name "onEvent",
        // operate_param "a" and operate_param_map_value "b".
        triggerEvent(infos[0], infos[1]);
        return result;
    }

    public static void triggerEvent(String name, String param) {
        // The name shifts into the param slot and the param into the map-value slot, because
        // "onEvent" fills the name position of the four-argument overload; the three-argument
        // overload below does the same with an explicit context.
        triggerEvent(mContext, "onEvent", name, param);
    }

    public static void triggerEvent(Context context, String name, String param) {
        triggerEvent(context, "onEvent", name, param);
    }

    public static void triggerEvent(Context context, String name, String param, String paramMapValue) {
        // A null context, for example when init has not run, drops the event silently.
        if (context == null) {
            return;
        }

        try {
            MapScriptable<String, Object> params = new MapScriptable<String, Object>();
            params.put("operate_name", name);
            params.put("operate_param", param);

            // 非空时才附带该参数
            if (!TextUtils.isEmpty(paramMapValue)) {
                // Null or empty values leave the key out of the map rather than sending an empty
                // entry.
                params.put("operate_param_map_value", paramMapValue);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", params);
        } catch (Exception e) {
            // Any failure while building or firing the event is only logged as a warning and never
            // reaches the caller.
            Logger.w("EventAspect", e.getMessage());
        }
    }

    /**
     * 发送一个埋点事件(用于规范化IM系列所有埋点行为)
     *
     * @param context    context不能为null
     * @param biz        埋点的业务类型
     * @param sourceData 源头数据
     * @param bizData    生成数据
     */
    public static void postTrackingEvent(Context context, String biz, String sourceData, JSONObject bizData) {
        // The event payload becomes {"biz": biz, "source-data": sourceData, "biz-data": bizData};
        // the last two are present only when non-empty or non-null.
        JSONObject json = new JSONObject();

        try {
            json.put("biz", biz);
            if (!TextUtils.isEmpty(sourceData))
                json.put("source-data", sourceData);
            if (bizData != null)
                json.put(BIZ_DATA, bizData);

            MapScriptable<String, Object> params = new MapScriptable<String, Object>();
            params.put("tracking_event_data", json);
            // context must not be null, since getApplicationContext is called on it directly.
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "im_tracking_event",
                    params);
        } catch (JSONException e) {
            // Only JSON errors are caught; if one occurs, nothing is sent.
            e.printStackTrace();
        }
    }

    public static void postTrackingEvent(Context context, String jsonDatas) {
        // The string is forwarded as-is, without being parsed as JSON; null or empty input sends
        // nothing.
        if (TextUtils.isEmpty(jsonDatas)) {
            return;
        }

        MapScriptable<String, Object> params = new MapScriptable<String, Object>();
        params.put("tracking_event_data", jsonDatas);
        AppFactory.instance().triggerEvent(context.getApplicationContext(), "im_tracking_event",
                params);
    }
}
