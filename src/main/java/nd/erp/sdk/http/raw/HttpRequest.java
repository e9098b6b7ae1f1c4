/*
 * Sends GET or POST requests over HttpURLConnection and turns the reply into objects with
 * JSONHelper. Each public method builds or takes a body string and goes through sendRequest to
 * doGetRequest or doPostRequest. Those add encoded query parameters, set timeouts and headers, and
 * pass the connection to handleResponse, which checks the status and calls readResult for the
 * body. An empty result gives null. Timeouts, other I/O errors and statuses other than 200 or 204
 * become HTTPException with code 40002, 40003 or the status itself. Both timeouts are static, so a
 * setter changes them for later requests from every instance.
 */
package nd.erp.sdk.http.raw;

import com.alibaba.fastjson.JSON;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import nd.erp.sdk.http.HTTPException;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.StrHelper;

/**
 *
 *         <strong>Note:</strong> 已废弃
 */
@Deprecated
public class HttpRequest {
    /**
     * Milliseconds, as HttpURLConnection takes them, so 20000 is 20 seconds; being static, one
     * setter call affects all instances.
     */
    private static int CONNECT_TIMEOUT = 20000;
    private static int READ_TIMEOUT = 20000;

    /**
     * 设置http请求连接超时
     *
     * @param connectTimeout 超时时间
     */
    public static void setConnectTimeout(int connectTimeout) {
        // Applies to connections opened after this call; HttpURLConnection treats 0 as no timeout.
        CONNECT_TIMEOUT = connectTimeout;
    }

    /**
     * 设置http请求读超时
     *
     * @param readTimeout 超时时间
     */
    public static void setReadTimeout(int readTimeout) {
        READ_TIMEOUT = readTimeout;
    }

    /**
     * 以Get方式获取响应的json对象
     *
     * @param url     请求的url
     * @param params  请求的参数
     * @param headers 设置的请求头
     * @param tClass  返回对象的类型
     * @return 返回对象
     * @throws HTTPException
     */
    public <T> T sendRequestForEntity(String url, Map<String, String> params, Map<String, String> headers, Class<T> tClass) throws HTTPException {
        // An empty body yields null rather than an exception. This covers a 204 response, for
        // which handleResponse returns "".
        String response = this.sendRequest(HTTPMethod.GET, url, params, null, headers);
        if (response != null && response.length() > 0) {
            return JSONHelper.deserialize(tClass, response);
        } else {
            return null;
        }
    }

    /**
     * 以Get方式获取响应的json对象列表
     *
     * @param url     请求的URL
     * @param params  请求的参数
     * @param headers 设置的请求头
     * @param tClass  列表的类型
     * @return 返回列表
     * @throws HTTPException
     */
    public <T> List<T> sendRequestForEntityList(String url, Map<String, String> params, Map<String, String> headers, Class<T> tClass) throws HTTPException {
        // Parses a JSON array, and an empty or 204 body gives null rather than an empty list.
        String response = this.sendRequest(HTTPMethod.GET, url, params, null, headers);
        if (response != null && response.length() > 0) {
            return JSONHelper.deserializeArray(tClass, response);
        } else {
            return null;
        }
    }

    /**
     * 以POST方式获取响应的json对象
     *
     * @param url      请求的url
     * @param params   请求的参数
     * @param bodyData post请求的bodyData
     * @param headers  设置的请求头
     * @param tClass   返回对象的类型
     * @return 返回对象
     * @throws HTTPException
     */
    public <T> T sendPostRequestForEntity(String url, Map<String, String> params, Map<String, String> bodyData, Map<String, String> headers, Class<T> tClass) throws HTTPException {
        // The map is serialized with fastjson and sent as the request body.
        String bodyDataStr = JSON.toJSONString(bodyData); //  Map 转 String
        String response = this.sendRequest(HTTPMethod.POST, url, params, bodyDataStr, headers);
        if (response != null && response.length() > 0) {
            return JSONHelper.deserialize(tClass, response);
        } else {
            return null;
        }
    }

