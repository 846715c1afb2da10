/*
 * Clusters the caller's MapItems into markers by distance on screen. The constructor installs the
 * overlay as the map's camera and marker-click listener and draws once. Each finished camera move,
 * and each setIconProvider call, redraws everything from scratch, and destroy removes the markers
 * and unhooks both listeners. Every marker carries its group as its object, and onMarkerClick
 * hands that group to the MarkerClickListener. Creating the overlay replaces any listeners set on
 * the map before, and destroy clears them rather than restoring them.
 */
package com.example.administrator.ecanalmap.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups items that lie close on screen under one marker, and regroups when the camera stops.
 * It becomes the map's camera-change and marker-click listener.
 */
public class MarkerOverlayManager implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    private final AMap map;
    // the caller's list, read again on every regroup
    private final List<MapItem> items;
    /**
     * Clustering distance in screen pixels; it is also half the side of an icon whose drawable has
     * no intrinsic size.
     */
    private final int radius;
    /**
     * Only the markers this overlay added; onMarkerClick uses it to ignore other markers on the
     * same map.
     */
    private final List<Marker> markers = new ArrayList<>();
    private MarkerClickListener clickListener;
    private MapIconProvider iconProvider;

    // context is not needed by this overlay
    public MarkerOverlayManager(AMap map, List<MapItem> items, int clusterRadiusPx, Context context) {
        this.map = map;
        this.items = items;
        radius = clusterRadiusPx;
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
        // Runs while iconProvider is still null, so the first markers are default pins until
        // setIconProvider redraws them.
        showMarkers();
    }

    public void setClickListener(MarkerClickListener listener) {
        clickListener = listener;
    }

    // redraws the markers with the provider's icons
    public void setIconProvider(MapIconProvider provider) {
        iconProvider = provider;
        showMarkers();
    }

    public void destroy() {
        removeMarkers();
        map.setOnCameraChangeListener(null);
        map.setOnMarkerClickListener(null);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        showMarkers();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMarkerClick(Marker marker) {
        // Returning false for other markers, or when no listener is set, lets the map handle the
        // tap as usual.
        if (clickListener == null || !markers.contains(marker)) {
            return false;
        }
        // The cast holds because showMarkers sets each of its markers' objects to that marker's
        // group list.
        clickListener.onMarkerClick(marker, (List<MapItem>) marker.getObject());
        return true;
    }

    private void removeMarkers() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }

    // an item joins the first group whose first item is less than radius px away on screen
    private void showMarkers() {
        // Old markers are removed first, so each regroup leaves exactly one marker per group.
        removeMarkers();
        Projection projection = map.getProjection();
        List<List<MapItem>> groups = new ArrayList<>();
        List<Point> centres = new ArrayList<>();
        for (MapItem item : items) {
            // Screen positions depend on the current camera, so the same items group differently
            // at each zoom.
            Point p = projection.toScreenLocation(item.getPosition());
            List<MapItem> group = null;
            for (int i = 0; i < groups.size() && group == null; i++) {
                // Distance is measured to the group's first item, not to a centroid, and list
                // order decides membership. With radius 50, points at x 0, 40 and 80 form the
                // groups {0, 40} and {80}, even though 80 is only 40 from 40.
                if (Math.hypot(p.x - centres.get(i).x, p.y - centres.get(i).y) < radius) {
                    group = groups.get(i);
                }
            }
            if (group == null) {
                group = new ArrayList<>();
                groups.add(group);
                centres.add(p);
            }
            group.add(item);
        }
        for (List<MapItem> group : groups) {
            // The marker sits at the first item's position and takes that item's name and type;
            // the other items only add to the count.
            MapItem first = group.get(0);
            String name = first.getSnippet();
            if (name.indexOf('#') >= 0) {
                name = name.substring(0, name.indexOf('#'));
            }
            Marker m = map.addMarker(new MarkerOptions().position(first.getPosition()).title(name)
                    .icon(icon(group.size(), first.getType())));
            m.setObject(group);
            markers.add(m);
        }
    }

    // the provider's drawable as a bitmap, with the group size written on it
    private BitmapDescriptor icon(int count, int type) {
        // With no provider, or a null drawable, the default pin is used and no count is drawn.
        Drawable d = iconProvider == null ? null : iconProvider.getMarkerIcon(count, type);
        if (d == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            // A drawable with no intrinsic size is drawn as a square 2 × radius pixels wide, at
            // least 1; radius 30 gives 60 × 60.
            w = h = Math.max(1, 2 * radius);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        if (count > 1) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(h / 3f);
            // Text size is a third of the height. Halving the height minus ascent and descent
            // centres the digits vertically at h/2, so h 60 gives size 20 centred on y 30.
            canvas.drawText(String.valueOf(count), w / 2f, (h - paint.ascent() - paint.descent()) / 2, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
