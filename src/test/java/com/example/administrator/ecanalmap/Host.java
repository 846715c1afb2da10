package com.example.administrator.ecanalmap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.Marker;
import com.example.administrator.ecanalmap.cluster.MapItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import stubserver.ApiServer;

/** The host's part under Robolectric: the stand-in server, permissions, location fixes, waits, taps. */
final class Host {
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Host() {
    }

    static void startServer() {
        ApiServer.start();
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** A GPS fix, as the device's location service gives it. */
    static void fix(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        idle();
    }

    /**
     * The app's server call after the next skip ones answers with this JSON as the given bean, or,
     * where json is null, fails as a lost network does (Retrofit hands each call to RxJava's hook).
     */
    static void answer(int skip, Class<?> bean, String json) {
        int[] seen = {0};
        RxJavaPlugins.setOnObservableAssembly(o -> {
            if (!o.getClass().getName().startsWith("retrofit2.") || seen[0]++ < skip) return o;
            RxJavaPlugins.setOnObservableAssembly(null);
            return json == null ? Observable.error(new IOException("network")) : Observable.just(new Gson().fromJson(json, bean));
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the app's requests run on other threads). */
    static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1500; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** The text of the latest toast (utilcode's ToastUtils fills its own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<MapItem> items(Marker marker) {
        return (List<MapItem>) marker.getObject();
    }

    /**
     * utilcode's start in this process (on a device its init provider does it): binds Utils to this
     * test's application, so that ActivityUtils and ToastUtils use it and not a former test's.
     */
    static void initUtils() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The map screen as the app starts it: server up, permissions granted, the first load shown. */
    static MainActivity launchMain() {
        RxJavaPlugins.setOnObservableAssembly(null);
        startServer();
        grantAll();
        initUtils();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !activity.aMap.getMapScreenMarkers().isEmpty());
        return activity;
    }

    /** Taps the map where the marker stands, as a finger would. */
    static void tap(MainActivity activity, Marker marker) {
        android.graphics.Point p = activity.aMap.getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        activity.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        activity.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle();
    }
}
