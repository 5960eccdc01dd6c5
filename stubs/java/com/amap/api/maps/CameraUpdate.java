// Stand-in for AMap's CameraUpdate (the AMap map is stood in for as a whole): a new zoom, or a
// whole new camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;
    final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return position != null ? position : new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
    }
}
