// Stand-in for the maker's hermes frame request manager (com.nd.hy.android.hermes.frame.service.RequestManager): the
// helpers of this app hand none in.
package com.nd.hy.android.hermes.frame.service;

public interface RequestManager {
}
