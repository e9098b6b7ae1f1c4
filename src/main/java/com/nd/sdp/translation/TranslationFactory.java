package com.nd.sdp.translation;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.Iterator;

/**
 * Hands out the app's one translator (the ITranslator that the service loader finds), so that a language set on one
 * screen is the one that the others read; null when none is registered.
 */
public final class TranslationFactory {
    private static ITranslator sTranslator;

    private TranslationFactory() {
    }

    public static synchronized ITranslator create() {
        if (sTranslator == null) {
            Iterator<ITranslator> iterator = AnnotationServiceLoader.load(ITranslator.class).iterator();
            sTranslator = iterator.hasNext() ? iterator.next() : null;
        }
        return sTranslator;
    }
}
