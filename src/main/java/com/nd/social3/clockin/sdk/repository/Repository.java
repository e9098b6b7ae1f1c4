package com.nd.social3.clockin.sdk.repository;

/**
 * Repository
 */
public abstract class Repository {

}
