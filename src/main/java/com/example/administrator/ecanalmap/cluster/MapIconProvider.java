package com.example.administrator.ecanalmap.cluster;

import android.graphics.drawable.Drawable;

/**
 * Gives the icon for a group of count items whose first item has the given type.
 */
public interface MapIconProvider {
    Drawable getMarkerIcon(int count, int type);
}
