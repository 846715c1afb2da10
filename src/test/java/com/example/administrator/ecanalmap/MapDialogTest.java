/*
 * Builds a one-item marker list with a given type and '#'-separated snippet, shows it through
 * MapDialog on a bare Activity, then reads the latest dialog's TextViews by id. Each type uses its
 * own layout and field count: type 9 takes four parts, 8 takes three and 5 takes two. For type 22,
 * literal "null" parts give 暂无 texts and hide the call image.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.administrator.ecanalmap.cluster.MapItem;
import com.example.administrator.ecanalmap.cluster.MarkerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** How MapDialog splits a marker's '#'-separated snippet into the fields of its layouts. */
@RunWith(RobolectricTestRunner.class)
public class MapDialogTest {
    /**
     * A plain Activity is enough to host MapDialog, so no server, permissions or MainActivity are
     * involved here.
     */
    private Activity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Host.idle runs whatever show posted to the main looper; only then does
     * ShadowDialog.getLatestDialog return the dialog just shown.
     */
    private Dialog show(int type, String snippet) {
        List<MapItem> items = Arrays.asList(new MarkerItem(new LatLng(30.30, 120.15), "1", snippet, type));
        new MapDialog(a).show(items, 30.30, 120.15, "n");
        Host.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The id must exist in the shown dialog's layout, or findViewById returns null and the test
     * fails there.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void lockWarehouseAndPortFillTheirFields() {
        // The label prefixes differ by layout and even within one: the lock uses ':' throughout,
        // while warehouse and port use '：' for name and address but ':' for 简介. The asserts pin
        // each one exactly.
        Dialog lock = show(9, "三堡船闸#300吨级#全天#三堡路1号");
        assertEquals("名称:三堡船闸", text(lock, R.id.title_dialog_lock));
        assertEquals("限制:300吨级", text(lock, R.id.details_dialog_lock));
        assertEquals("时间:全天", text(lock, R.id.time_dialog_lock));
        assertEquals("地址:三堡路1号", text(lock, R.id.address_dialog_lock));
        Dialog warehouse = show(8, "大关仓库#普通货物仓储#大关路50号");
        assertEquals("名称：大关仓库", text(warehouse, R.id.title_dialog_warehouse));
        assertEquals("简介:普通货物仓储", text(warehouse, R.id.totle_dialog_warehouse));
        assertEquals("地址：大关路50号", text(warehouse, R.id.allowance_dialog_warehouse));
        Dialog port = show(5, "拱宸航运#运河路40号");
        assertEquals("名称：拱宸航运", text(port, R.id.title_dialog_port));
        assertEquals("地址：运河路40号", text(port, R.id.totle_dialog_port));
    }

    @Test
    public void hotNullFieldsKeepLayoutTextsAndHidePhone() {
        // Three of the four parts are the string "null". The expected texts end in 暂无, not in
        // "null", and the call image is GONE.
        Dialog hot = show(22, "拱宸茶楼#null#null#null");
        assertEquals("名称：拱宸茶楼", text(hot, R.id.hot_title_dialog_warehouse));
        assertEquals("简介:暂无", text(hot, R.id.hot_totle_dialog_warehouse));
        assertEquals("地址：暂无", text(hot, R.id.hot_allowance_dialog_warehouse));
        assertEquals(View.GONE, hot.findViewById(R.id.hot_map_info_call_img).getVisibility());
    }
}
