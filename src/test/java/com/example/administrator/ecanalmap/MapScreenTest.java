/*
 * Launches MainActivity through Host.launchMain, which returns only once the first load has put
 * markers on the map, then checks the start-up state and the screen's controls. Covered are the
 * first markers and camera, the GPS-off toast, locate-me before and after a fix, the traffic and
 * map-type toggles, and the two-press back exit. Each test launches its own activity and reads
 * AMap state, the latest toast and the activity's view fields directly.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    private MainActivity activity;

    @Test
    public void startShowsTheManufacturingMarkersWithTheCameraOnTheFirst() {
        activity = Host.launchMain();
        List<String> titles = new ArrayList<>();
        int items = 0;
        // Each marker's object is its list of MapItems. Three titles but four items means one
        // marker groups two items at zoom 12, and each marker's first item has type 1.
        for (Marker marker : activity.aMap.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
            items += Host.items(marker).size();
            assertEquals(1, Host.items(marker).get(0).getType());
        }
        assertEquals("[运河机械厂, 湖墅电器, 北新纺织]", titles.toString());
        assertEquals(4, items);
        // The camera starts on 30.30, 120.15 at exactly zoom 12 (delta 0), with traffic on.
        CameraPosition camera = activity.aMap.getCameraPosition();
        assertEquals(30.30, camera.target.latitude, 1e-9);
        assertEquals(120.15, camera.target.longitude, 1e-9);
        assertEquals(12, camera.zoom, 0);
        assertTrue(activity.aMap.isTrafficEnabled());
    }

    @Test
    public void startWarnsWhenLocationIsOff() {
        // Both providers are switched off before launch so the start-up check sees them off; the
        // toast is read after launchMain's wait.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        activity = Host.launchMain();
        assertEquals("检测到您没有开启Gps，会影响功能的正常使用，建议开启。", Host.toast());
    }

    @Test
    public void locateMeNeedsAFixThenCentresOnIt() {
        activity = Host.launchMain();
        // With no fix yet, locate-me only toasts. After Host.fix(30.31, 120.16) the same click
        // centres on that fix at exactly zoom 18.
        activity.locateImg.performClick();
        assertEquals("未完成定位，请检查您是否同意定位权限！", Host.toast());
        Host.fix(30.31, 120.16);
        activity.locateImg.performClick();
        CameraPosition camera = activity.aMap.getCameraPosition();
        assertEquals(30.31, camera.target.latitude, 1e-9);
        assertEquals(120.16, camera.target.longitude, 1e-9);
        assertEquals(18, camera.zoom, 0);
    }

    @Test
    public void trafficAndMapTypeToggle() {
        activity = Host.launchMain();
        // Traffic starts enabled, so the first click turns it off. The icon is checked by the
        // resource id its drawable was created from.
        activity.trafficLayout.performClick();
        assertFalse(activity.aMap.isTrafficEnabled());
        assertEquals("您已关闭实时路况", Host.toast());
        assertEquals(R.drawable.map_lukuang_no, shadowOf(activity.trafficImg.getDrawable()).getCreatedFromResId());
        activity.trafficLayout.performClick();
        assertTrue(activity.aMap.isTrafficEnabled());
        assertEquals("您已开启实时路况", Host.toast());
        assertEquals(R.drawable.map_lukuang, shadowOf(activity.trafficImg.getDrawable()).getCreatedFromResId());

        // The selected map type's label turns #77ADE4 and the other label #919191.
        activity.weixingLayout.performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, activity.aMap.getMapType());
        assertEquals(Color.parseColor("#77ADE4"), activity.weixingText.getCurrentTextColor());
        assertEquals(Color.parseColor("#919191"), activity.biaozhunText.getCurrentTextColor());
        activity.biaozhunLayout.performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, activity.aMap.getMapType());
        assertEquals(Color.parseColor("#77ADE4"), activity.biaozhunText.getCurrentTextColor());
    }

    @Test
    public void backTwiceExits() {
        activity = Host.launchMain();
        // The two presses happen with no looper time passing between them. The first only toasts
        // and leaves the activity running; the second finishes it.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出应用", Host.toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
