// Stand-in for the native side of com.nd.brushsdk.BrushConfig (libbrushsdk, not rebuilt): the
// renderer's colour and size tables (indices 0-255, colour components 0-1) and its feature switches.
package com.nd.brushsdk.stub;

import com.getkeepsafe.relinker.stub.ShadowReLinker;
import com.nd.brushsdk.BrushConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = BrushConfig.class, isInAndroidSdk = false)
public class ShadowBrushConfig {
    private static final Map<Integer, float[]> colors = new ConcurrentHashMap<>();
    private static final Map<Integer, Float> sizes = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> features = new ConcurrentHashMap<>();

    @Implementation
    protected static boolean nativeRegisterColor(int index, float r, float g, float b, float a) {
        ShadowReLinker.requireLoaded("brushsdk");
        if (!inTable(index) || !unit(r) || !unit(g) || !unit(b) || !unit(a)) {
            return false;
        }
        colors.put(index, new float[]{r, g, b, a});
        return true;
    }

    @Implementation
    protected static boolean nativeRegisterSize(int index, float width) {
        ShadowReLinker.requireLoaded("brushsdk");
        if (!inTable(index) || width <= 0) {
            return false;
        }
        sizes.put(index, width);
        return true;
    }

    @Implementation
    protected static void nativeSetFeature(int type, int value) {
        features.put(type, value);
    }

    @Implementation
    protected static int nativeGetFeature(int type) {
        Integer value = features.get(type);
        return value == null ? BrushConfig.BRUSH_FEATURE_DISABLE : value;
    }

    private static boolean inTable(int index) {
        return index >= 0 && index <= BrushConfig.BRUSH_COLOR_PRE_DEFINED_MAX;
    }

    private static boolean unit(float component) {
        return component >= 0 && component <= 1;
    }

    @Resetter
    public static void reset() {
        colors.clear();
        sizes.clear();
        features.clear();
    }
}
