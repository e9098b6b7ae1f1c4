/*
 * Builds a Base64-encoded MAC authorization header for web content from UCManager, and keeps two
 * app-wide statics: the application context and a cached thread pool. getAuthHeader strips the
 * query from the URL and wraps the method and URL in a WebRequestDelegate. It asks UCManager for
 * the MAC content, rewrites it into header form with replaceJson, prefixes "Authorization: " and
 * Base64-encodes the result. JSHostUtil exposes the ERP base URL, that header for the same URL,
 * and the organization id to JavaScript.
 */
package nd.erp.android.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import nd.erp.sdk.ErpUserConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现App静态存储和缓存数据、接口等
 */
@Deprecated
public class NDApp
{
    /**
     * Read once at class load, so AppFactory must already hold the application context before any
     * NDApp member is first touched.
     */
    public static Context context = AppFactory.instance().getApplicationContext();
    /**
     * Threads are created on demand and reused; DefaultThreadFactory gives them names such as "ERP
     * NDAPP-1-thread-3".
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool(new DefaultThreadFactory());

    /**
     * Finds value in the values array resource and returns the text-array entry at the same index,
     * or "" if it is absent, so the two arrays must line up. E.g. values {"1","2"} with texts
     * {"Low","High"} and value "2" gives "High".
     */
    public static String getXMLArrayTextByValue(String value, int text, int values){
        String[] mArrayText = context.getResources().getStringArray(text);
        String[] mArrayValue= context.getResources().getStringArray(values);
        for(int i = 0; i < mArrayValue.length; i++){
            if (mArrayValue[i].equals(value)) {
                return mArrayText[i];
            }
        }
        return "";
    }

    public void fakeonCreate(Context applicationContext, String appPackageName, String wifiSSID, String oamLoginUrl){
    }

    public static String getMacKey() {
        return UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
    }

    public static String getAuthHeader(String method, String serviceHost)
    {
        UCManager ucManager = UCManager.getInstance();
        if (serviceHost.contains("?")) serviceHost = serviceHost.substring(0, serviceHost.indexOf('?'));
        WebRequestDelegate delegate = new WebRequestDelegate(method, serviceHost);
        // The result is JSON text holding access_token, mac and nonce; empty text skips the
        // rewrite and leaves the header as "Authorization: " with nothing after it.
        String jsCode = (ucManager.getMACContent(delegate, false));
        if (!TextUtils.isEmpty(jsCode)) {
            jsCode = replaceJson(jsCode, delegate);
        }
        String value = "Authorization: " + jsCode;
        // Base64.DEFAULT wraps long output and ends it with a newline, which getSid strips before
        // handing the value to JavaScript.
        value = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
        return value;
    }

    public final static class JSHostUtil {

        @JavascriptInterface
        public String getHostUrl() {
            return SysContext.erpUrl();
        }

        @JavascriptInterface
        public static String getSid() {
            String url = SysContext.erpUrl();
            String sid = NDApp.getAuthHeader("GET", url);
            return	sid.replace("\n", "");
        }

        @JavascriptInterface
        public static String getOrgId() {
            return String.valueOf(ErpUserConfig.getInstance().getUcOrganizationId());
        }

    }

    /*
     * change json string from account to hybrid
     */
    static String replaceJson(String account, WebRequestDelegate delegate) {
        // A missing key throws JSONException, which is caught below, and the account text is then
        // returned unchanged. With token t, nonce n, mac m and host h the result is MAC
        // id="t",nonce="n",mac="m",request_uri="/",host="h".
        try {
            JSONObject old = new JSONObject(account);
            String access_token = old.getString("access_token");
            String mac = old.getString("mac");
            String nonce = old.getString("nonce");

            return "MAC" + " id=\"" + access_token + "\"" + "," +
                    "nonce=\"" + nonce + "\"" + "," +
                    "mac=\"" + mac + "\"" + "," +
                    "request_uri=\"" + delegate.getURI() + "\"" + "," +
                    "host=\"" + delegate.getHost() + "\"";

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * Adapter that hands UCManager the request method code and URI for signing. Headers it is
     * asked to set are ignored, and getURI returns File.separator whatever path the URL had.
     */
    private static class WebRequestDelegate implements IRequestDelegate {

        private URI mURI;
        private int mMethod;

        public WebRequestDelegate(String method,String apiUrl) {
            // URI.create throws IllegalArgumentException on a malformed URL, which propagates out
            // of getAuthHeader.
            this.mURI = URI.create(apiUrl);
            this.mMethod = stringToMethod(method);
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public String getHost() {
            try {
                return mURI.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void setRequestHead(String name, String value) {}

        @Override
        public String getURI() {
            return File.separator;
        }
    }

    /**
     * Matching is exact and case-sensitive; null, lowercase or unknown verbs fall to 0, the same
     * code as GET.
     */
    public static int stringToMethod(String method) {
        if ("GET".equals(method))
            return 0;
        else if ("PUT".equals(method))
            return 2;
        else if ("POST".equals(method))
            return 1;
        else if ("DELETE".equals(method))
            return 3;
        else if ("PATCH".equals(method))
            return 7;
        else if ("HEAD".equals(method))
            return 4;
        else if ("OPTIONS".equals(method))
            return 5;
        else if ("TRACE".equals(method))
            return 6;
        else if ("DEPRECATED_GET_OR_POST".equals(method))
            return -1;
        else
            return 0;

    }

    private static String deviceUUID  =null;
    public static String  getDeviceUUID(){
        return "";
    }
    private static String deviceUUIDSHA =null;
    public static String getDeviceUUIDSHA(){
        return "";
    }

    public static void init() {

    }

    private static class DefaultThreadFactory implements ThreadFactory {
        /**
         * Static, so each new factory takes the next pool number, while threadNumber counts
         * threads within one factory: the first factory's threads end in "-1-thread-1",
         * "-1-thread-2" and so on.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(
                1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        DefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the group
            // of the thread that built the factory.
            this.group = (s != null) ? s.getThreadGroup()
                    : Thread.currentThread().getThreadGroup();
            this.namePrefix = "ERP NDAPP-" + poolNumber.getAndIncrement()
                    + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the thread's stack at the platform default.
            Thread t = new Thread(this.group, r, this.namePrefix
                    + this.threadNumber.getAndIncrement(), 0L);

            // Threads are always non-daemon at normal priority, whatever the creating thread had.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
