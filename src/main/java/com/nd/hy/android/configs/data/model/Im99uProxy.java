/*
 * Declares no fields; it is used as the type of MessageConfig.im99uProxy.
 */
package com.nd.hy.android.configs.data.model;

public class Im99uProxy {
}
