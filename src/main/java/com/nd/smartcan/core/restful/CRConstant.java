/*
 * Holds shared string keys and a few integer values for the restful layer. These include option
 * names looked up in a ClientResource options map (RequestDelegateImpl reads _MAF_HEADER and
 * _MAF_SHOULD_RETRY_CODE there), HTTP header names such as Authorization, sdp-app-id and the
 * tracing headers, and retry limits. Nothing is computed: every member is a static final
 * compile-time constant, so code compiled against it carries the values inline.
 */
package com.nd.smartcan.core.restful;

/**
 * 支撑体constant
 *
 */
public final class CRConstant {

	/**
	 * The private constructor and the final class together keep this from being instantiated or
	 * subclassed, so it serves only as a holder of constants.
	 */
	private CRConstant(){}
	
	/**
	 * Http Keep-Alive 连接超时时间设置
	 */
	public static final String MAF_CONNECTION_TIMEOUT = "_maf_connection_timeout";
	
	/**
	 * Socket 读流超时时间设置
	 */
	public static final String MAF_READ_TIMEOUT = "_maf_read_timeout";
	
	/**
	 * Socket 写流超时时间设置
	 */
	public static final String MAF_WRITE_TIMEOUT = "_maf_write_timeout";
	
	/**
	 * 客户端最大请求超时重试次数
	 */
	public static final String MAF_DEFAULT_MAX_NUM_RETRIES = "_maf_default_max_num_retries";
	/**
	 * request获取返回信息配置
     */
	public static final String _MAF_HEADER = "_maf_header";
	/**
	 * 返回的数据与本地数据merge
     */
	public static final String _MAF_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";
	/**
	 * 是否需要重试
     */
	public static final String _MAF_SHOULD_RETRY = "_maf_should_retry";

	/** 单个接口最大重试次数的key */
	public static final String _MAF_RETRY_TIMES_KEY = "_maf_max_retry_times";
	/**
	 * 默认的重试次数
     */
	public static final int _MAF_DEFAULT_RETRY_TIMES = 1;
	/**
	 * 最大重试次数
     */
	public static final int _MAF_MAX_RETRY_TIMES = 10;
	/**
	 * 定义需要重试的状态码
     */
	public static final String _MAF_SHOULD_RETRY_CODE = "_maf_should_retry_code";

	/** 重试延迟时间的消息头 */
	public final static String _MAF_RETRY_AFTER_KEY = "Retry-After";

	/**
	 * 当status code 是 429 时，自动延迟重试
	 */
	public static final int RETRY_AFTER_CODE = 429;

	/**
	 * Named in seconds and grouped with RETRY_AFTER_CODE and the Retry-After header key.
	 */
	public static final int DEFAULT_RETRY_AFTER_SECOND = 60;


	/**
	 * 无需鉴权设置
	 */
	public static final String _MAF_NO_AUTHORIZATION = "_maf_no_authorization";

	/**
	 * 是否对url进行js编码
     */
	public static final String _MAF_JS_URI_ENCODE = "_maf_js_uri_encode";

	/**
	 * 是否使用缓存
	 */
	public static final String _MAF_CR_USE_CACHE = "_maf_cr_use_cache";

	/**
	 * 默认的 EncryptOptions.BODY_ENCRYPT_KEYS value
	 */
	public static final String BODY_ENCRYPT_KEYS = "body-encrypt-keys";

	/**
	 * 默认的 EncryptOptions.BODY_ENCRYPT_ALL value
	 */
	public static final String BODY_ENCRYPT_ALL = "body-encrypt-all";

	/**
	 * 默认的 EncryptOptions.QUERY_ENCRYPT_KEYS value
	 */
	public static final String QUERY_ENCRYPT_KEYS = "query-encrypt-keys";

	/**
	 * RequestDelegateImpl compares header names against this ignoring case, and drops the header
	 * when that delegate was built to clean headers on redirect.
	 */
	public static final String HEAD_KEY_AUTHORIZATION = "Authorization";
	

	/**该请求操作是否与程序生命周期绑定，YES:与程序生命周期绑定，NO:与程序生命周期无关，**/
	public static final String _MAF_BIZ_CONTEXT = "_maf_biz_context";
	
	/** 缺省的解码字符集设置 */
	public static final String DEFAULT_DECODE_CHARSET = "default_decode_charset";
	
	/** CR支持设置User-Agent */
	public static final String _MAF_USER_AGENT = "_maf_user_agent";

	/*
	* sdp-app-id 标识应用模块，用于请求唯一性校验等
	 */
	public static final String SDP_APP_ID = "sdp-app-id";

	/** 链路追踪相关 */
	@Deprecated
	public static final String X_B3_TRACE_ID = "X-B3-TraceId";
	@Deprecated
	public static final String X_B3_SPAN_ID = "X-B3-SpanId";
	@Deprecated
	public static final String X_B3_SAMPLED = "X-B3-Sampled";
	/**
	 * Pinpoint tracing header names; unlike the X-B3 names above, these are not deprecated.
	 */
	public static final String PINPOINT_TRACEID = "Pinpoint-TraceID";
	public static final String PINPOINT_SPANID = "Pinpoint-SpanID";
	public static final String PINPOINT_PROXYAPP = "Pinpoint-ProxyApp";

}
