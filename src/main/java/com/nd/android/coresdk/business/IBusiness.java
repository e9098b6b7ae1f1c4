package com.nd.android.coresdk.business;

/**
 * A business service of the SDK or of a conversation (burn after reading, history, login on other devices...).
 */
public interface IBusiness {
}
