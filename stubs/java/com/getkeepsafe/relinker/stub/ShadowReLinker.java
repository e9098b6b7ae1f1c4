// Stand-in for loading native libraries through ReLinker (com.getkeepsafe.relinker): the app's
// native libraries (the brush renderer) are not built for this machine; their stand-ins are the
// Robolectric shadows beside the classes that declare the native methods. Loading a library only
// records its name, and those stand-ins answer only once their library has been loaded.
package com.getkeepsafe.relinker.stub;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@Implements(value = ReLinker.class, isInAndroidSdk = false)
public class ShadowReLinker {
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    @Implementation
    public static void loadLibrary(Context context, String library) {
        if (context == null || library == null || library.isEmpty()) {
            throw new IllegalArgumentException("Given context or library is null or empty");
        }
        loaded.add(library);
    }

    public static void requireLoaded(String library) {
        if (!loaded.contains(library)) {
            throw new UnsatisfiedLinkError("lib" + library + ".so is not loaded");
        }
    }

    @Resetter
    public static void reset() {
        loaded.clear();
    }
}
