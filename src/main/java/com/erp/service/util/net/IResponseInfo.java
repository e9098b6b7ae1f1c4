package com.erp.service.util.net;

/**
 * The answer of a request, as a listener receives it.
 */
public interface IResponseInfo {
}
