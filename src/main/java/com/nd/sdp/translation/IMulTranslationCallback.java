package com.nd.sdp.translation;

import java.util.List;

/**
 * The result of translating several texts: their translations in order, a result code (0 for success) and a message.
 */
public interface IMulTranslationCallback {
    void onComplete(long sessionID, List<String> translations, int errCode, String errMsg);
}
