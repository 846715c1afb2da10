// Stand-in for the AMap SDK class MapView (the SDK is served, but its map engine is native Android
// code that no JVM runs), written from the app's callers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

import java.util.List;

// draws nothing; a tap goes to the marker-click listener
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle state) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && map.markerListener != null) {
            // topmost marker whose icon, centred on its point, holds the touch; the listener
            // may change the markers, so walk a copy and stop at the first hit
            List<Marker> list = map.getMapScreenMarkers();
            for (int i = list.size() - 1; i >= 0; i--) {
                Marker m = list.get(i);
                Point p = map.getProjection().toScreenLocation(m.getPosition());
                BitmapDescriptor icon = m.getIcon();
                if (Math.abs(e.getX() - p.x) * 2 <= icon.getWidth()
                        && Math.abs(e.getY() - p.y) * 2 <= icon.getHeight()) {
                    map.markerListener.onMarkerClick(m);
                    break;
                }
            }
        }
        return true;
    }
}
