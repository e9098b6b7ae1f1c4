/*
 * Hands the service loader a one-element list holding FactoryImpl as the ITranslateContext
 * implementation.
 */
package com.nd.sdp.translation;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

public final class Provider_ITranslateContext implements IServiceProvider {
    public java.util.Collection<Class> provide() {
        return java.util.Arrays.<Class>asList(
                com.nd.sdp.translation.FactoryImpl.class
        );
    }
}
