/*
 * Starts RoutePlanningActivity with a destination and the name 湖墅电器, feeds a GPS fix at 30.30,
 * 120.15, and parses route_info. The text must read the name, whitespace, 距离：, a number and a
 * unit. The number is compared with a haversine distance computed here: metres below one
 * kilometre, kilometres from one kilometre up.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.*;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanningActivityTest {
    static final double LAT = 30.30, LON = 120.15; // the fix

    @Before
    public void setUp() {
        // Permissions are granted before each activity is built, so the route is built with
        // location access already granted.
        Host.grantAll();
    }

    /** route_info once the route to (lat, lon) has a fix. */
    private String route(double lat, double lon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutePlanningActivity.class)
                .putExtra("latitude", lat).putExtra("longtitude", lon).putExtra("makername", "湖墅电器");
        // The activity is fully set up before the fix arrives, so route_info is read after the fix
        // has been delivered and the looper idled.
        RoutePlanningActivity r = Robolectric.buildActivity(RoutePlanningActivity.class, intent).setup().get();
        Host.fix(LAT, LON);
        return ((TextView) r.findViewById(R.id.route_info)).getText().toString();
    }

    /** Great-circle metres from the fix, R = 6371 km. */
    private static double metres(double lat, double lon) {
        // Example for (30.305, 120.152): dLat 0.005° is about 556 m and dLon 0.002° is about 192 m
        // at this latitude, about 588 m in all.
        double dLat = Math.toRadians(lat - LAT), dLon = Math.toRadians(lon - LON);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(LAT))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double number(String text, String unit) {
        // The pattern is anchored and allows digits and dots only. Passing the text as the message
        // shows what was actually displayed when it fails.
        Matcher m = Pattern.compile("^湖墅电器\\s+距离：([0-9.]+)" + unit + "$").matcher(text);
        assertTrue(text, m.matches());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void belowOneKmInMetres() {
        // About 588 m is under a kilometre, so the unit is 米 and the value must be within one
        // metre.
        assertEquals(metres(30.305, 120.152), number(route(30.305, 120.152), "米"), 1);
    }

    @Test
    public void fromOneKmInKilometres() {
        // 0.062° of longitude here is about 5.95 km. A tolerance of 0.05 accepts a value shown
        // rounded to one decimal place.
        assertEquals(metres(30.30, 120.212) / 1000, number(route(30.30, 120.212), "公里"), 0.05 + 1e-6);
    }
}
