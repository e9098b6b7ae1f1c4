// Stand-in for the maker's third-party sign-in SDK (com.nd.uc.thirdLogin): the parameters of a call
// to it, here only the platform that a sign-out is for.
package com.nd.uc.thirdLogin.common;

public class ThirdLoginParam {
    private final String mPlatFormType;

    private ThirdLoginParam(String platFormType) {
        mPlatFormType = platFormType;
    }

    public String getPlatFormType() {
        return mPlatFormType;
    }

    public static class LoginParamBuilder {
        private String mPlatFormType;

        public LoginParamBuilder setPlatFormType(String platFormType) {
            mPlatFormType = platFormType;
            return this;
        }

        public ThirdLoginParam build() {
            return new ThirdLoginParam(mPlatFormType);
        }
    }
}
