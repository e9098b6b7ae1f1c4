/*
 * Lists the backend environments the certificate SDK can target; each constant gives a base URL
 * and says whether the mock API should be used instead of the network. EleCertificateDataModule
 * reads the chosen constant to decide between a Retrofit-backed client and MockClientApi, and uses
 * the URL only when no host comes from the app configuration.
 */
package com.nd.hy.elearnig.certificate.sdk.request.config;

public enum EleCertificateUrlPlatform implements BaseUrlPlatform {

    /**
     * 模拟
     */
    MOCK() {
        // MOCK shares the dev URL, but because isMock returns true the data module builds
        // MockClientApi and never reads this URL.
        @Override public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override public boolean isMock() {
            return true;
        }
    },

    /**
     * dev
     */
    DEV() {
        @Override public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override public boolean isMock() {
            return false;
        }
    },

    /**
     * test
     */
    TEST() {
        @Override public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override public boolean isMock() {
            return false;
        }
    },

    /**
     * 预生产环境
     */
    PRE_FORMAL() {
        // Pre-production has no constant of its own and uses FORMAL_BASE_URL.
        @Override public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override public boolean isMock() {
            return false;
        }
    },

    /**
     * 生产环境
     */
    RELEASE() {
        @Override public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override public boolean isMock() {
            return false;
        }
    },

    AWS() {
        @Override public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override public boolean isMock() {
            return false;
        }
    },
    DYEJIA() {
        @Override public String getBaseUrl() {
            return DYEJIA_BASE_URL;
        }

        @Override public boolean isMock() {
            return false;
        }
    };

    /**
     * These are fallbacks, used only when the configured host is empty; DYEJIA_BASE_URL holds the
     * same string as RELEASE_BASE_URL, so DYEJIA and RELEASE reach the same server.
     */
    private static final String DEV_BASE_URL = "http://certificate-gateway.dev.example/";
    private static final String TEST_BASE_URL = "http://certificate-gateway.test.example/";
    private static final String FORMAL_BASE_URL = "http://certificate-gateway.beta.example/";
    private static final String RELEASE_BASE_URL = "http://certificate-gateway.release.example/";
    private static final String AWS_BASE_URL = "http://certificate-gateway.aws.example/";
    private static final String DYEJIA_BASE_URL = "http://certificate-gateway.release.example/";

}
