/*
 * Taps markers on a freshly launched MainActivity and follows what each tap opens. A single-item
 * marker opens the shop bottom sheet, and a wide group only zooms. After the logistics or hot menu
 * switches the marker type, a tap opens the lock or hot-shop dialog. The sheet's buttons start a
 * dial, a market download, the shop app or route planning. Helpers find a marker by title, wait
 * for the first marker's type to change, and pop the next started intent.
 */
package com.example.administrator.ecanalmap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.example.administrator.ecanalmap.cluster.MapItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarkerTapTest {
    /**
     * Replaced by setUp before every test, so markers, toasts and dialogs never carry over.
     */
    MainActivity a;

    @Before
    public void setUp() {
        a = Host.launchMain();
    }

    /**
     * Matches the exact title among the markers now on screen; if none matches, the assertion
     * error carries that title.
     */
    private Marker marker(String title) {
        for (Marker m : a.aMap.getMapScreenMarkers()) if (title.equals(m.getTitle())) return m;
        throw new AssertionError(title);
    }

    /**
     * Polls because a menu pick reloads markers off the main thread. Only the first item of the
     * first on-screen marker is checked.
     */
    private void waitType(int type) {
        Host.waitFor(() -> Host.items(a.aMap.getMapScreenMarkers().get(0)).get(0).getType() == type);
    }

    /**
     * 湖墅电器 is a single-item marker at launch zoom. Tapping it zooms past 15 at once, and the sheet
     * appears only after its requests return, hence the wait. Every button test starts from this
     * sheet.
     */
    private Dialog sheet() {
        Host.tap(a, marker("湖墅电器"));
        assertTrue(a.aMap.getCameraPosition().zoom > 15);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Idling first lets click handlers that posted work start their activity. The result is null
     * when nothing was started.
     */
    private Intent started() {
        Host.idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The route screen was started for (lat, lon); gives the name it got. */
    private String route(double lat, double lon) {
        // The extra keys must match the ones the sender uses exactly. The name is returned so
        // callers can check a prefix or the whole name.
        Intent i = started();
        assertEquals(RoutePlanningActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(lat, i.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(lon, i.getDoubleExtra("longtitude", 0), 1e-9);
        return i.getStringExtra("makername");
    }

    private void dialed(String tel) {
        Intent i = started();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals(tel, i.getDataString());
    }

    @Test
    public void singleMarkerOpensShopSheet() {
        Dialog d = sheet();
        assertTrue(d.isShowing());
        assertEquals("湖墅电器有限公司", text(d, R.id.map_info_shopName_tv));
        assertEquals("湖墅电器", text(d, R.id.map_info_trade_name_tv));
        assertEquals("企业", text(d, R.id.map_info_trade_type_tv));
        assertEquals("制造业", text(d, R.id.map_info_content_tv));
        assertEquals("湖墅南路88号", text(d, R.id.map_info_address_tv));
        assertEquals("家用电器制造。", text(d, R.id.map_info_introduction_tv));
    }

    @Test
    public void introduceFailureToastsAndOpensNoSheet() {
        // With skip 1, the first Retrofit observable (basic info) passes untouched and the second
        // (introduction) fails with an IOException. The tap must then toast and never create any
        // dialog.
        Host.answer(1, null, null); // basic info answers, the introduction fails
        Host.tap(a, marker("湖墅电器"));
        Host.waitFor(() -> "没有商号信息".equals(Host.toast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wideGroupOnlyZoomsToItsItems() {
        // At zoom 9 all four items gather into the first marker. Tapping it must raise the zoom to
        // above 9 but at most 15, with every item inside the map view's bounds.
        a.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(a.aMap.getCameraPosition().target, 9, 0, 0)));
        Marker group = a.aMap.getMapScreenMarkers().get(0);
        assertEquals(4, Host.items(group).size());
        Host.tap(a, group);
        float zoom = a.aMap.getCameraPosition().zoom;
        assertTrue(zoom > 9 && zoom <= 15);
        for (MapItem item : Host.items(group)) { // all framed
            Point p = a.aMap.getProjection().toScreenLocation(item.getPosition());
            assertTrue(p.x >= 0 && p.x <= a.mapView.getWidth() && p.y >= 0 && p.y <= a.mapView.getHeight());
        }
        // Three markers after the zoom-in matches the launch layout. A hidden progress bar and no
        // dialog show that no shop request was made for a group.
        assertEquals(3, a.aMap.getMapScreenMarkers().size()); // zooming in split the group
        assertNotEquals(View.VISIBLE, a.progressBar.getVisibility()); // no shop request
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void callDials() {
        sheet().findViewById(R.id.map_info_call_img).performClick();
        dialed("tel:0571-81000003");
    }

    @Test
    public void enterShopWithoutAppOffersDownload() {
        // No package named com.example.demo.ecanal20 is installed, so the button shows an alert;
        // its positive button opens the market page for that package.
        sheet().findViewById(R.id.map_info_intent_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.example.demo.ecanal20", started().getDataString());
    }

    @Test
    public void enterShopWithAppOpensShop() {
        // Once a PackageInfo with that name is installed, the same button starts the shop URI
        // instead, with this shop's id 3 and aid 2003.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.demo.ecanal20";
        shadowOf(a.getPackageManager()).installPackage(app);
        sheet().findViewById(R.id.map_info_intent_btn).performClick();
        Intent i = started();
        assertEquals("shop://com.shop", i.getDataString());
        assertEquals(3, i.getIntExtra("id", 0));
        assertEquals(2003, i.getIntExtra("aid", 0));
    }

    @Test
    public void routeOpensRoutePlanning() {
        sheet().findViewById(R.id.map_info_route_btn).performClick();
        assertEquals("湖墅电器", route(30.30, 120.212));
    }

    @Test
    public void lockMarkerShowsLockAndRoutes() {
        // A fix comes first, then dialog_logistics_tv3 in the logistics dialog switches the
        // markers to type 9. The route name only has to start with the title, so text may follow
        // it.
        Host.fix(30.30, 120.15);
        a.findViewById(R.id.map_wuliu_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_logistics_tv3).performClick();
        waitType(9);
        Host.tap(a, marker("三堡船闸"));
        Dialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("名称:三堡船闸", text(d, R.id.title_dialog_lock));
        d.findViewById(R.id.map_route_btn2).performClick();
        assertTrue(route(30.27, 120.21).startsWith("三堡船闸"));
    }

    @Test
    public void hotMarkerPhoneDials() {
        // a dialer: ActivityUtils starts only intents that some activity takes
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0571-82000001")), new ResolveInfo());
        // The fix comes before the hot menu. The menu dialog's recycler is filled asynchronously,
        // hence the wait for the dialog before clicking its first row.
        Host.fix(30.30, 120.15);
        a.findViewById(R.id.map_remen_ll).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.map_recycler)).getChildAt(0).performClick();
        waitType(22); // 餐饮: one group, 桥西面馆 first
        // Marker 0 is taken rather than one found by title, because this category forms a single
        // group.
        Host.tap(a, a.aMap.getMapScreenMarkers().get(0));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.hot_map_info_call_img).performClick();
        dialed("tel:0571-82000001");
    }
}