    /**
     * 以POST方式获取响应的json对象
     *
     * @param httpRequestParam 请求所需要的参数对象
     * @param tClass           返回对象的类型
     * @return 返回对象
     * @throws HTTPException
     */
    public <T> T sendPostRequestForEntity(HTTPRequestParam httpRequestParam, Class<T> tClass) throws HTTPException {
        // The body string is sent as it is under the application/json content type, with no
        // serialization here.
        String response = this.sendRequest(HTTPMethod.POST, httpRequestParam.getUrl(), httpRequestParam.getParams(), httpRequestParam.getBodyData(), httpRequestParam.getHeaders());
        if (response != null && response.length() > 0) {
            return JSONHelper.deserialize(tClass, response);
        } else {
            return null;
        }
    }

    /**
     * 以POST方式获取响应的json对象列表
     *
     * @param url      请求的URL
     * @param params   请求的参数
     * @param bodyData post请求的bodyData
     * @param headers  设置的请求头
     * @param tClass   列表的类型
     * @return 返回列表
     * @throws HTTPException
     */
    public <T> List<T> sendPostRequestForEntityList(String url, Map<String, String> params, Map<String, String> bodyData, Map<String, String> headers, Class<T> tClass) throws HTTPException {
        String bodyDataStr = JSON.toJSONString(bodyData); // MAP 转 String
        String response = this.sendRequest(HTTPMethod.POST, url, params, bodyDataStr, headers);
        if (response != null && response.length() > 0) {
            return JSONHelper.deserializeArray(tClass, response);
        } else {
            return null;
        }
    }

    /**
     * 发送请求，拿到请求数据
     *
     * @param method   请求类型
     * @param url      请求的URL
     * @param params   请求的参数
     * @param bodyData post请求的bodyData
     * @param headers  设置的请求头
     * @return 请求数据
     * @throws HTTPException
     */
    private String sendRequest(HTTPMethod method, String url, Map<String, String> params, String bodyData, Map<String, String> headers) throws HTTPException {
        String responseStr = "";
        // Only GET and POST exist, so default is not reached; it would leave the empty string,
        // which callers turn into null.
        switch (method) {
            case GET: {
                responseStr = this.doGetRequest(url, params, headers);
                break;
            }
            case POST: {
                responseStr = this.doPostRequest(url, params, bodyData, headers);
                break;
            }
            default:
                break;
        }
        return responseStr;
    }

