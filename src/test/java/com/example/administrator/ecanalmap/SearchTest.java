package com.example.administrator.ecanalmap;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListAdapter;

import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The search box and its 搜索 button. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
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
        search("");
        assertEquals(View.GONE, a.progressBar.getVisibility());
        Host.idle();
        assertNull(a.searchInput.getAdapter());
    }

    @Test
    public void matchesFillDropDownAndPickedShopIsMarkedWithItsType() {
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
    public void noMatchToasts() {
        search("不存在");
        Host.waitFor(() -> "没有匹配的关键字。".equals(Host.toast()));
    }
}
