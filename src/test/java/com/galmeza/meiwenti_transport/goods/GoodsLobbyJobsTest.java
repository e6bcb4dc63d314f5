/*
 * Exercises the goods lobby and the waybill detail under Robolectric, with a signed-in driver on
 * truck T12 and a department created with a list of place names. The lobby is reached through tab
 * 2 of the main activity. DetailsWaybillActivity is built through detail, with intentType "1" as
 * the lobby sends it or "2" as the bookings list sends it. The detail's bottom button follows the
 * truck's binding to the department, set beforehand with GoodsRoutes.bindTruck. The booking tests
 * read GoodsRoutes.bookings to confirm what was stored.
 */
package com.galmeza.meiwenti_transport.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.BindInformationActivity;
import com.galmeza.meiwenti_transport.activity.SourceOfGoods.AppointmentListActivity;
import com.galmeza.meiwenti_transport.activity.SourceOfGoods.DetailsWaybillActivity;
import com.galmeza.meiwenti_transport.fragment.SourceOfGoods.LobbySourceOfGoodsFragment;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.GoodsRoutes;

/** The goods lobby; the waybill detail (bind, book); my bookings. */
@RunWith(RobolectricTestRunner.class)
public class GoodsLobbyJobsTest {

    private Accounts.Account driver;
    /**
     * The one department in each test; its id must match the departmentId the detail sends to the
     * bind screen.
     */
    private GoodsRoutes.Department dept;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        driver = Accounts.create("13800000012", "pw1234");
        driver.driverId = "D12";
        driver.truckId = "T12";
        // The plate matches the one passed to bindTruck in the booking test.
        driver.licensePlate = "晋A12345";
        JobTestSupport.signIn(driver);
        dept = GoodsRoutes.addDepartment("顺达信息部", "王经理", "0351-1234567", "太原市小店区",
                new String[]{"山西", "古交", "河北", "唐山"});
    }

    /**
     * Both waybills are listed, a row opens the detail with intentType "1", the message bar opens
     * the bookings, and with truckId cleared a row only shows a toast.
     */
    @Test
    public void lobbyListsWaybillsAndOpensTheDetail() {
        GoodsRoutes.Waybill first = GoodsRoutes.addWaybill(dept, "山西", "河北", "120");
        GoodsRoutes.addWaybill(dept, "陕西", "河南", "95");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((MyFragmentTabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        View lobby = lobby(main).getView();
        // The wait targets the second waybill, so the assertions run against a loaded list.
        JobTestSupport.waitUntil(() -> GoodsViews.find(lobby, "陕西") != null);
        assertTrue(GoodsViews.texts(lobby).contains("120"));

        GoodsViews.row(lobby, "山西").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsWaybillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.id, next.getStringExtra("id"));
        // "1" tells the detail it was opened from the lobby; the bookings list sends "2" instead.
        assertEquals("1", next.getStringExtra("intentType"));

        // The message bar opens the bookings.
        ShadowLooper.idleMainLooper();
        // Idling first lets the earlier start finish before the bar is tapped.
        lobby.findViewById(R.id.ll_fsog_message_list).performClick();
        assertEquals(AppointmentListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Without a bound truck a row only asks for one.
        UserInfoManage.truckId = "";
        // truckId is a static field on UserInfoManage, so clearing it takes effect on the next tap
        // without signing in again.
        GoodsViews.row(lobby, "山西").performClick();
        assertEquals("请先绑定车辆", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With a confirmed binding (true as bindTruck's last argument), the button offers booking; a
     * booking needs a time from the date and time pickers.
     */
    @Test
    public void boundTruckBooksADispatchAtAPickedTime() {
        GoodsRoutes.Waybill w = GoodsRoutes.addWaybill(dept, "山西", "河北", "120");
        GoodsRoutes.bindTruck(dept, "T12", "", "晋A12345", true);
        DetailsWaybillActivity a = detail(w.id, "1");
        TextView button = a.findViewById(R.id.txt_finish);
        JobTestSupport.waitUntil(() -> "预约派单".equals(button.getText().toString()));
        assertEquals("负责人:王经理", ((TextView) a.findViewById(R.id.txt_real_name)).getText().toString());

        // Tapping before a time is chosen only shows a toast asking for the arrival time, and
        // nothing is stored.
        button.performClick();
        assertEquals("请选择到达信息部时间", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.txt_time_finish).performClick();
        // The date dialog's positive button leads to a time dialog, so the looper is idled before
        // the latest dialog is read again; DatePickerDialog months are zero-based, so 11 appears
        // as 12 in the field.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour and minute are zero-padded in the field, so 9 and 5 show as 09:05.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2026-12-20 09:05", ((TextView) a.findViewById(R.id.txt_time_finish)).getText().toString());

        // A successful booking relabels and disables the button, and exactly one booking is
        // stored, keyed by the waybill's orderId with the chosen time text.
        button.performClick();
        JobTestSupport.waitUntil(() -> "已经预约".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GoodsRoutes.bookings().size());
        assertEquals(w.orderId, GoodsRoutes.bookings().get(0).orderId);
        assertEquals("2026-12-20 09:05", GoodsRoutes.bookings().get(0).dateTime);
    }

    /**
     * Without any binding the button asks the driver to apply; a RESULT_OK from
     * BindInformationActivity makes the detail reload and show the pending label.
     */
    @Test
    public void unboundTruckAppliesToBindAndTheDetailReloads() {
        GoodsRoutes.Waybill w = GoodsRoutes.addWaybill(dept, "山西", "河北", "120");
        DetailsWaybillActivity a = detail(w.id, "1");
        TextView button = a.findViewById(R.id.txt_finish);
        JobTestSupport.waitUntil(() -> "申请绑定".equals(button.getText().toString()));

        // No seller address is available for this waybill, so navigation is refused with a toast.
        a.findViewById(R.id.img_seller_daohang).performClick();
        assertEquals("获取不到卖方地址,无法导航", ShadowToast.getTextOfLatestToast());

        button.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BindInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dept.id, next.getStringExtra("departmentId"));

        // The department got the application; RESULT_OK reloads the detail.
        GoodsRoutes.bindTruck(dept, "T12", "", "", false);
        // receiveResult delivers the result as if the bind screen had finished; the binding was
        // recorded unconfirmed (false) just before, so the reload finds it pending and disables
        // the button.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        JobTestSupport.waitUntil(() -> "申请绑定中".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
    }

    /**
     * A booking made through the detail shows up in the bookings list, and its row opens the
     * detail in booked mode.
     */
    @Test
    public void bookingsListShowsTheBookedOrderAndItsDetail() {
        GoodsRoutes.Waybill w = GoodsRoutes.addWaybill(dept, "山西", "河北", "120");
        GoodsRoutes.bindTruck(dept, "T12", "", "", true);
        DetailsWaybillActivity booking = detail(w.id, "1");
        TextView time = booking.findViewById(R.id.txt_time_finish);
        JobTestSupport.waitUntil(() -> time.getVisibility() == View.VISIBLE);
        // Setting the text directly skips the pickers; the booking takes its time from this field.
        time.setText("2026-12-21 10:00");
        booking.findViewById(R.id.txt_finish).performClick();
        // The poll checks the backend rather than the screen, because the list below must find a
        // stored booking.
        JobTestSupport.waitUntil(() -> GoodsRoutes.bookings().size() == 1);

        AppointmentListActivity list = Robolectric.buildActivity(AppointmentListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> GoodsViews.find(root, "处理中") != null);
        assertTrue(GoodsViews.texts(root).contains("顺达信息部"));
        GoodsViews.row(root, "处理中").performClick();
        // The row sends the booking's orderId, not the waybill id, together with intentType "2".
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(w.orderId, next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("intentType"));

        DetailsWaybillActivity detail = Robolectric.buildActivity(DetailsWaybillActivity.class, next).setup().get();
        TextView button = detail.findViewById(R.id.txt_finish);
        JobTestSupport.waitUntil(() -> "顺达信息部".equals(((TextView) detail.findViewById(R.id.txt_name)).getText().toString()));
        // Opened from the bookings list, the detail already shows the booked label once it has
        // loaded.
        assertEquals("已经预约", button.getText().toString());
    }

    /**
     * Builds and starts the detail directly from an intent, skipping the lobby.
     */
    private static DetailsWaybillActivity detail(String id, String intentType) {
        Intent intent = new Intent().putExtra("id", id).putExtra("intentType", intentType);
        return Robolectric.buildActivity(DetailsWaybillActivity.class, intent).setup().get();
    }

    /**
     * Same search as for the dispatched page: the lobby is a child fragment of the tab tagged "2",
     * and the search throws if it is absent.
     */
    private static LobbySourceOfGoodsFragment lobby(MainTabActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("2");
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof LobbySourceOfGoodsFragment) {
                return (LobbySourceOfGoodsFragment) f;
            }
        }
        throw new AssertionError("no lobby page");
    }
}
