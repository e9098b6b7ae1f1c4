/*
 * Hands the service loader a one-element list holding TranslationImpl as the ITranslator
 * implementation.
 */
package com.nd.sdp.translation;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

public final class Provider_ITranslator implements IServiceProvider {
    public java.util.Collection<Class> provide() {
        return java.util.Arrays.<Class>asList(
                com.nd.sdp.translation.TranslationImpl.class
        );
    }
}
