package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IDynamicRoutePage;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.utils.UrlUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.Protocol.CommonUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 协议工具类，作用于所有涉及到协议处理相关的操作
 */
public final class ProtocolUtils {

    /**
     * Dev-tool triggers: openDevTool and openWebDevTool match these by substring, so any URL
     * containing the short form anywhere fires the event. Neither pair contains the other, so a
     * web dev-tool URL never also opens the file dev tool.
     */
    public static final String SHORT_DEV_TOOL = "apfdev";//短地址
    public static final String DEV_TOOL = "https://appfactory.dev.com";//文件调试
    public static final String DEV_TOOL_HOST = "appfactory-dev";// 文件调试协议host
    public static final String WEB_SHORT_DEV_TOOL = "apfwebdev";//短地址
    public static final String WEB_DEV_TOOL = "https://appfactory.web.dev.com";//WEB调试

    /**
     * Log-level trigger URLs read by changeLogLevel: LOG_DEFAULT selects root level INFO and
     * LOG_ALL selects ALL.
     */
    public static final String LOG_DEFAULT = "https://appfactory.dev.default";
    public static final String LOG_ALL = "https://appfactory.dev.all";

    /**
     * Caches drawable resource ids under the stripped name built by getDrawableId. It is keyed by
     * name only, not by package or context. A zero lookup result is stored but ignored on read, so
     * a missing name is looked up again on each call.
     */
    private static Map<String, Integer> idMap = new HashMap<>();

    private ProtocolUtils() {
    }

    private static final String TAG = "ProtocolUtils";

