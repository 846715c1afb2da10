/*
 * Shows a destination taken from the starting Intent as a titled marker and turns on periodic
 * location updates. On the first fix it draws a straight blue line from the user to that marker,
 * fits the camera to both points and writes the straight-line distance after the name. onCreate
 * builds the map and registers the activity as the location listener. onMyLocationChange does the
 * one-time drawing, guarded by routed. The remaining overrides pass lifecycle events on to the
 * MapView.
 */
package com.example.administrator.ecanalmap;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.example.administrator.ecanalmap.utils.MapUtils;

import java.util.Locale;

/**
 * 路线: a straight line from the first location fix to the destination, with its length.
 */
public class RoutePlanningActivity extends AppCompatActivity implements AMap.OnMyLocationChangeListener {
    private MapView mapView;
    private AMap aMap;
    private TextView infoText;
    /**
     * Built once in onCreate; absent extras default to 0, which puts the point at 0,0.
     */
    private LatLng destination;
    private String name;
    private boolean routed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_planning);
        // extra keys as the callers spell them
        destination = new LatLng(getIntent().getDoubleExtra("latitude", 0),
                getIntent().getDoubleExtra("longtitude", 0));
        name = getIntent().getStringExtra("makername");
        infoText = findViewById(R.id.route_info);
        infoText.setText(name);
        mapView = findViewById(R.id.route_map);
        // The MapView needs onCreate with the saved state before getMap is used; the overrides
        // below pass on its other lifecycle events.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(destination).title(name));
        // 定位, as on the main screen
        MyLocationStyle style = new MyLocationStyle();
        // Milliseconds between location fixes.
        style.interval(5000);
        aMap.setMyLocationStyle(style);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
    }

    // only the first fix draws the route
    @Override
    public void onMyLocationChange(Location location) {
        if (location == null || routed) {
            return;
        }
        // Set before any drawing, so the fixes that keep arriving every 5000 ms stop at the guard
        // above.
        routed = true;
        LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.addPolyline(new PolylineOptions().add(me, destination).width(10).color(Color.BLUE));
        // The bounds hold exactly the two end points, so the camera move below frames the whole
        // line.
        LatLngBounds bounds = new LatLngBounds.Builder().include(me).include(destination).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, MapUtils.dpToPx(this, 40)));
        float metres = AMapUtils.calculateLineDistance(me, destination);
        // Under 1000 m the distance is cut to whole metres, so 850.7 gives 850米. From 1000 m on it
        // is kilometres with one decimal, so 2460 gives 2.5公里, and Locale.US keeps the decimal
        // point a dot.
        infoText.setText(metres < 1000 ? name + "  距离：" + (int) metres + "米"
                : String.format(Locale.US, "%s  距离：%.1f公里", name, metres / 1000));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
