/*
 * Supplies the service loader with a one-element list holding the Android main-dispatcher factory
 * class, so it can be found at runtime.
 */
package kotlinx.coroutines.internal;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

public final class Provider_MainDispatcherFactory implements IServiceProvider
{
    @Override
    public Collection<Class> provide() {
        return Arrays.<Class> asList( AndroidDispatcherFactory.class);
    }
}
