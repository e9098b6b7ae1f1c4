package nd.erp.android.util.net;

import java.util.List;

/**
 * A request whose JSON answer is read as entities.
 */
public interface IEntityRequest {

    <T> T sendForEntity(String url, List<NameValuePair> params, Object jsonBody, String requestMethod, Class<T> clazz) throws Exception;

    <T> List<T> sendForEntityList(String url, List<NameValuePair> params, Object jsonBody, String requestMethod, Class<T> clazz) throws Exception;
}
