// Stand-in for AMap's Marker (the AMap map is stood in for as a whole): a marker on the map.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private float rotateAngle;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }
}
