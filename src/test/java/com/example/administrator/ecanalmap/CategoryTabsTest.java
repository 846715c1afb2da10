/*
 * Checks MainActivity's four category tabs by clicking real views. Each test starts from
 * Host.launchMain and usually calls Host.fix, then clicks a tab and an option in the dialog it
 * opens. It waits until the names and types behind the map's markers match, then compares them.
 * Host.answer supplies JSON bodies for the empty and partial-data cases. Sets are TreeSets, so
 * comparisons ignore order and duplicates.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.example.administrator.ecanalmap.bean.MapHotCategoriesBean;
import com.example.administrator.ecanalmap.bean.MapIndustryBean;
import com.example.administrator.ecanalmap.bean.MapMaterialCompanyAppBean;
import com.example.administrator.ecanalmap.cluster.MapItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The four category tabs, through clicks on the real views. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {
    /**
     * A fresh activity for each test, created in setUp.
     */
    private MainActivity a;

    @Before
    public void setUp() {
        a = Host.launchMain();
    }

    /** Opens the tab's dialog (a fix is given first) and returns it. */
    private AlertDialog open(int tab) {
        // Without an earlier Host.fix no dialog appears, as withoutFixEachTabOnlyToasts checks.
        a.findViewById(tab).performClick();
        // Requiring isShowing as well as non-null keeps a dialog that exists but has been
        // dismissed from counting as open.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Names (snippet's first field) and types of the items behind the markers on the map. */
    private Set<Object> names() {
        Set<Object> s = new TreeSet<>();
        for (Marker m : a.aMap.getMapScreenMarkers())
            for (MapItem i : Host.items(m)) s.add(i.getSnippet().split("#")[0]);
        return s;
    }

    /**
     * Builds the expected value in the same sorted-set form, so equals compares contents
     * regardless of order.
     */
    private static Set<Object> set(Object... xs) {
        return new TreeSet<>(Arrays.asList(xs));
    }

    /**
     * Types of every item shown; a one-element set means all items share that type.
     */
    private Set<Object> types() {
        Set<Object> s = new TreeSet<>();
        for (Marker m : a.aMap.getMapScreenMarkers())
            for (MapItem i : Host.items(m)) s.add(i.getType());
        return s;
    }

    @Test
    public void withoutFixEachTabOnlyToasts() {
        for (int tab : new int[]{R.id.map_zhizaoye_ll, R.id.map_yuancailiao_ll, R.id.map_wuliu_ll, R.id.map_remen_ll}) {
            // Cleared for each tab so the toast compared is the one this tab raised.
            ShadowToast.reset();
            a.findViewById(tab).performClick();
            Host.idle();
            assertEquals("正在获取位置信息，请打开您的GPS.", Host.toast());
        }
        // No tab may have opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void manufacturingShowsSixWordsAndEquipmentMakers() {
        Host.fix(30.30, 120.15);
        AlertDialog d = open(R.id.map_zhizaoye_ll);
        List<String> words = new ArrayList<>();
        // The six option labels, read in view-id order.
        for (int id : new int[]{R.id.dialog_manufacturing_tv1, R.id.dialog_manufacturing_tv2, R.id.dialog_manufacturing_tv3,
                R.id.dialog_manufacturing_tv4, R.id.dialog_manufacturing_tv5, R.id.dialog_manufacturing_tv6})
            words.add(((TextView) d.findViewById(id)).getText().toString());
        assertEquals(Arrays.asList("制造业商号", "机械制造", "设备制造", "电气机械制造", "仪器仪表制造", "船舶修理"), words);
        // Option 3 must leave exactly one named company on the map, and every item must be of type
        // 18.
        d.findViewById(R.id.dialog_manufacturing_tv3).performClick();
        Host.waitFor(() -> names().equals(set("康桥设备公司")));
        assertEquals(set(18), types());
    }

    @Test
    public void materialIndustrialGivesType12AndFoodToastsNone() {
        Host.fix(30.30, 120.15);
        open(R.id.map_yuancailiao_ll).findViewById(R.id.dialog_material_tv2).performClick();
        Host.waitFor(() -> names().equals(set("大关化工材料公司", "湖墅塑料公司")));
        assertEquals(set(12), types());
        // Option 5 is checked only for its no-data toast.
        open(R.id.map_yuancailiao_ll).findViewById(R.id.dialog_material_tv5).performClick();
        Host.waitFor(() -> "抱歉，您的附近没有原材料信息".equals(Host.toast()));
    }

    @Test
    public void entriesWithoutCoordinatesAreSkipped() {
        Host.fix(30.30, 120.15);
        // An empty data list must end in the empty-coordinates toast.
        Host.answer(0, MapIndustryBean.class, "{\"code\":0,\"data\":[]}");
        open(R.id.map_zhizaoye_ll).findViewById(R.id.dialog_manufacturing_tv1).performClick();
        Host.waitFor(() -> "经纬度数据为空！".equals(Host.toast()));
        // Reset so the assertion below sees the toast raised by the second response, not the
        // first.
        ShadowToast.reset();
        // One entry lacks lat and lon: only 乙 becomes a marker, and the toast is still shown for
        // the entry without coordinates.
        Host.answer(0, MapIndustryBean.class, "{\"code\":0,\"data\":[{\"id\":1,\"shopName\":\"甲\"},"
                + "{\"id\":2,\"shopName\":\"乙\",\"lat\":\"30.2\",\"lon\":\"120.2\"}]}");
        open(R.id.map_zhizaoye_ll).findViewById(R.id.dialog_manufacturing_tv1).performClick();
        Host.waitFor(() -> names().equals(set("乙")));
        assertEquals("经纬度数据为空！", Host.toast());
        // One entry has an empty lat, one has both coordinates and one has lat only; just the
        // entry with both must be mapped.
        Host.answer(0, MapMaterialCompanyAppBean.class, "{\"code\":0,\"data\":[{\"id\":1,\"companyName\":\"甲\",\"lat\":\"\"},"
                + "{\"id\":2,\"companyName\":\"乙\",\"lat\":\"30.2\",\"lon\":\"120.2\"},{\"id\":3,\"companyName\":\"丙\",\"lat\":\"30.3\"}]}");
        open(R.id.map_yuancailiao_ll).findViewById(R.id.dialog_material_tv2).performClick();
        // names() would already equal {乙} from the step above, so the wait is on the types
        // switching to 12.
        Host.waitFor(() -> types().equals(set(12)));
        assertEquals(set("乙"), names());
    }

    @Test
    public void logisticsEachOptionLoadsItsKindWithItsType() {
        Host.fix(30.30, 120.15);
        int[] ids = {R.id.dialog_logistics_tv1, R.id.dialog_logistics_tv2, R.id.dialog_logistics_tv3, R.id.dialog_logistics_tv4,
                R.id.dialog_logistics_tv5, R.id.dialog_logistics_tv6, R.id.dialog_logistics_tv7, R.id.dialog_logistics_tv8};
        String[] kinds = {"顺达物流", "拱宸码头", "三堡船闸", "大关仓库", "拱宸航运", "石祥汽运", "拱宸水上加油站", "石祥路加油站"};
        // Expected type for each option, index-aligned with ids and kinds; the two gas station
        // options differ, 10 and 23.
        int[] types = {3, 7, 9, 8, 5, 6, 10, 23};
        for (int i = 0; i < ids.length; i++) {
            open(R.id.map_wuliu_ll).findViewById(ids[i]).performClick();
            // Copied into an effectively final local so the lambda below can capture it; the loop
            // index cannot be captured.
            String kind = kinds[i];
            Host.waitFor(() -> names().contains(kind));
            // The message names the failing kind, and the exact type set shows that the previous
            // option's markers were replaced.
            assertEquals(kind, set(types[i]), types());
        }
    }

    @Test
    public void hotListsCategoriesAndSecondRowShowsLodging() {
        Host.fix(30.30, 120.15);
        RecyclerView list = open(R.id.map_remen_ll).findViewById(R.id.map_recycler);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.dialog_hot_item_tv)).getText().toString());
        // All three categories must be laid out as children for this list to match.
        assertEquals(Arrays.asList("餐饮", "住宿", "娱乐"), words);
        // The text view that MapHotAdapter registered for child clicks, in the second row.
        list.getChildAt(1).findViewById(R.id.dialog_hot_item_tv).performClick();
        Host.waitFor(() -> names().equals(set("运河客栈", "湖墅宾馆")));
        assertEquals(set(22), types());
    }

    @Test
    public void hotWithoutDataToasts() {
        Host.fix(30.30, 120.15);
        // A body with code 0 and no data field at all.
        Host.answer(0, MapHotCategoriesBean.class, "{\"code\":0}");
        // Clicked directly rather than through open, because no dialog should appear.
        a.findViewById(R.id.map_remen_ll).performClick();
        Host.waitFor(() -> "没发现热门行业数据".equals(Host.toast()));
    }
}
