/*
 * Runs the map tab end to end against the backend. Each test seeds cars, points, accounts or queue
 * entries through MapRoutes and Accounts. openMapAt then builds MainTabActivity, switches to tab
 * 1, takes the InfoMapFragment tagged "1" and hands it a location fix and a camera stop. The
 * fragment then fetches and draws by itself, so the tests wait on the count labels, the title
 * label and the markers gathered in MapMarkers. setUp clears MapMarkers because it is static, and
 * the fragment's private state is read by reflection.
 */
package com.galmeza.meiwenti_transport.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.MapMarkers;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.FleetTestSupport;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;
import com.lzy.okgo.entity.map.EntityMotorcade.DataBean.ObjBean.MapListBean;
import com.lzy.okgo.entity.map.EntityNearCar.DataBean.ObjBean.XcdataMapBean;
import com.lzy.okgo.entity.map.EntityScope.DataBean.ObjBean.DataMapBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import standin.backend.Accounts;
import standin.backend.BackendServer;
import standin.backend.MapRoutes;

/**
 * Nearby cars and points with the filter, and my fleet with the car card and the queue, on
 * tab 1 of MainTabActivity. The map engine draws nothing here: the location fix and the camera
 * stop are delivered to the fragment's listeners as the SDK delivers them, and the markers are
 * those the code added to the map (MapMarkers).
 */
@RunWith(RobolectricTestRunner.class)
public class InfoMapFragmentTest {

    /**
     * Every test works around this point; cars and points are placed at offsets from it in
     * degrees.
     */
    private static final double LAT = 40.8;
    private static final double LON = 111.7;

