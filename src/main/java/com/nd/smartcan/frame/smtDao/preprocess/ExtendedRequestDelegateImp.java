/*
 * Adapts a DaoRequest and its shared, mutable DaoHeader.Builder to the AbsExtendedRequestDelegate
 * interface. Header getters turn the builder's current names into header lists, and the URL
 * getters encode the URL or split it at its authority. setRequestHead writes into the same
 * builder, so headers it adds appear in later getter calls and in any replacement request.
 * setUrlAndEncode builds that replacement from the new URL plus the builder's headers, and the
 * caller collects it with getResetRequest. getOptionsByKey reads the request's extendInfo and
 * converts the two retry keys to typed values.
 */
package com.nd.smartcan.frame.smtDao.preprocess;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.AbsExtendedRequestDelegate;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.DaoRequest;
import com.nd.smartcan.frame.smtDao.DaoUtils;
import com.nd.smartcan.frame.smtDao.NewDaoConstants;
import com.nd.smartcan.network.base.http.ClientHeader;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicHeader;

@SuppressWarnings("deprecation")
public final class ExtendedRequestDelegateImp extends AbsExtendedRequestDelegate {
    private static final String TAG = ExtendedRequestDelegateImp.class.getSimpleName();

    /**
     * request is never replaced; resetRequest stays null until setUrlAndEncode runs and again
     * after getResetRequest(true).
     */
    private final DaoRequest request;
    private final DaoHeader.Builder header;
    private DaoRequest resetRequest;

    public ExtendedRequestDelegateImp(DaoHeader.Builder header, DaoRequest request) {
        this.header = header;
        this.request = request;
    }

    /**
     * 获得请求名称和对应的头部内容
     *
     * @return 请求名称和对应的头部内容
     */
    @Deprecated
    @Override
    public List<org.apache.http.Header> getHeaders() {
        if (header != null) {
            // Each call builds a fresh DaoHeader from the builder, so the list holds whatever
            // setRequestHead has added up to now.
            DaoHeader header = new DaoHeader(this.header);
            Set<String> keySet = header.names();
            if (keySet != null && keySet.size() > 0) {
                List<org.apache.http.Header> headers = new ArrayList<>();
                for (String key : keySet) {
                    headers.add(new BasicHeader(key, header.get(key)));
                }
                return headers;
            }
        }
        // Callers get null, not an empty list, when there is no builder or it holds no names.
        return null;
    }

    @Override
    public List<ClientHeader> getCrHeaders() {
        if (this.header != null) {
            DaoHeader header = new DaoHeader(this.header);
            Set<String> keySet = header.names();
            if (keySet != null && keySet.size() > 0) {
                List<ClientHeader> headers = new ArrayList<>();
                for (String key : keySet) {
                    headers.add(new ClientHeader(key, header.get(key)));
                }
                return headers;
            }
        }
        return null;
    }

    /**
     * 获取请求方法
     *
     * @return 请求方法
     */
    @Override
    public int getMethod() {
        return NewDaoConstants.getMethodInt(request.method());
    }

    @Override
    public String getHost() {
        return request != null ? getHost(request.url()) : null;
    }

    /**
     * get the requested url
     *
     * @return the requested url
     */
    @Override
    public String getUrl() {
        String httpUrl = null;
        if (request != null) {
            String url = request.url();
            if (url != null) {
                // Returns null when the request or its URL is null; otherwise the DaoUtils-encoded
                // URL.
                httpUrl = DaoUtils.httpUrlEncode(url);
            }
        }
        return httpUrl;
    }

    @Override
    public String getURI() {
        return request != null ? getURI(request.url()) : null;
    }

    protected static String getURI(String url) {
        String host = getHost(url);
        if (!TextUtils.isEmpty(host)) {
            int i = url.indexOf(host);
            if (i >= 0) return url.substring(i + host.length());
        }
        return "";
    }

    protected static String getHost(String url) {
        String host = "";
        try {
            // getAuthority gives null for a URL without an authority, and a parse failure is
            // logged and leaves "".
            host = URI.create(url).getAuthority();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return host;
    }

    /**
     * set the requested head value of specified name
     *
     * @param name  the name of head
     * @param value the value of head
     */
    @Override
    public void setRequestHead(String name, String value) {
        Logger.i(TAG, "业务添加头部 name={" + name + "} value={" + value + "}");
        if (header != null) {
            // name must be non-null; for Cookie, value must be too. The value splits at its first
            // '=', so "sid=ab=c" adds cookie "sid" with value "ab=c", and a value with no '='
            // clears the Cookie header.
            if (name.equalsIgnoreCase("Cookie")) {
                int index = value.indexOf('=');
                if (index == -1) {
                    header.set("Cookie", null);
                }
                else {
                    String cookeyName = value.substring(0, index);
                    String cookeyVal = value.substring(index + 1);
                    DaoUtils.addNewCookie(header, cookeyName, cookeyVal);
                }
            }
            else if (name.equalsIgnoreCase("sdp-app-id") && header.get("sdp-app-id") != null){
                Logger.i(TAG, "忽略 IRequestDelegate 注入的 sdp-app-id，以请求header里自定义的为准");
            }
            else {
                header.add(name, value);
            }

        }
        else {
            Logger.e(TAG, "添加头部失败 header is null ");
        }

    }

    /**
     * set the absolute url (maybe for redirect)
     *
     * @param url the absolute url
     */
    @Override
    public void setUrlAndEncode(String url) {
        if (url != null && request != null) {
            String nurl = DaoUtils.httpUrlEncode(url);
            String host = DaoUtils.getAfterDnsString(request.headers().newBuilder(), request.extendInfo(), nurl);
            // Headers come from the shared builder, so anything set through setRequestHead carries
            // over into the replacement request.
            resetRequest = request.newBuilder()
                    .url(host)
                    .headers(header.build())
                    .build();

        }

    }

    /**
     * Passing clean=true hands over the pending replacement once; later calls return null until
     * setUrlAndEncode runs again.
     */
    public DaoRequest getResetRequest(boolean clean) {
        DaoRequest tempResetRequest = resetRequest;
        if (clean)
            resetRequest = null;
        return tempResetRequest;
    }

    /**
     * 根据Key获取Request所设置的属性
     *
     * @param key 属性名
     * @return 相应的属性值
     */
    @Override
    public Object getOptionsByKey(String key) {
        try {
            if (null == request)
                return null;
            if (null == request.extendInfo())
                return null;
            String value = request.extendInfo().get(key);
            if (null == value)
                return null;

            if ("_maf_should_retry".equals(key))
                return Boolean.valueOf(value);

            if ("_maf_should_retry_code".equals(key)) {
                // "429:503" becomes [429, 503]; a non-numeric part throws and is caught below, so
                // the whole lookup returns null.
                String[] codes = value.split(":");
                List<Integer> list = new ArrayList<>();
                for (String code : codes)
                    list.add(Integer.valueOf(code));
                return list;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "获取getOptionsByKey失败 " + key + " " + e.getMessage());
            return null;
        }
    }
}
