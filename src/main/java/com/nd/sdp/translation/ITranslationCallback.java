package com.nd.sdp.translation;

/**
 * The result of translating one text.
 */
public interface ITranslationCallback {
    void onTranslateSuccess(long sessionID, String translation);

    void onTranslateFailed(long sessionID, int errCode, String errMsg);
}
