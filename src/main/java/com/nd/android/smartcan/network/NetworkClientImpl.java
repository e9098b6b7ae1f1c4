/*
 * Sends HTTP requests through two separate paths and turns their results into the caller's
 * response types. The request path builds an OkHttp client from shared timeout and cache settings,
 * converts the request's header map into OkHttp headers, and may encrypt the request and decrypt
 * the response through MafSecurityTransporter. It then reads the whole body into a ClientResponse
 * for 2xx codes and throws ResourceException for any other code. The deprecated performRequest
 * path opens an HttpURLConnection through openConnection and createConnection, writes the method
 * and body, wraps the result as an Apache BasicHttpResponse, and retries on 408 or on timeouts.
 * Both paths use the same optional SSL socket factory and hostname verifier; the byte-array pool
 * serves entityToBytes.
 */
package com.nd.android.smartcan.network;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.base.ByteArrayPool;
import com.nd.android.smartcan.network.base.PoolingByteArrayOutputStream;
import com.nd.android.smartcan.network.exception.NetworkException;
import com.nd.android.smartcan.network.exception.NoConnectionException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.exception.ServerException;
import com.nd.android.smartcan.network.exception.TimeoutException;
import com.nd.android.smartcan.network.mime.TypedInput;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.android.smartcan.network.util.HttpsConnectionHelper;
import com.nd.sdp.android.security.transporter.MafSecurityTransporter;
import com.nd.sdp.android.security.transporter.config.HttpEncryptionOptions;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.network.base.MethodConstants;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.smartcan.network.base.utils.MAFOkHttpClientUtils;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.huc.OkHttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * HTTP stack which uses a {@link HttpURLConnection} instance to perform
 * requests.
 * 
 */
public class NetworkClientImpl extends NetworkClientExt {

	private static final String TAG = NetworkClientImpl.class.getSimpleName();
	/** Default max pool size 4K. */
	private static final int DEFAULT_POOL_SIZE = 4096;

	private static final String HEADER_CONTENT_TYPE = "Content-Type";

	/**
	 * Both may be null; when set, they are applied only to https URLs, in both the OkHttp path and
	 * the HttpURLConnection path.
	 */
	private final HostnameVerifier mHostnameVerifier;
	private final SSLSocketFactory mSslSocketFactory;

	/** 最大408重试次数 */
	private static final int DEFAULT_MAX_NUM_408_RETRIES = 1;

	/**
	 * Counts 408 retries within one performRequest call and is reset to zero at the start of each
	 * call; as an instance field it is shared by all calls made on the same client.
	 */
	private int retries408 = 0;

	/**
	 * @brief The cache of byte array
	 * */
	protected final ByteArrayPool mPool;

	/**
	 * Construct network client instance
	 * */
	public NetworkClientImpl() {
		this(null, null);
	}

	/**
	 * Construct network client instance with ssl socket factory
	 * 
	 * @param sslSocketFactory
	 *            SSL Socket Factory
	 * */
	public NetworkClientImpl(SSLSocketFactory sslSocketFactory) {
		this(sslSocketFactory, null);
	}

	/**
	 * Construct network client instance with ssl socket factory, hostname
	 * verifier
	 * 
	 * @param sslSocketFactory
	 *            {@link SSLSocketFactory}
	 * @param hostnameVerifier
	 *            {@link HostnameVerifier}
	 * */
	public NetworkClientImpl(SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier) {
		mHostnameVerifier = hostnameVerifier;
		mSslSocketFactory = sslSocketFactory;
		// The pool is created with DEFAULT_POOL_SIZE (4096); entityToBytes borrows its read buffer
		// from it and returns the buffer in its finally block.
		mPool = new ByteArrayPool(DEFAULT_POOL_SIZE);
	}

