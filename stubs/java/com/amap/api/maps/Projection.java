// Stand-in for the AMap SDK class Projection, written from the app's callers.
package com.amap.api.maps;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

// Web-Mercator, 256-px tiles, camera target at the centre of the view
public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    // x and y at zoom 0 (world 256 px)
    static double x(LatLng p) {
        return (p.longitude + 180) / 360 * 256;
    }

    static double y(LatLng p) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    // view size; the display size while the view is not laid out
    int[] size() {
        int w = map.view.getWidth();
        int h = map.view.getHeight();
        if (w == 0 || h == 0) {
            DisplayMetrics dm = map.view.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        return new int[]{w, h};
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double k = Math.pow(2, c.zoom);
        int[] s = size();
        return new Point((int) Math.round(s[0] / 2.0 + (x(p) - x(c.target)) * k),
                (int) Math.round(s[1] / 2.0 + (y(p) - y(c.target)) * k));
    }
}
