/*
 * Checks how MapUtils.getMarkerDrawable picks an icon from a count and a type, and how dpToPx
 * rounds. With count 1 the icon follows the type: 1 gives zhizaoye, 22 gives hot_mucai, and 4
 * gives null. From count 2 on the type no longer matters. Counts 2 and 4 return one shared object,
 * 5 and 9 a second, and 10 and 100 a third.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.example.administrator.ecanalmap.utils.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    @Test
    public void markerIconsBySizeBandAndType() {
        // The activity is only created, not set up; its resources are all these calls need.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Drawable manufacturing = activity.getApplication().getResources().getDrawable(R.drawable.zhizaoye);
        // Single-item icons are compared by constant state, since each getDrawable call can return
        // a new Drawable over the same resource.
        assertSame(manufacturing.getConstantState(), MapUtils.getMarkerDrawable(activity, 1, 1).getConstantState());
        assertNull(MapUtils.getMarkerDrawable(activity, 1, 4));
        Drawable hot = activity.getApplication().getResources().getDrawable(R.drawable.hot_mucai);
        assertSame(hot.getConstantState(), MapUtils.getMarkerDrawable(activity, 1, 22).getConstantState());

        Drawable small = MapUtils.getMarkerDrawable(activity, 2, 1);
        Drawable middle = MapUtils.getMarkerDrawable(activity, 5, 1);
        Drawable large = MapUtils.getMarkerDrawable(activity, 10, 1);
        // These pairs are compared by identity, so each band must hand back the very same Drawable
        // object on every call, whatever the type (9 here, 1 above).
        assertSame(small, MapUtils.getMarkerDrawable(activity, 4, 9));
        assertSame(middle, MapUtils.getMarkerDrawable(activity, 9, 9));
        assertSame(large, MapUtils.getMarkerDrawable(activity, 100, 9));
        assertNotSame(small, middle);
        assertNotSame(middle, large);
        assertNotSame(small, large);
    }

    @Test
    public void dpToPxRoundsToTheNearestPixel() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // These values hold only when one dp is one pixel: 10.4 dp gives 10 px and 10.5 gives 11,
        // so halves round up rather than being truncated.
        assertEquals(10, MapUtils.dpToPx(activity, 10.4f));
        assertEquals(11, MapUtils.dpToPx(activity, 10.5f));
    }
}
