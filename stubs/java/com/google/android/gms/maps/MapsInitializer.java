// Stand-in for Google Play services' maps (com.google.android.gms.maps), a map renderer that needs the Play services app and is not rebuilt: this machine has no Play services, which the start-up reports.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
