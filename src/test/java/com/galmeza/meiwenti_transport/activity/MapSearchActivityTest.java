/*
 * Drives the map tab's search flow end to end. A place registered with MapRoutes is found by
 * keyword in MapSearchActivity, handed back to the main screen as an activity result, shown as a
 * marker and opened in navigation. The second test covers an empty keyword and a keyword with no
 * match. The pick is also expected in the search history the next time the screen opens, and
 * clearing that history swaps the list for a tip.
 */
package com.galmeza.meiwenti_transport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.MapMarkers;
import com.galmeza.meiwenti_transport.MapNavigation.GPSNaviActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.fragment.InfoMapFragment;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;
import com.lzy.okgo.entity.map.EntityScope.DataBean.ObjBean.DataMapBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.MapRoutes;

/**
 * The map's search bar, the search screen with its history, the picked point on the map
 * and navigation to it. The map engine lists no markers here: MapMarkers keeps those the code adds.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchActivityTest {

    @Before
    public void setUp() {
        JobTestSupport.reset();
        MapMarkers.added.clear();
    }

    @Test
    public void pickedPlaceIsRememberedAndShownOnTheMap() throws Exception {
        MapRoutes.addPoint("一号煤场", "煤场", "鄂尔多斯", "东胜区", 39.8, 109.9);
        MapRoutes.addPoint("二号加油站", "加油站", "鄂尔多斯", "东胜区", 39.7, 109.8);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((MyFragmentTabHost) main.findViewById(R.id.tabHost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        InfoMapFragment map = (InfoMapFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        // The device fix (40.8, 111.7) lies away from the picked point (39.8, 109.9), so the
        // marker and navigation checks can only pass on the picked coordinates.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(40.8);
        fix.setLongitude(111.7);
        map.onLocationChanged(fix);

        main.findViewById(R.id.ll_map_search).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MapSearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("煤场");
        RecyclerView results = search.findViewById(R.id.recycler_power_plant);
        JobTestSupport.waitUntil(() -> results.getVisibility() == View.VISIBLE
                && results.getAdapter().getItemCount() == 1);
        // A RecyclerView creates view holders only after measure and layout; without these two
        // calls findViewHolderForAdapterPosition(0) returns null.
        results.measure(0, 0);
        results.layout(0, 0, 600, 600);
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        // A row reads name(type), e.g. "一号煤场" and "煤场" give "一号煤场(煤场)".
        assertEquals("一号煤场(煤场)", ((TextView) row.findViewById(R.id.tv_it_name)).getText().toString());
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // Hands the search's result intent to the main activity as though the search screen had
        // finished.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        JobTestSupport.waitUntil(() -> MapMarkers.count(DataMapBean.class) == 1);
        Marker picked = MapMarkers.find(DataMapBean.class, p -> p.name.equals("一号煤场"));
        assertEquals(39.8, picked.getPosition().latitude, 1e-6);
        assertEquals(109.9, picked.getPosition().longitude, 1e-6);
        map.onMarkerClick(picked);
        View window = map.getInfoWindow(picked);
        // The info window joins city and district with a dash: "鄂尔多斯" and "东胜区" give "鄂尔多斯-东胜区".
        assertEquals("鄂尔多斯-东胜区", ((TextView) window.findViewById(R.id.tv_vna_name)).getText().toString());
        map.onInfoWindowClick(picked);
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(39.8, navi.getDoubleExtra("endLat", 0), 1e-6);
        assertEquals(109.9, navi.getDoubleExtra("endLng", 0), 1e-6);

        // The pick is in the history the next time the screen opens.
        MapSearchActivity again = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        LinearLayout history = again.findViewById(R.id.ll_inputS_history);
        // Each history entry is a LinearLayout whose first child is the TextView holding the place
        // name.
        assertEquals("一号煤场", ((TextView) ((LinearLayout) history.getChildAt(0)).getChildAt(0)).getText().toString());
        again.findViewById(R.id.tv_inputS_clear).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_history_tip).getVisibility());
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchIsTold() {
        MapRoutes.addPoint("一号煤场", "煤场", "鄂尔多斯", "东胜区", 39.8, 109.9);
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.edit_search);
        // Pressing the keyboard's search action on an empty field is answered with a toast.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        edit.setText("水泥厂");
        TextView tip = search.findViewById(R.id.tv_mapS_tip);
        // An unmatched keyword ends with this tip, the result list hidden and the no-network
        // layout shown.
        JobTestSupport.waitUntil(() -> "没有查找到匹配的数据".equals(tip.getText().toString()));
        assertEquals(View.GONE, search.findViewById(R.id.recycler_power_plant).getVisibility());
        assertTrue(search.findViewById(R.id.ll_maps_no_net).getVisibility() == View.VISIBLE);
    }
}
