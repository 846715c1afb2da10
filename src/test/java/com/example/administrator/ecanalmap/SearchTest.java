/*
 * Types into searchInput and clicks search_tv. Non-empty text goes to the server, and the matching
 * names fill the input's drop-down adapter. Picking a row leaves a single marker for that entry,
 * with the camera on it. Empty text sends nothing, and no match only toasts. One test replaces the
 * server's answer through Host.answer to check that entries without a shopName get no row.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListAdapter;

import com.amap.api.maps.model.Marker;
import com.example.administrator.ecanalmap.bean.MapSearchCompanyAndShopBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The search box and its 搜索 button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Each test gets a fresh activity from setUp, so no adapter or markers remain from an earlier
     * search.
     */
    private MainActivity a;

    @Before
    public void setUp() {
        a = Host.launchMain();
    }

    private void search(String text) {
        a.searchInput.setText(text);
        a.findViewById(R.id.search_tv).performClick();
    }

    @Test
    public void emptyTextSendsNothing() {
        // The progress bar stays GONE right after the click, and after idling no adapter has been
        // set, so no request went out.
        search("");
        assertEquals(View.GONE, a.progressBar.getVisibility());
        Host.idle();
        assertNull(a.searchInput.getAdapter());
    }

    @Test
    public void matchesFillDropDownAndPickedShopIsMarkedWithItsType() {
        // Two names match 运河. Picking row 1 must leave one marker, 运河建材, whose first item has type
        // 2.
        search("运河");
        Host.waitFor(() -> a.searchInput.getAdapter() != null);
        ListAdapter names = a.searchInput.getAdapter();
        assertEquals(2, names.getCount());
        assertEquals(Arrays.asList("运河机械厂", "运河建材"), Arrays.asList(names.getItem(0), names.getItem(1)));
        assertTrue(a.searchInput.isPopupShowing());
        a.searchInput.setListSelection(1);
        a.searchInput.performCompletion();
        Host.idle();
        List<Marker> markers = a.aMap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("运河建材", markers.get(0).getTitle());
        assertEquals(2, Host.items(markers.get(0)).get(0).getType());
    }

    @Test
    public void eachPickShowsItsOwnEntryAlone() {
        // The nameless first entry gets no row; 甲 has no business name.
        Host.answer(0, MapSearchCompanyAndShopBean.class, "{\"code\":0,\"data\":[{\"shopId\":1,\"lat\":\"30.1\",\"lon\":\"120.1\"},"
                + "{\"shopId\":2,\"shopName\":\"甲\",\"lat\":\"30.2\",\"lon\":\"120.2\"},"
                + "{\"shopId\":3,\"shopName\":\"乙\",\"businessName\":\"原材料\",\"lat\":\"30.3\",\"lon\":\"120.3\"}]}");
        // Skip 0 applies the injected answer to the search call itself. Rows come only from named
        // entries, so row 0 must be 甲 (shopId 2), not the nameless first entry, and row 1 is 乙.
        search("甲");
        Host.waitFor(() -> a.searchInput.getAdapter() != null);
        for (int row = 0; row < 2; row++) {
            // The drop-down is shown again on each pass, because completing a pick closes it.
            a.searchInput.showDropDown();
            Host.idle();
            a.searchInput.setListSelection(row);
            a.searchInput.performCompletion();
            Host.idle();
            List<Marker> markers = a.aMap.getMapScreenMarkers();
            assertEquals(1, markers.size());
            assertEquals(row == 0 ? "甲" : "乙", markers.get(0).getTitle());
            // The camera's target must equal the picked marker's position exactly.
            assertEquals(markers.get(0).getPosition(), a.aMap.getCameraPosition().target);
        }
    }

    @Test
    public void noMatchToasts() {
        search("不存在");
        // The answer arrives off the main thread, so the toast is polled for rather than read
        // once.
        Host.waitFor(() -> "没有匹配的关键字。".equals(Host.toast()));
    }
}
