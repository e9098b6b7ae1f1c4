package com.nd.sdp.kernel.eval.request;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

/**
 * rest接口的客户端
 */
public final class RestClient {

    /**
     * getRequest 方法
     * @param pUrl 参入URL
     * @return 请求返回数据
     * @throws Throwable 调用异常抛出
     */
    public static final String get(String pUrl) throws Throwable {
        // Passes null headers on to the two-argument get.
        return get(pUrl, null);
    }

    /**
     * getRequest 方法
     * @param pUrl 参入URL
     * @param headers 请求参数
     * @return 请求返回数据
     * @throws Throwable 调用异常抛出
     */
    public static final String get(String pUrl , Map<String , Object> headers) throws Throwable {
        // A new RestWorker is made for each request, so no state is shared between calls.
        return new RestWorker(pUrl).get(headers);
    }

    /**
     * postRequest 方法
     * @param pUrl 参入URL
     * @return 请求返回数据
     * @throws Throwable 调用异常抛出
     */
    public static final String post(String pUrl) throws Throwable {
        // Passes null params, so the post is sent with no added field.
        return post(pUrl,null);
    }

    /**
     * postRequest 方法
     * @param pUrl 参入URL
     * @param params 请求参数
     * @return 请求返回数据
     * @throws Throwable 调用异常抛出
     */
    public static final String post(String pUrl , Map<String, Object> params) throws Throwable {
        ClientResource tClientResource = new RestWorker(pUrl).getResourceClient();
        if (params != null) {
            // The cast picks the addField(Object) overload for the whole map.
            tClientResource . addField((Object) params);
        }
        return tClientResource . post();
    }

    /**
     * RestDao 工具类的扩展
     */
    private static class RestWorker extends RestDao<String> {

        /**
         * Static and shared by all workers. It is filled once in the static block and only read
         * afterwards.
         */
        private static final Map<String , String> HTTP_HEADER = new HashMap<String, String>();

        static {
            HTTP_HEADER . put("Content-Type" , "application/json;charset=utf-8");
        }

        private final String mUrl;

        private RestWorker(String pUrl) {
            mUrl = pUrl;
        }

        @Override
        protected String getResourceUri() {
            return mUrl;
        }

        protected final ClientResource getResourceClient() {
            // Builds a fresh ClientResource per request from the CA, protocol and trace info given
            // by RestDao.
            ClientResource tClientResource = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
            // Adds every entry of HTTP_HEADER to each client built here.
            for (String tKey : HTTP_HEADER.keySet()) {
                tClientResource . addHeader(tKey , HTTP_HEADER . get(tKey));
            }
            tClientResource . setOptions(null);
            return tClientResource;
        }

    }
}
