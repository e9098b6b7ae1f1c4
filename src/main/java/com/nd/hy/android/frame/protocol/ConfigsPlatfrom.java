/*
 * Lists the gateway platforms; its only constant, FORMAL, returns one fixed HTTPS base URL.
 */
package com.nd.hy.android.frame.protocol;

/**
 * Gateway
 */
public enum ConfigsPlatfrom implements IPlatform {
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "https://elearning-gateway.example";
        }
    }
}
