// Stand-in for the AMap SDK class AMap (the SDK is served, but its map engine is native Android code
// that no JVM runs), written from the app's callers.
package com.amap.api.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    private final Projection projection = new Projection(this);
    private final UiSettings ui = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(30.3, 120.15), 10, 0, 0);
    private float maxZoom = 20;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic;
    private MyLocationStyle style = new MyLocationStyle();
    private OnMyLocationChangeListener locationListener;
    OnMarkerClickListener markerListener;
    private OnCameraChangeListener cameraListener;

    // GPS fixes from the platform LocationManager
    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // the app counts a fix only with extras
            if (location.getExtras() == null) {
                location.setExtras(new Bundle());
            }
            if (locationListener != null) {
                locationListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public boolean isTrafficEnabled() {
        return traffic;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Math.min(zoom, 20);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    // removes all markers and polylines
    public void clear(boolean keepMyLocation) {
        // keepMyLocation is ignored in this stub, which draws no location dot, so markers and
        // lines go either way; AMap keeps its my-location layer when the flag is true.
        markers.clear();
        lines.clear();
    }

    // applies at once, then tells the camera listener
    public void moveCamera(CameraUpdate u) {
        CameraPosition c = u.position;
        if (c == null) {
            LatLngBounds b = u.bounds;
            LatLng t = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                    (b.northeast.longitude + b.southwest.longitude) / 2);
            int[] s = projection.size();
            double dx = Projection.x(b.northeast) - Projection.x(t);
            double dy = Math.max(Projection.y(t) - Projection.y(b.northeast),
                    Projection.y(b.southwest) - Projection.y(t));
            double z = Math.min(fit(s[0] / 2.0 - u.padding, dx), fit(s[1] / 2.0 - u.padding, dy));
            c = new CameraPosition(t, (float) z, 0, 0);
        }
        // NaN (no room left by the padding) ends at the bottom level
        float z = c.zoom >= 3 ? Math.min(c.zoom, maxZoom) : 3;
        camera = new CameraPosition(c.target, z, c.tilt, c.bearing);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        // No animation here: the camera jumps at once, and the listener gets both change and
        // finish before this returns, where AMap moves the camera over time.
        moveCamera(update);
    }

    // zoom at which a half extent d (zoom-0 pixels) fills the half room r
    private static double fit(double r, double d) {
        return d > 0 ? Math.log(r / d) / Math.log(2) : 99;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    public UiSettings getUiSettings() {
        return ui;
    }

    public void setMyLocationEnabled(boolean enabled) {
        Context c = view.getContext();
        LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        if (!enabled) {
            lm.removeUpdates(gps);
        } else if (granted(c, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(c, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, style.getInterval(), 0, gps,
                    Looper.getMainLooper());
        }
    }

    private static boolean granted(Context c, String permission) {
        return c.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        // The options are ignored in this stub: the line keeps no points, width or colour, unlike
        // AMap, which draws them.
        return new Polyline(lines);
    }

    public Projection getProjection() {
        return projection;
    }

    // the markers now on the map, in the order added
    public List<Marker> getMapScreenMarkers() {
        // This stub gives every marker added and not removed, whether or not it is in view; AMap
        // gives only the markers inside the current screen.
        return new ArrayList<>(markers);
    }
}
