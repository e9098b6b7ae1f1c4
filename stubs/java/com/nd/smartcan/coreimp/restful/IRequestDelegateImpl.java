// Stand-in for the maker's REST SDK (com.nd.smartcan.coreimp.restful): a hook that encodes request URLs.
package com.nd.smartcan.coreimp.restful;

public interface IRequestDelegateImpl {
    String httpUrlEncode(String url) throws Exception;
}
