package com.example.administrator.ecanalmap.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Told when one of the overlay's markers is tapped, with the items grouped under it.
 */
public interface MarkerClickListener {
    void onMarkerClick(Marker marker, List<MapItem> items);
}
