/*
 * Callback interface that receives an integer code and a result string.
 */
package com.nd.uc.thirdLogin.userInterface;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
