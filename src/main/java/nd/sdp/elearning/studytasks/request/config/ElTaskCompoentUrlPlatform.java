/*
 * Maps each deployment environment to a pair of base URLs, one for the main API and one for the
 * gateway, plus a flag that says whether responses are mocked. Every constant overrides all three
 * BaseUrlPlatform methods. The URLs are private compile-time string constants declared after the
 * enum constants, which the constant bodies may still read.
 */
package nd.sdp.elearning.studytasks.request.config;

public enum ElTaskCompoentUrlPlatform implements BaseUrlPlatform {
    /**
     * mock
     */
    MOCK {
        // MOCK is the only constant whose isMock returns true. It reuses the DEV main URL for both
        // base URLs, not the DEV gateway URL.
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return true;
        }
    },

    /**
     * 开发
     */
    DEV {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return DEV_BASE_GATEWAY_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    /**
     * 测试
     */
    TEST {
        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return TEST_BASE_GATEWAY_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    /**
     * 线上联调
     */
    PRE_FORMAL {
        // PRE_FORMAL is served by the FORMAL_* pair, which is separate from the RELEASE pair.
        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return FORMAL_BASE_GATEWAY_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    /**
     * 生产
     */
    RELEASE {
        @Override
        public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return RELEASE_BASE_GATEWAY_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    /**
     * Aws生产
     */
    AWS {
        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return AWS_BASE_GATEWAY_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },

    /**
     * DYEJIA has its own constants, but their values equal the RELEASE ones, so both constants
     * target the same hosts.
     */
    DYEJIA {
        @Override
        public String getBaseUrl() {
            return DYEJIA_BASE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return DYEJIA_BASE_GATEWAY_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };


    /**
     * Each environment has one main URL and one gateway URL. The enum itself implements none of
     * the interface methods, so adding an environment means adding both URLs and overriding all
     * three methods in its constant.
     */
    private static final String DEV_BASE_URL = "https://portal-gw.dev.example";

    private static final String DEV_BASE_GATEWAY_URL = "https://jobs-svc.dev.example";

    private static final String TEST_BASE_URL = "https://portal-gw.test.example";

    private static final String TEST_BASE_GATEWAY_URL = "https://jobs-svc.test.example";

    private static final String FORMAL_BASE_URL = "https://portal-gw.beta.example";

    private static final String FORMAL_BASE_GATEWAY_URL = "https://jobs-svc.beta.example";

    private static final String RELEASE_BASE_URL = "https://portal-gw.prod.example";

    private static final String RELEASE_BASE_GATEWAY_URL = "https://jobs-svc.prod.example";

    private static final String AWS_BASE_URL = "https://portal-gw.cloud.example";

    private static final String AWS_BASE_GATEWAY_URL = "https://jobs-svc.cloud.example";

    private static final String DYEJIA_BASE_URL = "https://portal-gw.prod.example";

    private static final String DYEJIA_BASE_GATEWAY_URL = "https://jobs-svc.prod.example";
}
