// Stand-in for AMap's UiSettings (the AMap map is stood in for as a whole). The stand-in map has
// no zoom controls to show.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
