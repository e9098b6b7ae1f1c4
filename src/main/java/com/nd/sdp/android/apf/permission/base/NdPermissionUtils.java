package com.nd.sdp.android.apf.permission.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Helpers of the permission requests.
 */
public final class NdPermissionUtils {
    private static final Random RANDOM = new Random();

    private NdPermissionUtils() {
    }

    /** A request code that fits the platform's 16 bits. */
    public static int getRandomRequestCode() {
        return RANDOM.nextInt(0xFFFF) + 1;
    }

    /** Takes each result from the permission's state now, so a permission granted meanwhile counts as granted. */
    public static void optimizePermissionResults(Activity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            grantResults[i] = NdPermissionApi.getPermissionStatus(activity, permissions[i]);
        }
    }

    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
