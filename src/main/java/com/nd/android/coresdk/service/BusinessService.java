package com.nd.android.coresdk.service;


public interface BusinessService {
}
