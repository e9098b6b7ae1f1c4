/*
 * Describes one HTTP request, as a method name and a URI, to the account client so that
 * UCManager.getMACContent can sign it, then turns the returned JSON into a MAC header string. The
 * URI is parsed once at construction. getHost and getURI derive the host and the path-plus-query
 * from it, and replaceJson copies both into the header. Method names become integer codes through
 * stringToMethod.
 */
package nd.erp.android.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequestDelegate implements IRequestDelegate {

    private URI mURI;
    private String mMethod;

    public AuthRequestDelegate(String method, String uri) {
        // URI.create throws IllegalArgumentException on malformed input, so a bad address fails
        // here rather than when the header is built.
        mURI = URI.create(uri);
        mMethod = method;
    }

    @Override
    public int getMethod() {
        return stringToMethod(mMethod);
    }

    @Override
    public void setRequestHead(String key, String value) {
    }

    @Override
    public String getHost() {
        try {
            // getPort() is -1 when the URI has no explicit port, so only the host is returned;
            // with port 8080 the result is "host:8080".
            if (mURI.getPort() < 0) {
                return mURI.getHost();
            } else {
                return mURI.getHost() + ":" + mURI.getPort();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getURI() {
        // Raw forms keep percent-encoding intact; path "/v1/items" with query "a=1" gives
        // "/v1/items?a=1", and no query gives just the path.
        if (TextUtils.isEmpty(mURI.getRawQuery())) {
            return mURI.getRawPath();
        } else {
            return String.format("%s?%s", mURI.getRawPath(), mURI.getRawQuery());
        }
    }
    
    public String getAuthHeader() {
        String mac = UCManager.getInstance().getMACContent(this, false);

        // A null or empty MAC result is returned unchanged rather than parsed.
        if (!TextUtils.isEmpty(mac)) {
            return replaceJson(mac, this);
        }

        return mac;
    }

    /**
     * Builds MAC id="t",nonce="n",mac="m",request_uri="/a?b=1",host="h:8080" from the token, nonce
     * and mac fields; if the JSON is unparsable or lacks a key, getString throws and the raw
     * string is returned.
     */
    private static String replaceJson(String mac, AuthRequestDelegate delegate) {
        try {
            JSONObject obj = new JSONObject(mac);
            String access_token = obj.getString("access_token");
            String mac_key = obj.getString("mac");
            String nonce = obj.getString("nonce");

            StringBuilder builder = new StringBuilder();
            builder.append("MAC ");
            builder.append("id=\"").append(access_token).append("\",");
            builder.append("nonce=\"").append(nonce).append("\",");
            builder.append("mac=\"").append(mac_key).append("\",");
            builder.append("request_uri=\"").append(delegate.getURI()).append("\",");
            builder.append("host=\"").append(delegate.getHost()).append("\"");

            return builder.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return mac;
        }
    }

    /**
     * Unknown or null names fall through with n still 0, the same code as GET; "PUT" gives 2 and
     * "DEPRECATED_GET_OR_POST" gives -1.
     */
    private static int stringToMethod(String method) {
        int n = 0;
        if ("GET".equals(method)) {
            n = 0;
        } else if ("PUT".equals(method)) {
            n = 2;
        } else if ("POST".equals(method)) {
            n = 1;
        } else if ("DELETE".equals(method)) {
            n = 3;
        } else if ("PATCH".equals(method)) {
            n = 7;
        } else if ("HEAD".equals(method)) {
            n = 4;
        } else if ("OPTIONS".equals(method)) {
            n = 5;
        } else if ("TRACE".equals(method)) {
            n = 6;
        } else if ("DEPRECATED_GET_OR_POST".equals(method)) {
            n = -1;
        }
        return n;
    }
    
}
