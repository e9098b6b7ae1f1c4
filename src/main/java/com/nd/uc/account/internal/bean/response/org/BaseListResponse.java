package com.nd.uc.account.internal.bean.response.org;

/**
 * Base of the list responses: each subclass reads its "items" array.
 */
public abstract class BaseListResponse<T> implements IListResponse<T> {
}
