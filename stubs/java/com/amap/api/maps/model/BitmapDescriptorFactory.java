// Stand-in for the AMap SDK class BitmapDescriptorFactory, written from the app's callers.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    // a blank 40x40 px marker
    public static BitmapDescriptor defaultMarker() {
        return fromBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
    }
}
