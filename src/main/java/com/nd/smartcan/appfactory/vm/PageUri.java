package com.nd.smartcan.appfactory.vm;

import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * A page address, protocol://plugin/pageName?key=value&...: "cmp://com.nd.social.lottery/main?itemid=3" has the
 * protocol "cmp", the plugin (component id) "com.nd.social.lottery", the page name "main" and the parameter itemid.
 * Parameter values are kept as written; getParamHaveURLDecoder decodes one. A command may travel with the address,
 * to run once the page is reached.
 */
public class PageUri {
    private String mPageUrl;
    private final String mProtocol;
    private final String mPlugin;
    private final String mPageName;
    private final Map<String, String> mParam;
    private ApfCommand mCommand;
    private String mOriginalUrl;

    public PageUri(String url) {
        mPageUrl = url;
        mProtocol = ProtocolUtils.parseProtocol(url);
        mPlugin = ProtocolUtils.parsePlugin(url);
        mPageName = ProtocolUtils.parsePageName(url);
        Map<String, String> param = ProtocolUtils.parseParam(url);
        mParam = param == null ? new HashMap<String, String>() : param;
    }

    /** The address of the page, as it is now (after routing). */
    public String getCurrentUrl() {
        return mPageUrl;
    }

    public String getProtocol() {
        return mProtocol;
    }

    /** The component id that the address names. */
    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    /** The address's parameters (empty when it has none). */
    public Map<String, String> getParam() {
        return mParam;
    }

    /** Adds the given parameters to the address, replacing those of the same name. */
    public void setParam(Map<String, String> param) {
        if (param == null || param.isEmpty()) {
            return;
        }
        mParam.putAll(param);
        mPageUrl = ProtocolUtils.addParams(mPageUrl, new HashMap<>(param), true);
    }

    /** The URL-decoded value of one parameter, or null when the address has none of that name. */
    public String getParamHaveURLDecoder(String key) {
        return ProtocolUtils.URLDecoder(mParam.get(key));
    }

    public boolean isValid() {
        return !ProtocolUtils.isEmpty(mProtocol) && !ProtocolUtils.isEmpty(mPlugin);
    }

    /** The whole address, with the current parameters. */
    public String getPageUrl() {
        return mPageUrl;
    }

    public URI getURI() {
        return URI.create(mPageUrl);
    }

    public ApfCommand getCommand() {
        return mCommand;
    }

    public void setCommand(ApfCommand command) {
        mCommand = command;
    }

    /** The address that a route turned into this one. */
    public void setOriginalUrl(String originalUrl) {
        mOriginalUrl = originalUrl;
    }

    /** Whether both name the same page of the same component with the same parameters. */
    public boolean isSameTo(PageUri other) {
        return other != null && eq(mProtocol, other.mProtocol) && eq(mPlugin, other.mPlugin)
                && eq(mPageName, other.mPageName) && mParam.equals(other.mParam);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
