// Stand-in for the native side of com.nd.pptshell.magicbrush.BrushConfig (the magic brush renderer,
// not rebuilt): its colour and size tables, indices 0-255 and colour components 0-1.
package com.nd.pptshell.magicbrush.stub;

import com.nd.pptshell.magicbrush.BrushConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = BrushConfig.class, isInAndroidSdk = false)
public class ShadowMagicBrushConfig {
    private static final Map<Integer, float[]> colors = new ConcurrentHashMap<>();
    private static final Map<Integer, Float> sizes = new ConcurrentHashMap<>();

    @Implementation
    protected static boolean nativeRegisterColor(int type, float r, float g, float b, float a) {
        if (type < 0 || type > 255 || r < 0 || r > 1 || g < 0 || g > 1 || b < 0 || b > 1 || a < 0 || a > 1) {
            return false;
        }
        colors.put(type, new float[]{r, g, b, a});
        return true;
    }

    @Implementation
    protected static boolean nativeRegisterSize(int type, float size) {
        if (type < 0 || type > 255 || size <= 0) {
            return false;
        }
        sizes.put(type, size);
        return true;
    }

    @Resetter
    public static void reset() {
        colors.clear();
        sizes.clear();
    }
}