	/**
	 * Runs the request synchronously and either returns a ClientResponse built from a fully read
	 * body or throws; an IOException from the OkHttp call itself propagates unchanged.
	 */
	@Override
	public ClientResponse request(NetworkRequest request) throws ResourceException, IOException {
		Logger.i(TAG, "request...");

		// Stays null unless a control header below has a non-empty value; whether it is null
		// decides if encryption and decryption run at all.
		HttpEncryptionOptions httpEncryptionOptions = null;

		// The base client comes from a shared utility keyed by the three timeouts and the cache
		// flag; newBuilder().build() below makes a separate client, so the shared one keeps its
		// settings.
		OkHttpClient okHttpClient = MAFOkHttpClientUtils.getOkHttpClient(request.getTimeoutMs(),
				request.getReadTimeoutMs(), request.getWriteTimeoutMs(), request.isNetUseCache());
		// The test is a case-sensitive prefix match on the raw URL string, made before the URL is
		// parsed.
		if(request.getUrl().startsWith("https")) {
            if (mSslSocketFactory != null) {
                // Debug log only: reports whether the shared client already uses this exact
                // factory instance.
                Log.d(TAG, "okhttp是否已设置ssl : " + (okHttpClient.sslSocketFactory() == mSslSocketFactory));
                Logger.i(TAG, "request set ssl");
                okHttpClient = okHttpClient.newBuilder().sslSocketFactory(mSslSocketFactory).build();
            }

            if (mHostnameVerifier != null) {
                okHttpClient = okHttpClient.newBuilder().hostnameVerifier(mHostnameVerifier).build();
            }
        }

		Headers.Builder headerBuilder = new Headers.Builder();

		// 获取请求头信息
		Map<String, String> headerMaps = request.getHeaderMap();
		// The three control headers are consumed into the encryption options when their value is
		// non-empty and are not sent; with an empty value they fall through and are sent as
		// ordinary headers. Null values are never sent.
		for (String key : headerMaps.keySet()) {
			String value = headerMaps.get(key);

			/**
			 * query-encrypt-keys 请求url中需要加密的key<br>
			 * body-encrypt-keys 请求body中需要加密的key<br>
			 * body-encrypt-all 请求body是否是整体加密, "true", "false"<br>
			 * */

			if (TextUtils.equals(key, "query-encrypt-keys") && !TextUtils.isEmpty(value)) {
				if (httpEncryptionOptions == null) {
					httpEncryptionOptions = new HttpEncryptionOptions();
				}
				httpEncryptionOptions.setUrlEncryptKeys(value);
				continue;
			}
			if (TextUtils.equals(key, "body-encrypt-keys") && !TextUtils.isEmpty(value)) {
				if (httpEncryptionOptions == null) {
					httpEncryptionOptions = new HttpEncryptionOptions();
				}
				httpEncryptionOptions.setBodyEncryptKeys(value);
				continue;
			}
			if (TextUtils.equals(key, "body-encrypt-all") && !TextUtils.isEmpty(value)) {
				if (httpEncryptionOptions == null) {
					httpEncryptionOptions = new HttpEncryptionOptions();
				}
				// parseBoolean yields true only for "true" in any letter case, so a value such as
				// "1" or "yes" turns whole-body encryption off.
				httpEncryptionOptions.setBodyEncryptAll(Boolean.parseBoolean(value));
				continue;
			}
			if (value != null) {

				headerBuilder.add(key, value);
			}

		}

		// OkHttp's Request.Builder.method() throws IllegalArgumentException if a body is given for
		// GET or HEAD, or is missing for POST, PUT or PATCH.
		RequestBody requestBody = request.getRequestBody();

		// 添加请求方法
		int methodInt = request.getMethod();
		String methodStr = MethodConstants.getMethodStr(methodInt);
		Request.Builder requestBuilder = new Request.Builder().url(request.getUrl())
				.method(methodStr, requestBody).headers(headerBuilder.build());
		Request okRequest = requestBuilder.build();
		// Encryption runs on the fully built request, so it sees the final URL, headers and body.
		if(httpEncryptionOptions!=null){
			Logger.i(TAG, "执行请求加密");
			try {
				okRequest = MafSecurityTransporter.getInstance().encryptRequest(okRequest, httpEncryptionOptions);
			} catch (com.nd.sdp.android.security.transporter.utils.SecurityException e) {
				Logger.e(TAG, "加密异常: code = " + e.getExceptionCode().name() + ", message = " + e.getMessage());
				// Encryption failures, and decryption failures below, are both reported as status
				// 1300 carrying the security exception's message.
				Status status = new Status(1300, e.getMessage());
				ResourceException rex = new ResourceException(status);
				throw rex;
			}
		}
		// Blocks until the response headers arrive; a timeout or connection failure surfaces here
		// as IOException.
		Response okResponse = okHttpClient.newCall(okRequest).execute();

		// Decryption runs only for requests that were encrypted.
		if(httpEncryptionOptions != null){
			try {
				okResponse = MafSecurityTransporter.getInstance().decryptResponse(okResponse);
			} catch (com.nd.sdp.android.security.transporter.utils.SecurityException e) {
				Logger.e(TAG, "解密异常: code = " + e.getExceptionCode().name() + ", message = " + e.getMessage());
				// The body is closed before throwing so the underlying connection is released.
				if (okResponse.body() != null) {
					okResponse.body().close();
				}
				Status status = new Status(1300, e.getMessage());
				ResourceException rex = new ResourceException(status);
				throw rex;
			}
		}

		// Stays null only if okResponse is null; otherwise the code below either assigns it or
		// throws.
		ClientResponse response = null;
		// 得到网络请求消息
		if (okResponse != null) {
			// 获取返回信息
			ResponseBody responseBody = okResponse.body();
			// Stays 0 when there is no body; OkHttp reports -1 when the length is unknown.
			long contentLength = 0;
			String responseStr = null;
			ByteArrayInputStream is = null;
			if (responseBody != null) {
				contentLength = responseBody.contentLength();
				// string() reads and closes the whole body, so it cannot be read again; the caller
				// gets a fresh stream over the string's bytes, encoded with the platform default
				// charset.
				responseStr = responseBody.string();
				is = new ByteArrayInputStream(responseStr.getBytes());
			}

			int responseCode = okResponse.code();

            // Only 200 to 299 inclusive count as success; every other code, redirects included,
            // goes to the exception branch.
            if (responseCode >= 200 && responseCode <= 299){

                ClientResponse.Builder reponseBuilder = new ClientResponse.Builder();
                response = reponseBuilder.source(responseStr).isSuccess(okResponse.isSuccessful()).code(responseCode)
                        .otherMessage(okResponse.message()).inputStream(is).contentLength(contentLength)
                        .headers(getHeaders(okResponse)).build();

                // These checks only log whether the response came from the network, from the
                // cache, or both.
                if (okResponse.networkResponse() != null) {
                    Logger.w(TAG, "network msg");
                }
                if (okResponse.cacheResponse() != null) {
                    if (Tools.isNetworkAvailable(Tools.getContext())) {
                        Logger.w(TAG, "cache network msg");
                    } else {
                        Logger.w(TAG, "cache not network msg");
                    }
                }

            }else {
                // Example: a 404 whose reason phrase is empty and whose body is a JSON error gives
                // Status(404, that JSON), and the JSON is also parsed into ExtraErrorInfo.
                String errorMessage = okResponse.message();
                ExtraErrorInfo extraErrorInfo = null;
                // ExtraErrorInfo is parsed only when Status classifies the code as a client or
                // server error and the body text is non-empty; otherwise it stays null.
                if ((Status.isClientError(responseCode) || Status.isServerError(responseCode))) {
                    if (!TextUtils.isEmpty(responseStr)) {
                        extraErrorInfo = ExtraErrorInfo.toObject(responseStr);
                    }
                }
                Logger.d(TAG, "重试机制，错误信息 message = " + errorMessage);
                Logger.d(TAG, "重试机制，错误信息 responseStr = " + responseStr);
                // 新建一个status，状态码为okResponse.code()， message为errorMessage，为空时使用responseStr
                String content = errorMessage;
                if (TextUtils.isEmpty(errorMessage)) {
                    content = responseStr;
                }
                Status status = new Status(responseCode, content);
                ResourceException rex = new ResourceException(status);
                // The attached response already has its body consumed by string(), so handlers can
                // read its code and headers but not its body.
                rex.setResponse(okResponse);
                rex.setExtraErrorInfo(extraErrorInfo);
                throw rex;
            }
		}

		return response;
	}

