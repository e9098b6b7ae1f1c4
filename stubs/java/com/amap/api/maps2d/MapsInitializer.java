// Stand-in for the map maker's 2D map SDK (com.amap.api.maps2d), a map renderer that is not rebuilt: its start-up settings.
package com.amap.api.maps2d;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void loadWorldGridMap(boolean load) {
    }
}
