package nd.erp.sdk.http;

/**
 * Http请求类型
 * <p/>
 * <strong>Note:</strong> 已废弃
 */
@Deprecated
public enum HTTPMethod {
    /**
     * GET请求
     */
    GET,
    /**
     * POST请求
     */
    POST
}
