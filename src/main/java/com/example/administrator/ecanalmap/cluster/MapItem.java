package com.example.administrator.ecanalmap.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * One point shown on the map.
 */
public interface MapItem {
    LatLng getPosition();

    String getId();

    // '#'-separated fields, the name first
    String getSnippet();

    // marker type, picks the icon and the tap action
    int getType();
}
