/*
 * Callback interface that receives an integer result code and a phone info string.
 */
package com.nd.uc.thirdLogin.userInterface;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int resultCode, String phoneInfo);
}
