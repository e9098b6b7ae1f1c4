package com.nd.sdp.translation;

import java.util.List;

/**
 * The translation service: TranslationFactory hands out the one that Provider_ITranslator names.
 */
public interface ITranslator {
    boolean componentValid();

    long translate(String text, ITranslationCallback callback);

    long translate(List<String> texts, IMulTranslationCallback callback);

    boolean cancel(long sessionID);

    void setDestination(String targetLanguage);

    void setOrigin(String orignLanguage);

    String getDestination();

    String getOrigin();

    void saveConfig();

    List<Language> getSupportLanguages();

    boolean getAutoTranslate();

    void setAutoTranslate(boolean autoTranslate);
}
