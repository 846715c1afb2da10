/*
 * Immutable MapItem: the constructor stores position, id, snippet and type, and each getter
 * returns its field unchanged. An item's place in MarkerOverlayManager's grouping can therefore
 * change only when the camera moves or the caller replaces the item in the list.
 */
package com.example.administrator.ecanalmap.cluster;

import com.amap.api.maps.model.LatLng;

public class MarkerItem implements MapItem {
    private final LatLng position;
    private final String id;
    private final String snippet;
    private final int type;

    public MarkerItem(LatLng position, String id, String snippet, int type) {
        this.position = position;
        this.id = id;
        this.snippet = snippet;
        this.type = type;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public int getType() {
        return type;
    }
}
