// Stand-in for the map maker's 2D map SDK (com.amap.api.maps2d), a map renderer that is not rebuilt: a camera move, worked out from the camera it starts from.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
