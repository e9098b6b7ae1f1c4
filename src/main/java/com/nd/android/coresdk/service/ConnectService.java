package com.nd.android.coresdk.service;

public interface ConnectService {
    int getConnectionStatus();

    void startIM();

    void stopIM();
}
