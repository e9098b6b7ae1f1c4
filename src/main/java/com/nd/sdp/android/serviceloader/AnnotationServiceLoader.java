package com.nd.sdp.android.serviceloader;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the implementations of a service interface: the generated class Provider_NAME beside the
 * interface names them, and each is created with its no-argument constructor. A service that no
 * provider names has none.
 */
public final class AnnotationServiceLoader<S> implements Iterable<S> {
    private final List<S> mServices = new ArrayList<>();

    private AnnotationServiceLoader(Class<S> service, ClassLoader classLoader) {
        String provider = (service.getPackage() == null ? "" : service.getPackage().getName() + ".")
                + "Provider_" + service.getSimpleName();
        try {
            IServiceProvider serviceProvider = (IServiceProvider) Class.forName(provider, true, classLoader).newInstance();
            for (Class implementation : serviceProvider.provide()) {
                java.lang.reflect.Constructor constructor = implementation.getDeclaredConstructor();
                constructor.setAccessible(true);
                mServices.add(service.cast(constructor.newInstance()));
            }
        } catch (ClassNotFoundException e) {
            // no provider: no implementation
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the implementations of " + service.getName(), e);
        }
    }

    public static <S> AnnotationServiceLoader<S> load(Class<S> service) {
        return load(service, service.getClassLoader());
    }

    public static <S> AnnotationServiceLoader<S> load(Class<S> service, ClassLoader classLoader) {
        return new AnnotationServiceLoader<>(service, classLoader);
    }

    @Override
    public Iterator<S> iterator() {
        return mServices.iterator();
    }
}
