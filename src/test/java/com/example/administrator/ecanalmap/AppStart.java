/*
 * Drives the app from the splash screen to the map inside Robolectric and prints the result.
 * Host.startServer runs first. The splash's permission request is answered with every permission
 * granted, the main looper is idled for five simulated seconds, and the Intent the splash started
 * launches MainActivity. After Host.fix(30.30, 120.15) the test waits until markers appear, then
 * prints the camera, each marker's title, type and item count, and every toast shown. It asserts
 * nothing.
 */
package com.example.administrator.ecanalmap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start: runs the app in its host, Robolectric, and prints what the map screen shows.
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Host.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The user taps "allow" on Android's permission dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        Host.grantAll();
        // One GRANTED result per requested permission, in the same order as the request.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Robolectric's clock moves only when the looper is idled, so anything the splash posted
        // with a delay of up to five seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened " + next.getComponent().getShortClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.fix(30.30, 120.15);
        Host.waitFor(() -> !main.aMap.getMapScreenMarkers().isEmpty());
        System.out.println("camera: " + main.aMap.getCameraPosition().target.latitude + ", "
                + main.aMap.getCameraPosition().target.longitude + " zoom " + main.aMap.getCameraPosition().zoom);
        for (Marker marker : main.aMap.getMapScreenMarkers()) {
            // The type printed is that of the group's first item, which is the type
            // MarkerOverlayManager passes to the icon provider.
            System.out.println("marker: " + marker.getTitle() + " (type " + Host.items(marker).get(0).getType()
                    + ", " + Host.items(marker).size() + " item(s))");
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts are read from the shadow application, so toasts shown by any activity appear;
            // the text comes from the standard android.R.id.message view in the toast's layout.
            System.out.println("toast: " + ((TextView) toast.getView().findViewById(android.R.id.message)).getText());
        }
    }
}