	/**
	 * 获取返回消息头
	 */
	private HashMap<String, String> getHeaders(Response okResponse) {
		// Returns null both for a null response and for one with no headers. For a repeated
		// header, OkHttp's Headers.get returns only the last value.
		if (okResponse != null) {
			HashMap<String, String> headerMap = new HashMap<String, String>();
			Headers headers = okResponse.headers();
			if (headers != null && headers.size() > 0) {
				Set<String> names = headers.names();
				for (String name : names) {
					String value = headers.get(name);
					headerMap.put(name, value);
				}
			} else {
				return null;
			}
			return headerMap;
		}
		return null;
	}

	/**
	 * Loops until it returns a 2xx response or throws; a non-2xx code other than a first 408 ends
	 * the loop with NetworkException.
	 */
	@Override
	public HttpResponse performRequest(NetworkRequest request) throws PerformException {

		// The counter restarts on each call, so every request gets its own single 408 retry.
		retries408 = 0;

		while (true) {
			HttpResponse response = null;
			try {
				response = startHttpConnect(request);
				int responseCode = response.getStatusLine().getStatusCode();
				if (responseCode < 200 || responseCode > 299) {
					NetworkException networkException = new NetworkException(response);
					// Example: a first 408 raises retries408 to 1, drains the body and loops; a
					// second 408 finds 1 < 1 false and throws.
					if (responseCode == 408 && retries408 < DEFAULT_MAX_NUM_408_RETRIES) {
						retries408++;
						try {
							// Draining the first response's body releases its stream before the
							// request is sent again.
							response.getEntity().consumeContent();
						} catch (IOException ignored) {
							// The retry goes ahead even if the first body cannot be released.
						}
					} else {
						// Toss the exception up to next level to be handled and
						// do not retry.
						throw networkException;
					}

				} else {
					return response;
				}
			} catch (SocketTimeoutException e) {
				attemptRetryOnException(request, new TimeoutException());
			} catch (ConnectTimeoutException e) {
				attemptRetryOnException(request, new TimeoutException());
			} catch (MalformedURLException e) {
				// MalformedURLException is also an IOException and is caught before the general
				// case so a bad URL is reported as such, not as a lost connection.
				throw new PerformException("Bad URL " + request.getUrl(), e);
			} catch (IOException e) {
				throw new NoConnectionException(e);
			} catch (IllegalStateException ex) {
				// Catches the IllegalStateException that setConnectionParametersForRequest throws
				// for an unknown method code.
				throw new PerformException(ex);
			}
		}
	}

