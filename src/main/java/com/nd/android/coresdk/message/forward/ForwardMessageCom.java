/*
 * Wraps three core API calls on multi-message forwarding records: copying one into another
 * conversation, creating one from a list of messages, and fetching a record's message list. Each
 * method returns null without any request when a required argument is null. Otherwise it sends the
 * call through a proxy from HttpDaoProxyFactory with the same platform-type header. A
 * ProxyException reaches the caller unhandled.
 */
package com.nd.android.coresdk.message.forward;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class ForwardMessageCom {

  public static ForwardMessageResource copyMultiForwardMessageResource(String conv_id, String multi_msg_id,
      String to_convid) throws ProxyException {
    if (conv_id == null || multi_msg_id == null || to_convid == null) {
      return null;
    }

    String url = String.format(CoreUrlConfig.getCoreApiUrl() + "/conversations/%s/multi_messages/%s/actions/copy",
        conv_id, multi_msg_id);
    // The target conversation goes in the POST body, while the source conversation and record id
    // go in the path.
    ForwardMessageCopy copy = new ForwardMessageCopy();
    copy.to_convid = to_convid;
    return post2(url, copy, ForwardMessageResource.class);
  }

  public static ForwardMessageResource createMultiForwardMessageResource(ForwardMessageBeanList list) throws
      ProxyException {
    // An empty message list also returns null, so no request is sent for it.
    if (list == null || ArrayUtils.isEmpty(list.messages)) {
      return null;
    }
    String url = String.format(CoreUrlConfig.getCoreApiUrl() + "/conversations/multi_messages");
    return post2(url, list, ForwardMessageResource.class);
  }

  public static ForwardMessageBeanList queryMultiForwardMessageResource(String multi_msg_id) throws ProxyException {
    if (multi_msg_id == null) {
      return null;
    }
    String url = String.format(CoreUrlConfig.getCoreApiUrl() + "/conversations/multi_messages/%s", multi_msg_id);
    return get2(url, null, ForwardMessageBeanList.class);
  }

  private static <T> T post2(String url, Object body, Class<T> entityType) throws ProxyException {
    // A fresh header map is built on each call. post2 and get2 differ only in HTTP verb, and
    // queryMultiForwardMessageResource passes null as params to get2.
    Map<String, String> headers = new HashMap<>();
    headers.put("platform-type", "3");
    return HttpDaoProxyFactory.createProxy().post(url, body, null, headers, entityType);
  }

  private static <T> T get2(String url, Map<String, Object> params, Class<T> entityType) throws ProxyException {
    Map<String, String> headers = new HashMap<>();
    headers.put("platform-type", "3");
    return HttpDaoProxyFactory.createProxy().get(url, params, headers, entityType);
  }
}
