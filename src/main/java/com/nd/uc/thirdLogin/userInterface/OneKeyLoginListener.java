/*
 * Callback interface that receives an integer code and a result string.
 */
package com.nd.uc.thirdLogin.userInterface;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
