// Stand-in for the AMap SDK class UiSettings, written from the app's callers.
package com.amap.api.maps;

// settings are only kept
public class UiSettings {
    private boolean locationButton;
    private boolean scale;

    public void setMyLocationButtonEnabled(boolean enabled) {
        locationButton = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scale = enabled;
    }
}