	/**
	 * 判断是否是http协议
	 */
	private boolean isHttpProtocol(URL url) {
		// Matches only plain "http", so https URLs are never rewritten by the URL converter.
		if (url == null) {
			return false;
		}
		return ("http").equals(url.getProtocol());
	}

	/**
	 * Handling requested
	 * 
	 * @param request
	 *            an instance of {@link NetworkRequest}
	 * @return an object of {@link BasicHttpResponse}
	 * @throws IOException
	 *             throw an I/O exception
	 * 
	 * @deprecated 废弃，使用 okhttp
	 * 
	 */
	@Deprecated
	private BasicHttpResponse startHttpConnect(NetworkRequest request) throws IOException {

		String url = request.getUrl();

		URL parsedUrl = null;
		try {
			parsedUrl = new URL(url);
		} catch (MalformedURLException e) {
			Logger.e(getClass(), e.getMessage());
			throw e;
		}

		// Host and port are taken from the original URL before any rewrite, so the Host header
		// keeps naming the original server; getPort() gives -1 when the URL has no explicit port.
		String host = parsedUrl.getHost();
		int port = parsedUrl.getPort();

		boolean requestAddedHeader = false;

		// A rewrite happens only when a converter is registered, the request opts into DNS
		// optimisation, and the scheme is http.
		if (NetworkOptions.getUrlConverter() != null && request.isOptimizeDns() && isHttpProtocol(parsedUrl)) {
			try {
				String tempUrl = NetworkOptions.getUrlConverter().convertUrl(url);
				// A null result or any exception from the converter keeps the original URL and
				// leaves requestAddedHeader false.
				if (tempUrl != null) {
					parsedUrl = new URL(tempUrl);
					requestAddedHeader = true;
				}
			} catch (Exception e) {
				Logger.e(TAG, "convertUrl occur errors , use the old url" + e.getMessage());
				// use the old url if convertUrl occur errors
			}
		}
		HttpURLConnection connection = openConnection(parsedUrl, request);

		// 将自定义的头部信息添加进来
		for (Header header : request.getHeaders()) {
			connection.addRequestProperty(header.getName(), header.getValue());
		}

		// Example: host "api.example" with port 8080 gives "api.example:8080"; with no explicit
		// port it gives just "api.example".
		String hostName = (port < 0) ? host : host + ":" + port;
		connection.setRequestProperty("Host", hostName);
		// The extra host headers are sent only when the URL was rewritten.
		if (requestAddedHeader) {
			connection.setRequestProperty("FiddlerHost", hostName);
			connection.setRequestProperty("x-online-host", hostName);
			connection.setRequestProperty("SDPHost", hostName);
		}

		// Method and body must be written before getResponseCode(), which sends the request and
		// reads the status line.
		setConnectionParametersForRequest(connection, request);
		// Make sure the response code is valid.
		int responseCode = connection.getResponseCode();
		String selectedProtocol = "";
		// Non-2xx codes are only logged here; performRequest decides whether to retry or throw.
		if (responseCode < 200 || responseCode >= 300) {
			printErrorLog(connection, url, responseCode + "");
		}
		// HttpURLConnection returns -1 when the response is not valid HTTP.
		if (responseCode == -1) {
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}

		List<Header> hs = new ArrayList<Header>();
		// HttpURLConnection lists the status line under a null key, which is skipped; only the
		// first value of each header is kept.
		for (Map.Entry<String, List<String>> values : connection.getHeaderFields().entrySet()) {
			if (values.getKey() != null) {
				hs.add(new BasicHeader(values.getKey(), values.getValue().get(0)));
				// OkHttp's selected-protocol pseudo header names the protocol actually used; if it
				// is absent, an empty string goes to createProtocolVersion.
				if (OkHttpURLConnection.SELECTED_PROTOCOL.equals(values.getKey())) {
					selectedProtocol = values.getValue().get(0);
				}

			}
		}

		// Build the ProtocolVersion.
		ProtocolVersion protocolVersion = HttpsConnectionHelper.createProtocolVersion(selectedProtocol);
		// Build a StatusLine.
		BasicStatusLine statusLine = new BasicStatusLine(protocolVersion, connection.getResponseCode(),
				connection.getResponseMessage());

		BasicHttpResponse response = new BasicHttpResponse(statusLine);
		// The entity wraps the live connection stream, so whoever reads the response must consume
		// or close it.
		response.setEntity(entityFromConnection(connection));
		if (hs.size() > 0) {
			for (Header h : hs) {
				response.addHeader(h);
			}
		}
		return response;
	}

