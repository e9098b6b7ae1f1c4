// Stand-in for the maker's third-party sign-in SDK (com.nd.uc.thirdLogin), a sign-in service that is not rebuilt:
// a third-party platform that the login screen may offer (its string, its logo and its name).
package com.nd.uc.thirdLogin;

public interface IThirdPlatformAuthFactory {
    int getTextId();

    int getLogoId();

    String getPlatform();
}