    /**
     * Both are set by openMapAt and read by the helpers below.
     */
    private MainTabActivity activity;
    private InfoMapFragment map;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        MapMarkers.added.clear();
    }

    @Test
    public void nearbyCarsAreCountedDrawnAndPolled() throws Exception {
        // Worked counts: with the two driver cars added below, the three "zc" cars give 重车 3 and
        // the two "kc" cars give 空车 2. The "xc" car 0.5 degrees north, about 55 km away, lies
        // outside the first load, so 空闲 stays 0.
        MapRoutes.Car empty = MapRoutes.addCar(null, "蒙A10001", "kc", LAT + 0.005, LON + 0.004);
        MapRoutes.addCar(null, "蒙A10002", "zc", LAT - 0.01, LON);
        MapRoutes.addCar(null, "蒙A10003", "zc", LAT, LON + 0.01);
        MapRoutes.addCar(null, "蒙A10004", "xc", LAT + 0.5, LON);
        // a car is known on the map by the driverId of its driver: the signed-in driver's own car
        // is not drawn as a moving marker, another driver's car is, and is polled by that id
        Accounts.Account me = JobTestSupport.signIn(Accounts.makeDriver(Accounts.create("13900000003", "pw"), "L3"));
        MapRoutes.addCar(null, "蒙A10005", "kc", LAT, LON).driverId = me.driverId;
        String other = Accounts.makeDriver(Accounts.create("13900000004", "pw"), "L4").driverId;
        MapRoutes.addCar(null, "蒙A10006", "zc", LAT + 0.001, LON).driverId = other;
        openMapAt(LAT, LON);

        JobTestSupport.waitUntil(() -> text(R.id.tv_map_weightCar).equals("重车 3"));
        assertEquals("空车 2", text(R.id.tv_map_emtpyCar));
        assertEquals("空闲 0", text(R.id.tv_map_restCar));
        // Of the five cars loaded near the centre, only the signed-in driver's car gets no marker,
        // which leaves four.
        JobTestSupport.waitUntil(() -> MapMarkers.count(XcdataMapBean.class) == 4);
        LatLng at = MapMarkers.find(XcdataMapBean.class, c -> c.id.equals(empty.id)).getPosition();
        // A tolerance of 0.0001 degrees is about 11 m.
        assertEquals(LAT + 0.005, at.latitude, 0.0001);
        assertEquals(LON + 0.004, at.longitude, 0.0001);
        assertNull(MapMarkers.find(XcdataMapBean.class, c -> c.id.equals(me.driverId)));
        assertNotNull(MapMarkers.find(XcdataMapBean.class, c -> c.id.equals(other)));

        // BackendServer's requested holds request paths, so the URL is reduced to its path before
        // it is compared.
        String poll = URI.create(URL.urlUpdateDriverGPS).getPath();
        // idsStr is filled during the marker build, so it is read only after that build has ended.
        markersBuilt();
        List<String> polled = Arrays.asList(this.<String>field("idsStr").split(","));
        assertTrue(polled.contains(other) && !polled.contains(me.driverId));
        // Moves the main looper clock 31 seconds ahead so that a timed poll scheduled within that
        // span fires; the request itself runs off the main thread, hence the wait.
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        JobTestSupport.waitUntil(() -> BackendServer.start().requested.contains(poll));
        // Replays the position request for the other driver's id; the reply must carry that car's
        // latitude, LAT + 0.001.
        assertTrue(FleetTestSupport.answer(URL.urlUpdateDriverGPS, "id", other).toString().contains("\"id\":\"" + other + "\",\"latitude\":\"" + (LAT + 0.001)));

        // A move of 1 km keeps the cars loaded; one of 50 km loads the cars there.
        String carsPath = URI.create(URL.urlMapCar).getPath();
        // 0.009 degrees north is about 1 km; the car request count stays at one, so a move this
        // small reuses the cars already loaded.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(LAT + 0.009, LON), 17f, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, BackendServer.start().requested.stream().filter(carsPath::equals).count());
        // 0.5 degrees north is about 55 km; this triggers a load around the new point, where only
        // the "xc" car stands, giving 空闲 1 and 重车 0.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(LAT + 0.5, LON), 17f, 0, 0));
        JobTestSupport.waitUntil(() -> text(R.id.tv_map_restCar).equals("空闲 1"));
        assertEquals("重车 0", text(R.id.tv_map_weightCar));
    }

    @Test
    public void filterListsTheTypesOnceAndShowsThePointsOfThePickedType() throws Exception {
        // Two points of different types close to the centre.
        MapRoutes.addPoint("一号煤场", "煤场", "鄂尔多斯", "东胜区", LAT + 0.002, LON);
        MapRoutes.addPoint("二号加油站", "加油站", "鄂尔多斯", "东胜区", LAT, LON + 0.002);
        openMapAt(LAT, LON);

        activity.findViewById(R.id.iv_map_typepick).performClick();
        RecyclerView types = filterList();
        // Picking row 2 and confirming must leave exactly one point marker: the coal yard at LAT +
        // 0.002.
        assertEquals(4, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(2).itemView.performClick();
        filter().getDialog().findViewById(R.id.txt_ok).performClick();
        JobTestSupport.waitUntil(() -> MapMarkers.count(DataMapBean.class) == 1);
        Marker yard = MapMarkers.find(DataMapBean.class, p -> p.name.equals("一号煤场"));
        assertEquals(LAT + 0.002, yard.getPosition().latitude, 1e-6);

        // The types are cached for an hour: opening the filter again asks no one.
        String typesPath = URI.create(URL.urlGetMapType).getPath();
        Thread.sleep(1100); // taps within a second of the last one are ignored
        activity.findViewById(R.id.iv_map_typepick).performClick();
        assertEquals(4, filterList().getAdapter().getItemCount());
        // Reopening shows the same four rows, while the types request has still been made only
        // once in total.
        assertEquals(1, BackendServer.start().requested.stream().filter(typesPath::equals).count());
    }

    @Test
    public void ownerSeesTheFleetWhereItIsAndTheCarCard() {
        Accounts.Account owner = owner();
        MapRoutes.Car driven = MapRoutes.addCar(owner, "蒙B20001", "kc", LAT + 0.003, LON + 0.006);
        driven.driverName = "张师傅";
        driven.driverTel = "13800000001";
        MapRoutes.Car parked = MapRoutes.addCar(owner, "蒙B20002", "xc", LAT, LON);
        // A car with no owner at the same spot is left out of the fleet view, so only the owner's
        // two cars count: the "kc" car as 空车 1 and the "xc" car as 空闲 1.
        MapRoutes.addCar(null, "蒙B29999", "kc", LAT, LON);
        openMapAt(LAT, LON);

        JobTestSupport.waitUntil(() -> text(R.id.tv_map_restCar).equals("空闲 1"));
        assertEquals("空车 1", text(R.id.tv_map_emtpyCar));
        assertEquals("我的车队", text(R.id.tv_map_lable));
        // Fleet markers are MapListBean entries, one for each owned car.
        JobTestSupport.waitUntil(() -> MapMarkers.count(MapListBean.class) == 2);
        Marker marker = MapMarkers.find(MapListBean.class, c -> c.id.equals(driven.id));
        assertEquals(LAT + 0.003, marker.getPosition().latitude, 0.0001);
        assertEquals(LON + 0.006, marker.getPosition().longitude, 0.0001);

        // The car card is a Dialog; the same card object is read again for the second marker, so
        // the card is reused rather than rebuilt.
        map.onMarkerClick(marker);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("张师傅", ((TextView) card.findViewById(R.id.tv_map_driver_name)).getText().toString());
        assertEquals("蒙B20001", ((TextView) card.findViewById(R.id.tv_map_car_IDNumb)).getText().toString());
        // The phone button opens the dialer with the driver's number rather than placing a call.
        card.findViewById(R.id.iv_map_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // A car with no driver shows the no-driver text and a disabled phone button.
        map.onMarkerClick(MapMarkers.find(MapListBean.class, c -> c.id.equals(parked.id)));
        assertEquals("暂无司机驾驶", ((TextView) card.findViewById(R.id.tv_map_driver_name)).getText().toString());
        assertEquals(false, card.findViewById(R.id.iv_map_phone).isEnabled());

        // 三公里 switches to all cars within 3 km, the fleet's and others'.
        card.dismiss();
        markersBuilt();
        activity.findViewById(R.id.tv_map_myTeam).performClick();
        // Within 3 km every car counts, so both "kc" cars give 空车 2, and the two labels swap: the
        // title shows the 3 km text and the button offers 我的车队.
        JobTestSupport.waitUntil(() -> text(R.id.tv_map_emtpyCar).equals("空车 2"));
        assertEquals("三公里范围内", text(R.id.tv_map_lable));
        assertEquals("我的车队", text(R.id.tv_map_myTeam));
    }

    @Test
    public void fleetWithAnOldTokenLogsTheOwnerOut() {
        Accounts.Account owner = owner();
        MapRoutes.addCar(owner, "蒙B20001", "kc", LAT, LON);
        // Changing the token the backend holds makes the fleet request fail as if the owner had
        // signed in elsewhere.
        owner.truckerToken = "signed-in-elsewhere";
        openMapAt(LAT, LON);

        // Logging out empties truckerId and shows the expired-login toast.
        JobTestSupport.waitUntil(() -> UserInfoManage.truckerId.isEmpty());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next;
        // Several screens may have been started, so intents are drained until LoginActivity turns
        // up or none remain; a null result fails the check.
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    @Test
    public void driverSeesTheirPlaceInTheQueue() {
        // Two trucks are queued in order and this driver's truck comes second, hence 正在排队:2.
        Accounts.Account driver = Accounts.create("13900000002", "pw123456");
        driver.driverId = "D2";
        driver.truckId = "T-drv";
        JobTestSupport.signIn(driver);
        MapRoutes.lineUp("T-other");
        MapRoutes.lineUp("T-drv");
        openMapAt(LAT, LON);
        JobTestSupport.waitUntil(() -> text(R.id.tv_map_lable).equals("正在排队:2"));

        // After BackendServer.reset, a refresh finds no queue entry for the truck.
        BackendServer.reset();
        activity.findViewById(R.id.iv_map_refrsh).performClick();
        JobTestSupport.waitUntil(() -> text(R.id.tv_map_lable).equals("暂无排队信息"));
    }

    /**
     * Creates and signs in an owner account with a trucker id and token; the old-token test
     * changes that token on the backend side.
     */
    private static Accounts.Account owner() {
        Accounts.Account owner = Accounts.create("13900000001", "pw123456");
        owner.truckerId = "O1";
        owner.truckerToken = "owner-token";
        return JobTestSupport.signIn(owner);
    }

    /** Opens tab 1, delivers a location fix there and the camera stop that follows it. */
    private void openMapAt(double lat, double lon) {
        // setup runs create, start and resume; the tab switch adds the fragment, and idling the
        // main looper completes that step before the lookup by tag.
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((MyFragmentTabHost) activity.findViewById(R.id.tabHost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        map = (InfoMapFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        map.onLocationChanged(fix);
        // The arguments are zoom 17, tilt 0 and bearing 0; the tests vary only the target.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(lat, lon), 17f, 0, 0));
    }

    private DialogFragment filter() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("iv_map_typepick");
    }

    private RecyclerView filterList() {
        // Waits until the filter fragment exists, has a dialog, and that dialog is showing.
        JobTestSupport.waitUntil(() -> filter() != null && filter().getDialog() != null
                && filter().getDialog().isShowing());
        RecyclerView list = filter().getDialog().findViewById(R.id.recycler_list);
        // The dialog list is measured and laid out by hand at 600 by 600 px; without a layout
        // pass, findViewHolderForAdapterPosition finds no holders.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        return list;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the fragment's marker build (on its own thread) has ended. */
    private void markersBuilt() {
        // true means a marker build is still under way.
        JobTestSupport.waitUntil(() -> !(Boolean) field("isInitMapDataing"));
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) {
        try {
            // getDeclaredField looks only at InfoMapFragment itself, not its superclasses; a
            // missing name surfaces as an AssertionError.
            Field f = InfoMapFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