	/**
	 * Logs the original host next to the connection's host, which differ when the URL was
	 * rewritten; any failure while logging is caught and only logged.
	 */
	private void printErrorLog(HttpURLConnection connection, String url, String responseCode) {
		if (connection != null) {
			try {
				StringBuffer sb = new StringBuffer();
				sb.append("status " + responseCode + "\n");
				URL originURL = new URL(url);
				sb.append("原始的url的host是 " + originURL.getHost() + "\n");
				sb.append("connection.getURL().getHost()是 " + connection.getURL().getHost() + "\n");

				Logger.d("NetworkClientImpl", sb.toString());
			} catch (Exception e) {
				Logger.w("NetworkClientImpl", "打印请求日志信息异常，对业务没有影响" + e.getMessage());
			}
		}
	}

	/**
	 * Create a byte array
	 * 
	 * @param entity
	 *            an object of {@link HttpEntity}
	 * @return {@link byte[]}
	 * @throws IOException
	 *             throw an I/O exception
	 */
	private byte[] entityToBytes(HttpEntity entity) throws IOException, ServerException {
		/**
		 * @brief use cache replace space allocate everytime
		 * */
		PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(mPool, (int) entity.getContentLength());
		byte[] buffer = null;
		try {
			// A null stream, for example an error status without a body, is reported as
			// ServerException.
			InputStream in = entity.getContent();
			if (in == null) {
				throw new ServerException();
			}
			// A 1024-byte read buffer is borrowed from the pool; the loop copies the stream in
			// chunks until read returns -1.
			buffer = mPool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			// toByteArray returns a copy, so the pooled output stream can be closed in the finally
			// block.
			return bytes.toByteArray();
		} finally {
			try {
				// Close the InputStream and release the resources by
				// "consuming the content".
				entity.consumeContent();
			} catch (IOException e) {
				// This can happen if there was an exception above that left the
				// entity in an invalid state.
				Log.v(TAG, "Error occured when calling consumingContent");
			}
			// This runs on both success and failure, returning the read buffer to the pool and
			// closing the output stream.
			mPool.returnBuf(buffer);
			bytes.close();
		}
	}

