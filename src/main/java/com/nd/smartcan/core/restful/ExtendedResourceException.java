/*
 * Subclass of ResourceException whose only constructor passes a Status to its parent.
 */
package com.nd.smartcan.core.restful;

/**
 * 仅供CR内部使用。
 */

public class ExtendedResourceException extends ResourceException {

	public ExtendedResourceException(Status status) {
		super(status);
	}
}
