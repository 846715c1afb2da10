/*
 * Drives SplashActivity on the paused main looper's clock. With permissions granted, it opens
 * MainActivity and finishes once the animation time has passed, or at once when map_splash_text is
 * clicked, and after a click it starts nothing more. When every requested permission is denied it
 * toasts and still opens the map after the same delay.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Advances the looper clock by the given time and runs every task due by then.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertOpensMap(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensTheMapWhenTheAnimationHasPlayed() {
        Host.grantAll();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // map_bg.gif: three frames of one second each
        idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertOpensMap(splash);
    }

    @Test
    public void skipOpensTheMapAtOnceAndOnlyOnce() {
        Host.grantAll();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.map_splash_text).performClick();
        // No idling is needed: the click starts the map and finishes the splash synchronously.
        assertOpensMap(splash);
        // Five seconds later there must be no second start, so the timed start must not fire after
        // a skip.
        idleFor(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionWarnsAndStillOpensTheMap() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No grantAll here, so setup leads to a permission request, which is read back to answer
        // it.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            // Every requested permission is marked to show a rationale before the denial arrives,
            // so the result handler sees that state.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("拒绝权限可能导致一些功能无法正常使用", Host.toast());
        // 3100 ms passes the three seconds that opened the map in the first test.
        idleFor(3100);
        assertOpensMap(splash);
    }
}