	/**
	 * Attempts to prepare the request for a retry. If there are no more
	 * attempts remaining in the request's retry policy, the exception is
	 * thrown.
	 * 
	 * @param request
	 *            The request to use.
	 */
	private static void attemptRetryOnException(NetworkRequest request, PerformException exception)
			throws PerformException {
		// Returns normally when the policy allows another attempt, which lets performRequest loop
		// again; otherwise the policy's PerformException propagates.
		RetryPolicy retryPolicy = request.getRetryPolicy();

		try {
			retryPolicy.retry(exception);
		} catch (PerformException e) {
			throw e;

		}
	}

	/**
	 * Initializes an {@link HttpEntity} from the given
	 * {@link HttpURLConnection}.
	 * 
	 * @param connection
	 *            an {@link HttpURLConnection} in the error state.
	 * @return an HttpEntity populated with data from <code>connection</code>.
	 */
	private static HttpEntity entityFromConnection(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			// getInputStream throws IOException for error statuses, so the error stream is used
			// instead; getErrorStream may return null, which entityToBytes reports as
			// ServerException.
			inputStream = connection.getInputStream();
		} catch (IOException ioe) {
			inputStream = connection.getErrorStream();
		}
		entity.setContent(inputStream);
		// getContentLength() gives -1 when the server sent no length.
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}

	/**
	 * Create an {@link HttpURLConnection} for the specified {@code url} .
	 * 
	 * @deprecated 废弃，使用 okhttp
	 * 
	 */
	@Deprecated
	protected HttpURLConnection createConnection(URL url) throws IOException {
		// This is the single place where connections are made; subclasses override it to supply
		// their own.
		HttpURLConnection connection = (HttpURLConnection) UrlConnectionDelegate.openConnection(url
				.openConnection());
		return connection;
	}

	/**
	 * Opens an {@link HttpURLConnection} with parameters.
	 * 
	 * @param url
	 *            the url to connect to
	 * @return an open connection
	 * @throws IOException
	 *             throw an I/O exception
	 * */
	private HttpURLConnection openConnection(URL url, NetworkRequest request) throws IOException {
		// Calls the overridable factory first, then applies the request's timeouts and cache flag
		// to whatever it returns.
		HttpURLConnection connection = createConnection(url);
		connection.setConnectTimeout(request.getTimeoutMs());
		connection.setReadTimeout(request.getReadTimeoutMs());
		connection.setUseCaches(request.isNetUseCache());
		// use caller-provided custom SslSocketFactory, if any, for security
		// reason.

		connection.setDoInput(true);
		// The casts assume an https URL always yields an HttpsURLConnection from createConnection.
		if ("https".equals(url.getProtocol())) {
			if (mSslSocketFactory != null) {
				Log.d(TAG, "HttpURLConnection是否已设置ssl : "
						+ (((HttpsURLConnection) connection).getSSLSocketFactory() == mSslSocketFactory));
				((HttpsURLConnection) connection).setSSLSocketFactory(mSslSocketFactory);
			}
			if (mHostnameVerifier != null) {
				((HttpsURLConnection) connection).setHostnameVerifier(mHostnameVerifier);
			}
		}

		return connection;
	}

	/**
	 * Configure the connection's parameters.
	 * 
	 * @param connection
	 *            the connection to setup params to.
	 * @param request
	 *            the request builds the params to connection.
	 * @throws IOException
	 *             I/O 异常
	 */
	static void setConnectionParametersForRequest(HttpURLConnection connection, NetworkRequest request)
			throws IOException {
		TypedOutput body = request.getOutput();

		// Method codes -1 to 7 map to HTTP verbs; the body is read only for -1, DELETE, POST, PUT
		// and PATCH.
		switch (request.getMethod()) {
		// Code -1 sends POST only when the body is non-empty, using the request's body content
		// type; otherwise no method is set and the connection stays GET.
		case -1:
			// Assume we're posting if we have a body.
			if (body.length() > 0) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());
				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				request.getOutput().writeTo(out);
				out.close();
			}
			break;
		case 0:
			// Not necessary to set the request method because connection
			// defaults to GET but
			// being explicit here.
			connection.setRequestMethod("GET");
			break;
		case 3:
			connection.setRequestMethod("DELETE");

			// Add body if not null
			addBodyIfExists(connection, body);
			break;
		case 1:
			connection.setRequestMethod("POST");
			addBodyIfExists(connection, body);
			break;
		case 2:
			connection.setRequestMethod("PUT");
			addBodyIfExists(connection, body);
			break;
		case 4:
			connection.setRequestMethod("HEAD");
			break;
		case 5:
			connection.setRequestMethod("OPTIONS");
			break;
		case 6:
			connection.setRequestMethod("TRACE");
			break;
		case 7:
			connection.setRequestMethod("PATCH");
			addBodyIfExists(connection, body);
			break;
		// An unknown code throws here, and performRequest turns it into a PerformException.
		default:
			throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * setDoOutput(true) must come before getOutputStream(), which throws ProtocolException
	 * otherwise; an empty body writes nothing and sends no Content-Type.
	 */
	private static void addBodyIfExists(HttpURLConnection connection, TypedOutput bodyOutput) throws IOException {
		if (bodyOutput.length() > 0) {
			connection.setDoOutput(true);
			connection.addRequestProperty(HEADER_CONTENT_TYPE, bodyOutput.mimeType());
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			bodyOutput.writeTo(out);
			out.close();
		}
	}

	/**
	 * An immutable holder that satisfies TypedInput; in() returns the same stream on each call, so
	 * one read consumes it for every caller.
	 */
	private static class TypedInputStream implements TypedInput {
		private final String mimeType;
		private final long length;
		private final InputStream stream;

		private TypedInputStream(String mimeType, long length, InputStream stream) {
			this.mimeType = mimeType;
			this.length = length;
			this.stream = stream;
		}

		@Override
		public String mimeType() {
			return mimeType;
		}

		@Override
		public long length() {
			return length;
		}

		@Override
		public InputStream in() throws IOException{
			return stream;
		}
	}
}