    public static String parseProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains(":")) {
            int index = url.indexOf(":");
            if (index < 0) {
                return null;
            }
            return url.substring(0, index).trim().toLowerCase();
        }
        return null;

    }

    /**
     * 把协议字符串里面的插件名解析出来
     *
     * @param url
     * @return
     */
    public static String parsePlugin(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.trim().startsWith("http") || url.trim().startsWith("https")) {
            return null;
        }

        String str = deleteParamData(url);
        int begin = str.indexOf("//");
        if (begin < 0) {
            return null;
        }
        begin += 2;
        String insideData;

        insideData = str.substring(begin, str.length());
        if (insideData == null) {
            return null;
        }

        int end;

        end = insideData.indexOf("/");

        if (end < 0) {
            return insideData;
        }
        return insideData.substring(0, end);

    }

    /**
     * 获取页面协议的页面信息
     *
     * @param url
     * @return
     */
    public static String parsePageName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.trim().startsWith("http") || url.trim().startsWith("https")) {
            return null;
        }

        if (url.startsWith("local://")){
            return UrlUtils.getUrlPath(url);
        }

        String str = deleteParamData(url);
        str = deleteFragment(str);

        int begin = str.indexOf("//");
        if (begin < 0) {
            return null;
        }
        begin += 2;
        String insideData;
        insideData = str.substring(begin, str.length());
        if (insideData == null || insideData.length() <= 0) {
            return null;
        }
        begin = insideData.indexOf("/");
        if (begin <= 0) {
            return null;
        }
        begin = begin + 1;
        insideData = insideData.substring(begin, insideData.length());

        // Cutting at the next slash keeps the sequence segment out of the page name.
        if (insideData.contains("/")) {
            int end = insideData.indexOf("/");
            insideData = insideData.substring(0, end);
        }
        return insideData;
    }

    public static String parsePageSeq(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.trim().startsWith("http") || url.trim().startsWith("https")) {
            return null;
        }

        String str = deleteParamData(url);

        String[] protocalcmp = str.split("//");
        if (protocalcmp == null || protocalcmp.length <= 1 || protocalcmp[1] == null) {
            return null;
        }
        String[] pagearraycmp = protocalcmp[1].split("/");
        if (pagearraycmp == null || pagearraycmp.length <= 2 || pagearraycmp[2] == null) {
            return null;
        }
        return pagearraycmp[2];
    }

    /**
     * 获取Flutter的传参
     *
     * @return 页面地址
     */
    public static String parsePagePath(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.trim().startsWith("flutter") && !url.trim().startsWith("cmp")) {
            return "";
        }

        String str = deleteParamData(url);
        str = deleteFragment(str);

        int begin = str.indexOf("//");
        if (begin < 0) {
            return "";
        }
        begin += 2;
        String insideData;
        insideData = str.substring(begin, str.length());

        begin = insideData.indexOf("/");
        if (begin < 0) {
            return "";
        }
        return insideData.substring(begin, insideData.length());
    }

    public static String deleteParamData(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    /**
     * Chains parseParamStr and getParams. Returns null when the URL has no query or no valid
     * key=value pair; any exception is logged and also yields null. Values stay URL-encoded as
     * found in the raw query.
     */
    public static Map<String, String> parseParam(String url) {
        try {
            String queryStr = parseParamStr(url);
            return getParams(queryStr);
        } catch (Exception ex) {
            Logger.w(TAG, "parseParam error : " + ex.getMessage());
        }
        return null;
    }

    public static String parseParamStr(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            String queryStr = null;
            try {
                URI uri = new URI(url);
                queryStr = uri.getRawQuery();
            } catch (URISyntaxException e) {
                Logger.w(TAG, "parseParam error : " + e.getMessage());
            }

            try {

                if (TextUtils.isEmpty(queryStr)) {
                    url = formatRouteUrl(url);
                    String[] str = url.split("[?]");
                    if (str != null && str.length > 1) {
                        queryStr = str[1];
                    }
                }
                return queryStr;
            } catch (Exception ex) {
                Logger.w(TAG, "parseParam error : " + ex.getMessage());
            }
        }
        return null;
    }

    /**
     * Splits on '&' and then on '='. Only pieces with exactly one key and one value are kept, so
     * "a=1&b&c=2=3&d=" yields just {a=1}; "d=" splits to a single piece. A repeated key keeps its
     * last value. An empty map is returned as null, so callers must read null as no parameters.
     */
    private static Map<String, String> getParams(String query) {
        if (query == null) {
            return null;
        }
        String[] params = query.split("&");
        if (params == null || params.length < 1) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            String[] arr = param.split("=");
            if (arr == null || arr.length != 2) {
                continue;
            }
            map.put(arr[0], arr[1]);
        }
        if (map.size() > 0) {
            return map;
        } else {
            return null;
        }
    }

    public static String parseUrlWithoutProtocal(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] str = url.split("//");
        if (str != null && str.length > 1) {
            return str[1];
        } else {
            return null;
        }
    }


    /**
     * Trims both parts and joins them with a dot, so (" a.b ", "c") gives "a.b.c". A null argument
     * throws NullPointerException from trim.
     */
    public static String getComId(String plugin, String cmpId) {
        return plugin.trim() + "." + cmpId.trim();
    }

    /**
     * Maps numeric environment keys to ENV_TYPE; any key not listed, for example 3, 4 or 11, maps
     * to UNKNOWN.
     */
    @Deprecated
    public static ProtocolConstant.ENV_TYPE getEnvByKey(int key) {
        switch (key) {
            case 1:
                return ProtocolConstant.ENV_TYPE.DEV;
            case 2:
                return ProtocolConstant.ENV_TYPE.TEST;
            case 5:
                //预发布
                return ProtocolConstant.ENV_TYPE.PRE_FORMAL;
            case 6:
                //压力测试
                return ProtocolConstant.ENV_TYPE.PRESSUER_TEST;
            case 7:
                // 集成
                return ProtocolConstant.ENV_TYPE.INTEGRATION;
            case 8:
                return ProtocolConstant.ENV_TYPE.FORMAL;
            case 9:
                // B 正式
                return ProtocolConstant.ENV_TYPE.FORMAL_B;
            case 10:
                // AWS
                return ProtocolConstant.ENV_TYPE.AWS;
            case 16:
                // 开发联调
                return ProtocolConstant.ENV_TYPE.PARTY_HOME;
            default:
                return ProtocolConstant.ENV_TYPE.UNKNOWN;
        }
    }

    /**
     * An injected IGetAsertsStrategy takes precedence; otherwise the request accept-language from
     * ClientResourceUtils is used as the asset folder name.
     */
    public static String getLocalConfig() {
        IGetAsertsStrategy strategy = AppFactory.instance().getIGetAsertsStrategy();
        if (strategy != null) {
            Logger.w(TAG, "使用其它方注入的策略，读取aserts 前缀文件夹名称-----------");
            return strategy.getLocalConfig();
        } else {
            return ClientResourceUtils.getAppMafAcceptLanguage();
        }
    }

    /**
     * "zh-CN" is accepted without listing assets; any other language must equal the name of a
     * folder under assets/app_factory. Example: "en" with folders [zh-CN, en] gives
     * "app_factory/en". Empty language, null context, no match or a listing error all fall back to
     * "app_factory/zh-CN", so the result is never null.
     */
    public static String getConfigPrePath(Context ctx, String languge) {
        if ("zh-CN".equals(languge)) {
            return "app_factory" + File.separator + "zh-CN";
        }
        if (!TextUtils.isEmpty(languge)) {
            try {
                if (ctx != null) {
                    String folders[] = ctx.getAssets().list("app_factory");
                    if (folders != null && folders.length > 0) {
                        for (String folder : folders) {
                            if (folder != null && folder.equals(languge)) {
                                return "app_factory" + File.separator + languge;
                            }
                        }
                    }
                } else {
                    LogHandler.w(TAG, "getConfigPrePath find context is null ");
                }
            } catch (Exception ex) {
                LogHandler.e(TAG, ex.getMessage());
            }
        }
        return "app_factory" + File.separator + "zh-CN";
    }

    /**
     * Root prefix of asset config paths, with trailing separator; getConfigPrePath builds its
     * paths from the same folder name.
     */
    public static String getAssertAppFactoryRoot() {
        return "app_factory" + File.separator;
    }

    /**
     * 获取aserts文件夹名称是否有效
     *
     * @param ctx
     * @param languge
     * @return
     */
    public static boolean isConfigValid(Context ctx, String languge) {
        // Uses the same exact folder-name match as getConfigPrePath, but without the zh-CN
        // shortcut, so "zh-CN" is valid only if that folder exists. Listing errors are logged and
        // give false.
        if (ctx != null && !TextUtils.isEmpty(languge)) {
            try {
                String folders[] = ctx.getAssets().list("app_factory");
                if (folders != null && folders.length > 0) {
                    for (String folder : folders) {
                        if (folder != null && folder.equals(languge)) {
                            return true;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogHandler.e(TAG, "list assets app_factory 出错" + e.getMessage());
            }

        }
        return false;
    }

    /**
     * 调整日志级别接口
     *
     * @param ctx
     * @param strURL
     * @return
     */
    public static boolean changeLogLevel(Context ctx, String strURL) {
        // Returns true only when the URL contains one of the two log trigger URLs, after applying
        // the level and showing a toast. Any other URL returns false, and false means nothing was
        // changed.
        if (ctx == null) {
            Logger.e(TAG, "context is null ");
            return false;
        }
        if (TextUtils.isEmpty(strURL)) {
            Logger.e(TAG, "strURL is null ");
            return false;
        }
        if (strURL.contains(LOG_ALL)) {
            // false here selects root level ALL; see setLogConfig.
            setLogConfig(false);
            Toast.makeText(ctx, R.string.appfactory_log_level_all, Toast.LENGTH_LONG).show();
            return true;
        } else if (strURL.contains(LOG_DEFAULT)) {
            setLogConfig(true);
            Toast.makeText(ctx, R.string.appfactory_log_level_info, Toast.LENGTH_LONG).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fires "event_open_devtool" through AppFactory and returns true when the URL contains either
     * form of the file dev-tool trigger; otherwise it returns false with no side effects.
     */
    public static boolean openDevTool(Context ctx, String strURL) {
        if (ctx == null) {
            Logger.e(TAG, "context is null ");
            return false;
        }
        if (TextUtils.isEmpty(strURL)) {
            Logger.e(TAG, "strURL is null ");
            return false;
        }
        if (strURL.contains(DEV_TOOL) || strURL.contains(SHORT_DEV_TOOL)) {
            AppFactory.instance().triggerEvent(ctx, "event_open_devtool", null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as openDevTool, but matches the web dev-tool trigger pair and fires
     * "event_open_web_devtool".
     */
    public static boolean openWebDevTool(Context ctx, String strURL) {
        if (ctx == null) {
            Logger.e(TAG, "context is null ");
            return false;
        }
        if (TextUtils.isEmpty(strURL)) {
            Logger.e(TAG, "strURL is null ");
            return false;
        }
        if (strURL.contains(WEB_DEV_TOOL) || strURL.contains(WEB_SHORT_DEV_TOOL)) {
            AppFactory.instance().triggerEvent(ctx, "event_open_web_devtool", null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * true sets the root level to INFO and false sets it to ALL. Either way the file and logcat
     * appenders are enabled before configure() re-applies the Log4J setup, so those flags must be
     * set before that call.
     */
    public static void setLogConfig(boolean isError) {
        if (isError) {
            ConfigureLog4J.getInstance().setRootLevel("INFO");
        } else {
            ConfigureLog4J.getInstance().setRootLevel("ALL");
        }
        ConfigureLog4J.getInstance().setUseFileAppender(true);
        ConfigureLog4J.getInstance().setUseLogCatAppender(true);

        ConfigureLog4J.getInstance().configure();
    }

    /**
     * Calls AppFactory.onDestroy so components release their resources, then kills its own process
     * and calls System.exit(0) as a second stop. If onDestroy throws, the exception is logged, the
     * kill steps are skipped and the process keeps running.
     */
    public static void doExitApplication() {
        try {
            LogHandler.i(TAG, "开始，执行退出语句--------------------------------");
            // 先销毁所有的组件资源
            AppFactory.instance().onDestroy();
            LogHandler.i(TAG, "所有组件销毁结束，执行退出语句--------------------------------");
            //这里我们最后使用进程结束掉
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception ex) {
            LogHandler.e(TAG, "当前退出出现异常，不影响使用" + ex.getMessage());
        }
    }

    /**
     * Exits the app when the system locale changes after AppFactory is initialised. A language
     * change always exits; a country change exits only when the language is unchanged and a
     * previous country is known. The new value is stored on AppFactory before exiting. Calls made
     * before init, with a null config, or with no stored language do nothing.
     */
    public static void configurationLocalChange(Configuration config) {
        LogHandler.w(TAG, "configurationLocalChange-------------begin---------------------");
        if (config == null) {
            return;
        }
        if (!AppFactory.instance().isInited()) {
            LogHandler.w(TAG, "还没有初始化完成就不相应语言切换功能，有些手机一开机也会调用----------------------------------");
            return;
        }
        String preLang = AppFactory.instance().getLang();
        String preCountry = AppFactory.instance().getCountry();
        if (preLang != null) {
            if (!preLang.equals(config.locale.getLanguage())) {
                AppFactory.instance().setLang(config.locale.getLanguage());
                LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
                doExitApplication();
            } else {
                if (preCountry != null && !preCountry.equals(config.locale.getCountry())) {
                    AppFactory.instance().setCountry(config.locale.getCountry());
                    LogHandler.w(TAG, "切换语言需要关闭程序，并重新初始化----------------------------------");
                    doExitApplication();
                }
            }
        }
    }

    /**
     * encode url
     *
     * @param str
     * @return
     */
    public static String URLEncoder(String str) {
        // Form-encodes as UTF-8 with java.net.URLEncoder, so a space becomes "+" and "/" becomes
        // "%2F". Null or empty input is returned as is, and if encoding fails the original string
        // is returned.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String encode = str;
        try {
            encode = java.net.URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.w(TAG, "编码出现异常 " + e.getMessage());
        }
        return encode;
    }

    /**
     * decode url
     *
     * @param str
     * @return
     */
    public static String URLDecoder(String str) {
        // Reverses URLEncoder, turning "+" back into a space. Null or empty input is returned as
        // is, and an encoding failure returns the input.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String decode = str;
        try {
            decode = java.net.URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.w(TAG, "解码出现异常 " + e.getMessage());
        }
        return decode;
    }

    /**
     * Shortcut that passes an empty extendInfo.
     */
    public static String getPerInfo(String eventName, String sceneId, boolean isStart) {
        return getPerInfo(eventName, sceneId, isStart, "");
    }

    /**
     * Builds a JSON-shaped string by concatenation, with newlines between fields. Every value,
     * including isStart and the current time in milliseconds, is written as a quoted string, e.g.
     * "isStart":"true". Values are inserted as given, without escaping.
     */
    public static String getPerInfo(String eventName, String sceneId, boolean isStart, String extendInfo) {
        return "{" + "\n" + "\"" + "eventName" + "\"" +
                ":" + "\"" + eventName + "\"" + ",\n" + "\"" + "id" + "\"" + ":" + "\"" + sceneId + "\"" +
                ",\n" + "\"" + "isStart" + "\"" + ":" + "\"" + isStart + "\"" + ",\n" + "\"" + "timeMillis" + "\"" + ":" + "\"" + System.currentTimeMillis() + "\"" + ",\n" + "\"" + "extendInfo" + "\"" + ":" + "\"" + extendInfo + "\"" + "\n" + "}";
    }

    /**
     * Yields {"result":true} or {"result":false}, with the boolean left unquoted.
     */
    public static String getSuccessMessage(boolean result) {
        //{"result":true}
        return "{" + "\"" + "result" + "\"" + ":" + result + "}";
    }

    /**
     * Wraps the array under the given key, so ("list", [1,2]) gives {"list":[1,2]}. The key is not
     * escaped, and a null array throws NullPointerException.
     */
    public static String getSuccessMessage(String datatype, JSONArray msg) {
        return "{" + "\""+datatype+"\"" + ":" + msg.toString() + "}";
    }


    /**
     * The message goes through String.valueOf and JSONObject.quote, so (false, null) gives
     * {"result":false,"message":"null"} and any quotes inside the text are escaped.
     */
    public static String getErrorMessage(boolean result, String msg) {
        //{"result":true,"message":"特殊类型"}
        return "{" + "\"" + "result" + "\"" + ":" + result + "," + "\"" + "message" + "\"" + ":" + JSONObject.quote(String.valueOf(msg)) + "}";
    }

    /**
     * Uses JSONObject, so the extra field is escaped. A JSONException is printed, and the fields
     * put before it are still returned.
     */
    public static String getSuccessMessage(boolean result, String otherField, String otherMessage) {
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("result", result);
            messageJson.put(otherField, otherMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messageJson.toString();
    }

    /**
     * Same as the String variant, but stores the extra value as a JSON boolean rather than a
     * string.
     */
    public static String getSuccessMessage(boolean result, String otherField, boolean otherBooleanMessage) {
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("result", result);
            messageJson.put(otherField, otherBooleanMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return messageJson.toString();
    }

    /**
     * 应用根目录下的 app_factory/data/[language]/ 目录，不存在时创建
     *
     * @param ctx
     * @return 目录路径，创建失败返回null
     */
    public static String getDataDir(Context ctx, String language) {
        // Builds <sd-card app root>/app_factory/data/<language> and creates any missing
        // directories. With root "/sdcard/x" and "en" it returns "/sdcard/x/app_factory/data/en",
        // since File drops the trailing separator. A blank language leaves out the last level; a
        // null root or a failed mkdirs returns null.
        File root = null;
        String rootPath = AppFactory.instance().getAppRootSdCardDir(ctx);
        if (rootPath == null) {
            return null;
        }
        rootPath = rootPath + File.separator + "app_factory" + File.separator + "data" + File.separator;
        if (language != null && language.trim().length() != 0) {
            rootPath = rootPath + language + File.separator;
        }
        root = new File(rootPath);
        if (!root.exists()) {
            if (!root.mkdirs()) {
                return null;
            }
        }
        return root.getPath().toString();
    }

    /**
     * Normalises the key before lookup: " images/icon.png " is trimmed, loses the first "images/"
     * and its extension, and is looked up as drawable "icon" in the context's package. Returns 0
     * for an empty key, a null context or an unknown name.
     */
    public static int getDrawableId(Context ctx, String key) {
        if (key != null) {
            key = key.trim();
        }
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        key = key.replaceFirst("images/", "");

        key = deleteFileType(key);
        int id = 0;

        if (ctx == null) {
            return id;
        }
        if (TextUtils.isEmpty(key)) {
            return id;
        }

        // Only positive cached ids are returned here; a cached 0 falls through to a fresh
        // getIdentifier call.
        if (idMap.get(key) != null && idMap.get(key) > 0) {
            return idMap.get(key);
        }

        Resources r = ctx.getResources();
        if (r != null) {
            id = r.getIdentifier(key, "drawable", ctx.getPackageName());
            idMap.put(key, id);
        }

        return id;
    }

    /**
     * 删除文件类型后缀
     *
     * @param key
     * @return
     */
    public static String deleteFileType(String key) {
        // Keeps the text before the first dot, not the last: "a.b.png" gives "a" and "icon" stays
        // "icon". A name that starts with a dot, such as ".png", gives null, as does blank input.
        if (key == null || key.trim().length() == 0) {
            return null;
        }

        String[] arrays = key.split("\\.");
        if (arrays == null || arrays.length == 0) {
            return key;
        }
        if (arrays[0].trim().length() == 0) {
            return null;
        }
        return arrays[0];
    }

    /**
     * Reads the "__wait_done" flag from script data. Only a Boolean value counts; any other type,
     * a missing key or null data gives false.
     */
    public static boolean isWaitDown(MapScriptable data) {
        if (data != null) {
            Object object = data.get("__wait_done");
            if (object != null && object instanceof Boolean) {
                return (boolean) object;
            }
        }
        return false;
    }


    /*********************begin PAGE_ROUTE******************************/

    /**
     * 解析路由文件
     *
     * @param ctx
     * @param filePath
     * @return 路由文件对应的map
     */
    public static Map<String, String> parseRoutes(Context ctx, String filePath) {

        // Reads the file through JsonFileUtils and parses it with parseJsonToMapByRegular; a null
        // context or null path gives null.
        if (ctx == null) {
            return null;
        }
        if (filePath == null || filePath.trim().length() < 0) {
            return null;
        }
        String routesJson = JsonFileUtils.getJosnFromFile(ctx, filePath);
        return parseJsonToMapByRegular(routesJson);
    }


    /**
     * 只用于本地解析路由文件
     * 这边假定文件内容格式如下类似
     * "{" + "\r\n" +
     * "	\"1.home\":\"cmp://com.nd.class/topics/0\"," + "\r\n" +
     * "	}"
     *
     * @param routesJson
     * @return
     */
    public static Map<String, String> parseJsonToMapByRegular(String routesJson) {
        // 因为处理的是本地文件，基本上长度不可能小于0，这种异常不用处理

        if (routesJson == null || routesJson.trim().length() < 0) {
            // Only null input returns null; an empty file yields an empty map.
            return null;
        }
        Map<String, String> routes;
        routesJson = routesJson.replace("{", "");
        routesJson = routesJson.replace("}", "");
        routesJson = routesJson.replace("\r\n", "");
        routesJson = routesJson.trim();
        //按','分割成"key":"value"形式的条目
        String[] items = routesJson.split(",");
        routes = new HashMap<String, String>();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                String element = items[i];
                // The separator regex allows spaces around the colon. Entries that do not split
                // into exactly two parts are logged and skipped.
                String[] itemSplits = element.split("\"\\s*:\\s*\"");
                if (itemSplits != null && itemSplits.length == 2) {
                    if (itemSplits[0] != null && itemSplits[1] != null) {
                        routes.put(itemSplits[0].replace("\"", "").trim(), itemSplits[1]
                                .replace("\"", "").trim());
                    } else {
                        Logger.d("parseJsonToMapByRegular", "解析路由发现 key或者value为空");
                    }
                } else {
                    Logger.d("parseJsonToMapByRegular", "解析路由发现格式非法");
                }
            }
        }
        //如果值为空则为正常现象 视情况自己处理
        return routes;
    }

    /**
     * 删除序列号参数,如：cmp://com.nd.class/topics/0删除为cmp://com.nd.class/topics
     *
     * @param protocol
     * @return
     */
    public static String parseUrlWithoutSeqParam(String protocol) {
        if (isEmpty(protocol)) {
            return null;
        }

        String url = deleteParamData(protocol);
        //删除Url参数部分
        if (isEmpty(url)) {
            return null;
        }
        if (url.trim().startsWith("http")) {
            return url;
        }
        String[] protocalcmp = url.split("//");
        if (protocalcmp == null || protocalcmp.length <= 1) {
            return null;
        }
        String[] pagearraycmp = protocalcmp[1].split("/");
        if (pagearraycmp == null) {
            return null;
        } else if (pagearraycmp.length > 1) {
            //cmp://com.nd.im/login
            url = pagearraycmp[0] + "/" + pagearraycmp[1];
            return protocalcmp[0] + "//" + url;
        } else {
            return url;
        }
    }

    /**
     * 删除ulr中后缀部分
     * 如：cmp://com.nd.class/topics/0?p1=v1#好成绩删除为：cmp://com.nd.class/topics/0
     *
     * @param url
     * @return
     */
    public static String parseUrlWithoutSuffix(String url) {
        if (isEmpty(url)) {
            return null;
        }
        //删除Url参数部分
        String deleteUrl = deleteParamData(url);
        if (isEmpty(deleteUrl)) {
            return null;
        }
        if (deleteUrl.contains("#")) {
            deleteUrl = deleteUrl.substring(0, deleteUrl.lastIndexOf("#"));
        }
        if (isEmpty(deleteUrl)) {
            return null;
        }
        return deleteUrl;
    }


    public static String addParams(String url, Map<String, String> params, boolean overrideExisted) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Map<String, String> newParams = (HashMap<String, String>) ((HashMap<String, String>) params).clone();
        if (newParams == null) {
            return url;
        }
        Map<String, String> oldParams = parseParam(url);

        if (oldParams == null)
            oldParams = new HashMap<>();

        if (overrideExisted) {
            oldParams.putAll(newParams);
        } else {
            for (String key : newParams.keySet()) {
                if (!oldParams.containsKey(key)) {
                    oldParams.put(key, newParams.get(key));
                }
            }
        }

        String baseStr = deleteParamData(url);
        StringBuilder sb = new StringBuilder(baseStr);
        sb.append("?");
        for (String key : oldParams.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(oldParams.get(key));
            sb.append("&");
        }
        // Removes the trailing '&'. At least one pair is always appended, because params is
        // non-empty.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 向Web聚合站跳转连接参数
     *
     * @param pageUri
     * @param params
     * @return
     */
    public static PageUri addParamForWeb(PageUri pageUri, Map<String, String> params) {

        // Changes only "online" URIs. The existing decoded query is merged with params, and params
        // win on equal keys. The URI is rebuilt with the five-part URI constructor, which quotes
        // characters that are illegal in a query. Any failure is logged, and the original pageUri
        // is returned.
        if (pageUri == null || params == null || params.isEmpty()) {
            return pageUri;
        }

        //只处理online协议
        if (!TextUtils.equals("online", pageUri.getProtocol())) {
            return pageUri;
        }

        try {
            URI oldUri = pageUri.getURI();
            Map<String, String> oldMap = getParams(oldUri.getQuery());

            Map<String, String> newMap = params;
            if (oldMap != null) {
                oldMap.putAll(newMap);
                newMap = oldMap;
            }

            StringBuilder query = new StringBuilder();
            for (String key : newMap.keySet()) {
                query.append(key);
                query.append("=");
                query.append(newMap.get(key));
                query.append("&");
            }

            if (query.length() > 1) {
                //不为空在去掉最后的&
                if (query.toString().endsWith("&")) {
                    query = query.deleteCharAt(query.length() - 1);
                }
            }

            URI newUri = new URI(
                    oldUri.getScheme(),
                    oldUri.getAuthority(),
                    oldUri.getPath(),
                    query.toString(), oldUri.getFragment());

            Logger.d("ProtocolUtils", "Web聚合站页面uri:" + newUri.toString());
            return new PageUri(newUri.toString());
        } catch (Exception e) {
            Logger.w("ProtocolUtils", e.getMessage());
        }
        return pageUri;
    }

    /**
     * 解析路由文件，这边不捕获异常，由调用方try catch
     *
     * @param ctx
     * @param protocolPath
     * @return
     */
    public static Map<String, RouteBean> parseRouteToRouteBean(Context ctx, String protocolPath) {
        if (ctx == null) {
            return null;
        }
        if (protocolPath == null || protocolPath.trim().length() < 0) {
            return null;
        }
        long start = System.currentTimeMillis();
        Map<String, RouteBean> routes = null;
        String json = JsonFileUtils.getJosnFromFile(ctx, protocolPath);
        Map<String, String> routesStr = parseJsonToMapByRegular(json);
        if (routesStr != null && routesStr.size() > 0) {
            Set<String> keys = routesStr.keySet();
            String key;
            if (keys != null && keys.size() > 0) {
                routes = new HashMap<String, RouteBean>();
                for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                    key = it.next();
                    String compressKey = parseUrlWithoutSeqParam(key);
                    if (compressKey == null) {
                        Logger.d(TAG, "parseRouteToRouteBean parseUrlWithoutSeqParam find key is null");
                        continue;
                    }
                    if (routes.containsKey(compressKey))
                        Logger.w(TAG, "当前key 已经有路由信息，这边重复 ");
                    if (key == null || routesStr.get(key) == null) {
                        Logger.w(TAG, "key 或者对应的值是 null");
                        continue;
                    }
                    routes.put(compressKey, new RouteBean(key.trim(), routesStr.get(key).trim()));
                }
            }
        }
        Logger.d(TAG, "parseRouteToRouteBean 耗时 " + (System.currentTimeMillis() - start) + "ms");
        return routes;
    }

    /**
     * 不走本地Json方式
     *
     * @param jsonFactory
     * @return
     */
    public static Map<String, RouteBean> parseRouteToRouteBean(IJsonFactory jsonFactory) {

        // Uses the same keying as the file-based overload, but the raw key/value pairs come from
        // Json2JavaUtil.presetRouteToRouteBean with the given factory.
        long start = System.currentTimeMillis();
        Map<String, RouteBean> routes = null;

        Map<String, String> routesStr = Json2JavaUtil.presetRouteToRouteBean(jsonFactory);

        if (routesStr != null && routesStr.size() > 0) {
            Set<String> keys = routesStr.keySet();
            String key;
            if (keys != null && keys.size() > 0) {
                routes = new HashMap<String, RouteBean>();
                for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                    key = it.next();
                    String compressKey = parseUrlWithoutSeqParam(key);
                    if (compressKey == null) {
                        Logger.d(TAG, "parseRouteToRouteBean parseUrlWithoutSeqParam find key is null");
                        continue;
                    }
                    if (routes.containsKey(compressKey))
                        Logger.w(TAG, "当前key 已经有路由信息");
                    if (key == null || routesStr.get(key) == null) {
                        Logger.w(TAG, "key 或者对应的值是 null");
                        continue;
                    }
                    routes.put(compressKey, new RouteBean(key.trim(), routesStr.get(key).trim()));
                }
            }
        }
        Logger.d(TAG, "[parseRouteToRouteBean] through IJsonFactory costs" + (System.currentTimeMillis() - start) + "ms");
        return routes;
    }


    /**
     * 获取页面跳转路由，会忽略页面跳转的二级路由，返回整个属性路由
     * 假定二级路由跳转地址为：local://com.nd.imscc/im
     * 最终返回的是：local://com.nd.imscc/im/topic/26?course_id=38088&course_name=cool_ware
     *
     * @param url
     * @param routes
     * @return
     */
    public static String getPageRoute(String url, Map<String, RouteBean> routes) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        url = url.trim();
        if (routes == null || routes.size() == 0) {
            return null;
        }
        String compressKey = parseUrlWithoutSeqParam(url);
        RouteBean bean = routes.get(compressKey);
        if (bean == null) {
            return null;
        }

        String dest = bean.getDestinationUrl();
        if (dest == null || dest.trim().length() == 0) {
            Logger.d(TAG, "goPageRoute 目标路由是空");
            return null;
        }

        String destFinal = getRoutePropertyPage(dest);
        if (destFinal == null || destFinal.trim().length() == 0) {
            Logger.d(TAG, "goPageRoute 目标路由是空");
            return null;
        }
        return destFinal;
    }

    /**
     * 得到最终的路由
     *
     * @param pageUri
     * @param routes
     * @param pageParam
     * @return
     */
    public static PageUri goPageRoute(PageUri pageUri, Map<String, RouteBean> routes, String pageParam) {
        // Applies the static route table first, then lets a configured IDynamicRoutePage agent
        // rewrite the result, passing pageParam. Without an agent, or when the agent returns null,
        // the static result is used. Any exception, including a configured class of the wrong
        // type, returns the unrouted pageUri.
        if (pageUri == null) {
            return pageUri;
        }
        PageUri defaultPageUri;
        try {
            defaultPageUri = goPageRoute(pageUri, routes);
            //判断是否有代理配置类,如果没有则不用做任何事情
            IDynamicRoutePage dynamicRoutePageObj = (IDynamicRoutePage) AppFactory.instance().
                    getConfigManager().getAgentClass("page_routing_agent_provider_a_class");

            if (dynamicRoutePageObj == null) {
                return defaultPageUri;
            } else {
                //获取动态代理路由页面-参数传递关系
                PageUri dynamicPageUri = dynamicRoutePage(AppFactory.instance().getIApfApplication().getApplicationContext(),
                        defaultPageUri, dynamicRoutePageObj, pageParam);
                if (dynamicPageUri == null) {
                    Logger.w(TAG, "动态路由为空，返回原路由!");
                    return defaultPageUri;
                } else {
                    return dynamicPageUri;
                }
            }
        } catch (Exception ex) {
            return pageUri;
        }
    }


    /**
     * Gives the agent the Application, taken directly from the context or via its application
     * context. The agent's exceptions are logged and the input pageUri is returned; a null return
     * from the agent is passed through for the caller to handle.
     */
    public static PageUri dynamicRoutePage(Context context, PageUri pageUri, IDynamicRoutePage dynamicRoutePageObj, String pageParam) {
        if (context == null) {
            return pageUri;
        }
        if (null == dynamicRoutePageObj) {
            return pageUri;
        }
        PageUri pageUri1;
        try {
            //增加页面-参数传递关系
            Application application = context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
            pageUri1 = dynamicRoutePageObj.getPageRoute(application, pageUri, pageParam);
        } catch (Exception e) {
            Logger.e(TAG, "代理路由失败:" + e.getMessage());
            pageUri1 = pageUri;
        }
        return pageUri1;
    }

    /*********************end PAGE_ROUTE******************************/

    public static PageUri goPageRoute(PageUri pageUri, Map<String, RouteBean> routes) {
        String url = pageUri.getPageUrl();
        if (url == null || url.trim().length() == 0) {
            return pageUri;
        }
        url = url.trim();
        String dest = getPageRoute(url, routes);

        if (dest == null || dest.trim().length() == 0) {
            Logger.d(TAG, "goPageRoute 目标路由是空，返回原PageUri");
            return pageUri;
        }


        dest = dest.trim();

        long start = System.currentTimeMillis();

        String compressKey = parseUrlWithoutSeqParam(url);
        // bean is non-null here: getPageRoute returned a destination, which happens only when the
        // same shortened key was found.
        RouteBean bean = routes.get(compressKey);
        StringBuilder sb = new StringBuilder();

        String dest_head = parseUrlWithoutSeqParam(dest);
        String source_seq = parsePageSeq(url);
        String dest_seq = parsePageSeq(dest);
        String route_seq = parsePageSeq(bean.getSourceUrl());
        Map<String, String> parma_source = parseParam(url);
        Map<String, String> parma_dest = parseParam(dest);
        Map<String, String> parma_route = parseParam(bean.getSourceUrl());

        // hasXieGang records whether the destination head ends with '/', which is possible for
        // http destinations because they keep their path. It makes the sequence join with exactly
        // one slash, or makes the trailing slash drop when there is no sequence.
        boolean hasXieGang = false;
        if (dest_head != null) {
            sb.append(dest_head);
            hasXieGang = dest_head.endsWith("/");
        }
        // Sequence precedence: the request's own sequence first, then the destination's, then the
        // one in the route source.
        String resultSeq = source_seq;
        if (resultSeq == null || resultSeq.trim().length() == 0) {
            resultSeq = dest_seq;
        }

        if (resultSeq == null || resultSeq.trim().length() == 0) {
            resultSeq = route_seq;
        }

        if (resultSeq != null && resultSeq.trim().length() > 0) {
            if (hasXieGang) {
                sb.append(resultSeq);
            } else {
                sb.append("/" + resultSeq);
            }
        } else {
            if (hasXieGang) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        //参数拼
        Map<String, String> params = new HashMap<>();
        // Parameters are layered as route source, then destination, then request; each later layer
        // overwrites equal keys, so the request always wins.
        if (parma_route != null && parma_route.size() > 0) {
            Set<String> keys = parma_route.keySet();
            for (String key : keys) {
                params.put(key, parma_route.get(key));
            }
        }
        if (parma_dest != null && parma_dest.size() > 0) {
            Set<String> keys = parma_dest.keySet();
            for (String key : keys) {
                params.put(key, parma_dest.get(key));
            }
        }
        if (parma_source != null && parma_source.size() > 0) {
            Set<String> keys = parma_source.keySet();
            for (String key : keys) {
                params.put(key, parma_source.get(key));
            }
        }
        if (params.size() > 0) {
            sb.append("?");
            Set<String> keys = params.keySet();
            for (String key : keys) {
                sb.append(key + "=" + params.get(key) + "&");
            }
            if (sb.toString().endsWith("&")) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        // The rewritten URI keeps the original request URL and its command. If PageUri judges the
        // result invalid, the unrouted pageUri is returned instead.
        String finalDest = sb.toString().trim();

        Logger.d(TAG, "goPageRoute 耗时 " + (System.currentTimeMillis() - start) + "ms ");
        PageUri p = new PageUri(finalDest);
        p.setOriginalUrl(url);
        if (pageUri.getCommand() != null) {
            p.setCommand(pageUri.getCommand());
        }
        if (p.isValid()) {
            return p;
        } else {
            Logger.d(TAG, "goPageRoute 路由以后的地址非法，返回原PageUri");
            return pageUri;
        }
    }

    /**
     * 处理路由
     * 1.判断是否是属性路由 配置模块配置规范sdi "property://sdi_base_module_name/$fanmt_time"
     * 2.如果是，解析路由值,替换
     * 3.sdi_base_module 模块下配置
     * "fanmt_time" : "/2323323..."
     * -----------------------------------------
     * 4.如果不是，返回原路由地址即可,经过格式验证了，不考虑路由格式是非法
     *
     * @param route
     * @return
     */
    public static String getRoutePropertyPage(final String route) {
        if(TextUtils.isEmpty(route)){
            Logger.w(TAG,"route的值为空");
            return null;
        }
        String pageRoute = route.trim();

        // 当作一般页面
        if (!route.startsWith("property:")) {
            return route;
        }

        //不符合规范 则返回一个空
        if (!route.startsWith("property://")) {
            Logger.w(TAG,"route的property必须以property://打头");
            return null;
        }

        String propertyName = pageRoute.substring(pageRoute.indexOf("property://") + "property://".length());
        if (TextUtils.isEmpty(propertyName)) {
            Logger.w(TAG,"route的property值为空");
            return null;
        }
        //组件名
        int indexOfLine = propertyName.lastIndexOf("/");
        if (indexOfLine > 0) {
            String componentName = propertyName.substring(0, indexOfLine);
            IConfigBean iConfigBean = AppFactory.instance().getConfigManager()
                    .getComponentConfigBean(componentName);
            if (iConfigBean == null) {
                Logger.w(TAG,"route的property找不到对应组件");
                return null;
            }
            // propertyKey keeps its leading '/', so in "/$k" the '$' sits at index 1 and the key
            // taken after it is "k". A trailing '$' leaves an empty key and gives null.
            String propertyKey = propertyName.substring(indexOfLine, propertyName.length());
            if (TextUtils.isEmpty(propertyKey)) {
                Logger.w(TAG,"route的property的属性名为空");
                return null;
            }
            int index = propertyKey.indexOf("$");
            if (index < 0 || index > propertyKey.length() - 1) {
                Logger.w(TAG,"route的property的属性不符合规范");
                return null;
            }
            //方式一：取${}中间的东西
            String key = "";
            // The lookbehind/lookahead pattern captures the shortest text between "${" and "}", so
            // "/${a}b}" gives "a". The plain "$" form is used only when this finds nothing.
            Pattern pattern = Pattern.compile("(?<=\\$\\{)(.+?)(?=\\})");
            Matcher matcher = pattern.matcher(propertyKey);
            if (matcher.find()) {
                key = matcher.group();
            }

            //方式二：取$后的东西
            if(key.isEmpty()){
                key = propertyKey.substring(index+1);
            }

            if(TextUtils.isEmpty(key)){
                Logger.w(TAG,"route的property的属性不符合规范");
                return null;
            }

            //拿到属性值,路由的属性模式是有约定的,这边正常拿到会有路由数据，不判空了
            return iConfigBean.getProperty(key, null);
        } else {
            Logger.w(TAG,"route的property值不符合规范");
            return null;
        }
    }


    /**
     * Unlike TextUtils.isEmpty, whitespace-only text also counts as empty here.
     */
    public static boolean isEmpty(final CharSequence charSequence) {
        if (charSequence == null || charSequence.toString().trim().length() == 0) {
            return true;
        }
        return false;
    }


    /**
     * Uses android.net.Uri.encode, which percent-encodes a space as "%20" rather than URLEncoder's
     * "+". Null or empty input is returned unchanged.
     */
    public static String UriEncode(String uri) {
        if(TextUtils.isEmpty(uri)){
            return uri;
        }else{
            return Uri.encode(uri);
        }
    }

    /**
     * Counterpart of UriEncode, via Uri.decode; null or empty input is returned unchanged.
     */
    public static String UriDecode(String uri) {
        if(TextUtils.isEmpty(uri)){
            return uri;
        }else{
            return Uri.decode(uri);
        }
    }


    /**
     * 开启严格模式
     */
    public static void startStrictMode(Context ctx) {
        // Enables StrictMode only when three things hold: the build option "open_strictmode" is
        // Boolean true, the app is debuggable, and the SDK is at least Gingerbread. Both the
        // thread and VM policies are then built from the same options. checkUpdate ends up
        // recording whether policies were applied, for the log line. ctx must not be null.
        int appFlags = ctx.getApplicationInfo().flags;
        boolean isDebug = ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        boolean checkUpdate = false;
        HashMap<String, Object> options = AppFactory.instance().getBuildOption();
        boolean appOpentStrictMode = getStrictModeOptionValue(options,
                "open_strictmode");
        checkUpdate = appOpentStrictMode;
        if (checkUpdate && isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            setThreadPolicy(options);
            setVmPolicy(options);
            checkUpdate = true;
        } else {
            checkUpdate = false;
        }
        Logger.d("ProtocolUtils", "------------------是否启用严格模式------------StrictMode-------------" + checkUpdate);
    }

    /**
     * penaltyLog is always on, but the policy is installed only if at least one detect option is
     * true. The flash-screen, dialog and DropBox penalties are read only in that case.
     * Resource-mismatch detection is offered from Android M onward.
     */
    public static void setThreadPolicy(HashMap<String, Object> options) {
        if (options == null || options.isEmpty()) {
            return;
        }
        boolean needsetPolicy = false;
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
        builder.penaltyLog();
        if (getStrictModeOptionValue(options,"open_strictmode_CustomSlowCalls")) {
            Logger.d("ProtocolUtils", "------------------启用严格模式------------检测应用中执行缓慢的代码或潜在缓慢的代码-------------");
            builder = builder.detectCustomSlowCalls();
            needsetPolicy = true;
        }
        if (getStrictModeOptionValue(options,"open_strictmode_disk_read")) {
            Logger.d("ProtocolUtils", "------------------启用严格模式------------磁盘读-------------");
            builder = builder.detectDiskReads();
            needsetPolicy = true;
        }
        if (getStrictModeOptionValue(options,"open_strictmode_disk_write")) {
            Logger.d("ProtocolUtils", "------------------启用严格模式------------磁盘写-------------");
            builder = builder.detectDiskWrites();
            needsetPolicy = true;
        }
        if (getStrictModeOptionValue(options,"open_strictmode_network")) {
            Logger.d("ProtocolUtils", "------------------启用严格模式------------检查网络请求-------------");
            builder = builder.detectNetwork();
            needsetPolicy = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getStrictModeOptionValue(options,"open_strictmode_ResourceMismatches")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查资源是否匹配-------------");
                builder = builder.detectResourceMismatches();
                needsetPolicy = true;
            }
        }

        if (needsetPolicy) {
            if (getStrictModeOptionValue(options,"open_strictmode_penaltyFlashScreen")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查到问题时，闪屏提示(VmPolicy 无效)-------------");
                builder = builder.penaltyFlashScreen();
            }
            if (getStrictModeOptionValue(options,"open_strictmode_penaltyDialog")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查到问题时，对话框提示(VmPolicy 无效)-------------");
                builder = builder.penaltyDialog();
            }
            if (getStrictModeOptionValue(options,"open_strictmode_penaltyDropBox")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查到问题时,将违规信息记录到 dropbox 系统日志目录中（/data/system/dropbox），你可以通过如下命令进行查看：adb shell dumpsys dropbox dataappstrictmode-------------");
                builder = builder.penaltyDropBox();
            }
            StrictMode.setThreadPolicy(builder.build());
        }
    }

    /**
     * Follows the setThreadPolicy pattern for VM checks. Each detector is gated by its option and,
     * where needed, by an SDK level: cleartext network from M, file URI exposure from
     * JELLY_BEAN_MR2, leaked registrations from JELLY_BEAN, non-SDK API use from P. Only the
     * DropBox penalty is offered besides logging, and nothing is installed unless some detector is
     * on.
     */
    public static void setVmPolicy(HashMap<String, Object> options) {
        if (options == null || options.isEmpty()) {
            return;
        }
        boolean needsetPolicy = false;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.penaltyLog();

        if (getStrictModeOptionValue(options,"open_strictmode_ActivityLeaks")) {
            Logger.d("ProtocolUtils", "------------------启用严格模式------------检查Activity泄露-------------");
            builder = builder.detectActivityLeaks();
            needsetPolicy = true;
        }
        // 检测明文的网络流量
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getStrictModeOptionValue(options,"open_strictmode_CleartextNetwork")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检测明文的网络-------------");
                builder = builder.detectCleartextNetwork();
                needsetPolicy = true;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getStrictModeOptionValue(options,"open_strictmode_FileUriExposure")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查文件uri暴露-------------");
                builder = builder.detectFileUriExposure();
                needsetPolicy = true;
            }
        }

        if (getStrictModeOptionValue(options,"open_strictmode_LeakedClosableObjects")) {
            Logger.d("ProtocolUtils", "------------------启用严格模式------------检查未关闭的Closable对象泄露-------------");
            builder = builder.detectLeakedClosableObjects();
            needsetPolicy = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (getStrictModeOptionValue(options,"open_strictmode_LeakedRegistrationObjects")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查广播或者服务等未注销导致泄漏 -------------");
                builder = builder.detectLeakedRegistrationObjects();
                needsetPolicy = true;
            }
        }

        if (getStrictModeOptionValue(options,"open_strictmode_LeakedSqlLiteObjects")) {
            Logger.d("ProtocolUtils", "------------------启用严格模式------------检查泄露的Sqlite对象 -------------");
            builder = builder.detectLeakedSqlLiteObjects();
            needsetPolicy = true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getStrictModeOptionValue(options,"open_strictmode_non_sdk_detect")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查使用non-sdk api-------------");
                builder = builder.detectNonSdkApiUsage();
                needsetPolicy = true;
            }
        }
        if (needsetPolicy) {
            if (getStrictModeOptionValue(options,"open_strictmode_penaltyDropBox")) {
                Logger.d("ProtocolUtils", "------------------启用严格模式------------检查到问题时,将违规信息记录到 dropbox 系统日志目录中（/data/system/dropbox），你可以通过如下命令进行查看：adb shell dumpsys dropbox dataappstrictmode -------------");
                builder = builder.penaltyDropBox();
            }
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * 确定是否启用严格模式配置的值
     *
     * @param options
     * @param key
     * @return
     */
    private static boolean getStrictModeOptionValue(HashMap<String, Object> options, String key) {
        // Only a Boolean value counts. The string "true" or any other type gives false, as do a
        // missing key and null or empty options.
        if (options == null || options.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        Object object = options.get(key);
        if (object != null && object instanceof Boolean)
            return Boolean.valueOf(object.toString());
        return false;
    }

    /**
     * 增加一个客户端兼容性处理：服务端返回409且客户端版本不匹配时，弹窗提示用户升级，强制升级时取消则退出应用
     */
    public static void addClientErrorHandler() {
        // Registers the handler unless the environment value "allow_check_update" is present and
        // not "true"; Boolean.parseBoolean ignores case. A missing value keeps the handler on.
        boolean check_update = true;
        String environment = AppFactory.instance().getEnvironment("allow_check_update");
        if (environment != null) {
            check_update = Boolean.parseBoolean(environment);
            Logger.i(TAG, "addClientErrorHandler 客户端兼容性处理 ：产品配置是否使用拼装门户提供的应用更新能力：" + check_update);
        }

        if (check_update) {
            SecurityDelegate.getInstance().addErrorHandler(new ErrorHandler() {
                @Override
                public int handle(IRequestDelegate requestDelegate, ResourceException exception) {
                    if (exception != null) {
                        Status status = exception.getStatus();
                        // Only status 409 with extra-error code "MAF/CLIENT_NOT_MATCH" shows the
                        // dialog; every path returns 0.
                        if (status != null && 409 == status.getCode()) {
                            Logger.w(TAG, "发现不兼容的服务端接口, code = 409");
                            ExtraErrorInfo exInfo = exception.getExtraErrorInfo();
                            if (exInfo != null) {
                                if ("MAF/CLIENT_NOT_MATCH".equals(exInfo.getCode())) {
                                    final String message = exInfo.getMessage();
                                    int force_update = 0;
                                    if (exInfo.getExInfo("force_update") != null) {
                                        try {
                                            // force_update must be an Integer for the cast; any
                                            // other type or a failed cast falls back to 0, an
                                            // optional update. Only the value 1 makes the update
                                            // forced.
                                            force_update = (int) exInfo.getExInfo("force_update");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            force_update = 0;
                                        }
                                    }
                                    // The dialog needs an Activity context and is posted through
                                    // the UI handler, so it is built on that handler's thread.
                                    final Context context = AppFactory.instance().getCurrentActivityContext();
                                    if (context != null && context instanceof Activity) {
                                        final boolean isForceUpdate = force_update == 1;
                                        AppFactory.instance().getIApfApplication().getUiHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Back or outside taps cannot close the dialog.
                                                // Confirming fires the check-new-version event. For
                                                // a forced update, cancelling fires
                                                // "event_exit_application"; otherwise cancelling
                                                // just closes the dialog.
                                                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                                                        .title(R.string.appfactory_409_title)
                                                        .content(message)
                                                        .cancelable(false)
                                                        .positiveText(R.string.appfactory_409_ok)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                dialog.dismiss();
                                                                Log.i(TAG, "点击升级， 发一个检查更新事件");
                                                                //发送应用商店更新事件
                                                                AppFactory.instance().getIApfEvent().triggerEvent(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", null);
                                                            }
                                                        });

                                                if (isForceUpdate) {
                                                    builder.negativeText(R.string.appfactory_409_cancel)
                                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                    dialog.dismiss();
                                                                    Log.i(TAG, "强制升级， 用户点击取消，退出应用");
                                                                    AppFactory.instance().getIApfEvent().triggerEvent(context, "event_exit_application", null);
                                                                }
                                                            });
                                                } else {
                                                    builder.negativeText(android.R.string.cancel)
                                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                    dialog.dismiss();
                                                                    Log.i(TAG, "非强制升级， 用户点击取消");
                                                                }
                                                            });
                                                }
                                                builder.show();
                                            }
                                        });
                                    } else {
                                        Log.w(TAG, "cannot show dialog when client not match, current context may be null or not instance of Activity");
                                    }
                                }
                            } else {
                                Log.w(TAG, "ExtraErrorInfo is null");
                            }
                        }
                    }
                    return 0;
                }
            });
        }
    }

    /////////////////以下为登录拦截/////////////

    public static boolean needAuthCheck(String url) {
        // Wraps the URL in a PageUri and applies the PageUri rules.
        PageUri pageUri = new PageUri(url);
        return needAuthCheck(pageUri);
    }

    /**
     * 判断进入页面是否需要登录
     */
    public static boolean needAuthCheck(PageUri pageUri) {
        // Returns true only when a guest must log in first. A logged-in user, a null uri, any
        // protocol other than the H5 ones, cmp and flutter, and the main and update pages never
        // need login.
        if (MemberWrapper.instance().isLogin()) {
            Logger.i(TAG, "needAuthCheck:user has login!");
            return false;
        }

        if (pageUri == null) {
            Logger.w(TAG, "needAuthCheck:pageUri is null!");
            return false;
        }

        String protocol = pageUri.getProtocol();
        //http,https,online,local相关协议
        if (isH5Protocol(protocol)) {
            Logger.d(TAG, "needAuthCheck h5 相关协议");
            Map<String, String> paramMap = pageUri.getParam();
            if (paramMap == null) {
                Logger.w(TAG, "needAuthCheck h5协议未带参数，无须处理");
                return false;
            }
            Set<String> keySet = paramMap.keySet();
            for (String key : keySet) {
                String value = paramMap.get(key);
                if (key.equals("_maf_need_login")) {
                    Logger.d(TAG, "needAuthCheck: _maf_need_login = " + value);
                    if (TextUtils.equals(value, "true")) {
                        return true;
                    }
                }
            }
            Logger.w(TAG, "needAuthCheck h5协议无登录配置，忽略");
            return false;
        }

        if (!TextUtils.equals("cmp", protocol) &&
                !TextUtils.equals("flutter", protocol)) {
            Logger.w(TAG, "needAuthCheck:only support cmp and flutter!");
            return false;
        }

        String pageUrl = pageUri.getPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            Logger.w(TAG, "needAuthCheck:url is empty!");
            return false;
        }

        //首页
        if (pageUrl.startsWith("cmp://com.nd.smartcan.appfactory.demo.main_component/main")) {
            return false;
        }
        //应用升级页
        if (pageUrl.startsWith("cmp://com.nd.smartcan.appfactory.demo.main_component/newupdate")) {
            return false;
        }

        ConfigManager configManager = AppFactory.instance().getConfigManagerImp();
        if (configManager == null) {
            Logger.w(TAG, "needAuthCheck:configManager is null!");
            return false;
        }
        // Looks up page config by plugin and page name. With no config, a cmp page requires login
        // and a flutter page does not; otherwise _allow_guest, defaulting to false, decides.
        IConfigBean iConfigBean = configManager.getPageAttributesBean(
                pageUri.getPlugin(), pageUri.getPageName());
        if (iConfigBean == null) {
            return !TextUtils.equals("flutter", pageUri.getProtocol());
        }
        return !iConfigBean.getPropertyBool("_allow_guest", false);
    }

    /**
     * 二次验证界面处理
     *
     * @param pageUri
     */
    public static ProtocolConstant.PageVerficationType goPageVerfication(PageUri pageUri) {
        // Returns the check that must run before opening the page: EXE_LOGIN, EXE_AGREEMENT or
        // NONE. Login is always checked before agreement, and a user who already agreed
        // (isAgreeAgreement) is never sent to the agreement.
        if (MemberWrapper.instance().isLogin()) {
            Logger.i(TAG, "goPageVerfication:user has login!");
            return ProtocolConstant.PageVerficationType.NONE;
        }

        if (pageUri == null) {
            Logger.w(TAG, "goPageVerfication:pageUri is null!");
            return ProtocolConstant.PageVerficationType.NONE;
        }

        Logger.i(TAG, "goPageVerfication 跳转的页面：" + pageUri.getPageUrl());

        String protocol = pageUri.getProtocol();
        //http,https,online,local相关协议
        if (isH5Protocol(protocol)) {
            Logger.d(TAG, "goPageVerfication h5 相关协议");
            Map<String, String> paramMap = pageUri.getParam();
            if (paramMap == null) {
                Logger.w(TAG, "goPageVerfication h5协议未带参数，无须处理");
                return ProtocolConstant.PageVerficationType.NONE;
            }

            // When an H5 page asks for neither login nor agreement, control leaves this block and
            // reaches the cmp/flutter check below, which returns NONE for H5 protocols.
            boolean isNeedLogin = false;
            boolean isNeedAgreement = false;
            Set<String> keySet = paramMap.keySet();
            for (String key : keySet) {
                String value = paramMap.get(key);
                if (key.equals("_maf_need_login")) {
                    Logger.d(TAG, "goPageVerfication _maf_need_login = " + value);
                    if (TextUtils.equals(value, "true")) {
                        isNeedLogin = true;
                    }
                }
                if (key.equals("_maf_user_agreement")) {
                    Logger.d(TAG, "goPageVerfication _maf_user_agreement = " + value);
                    if (TextUtils.equals(value, "true")) {
                        isNeedAgreement = true;
                    }
                }
            }
            Logger.i(TAG, "goPageVerfication h5页面是否需要登录：" + isNeedLogin + ", 是否需要同意隐私协议：" + isNeedAgreement);
            if (isNeedLogin) {
                return ProtocolConstant.PageVerficationType.EXE_LOGIN;
            }
            if (isAgreeAgreement()) {
                return ProtocolConstant.PageVerficationType.NONE;
            }
            if (isNeedAgreement) {
                return ProtocolConstant.PageVerficationType.EXE_AGREEMENT;
            }
        }

        if (!TextUtils.equals("cmp", protocol) &&
                !TextUtils.equals("flutter", protocol)) {
            Logger.w(TAG, "goPageVerfication:only support cmp and flutter!");
            return ProtocolConstant.PageVerficationType.NONE;
        }

        String pageUrl = pageUri.getPageUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            Logger.w(TAG, "goPageVerfication:url is empty!");
            return ProtocolConstant.PageVerficationType.NONE;
        }

        //首页
        if (pageUrl.startsWith("cmp://com.nd.smartcan.appfactory.demo.main_component/main")) {
            return ProtocolConstant.PageVerficationType.NONE;
        }

        //应用升级页
        if (pageUrl.startsWith("cmp://com.nd.smartcan.appfactory.demo.main_component/newupdate")) {
            return ProtocolConstant.PageVerficationType.NONE;
        }

        ConfigManager configManager = AppFactory.instance().getConfigManagerImp();

        if (configManager == null) {
            Logger.w(TAG, "goPageVerfication:configManager is null!");
            return ProtocolConstant.PageVerficationType.NONE;
        }

        IConfigBean iConfigBean = configManager.getPageAttributesBean(
                pageUri.getPlugin(), pageUri.getPageName());
        // With no config, flutter pages pass and cmp pages need login.
        if (iConfigBean == null) {
            if (TextUtils.equals("flutter", protocol)) {
                Logger.w(TAG, "goPageVerfication:configBean is null and protocol is flutter");
                return ProtocolConstant.PageVerficationType.NONE;
            } else {
                Logger.w(TAG, "goPageVerfication: 配置为空，默认不允许游客浏览，需要跳转登录页");
                return ProtocolConstant.PageVerficationType.EXE_LOGIN;
            }
        } else {
            boolean isAllowGuest = iConfigBean.getPropertyBool("_allow_guest", false);
            Logger.i(TAG, "goPageVerfication 是否允许游客浏览：" + isAllowGuest);
            if (!isAllowGuest) {
                return ProtocolConstant.PageVerficationType.EXE_LOGIN;
            }
        }

        // Agreement is considered only for pages that allow guests.
        if (isAgreeAgreement()) {
            return ProtocolConstant.PageVerficationType.NONE;
        }

        // iConfigBean cannot be null here because the null case returned above;
        // _need_user_agreement defaults to false.
        boolean isNeedAgreement = iConfigBean.getPropertyBool("_need_user_agreement", false);
        Logger.i(TAG, "goPageVerfication 是否需要同意隐私协议：" + isNeedAgreement);
        if (isNeedAgreement) {
            return ProtocolConstant.PageVerficationType.EXE_AGREEMENT;
        }

        return ProtocolConstant.PageVerficationType.NONE;
    }

    /**
     * 触发登录界面
     */
    public static void goLogin(Context context, ApfCommand command, boolean guestLoginForce) {
        // Fires "uc_start_page_login" with a MapScriptable holding the command to resume after
        // login, type 1 and the guest-login flag. A null context returns without firing.
        if (context == null) {
            Logger.w(TAG, "goLogin() param context is null");
            return;
        }

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("key_command", command);
        mapScriptable.put("type", 1);
        mapScriptable.put("guest_login_force", guestLoginForce);

        AppFactory.instance().getIApfEvent().triggerEvent(context, "uc_start_page_login", mapScriptable);
    }

    /**
     * 触发用户协议界面
     */
    public static void goAgreement(Context context, ApfCommand command) {

        // Defaults cancelOnlyCloseDialog to true.
        ProtocolUtils.goAgreement(context, command, true);
    }

    public static void goAgreement(Context context, ApfCommand command, boolean cancelOnlyCloseDialog) {

        // Fires "uc_show_agreement_event" carrying the command to run after agreement and whether
        // cancelling only closes the dialog. A null context returns without firing.
        if (context == null) {
            Logger.w(TAG, "goAgreement() param context is null");
            return;
        }

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("KEY_COMMAND_AFTER_USER_AGREEMENT", command);
        mapScriptable.put("key_cancel_only_close_dialog", cancelOnlyCloseDialog);

        AppFactory.instance().getIApfEvent().triggerEvent(context, "uc_show_agreement_event", mapScriptable);
    }

    /**
     * 是否同意隐私政策
     * 如果　<b>isAgreeAgreement</b>为true,则将不在处理用户协议
     * 为false,则处理
     */
    public static boolean isAgreeAgreement() {
        // Reads the stored agreement flag through Tools.getUcAgreement with the application
        // context, so AppFactory's application must already be set.
        return Tools.getUcAgreement(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    /**
     * h5相关协议
     *
     * @param protocol
     * @return
     */
    public static boolean isH5Protocol(String protocol) {
        // Exact, case-sensitive match against http, https, online and local; null or empty input
        // gives false.
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        return "http".equals(protocol) ||
                "https".equals(protocol) ||
                "online".equals(protocol) ||
                "local".equals(protocol);
    }


    public static boolean isShouldEventSend(String eventName, String currentPackageName) {
        // Derives the event's protocol with CommonUtils.getEventProtocol, then asks
        // CommonUtils.isEventSend whether the event applies to the given package.
        String protocal = CommonUtils.getEventProtocol(eventName);
        return CommonUtils.isEventSend(protocal, currentPackageName);
    }

    /**
     * 过滤事件前缀 比如com.nd.smartcan.appfactory.demo.main_component/main/webViewEnabled/need_web_enabled
     * event://com.nd.smartcan.appfactory.demo.main_component/main/webViewEnabled/need_web_enabled
     * 过滤为：main/webViewEnabled/need_web_enabled
     *
     * @param eventName
     * @return
     */
    public static String deleteEventNamePre(String eventName) {
        // Delegates to CommonUtils.getEventName.
        return CommonUtils.getEventName(eventName);
    }

    /**
     * 检测当前子组件是否复写了化父组件中的方法
     *
     * @param CurrentSubclassType
     * @param methodName
     * @param parameters
     * @return
     */
    public static boolean isOverrideComponentBase(Class<?> CurrentSubclassType, String methodName, Class<?>... parameters) {
        // Checks overrides against ComponentBase; the next method does the same against
        // LazyComponentBase.
        return isOverride(CurrentSubclassType, ComponentBase.class, methodName, parameters);
    }

    public static boolean isOverrideLazyComponentBase(Class<?> CurrentSubclassType, String methodName, Class<?>... parameters) {
        return isOverride(CurrentSubclassType, LazyComponentBase.class, methodName, parameters);
    }

    /**
     * 检测子类是否复写了父类的某个方法
     *
     * @param CurrentSubclassType
     * @param oBaseClass
     * @param methodName
     * @param parameters
     * @return
     */
    public static boolean isOverride(Class<?> CurrentSubclassType, Class<?> oBaseClass, String methodName, Class<?>... parameters) {
        // True when some class from the subclass up to, but not including, oBaseClass declares the
        // public method. Example: Base has foo(), A extends Base without declaring foo, and B
        // extends A and declares foo. isOverride(B, Base, "foo") is true. isOverride(A, Base,
        // "foo") finds Base's declaration, recurses to Base, and returns false.
        boolean isOverride = false;
        if (CurrentSubclassType == null ||
                oBaseClass == null ||
                methodName == null || methodName.length() <= 0) {
            return isOverride;
        }
        // Classes outside the base hierarchy give false, and reaching the base class itself ends
        // the recursion.
        if (oBaseClass.isAssignableFrom(CurrentSubclassType)) {
            try {
                if (CurrentSubclassType.getName().equals(oBaseClass.getName())) {
                    return isOverride;
                }
                // getMethod sees only public methods, inherited ones included. A non-public or
                // missing method raises NoSuchMethodException, which is logged and gives false.
                Method method = CurrentSubclassType.getMethod(methodName, parameters);
                //据子类获得到的方法，看方法是属于当前类还是父类
                if (method != null) {
                    Class<?> declaringBaseClass = method.getDeclaringClass();
                    String declaringBaseClassName = declaringBaseClass.getName();
                    if (CurrentSubclassType.getName().equals(declaringBaseClassName)) {
                        //当前类的方法，说明复写了此方法了
                        isOverride = true;
                    } else {
                        //父类的方法，没有复写
                        isOverride = isOverride(CurrentSubclassType.getSuperclass(), oBaseClass, methodName, parameters);
                    }
                } else {
                    isOverride = isOverride(CurrentSubclassType.getSuperclass(), oBaseClass, methodName, parameters);
                }
            } catch (NoSuchMethodException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        return isOverride;
    }

    /**
     * Standalone check that deleteParamData strips the query; it prints true.
     */
    public static void main(String[] args) {
        System.out.println("tmp-------");

        String str = "cmp://com.nd.im/chatdetail/604197?param1=value1&param2=value2";
        String finalStr = deleteParamData(str);
        System.out.println(finalStr.equals("cmp://com.nd.im/chatdetail/604197"));

    }

    /**
     * 解析#后参数
     * @param url
     * @return
     */
    public static String parseFragment(String url) {
        // Returns the text between the first and second '#': "a#b#c" gives "b", while "a#" or a
        // URL without '#' gives null.
        if(TextUtils.isEmpty(url)){
            return null;
        }
        if(url.contains("#")){
            String[] strs = url.split("#");
            if(strs != null && strs.length > 1){
                return strs[1];
            }
        }
        return null;
    }

    /**
     * 删除路由中#后的数据
     * @param url
     * @return
     */
    public static String deleteFragment(String url) {
        // Returns the text before the first '#', so "a#b#c" gives "a"; null and empty input come
        // back unchanged.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        if(url.contains("#")){
            String[] strs = url.split("#");
            if(strs != null && strs.length > 1){
                return strs[0];
            }
            // #后为空时，仍返回#前的部分
            return url.substring(0, url.indexOf("#"));
        }
        return url;
    }

    /**
     *  格式化路由url
     * 专门解决这种类型的url，restful风格定制
     * local://com.nd.imscc/im#topic/34?show_all=1&notice_filter_apply=9
     * local://com.nd.imscc/im#topic/34?notice_filter_apply=9
     * local://com.nd.imscc/im#topic/34
     *
     * @param url
     * @return
     */
    public static String formatRouteUrl(String url) {
        String result = url;
        if(url != null && (url.startsWith("local") || url.startsWith("online"))){
            if(url.contains("#") && url.contains("?")){
                // IndexOfQuestion holds the '#' position and IndexOfWellNumber holds the '?'
                // position; the slice between them is "?x=1", leading '?' included.
                int IndexOfQuestion = url.indexOf("#");
                int IndexOfWellNumber = url.indexOf("?");
                if(IndexOfQuestion < IndexOfWellNumber){
                    //已经满足规范无需处理
                    return result;
                }
                //开始处理
                StringBuilder sb = new StringBuilder();
                String pageUrl;//页面路径
                String fragment;//#后数据
                String param;//?后数据

                // pageUrl keeps only protocol, authority and first path segment, so a sequence
                // segment before the '?' is not carried into the result.
                pageUrl = parseUrlWithoutSeqParam(url);
                fragment = parseFragment(url);
                param = url.substring(IndexOfWellNumber,IndexOfQuestion);

                sb.append(pageUrl);
                if(!TextUtils.isEmpty(fragment)){
                    sb.append("#");
                    sb.append(fragment);
                }
                if(!TextUtils.isEmpty(param)){
                    sb.append(param);
                }
                return sb.toString();
            }//无需处理
        }
        return result;
    }

    /**
     * 获取Tab主页的跳转地址
     */
    public static PageUri getTabPageUri(PageUri pageUri) {
        // Redirects a cmp or flutter page that is configured as an item of the tab home page to
        // that tab home page, with the item selected. The tab config comes from page "tab" when
        // the main_page environment is empty. Otherwise it comes from main_page's pageid
        // parameter, and only when main_page contains the main-component main URL.
        if (pageUri == null) {
            return pageUri;
        }
        if (!pageUri.getProtocol().equals("cmp")
                && !pageUri.getProtocol().equals("flutter")) {
            return pageUri;
        }
        //判断该页面是否配置在TAB中
        IConfigBean configBean = null;
        String environment = AppFactory.instance().getEnvironment("main_page");
        if(TextUtils.isEmpty(environment)){
            configBean = AppFactory.instance().getConfigManager().getPageConfigBean("tab");
        }else{
            if(environment.contains("cmp://com.nd.smartcan.appfactory.main_component/main")){
                PageUri localPageUri = new PageUri(environment);
                Map<String, String> paramMap = localPageUri.getParam();
                if(paramMap != null){
                    String tabName = paramMap.get("pageid");
                    configBean = AppFactory.instance().getConfigManager().getPageConfigBean(tabName);
                }
            }
        }
        if (configBean == null) {
            return pageUri;
        }
        // The fragment is removed before comparison and re-appended to the redirected URL.
        String pageUrl = pageUri.getPageUrl();
        String fragment = parseFragment(pageUrl);
        if (!TextUtils.isEmpty(fragment)) {
            pageUrl = pageUrl.substring(0, pageUrl.indexOf("#"));
        }
        //Tab主页那个Item中的页面地址一样的话，则进入Tab主页并切换那个Item
        for (int i = 0; i < configBean.getGroupItemCount("items"); i++) {
            StringBuilder itemPage = new StringBuilder(configBean.getProperty("items", i, "page"));
            Map<String, Object> itemParams = configBean.getPropertyMap("items", i, "param");
            if (itemParams != null && !itemParams.isEmpty()) {
                itemPage.append("?");
                for (Map.Entry<String, Object> entry : itemParams.entrySet()) {
                    itemPage.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                if (itemPage.toString().endsWith("&")) {
                    itemPage = itemPage.deleteCharAt(itemPage.length() - 1);
                }
            }
            PageUri comparePageUri = new PageUri(itemPage.toString());
            PageUri currentPageUri = new PageUri(pageUrl);
            if(comparePageUri.isSameTo(currentPageUri)){
                // The tab page URL already carries a query (pageid), so "&tab=i" is appended
                // directly. Item 2 with no main_page gives the default main URL ending in
                // "?pageid=tab&tab=2". The request's own params are then added without overriding
                // existing ones, and its command is kept.
                String tabPage = environment;
                if(TextUtils.isEmpty(tabPage))
                    tabPage = "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab";
                String newPageUrl = tabPage + "&tab=" + i;
                if(pageUri.getParam() != null){
                    newPageUrl = addParams(newPageUrl, pageUri.getParam(), false);
                }
                if (!TextUtils.isEmpty(fragment)) {
                    newPageUrl = newPageUrl + "#" + fragment;
                }
                Logger.d(TAG, "检测到 " + pageUri.getPageUrl() +
                        " 配置在Tab主页中，实际分发给应用框架的地址：" + newPageUrl);
                PageUri tabPageUri = new PageUri(newPageUrl);
                tabPageUri.setCommand(pageUri.getCommand());
                return tabPageUri;
            }
        }
        return pageUri;
    }

    /**
     * 解析liteid
     */
    public static String parseLiteId(String url){
        if(TextUtils.isEmpty(url)){
            Logger.w(TAG, "parseLiteId url is null");
            return "";
        }
        if(!url.startsWith("lite://")){
            Logger.w(TAG, "parseLiteId url not startsWith lite://");
            return  "";
        }
        Uri mUri = Uri.parse(url);
        if(mUri == null){
            Logger.w(TAG,"parseLiteId uri is null");
            return "";
        }
        return mUri.getHost() != null ? mUri.getHost() : mUri.getAuthority();
    }
    /**
     * 解析liteurl
     */
    public static String parseLiteUrl(String url){
        if(TextUtils.isEmpty(url)){
            Logger.w(TAG, "parseLiteUrl url is null");
            return "";
        }
        String preStr = url;
        preStr = parseUrlWithoutProtocal(preStr);
        if(!UrlUtils.isHtmlUrl(url)){
            //不以.html结尾，则默认增加index.html
            String[] parties = preStr.split("/");
            if(parties != null && parties.length > 1){
                Logger.w(TAG, "parseLiteUrl url不正确，请检查 url=" + url);
                return "";
            }
            if(!preStr.endsWith("/")){
                preStr += "/";
            }
            preStr += "index.html";
        }else{
            //以.html结尾
            if(isErrorHtml(deleteParamData(url))){
                Logger.w(TAG, "parseLiteUrl url不正确，请检查 url=" + url);
                return "";
            }
        }
        //解析之后url没有liteid
        String liteid = parseLiteId(url);
        // Only the leading lite id is removed, so "abc/page.html" with id "abc" becomes
        // "/page.html".
        if(preStr.startsWith(liteid)){
            preStr = preStr.substring(liteid.length());
        }
        return preStr;
    }

    private static boolean isErrorHtml(final String suffix){
        if(TextUtils.isEmpty(suffix)) return true;
        if(suffix.contains("/.html")) return true;
        return false;
    }

}
