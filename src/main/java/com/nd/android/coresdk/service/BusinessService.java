package com.nd.android.coresdk.service;

/**
 * The SDK's business services (login on other devices, do-not-disturb, online status), by their interface.
 */
public interface BusinessService {
    <T> T getBusiness(Class<T> clazz);
}
