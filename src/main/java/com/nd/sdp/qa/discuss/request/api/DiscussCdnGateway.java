/*
 * Declares DiscussCdnGateway, an interface with no methods of its own.
 */
package com.nd.sdp.qa.discuss.request.api;

public interface DiscussCdnGateway {
}
