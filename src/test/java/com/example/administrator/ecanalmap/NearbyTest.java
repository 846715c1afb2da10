/*
 * Exercises the 附近 button. With both providers off it toasts and opens nothing, and without a fix
 * it toasts too. With a fix it opens a category dialog whose accommodation row starts a POI search
 * that marks hotels (type 11) nearest first. When the package info lists no requested permissions,
 * the same path leaves the map empty and shows an alert. Its positive button opens the app's
 * details settings; its negative one toasts and starts nothing.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    MainActivity a;

    @Before
    public void setUp() {
        a = Host.launchMain();
    }

    /**
     * Idling runs the work the click posted before the test reads toasts or dialogs.
     */
    private void near() {
        a.findViewById(R.id.map_near_btn).performClick();
        Host.idle();
    }

    /** Fix, 附近, 酒店: the POI search's answer. */
    private void hotels() {
        // The fix must come before the click; without one, near() only toasts, as noFixToasts
        // shows.
        Host.fix(30.30, 120.15);
        near();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.map_select_accommodation_lin).performClick();
        Host.idle();
    }

    @Test
    public void gpsOffToasts() {
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled("gps", false);
        shadowOf(lm).setProviderEnabled("network", false);
        near();
        assertEquals("您没有开启Gps，请开启Gps使用此功能。", Host.toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noFixToasts() {
        near();
        assertEquals("正在获取位置信息", Host.toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void hotelsNearestFirst() {
        hotels();
        List<String> titles = new ArrayList<>();
        // Titles are collected in the order of the on-screen markers, so the assertion below
        // checks the ordering as well as the set.
        for (Marker m : a.aMap.getMapScreenMarkers()) {
            assertEquals(11, Host.items(m).get(0).getType());
            titles.add(m.getTitle());
        }
        // 太湖度假酒店 is 200 km away
        assertEquals(Arrays.asList("运河大酒店", "桥西精品酒店", "湖墅商务酒店"), titles);
    }

    private AlertDialog permissionDialog() {
        // the package manager no longer reports fine location for the app
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).requestedPermissions = null;
        hotels();
        assertTrue(a.aMap.getMapScreenMarkers().isEmpty());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void noPermissionOkOpensSettings() {
        permissionDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent i;
        // Other activities may have been started earlier in the test. The loop drains started
        // intents until it reaches the details-settings one, or null.
        while ((i = shadowOf(a).getNextStartedActivity()) != null
                && !"android.settings.APPLICATION_DETAILS_SETTINGS".equals(i.getAction())) {
        }
        assertNotNull(i);
        assertEquals("package:" + a.getPackageName(), i.getDataString());
    }

    @Test
    public void noPermissionNoToasts() {
        permissionDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals("拒绝权限可能导致一些功能无法正常使用", Host.toast());
        // A null next intent shows the negative button started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