    /**
     * 以HttpGet方式 发送请求，拿到请求数据
     *
     * @param url     请求URL
     * @param params  请求参数
     * @param headers 请求头
     * @return 数据
     * @throws HTTPException
     */
    private String doGetRequest(String url, Map<String, String> params, Map<String, String> headers) throws HTTPException {
        HttpURLConnection connection = null;
        try {
            StringBuilder uri = new StringBuilder(url);

            String encodeParams = StrHelper.encodeUrl(params);
            if (encodeParams.length() > 0) {
                if (!url.contains("?")) {
                    uri.append("?").append(encodeParams);
                } else {
                    uri.append("&").append(encodeParams);
                }
            }

            // 创建请求客户端
            connection = (HttpURLConnection) UrlConnectionDelegate.openConnection(new URL(uri.toString()).openConnection());

            // 设置请求参数
            connection.setRequestMethod(HTTPMethod.GET.name());
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // A plain header named Charset; it does not set the encoding used to read the reply.
            connection.setRequestProperty("Charset", "UTF-8");
            // Caller headers come after the defaults, so a header with the same name, such as
            // Charset, replaces the default.
            if (headers != null) {
                for (String headerName : headers.keySet()) {
                    connection.setRequestProperty(headerName, headers.get(headerName));
                }
            }

            connection.connect();

            // 处理响应，拿到请求数据
            return this.handleResponse(connection);
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so this catch must come first for timeouts
            // to map to 40002 instead of 40003.
            throw new HTTPException(40002, "数据读取超时");
        } catch (IOException e) {
            throw new HTTPException(40003, "请求失败");
        } finally {
            // readResult also disconnects; this covers the exits that throw before readResult
            // runs.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 以HttpPost方式 发送请求，拿到请求数据
     *
     * @param url      请求
     * @param params   请求参数
     * @param bodyData post请求的bodyData
     * @param headers  请求头
     * @return 请求数据
     * @throws HTTPException
     */
    private String doPostRequest(String url, Map<String, String> params, String bodyData, Map<String, String> headers) throws HTTPException {
        HttpURLConnection connection = null;
        try {
            StringBuilder uri = new StringBuilder(url);

            String encodeParams = StrHelper.encodeUrl(params);
            if (encodeParams.length() > 0) {
                // Uses the same query rule as doGetRequest, written as one expression.
                uri.append(url.contains("?") ? "&" : "?").append(encodeParams);
            }

            // 创建请求
            connection = (HttpURLConnection) UrlConnectionDelegate.openConnection(new URL(uri.toString()).openConnection());

            // 设置请求参数
            connection.setDoInput(true);
            // Needed before getOutputStream, which the body write below uses.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Redirects are not followed, so a 3xx reply reaches handleResponse and becomes an
            // HTTPException with that status.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(HTTPMethod.POST.name());
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-type", "application/json");
            if (headers != null) {
                for (String headerName : headers.keySet()) {
                    connection.setRequestProperty(headerName, headers.get(headerName));
                }
            }

            connection.connect();

            // 写得到的bodyData
            DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            writer.write(bodyData.getBytes());
            writer.flush();
            // The body must be fully written before handleResponse asks for the status.
            writer.close();

            // 处理响应从而拿到接口数据
            return this.handleResponse(connection);
        } catch (SocketTimeoutException e) {
            throw new HTTPException(40002, "数据读取超时");
        } catch (IOException e) {
            throw new HTTPException(40003, "请求失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 处理Http请求响应，拿到请求的json数据
     *
     * @param connection Http请求客户端
     * @return json数据
     * @throws HTTPException
     */
    private String handleResponse(HttpURLConnection connection) throws HTTPException {
        // 200 returns the body read by readResult and 204 returns an empty string. Any other code,
        // including 201 or 304, throws HTTPException carrying that code, so 404 gives code 404.
        String result = "";
        int responseCode;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            // The connection is dropped before throwing, and the caller's finally disconnects
            // again.
            connection.disconnect();
            throw new HTTPException(40003, "获取状态码失败");
        }

        if (responseCode == 200) {
            result = this.readResult(connection);
            if (result == null) {
                throw new HTTPException(40003, "请求失败");
            }
        } else if (responseCode == 204) {
            result = "";
        } else {
            throw new HTTPException(responseCode, "网络请求失败");
        }

        return result;
    }

    /**
     * 处理响应，拿到json数据
     *
     * @param connection Http客户端，已得到响应数据
     * @return json数据
     */
    private String readResult(HttpURLConnection connection) {
        String result;
        InputStream responseStream = null;
        BufferedReader reader = null;
        try {
            responseStream = connection.getInputStream();

            // 如果是服务器进行过压缩后返回的数据 需要解压
            String contentEncoding = connection.getContentEncoding();
            // Only the exact value gzip is unwrapped; any other encoding is read as it arrives.
            if (contentEncoding != null && contentEncoding.equals("gzip")) {
                responseStream = new GZIPInputStream(responseStream);
            }

            // No charset is given, so bytes are decoded with the platform default, which is UTF-8
            // on Android.
            reader = new BufferedReader(new InputStreamReader(responseStream));
            String line;
            StringBuilder resultBuilder = new StringBuilder();
            // readLine drops line breaks, so a multi-line body is joined without separators.
            while ((line = reader.readLine()) != null) {
                resultBuilder.append(line);
            }
            result = resultBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure becomes null, which handleResponse turns into an HTTPException.
            result = null;
        } finally {
            // Each close failure is only logged, so the other closes still run.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            // Releases the connection as soon as the body has been read.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
