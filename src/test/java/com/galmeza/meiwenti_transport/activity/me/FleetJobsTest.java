/*
 * Robolectric tests for the fleet screens: the vehicle list and detail, the driver list and
 * detail, changing a driver's truck, adding a driver by phone or QR code, a driver answering a
 * binding request, and the photo preview. setUp builds an owner with two trucks, one empty and one
 * bound to a driver account named 李四. Each test signs in whichever account should act. Most steps
 * click a screen, wait with waitFrames for its asynchronous reload, and check the view and the
 * records in Accounts, FleetRoutes and MeRoutes. rowCount, row and rowText are shared with
 * CompanyJobsTest; pickAndConfirm and LinearLayoutHolder serve only this class.
 */
package com.galmeza.meiwenti_transport.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MeJobSupport;
import com.galmeza.meiwenti_transport.NoticeJobsTest;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.AddDriverActivity;
import com.galmeza.meiwenti_transport.activity.AllPhotosPreviewActivity;
import com.galmeza.meiwenti_transport.activity.Notice.NoticeDetailActivity;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.entity.PhotoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Accounts;
import standin.backend.FleetRoutes;
import standin.backend.MeRoutes;

/** Vehicles, drivers and bindings; an owner adding a driver; the photo preview. */
@RunWith(RobolectricTestRunner.class)
public class FleetJobsTest {

    private Accounts.Account owner;
    private Accounts.Account driverAccount;
    /**
     * What makeDriver returns for driverAccount; bind and unbind take it as the driver side.
     */
    private Accounts.Account driver;
    /**
     * empty starts with no driver; driven is bound to driver in setUp.
     */
    private Accounts.Truck empty;
    private Accounts.Truck driven;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        owner = Accounts.create("13800000001", "pw123456");
        // The owner's name is what the driver sees on the binding screen in
        // driverAcceptsOrRefusesAnOwnersBinding.
        owner.userName = "王车主";
        empty = Accounts.addTruck(owner, "晋A10001");
        driven = Accounts.addTruck(owner, "晋A10002");
        driverAccount = Accounts.create("13800000002", "pw123456");
        driverAccount.userName = "李四";
        driver = Accounts.makeDriver(driverAccount, "DL-42");
        Accounts.bind(driven, driver);
    }

    @Test
    public void vehicleListIsSearchedAndOpensDetailOrAddCar() throws Exception {
        JobTestSupport.signIn(owner);
        CarManageActivity a = Robolectric.buildActivity(CarManageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_carmanage_list);
        // Both trucks load first; the keyword below matches only the truck whose driver is 李四.
        JobTestSupport.waitFrames(() -> rowCount(list) == 2);
        ((EditText) a.findViewById(R.id.edt_search_keyword)).setText("李四");
        // The count is asserted with no wait, so the list filters as soon as the text changes.
        assertEquals(1, rowCount(list));
        assertEquals("晋A10002", rowText(list, 0, R.id.tv_it_company_d_car));

        row(list, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the truck id as an int under "truckId"; the -1 default makes a
        // missing extra fail.
        assertEquals(driven.id, detail.getIntExtra("truckId", -1));
        JobTestSupport.enableClicks();
        // The title bar's right button adds a car through the recognition screen with addCar "1".
        a.findViewById(R.id.tv_base_righthandle).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(RecogniteActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("addCar"));
    }

    @Test
    public void aStaleOwnerTokenLogsOut() throws Exception {
        JobTestSupport.signIn(owner);
        // Overwriting the token after sign-in makes the list request fail. The screen must then
        // start LoginActivity and clear truckerId.
        com.galmeza.meiwenti_transport.base.UserInfoManage.truckerToken = "old";
        CarManageActivity a = Robolectric.buildActivity(CarManageActivity.class).setup().get();
        // peek leaves the started intent in place, so the assert below can still take it.
        JobTestSupport.waitFrames(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", com.galmeza.meiwenti_transport.base.UserInfoManage.truckerId);
    }

    @Test
    public void confirmingADismissalAfterACancelledDeleteDismissesAndKeepsTheVehicle() throws Exception {
        JobTestSupport.signIn(owner);
        Intent start = new Intent().putExtra("truckId", empty.id).putExtra("licensePlate", empty.licensePlate);
        CarDetailActivity a = Robolectric.buildActivity(CarDetailActivity.class, start).setup().get();
        View delete = a.findViewById(R.id.acd_tv_delete);
        // Delete is disabled until the detail has loaded; waiting avoids clicking a dead button.
        JobTestSupport.waitFrames(delete::isEnabled);
        delete.performClick();
        // Cancelling leaves the truck in place. Afterwards, the fire button's confirm must still
        // act as a dismissal, not a delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle_forask).performClick();

        // A driver is added meanwhile; the add-driver screen answers OK and the list reloads.
        Accounts.bind(empty, driver);
        JobTestSupport.enableClicks();
        a.findViewById(R.id.tv_base_righthandle).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddDriverActivity.class.getName(), add.getComponent().getClassName());
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
        LinearLayoutHolder rows = new LinearLayoutHolder(a);
        // driverRow stays null until the reloaded list adds a row with a fire button.
        JobTestSupport.waitFrames(() -> rows.driverRow() != null);

        rows.driverRow().findViewById(R.id.tv_car_d_fire).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The shared confirm dialog must read 确定解雇. Confirming unbinds only: the truck still
        // exists with no drivers.
        assertEquals("确定解雇", ((TextView) ask.findViewById(R.id.tv_comfort__forask)).getText().toString());
        ask.findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitFrames(() -> ShadowToast.showedToast("解除成功"));
        assertNotNull(Accounts.truck(String.valueOf(empty.id)));
        assertTrue(Accounts.truck(String.valueOf(empty.id)).driverIds.isEmpty());

        // bound again from elsewhere, the vehicle is not deleted and the screen stays
        JobTestSupport.waitFrames(delete::isEnabled);
        // The driver is rebound behind the screen's back, so the server refuses the delete with
        // 请先解除该车辆的司机 and the screen stays open.
        Accounts.bind(empty, driver);
        JobTestSupport.enableClicks();
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitFrames(() -> ShadowToast.showedToast("请先解除该车辆的司机"));
        assertFalse(a.isFinishing());
        // Unbinding lets the third attempt through: the truck is removed and the screen finishes
        // with RESULT_OK.
        Accounts.unbind(empty, driver);

        JobTestSupport.waitFrames(delete::isEnabled);
        JobTestSupport.enableClicks();
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitFrames(a::isFinishing);
        assertNull(Accounts.truck(String.valueOf(empty.id)));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void ownerPicksATruckToApplyForHimselfAsDriver() throws Exception {
        // Making the owner a driver gives him a driverId; ChangeOrAdd 3 opens the picker for
        // applying to his own truck.
        Accounts.makeDriver(owner, "DL-7");
        JobTestSupport.signIn(owner);
        // driverId is held as a string, but the screen reads an int extra, hence parseInt.
        Intent start = new Intent().putExtra("driver", Integer.parseInt(owner.driverId)).putExtra("ChangeOrAdd", 3);
        ChangeCarActivity a = Robolectric.buildActivity(ChangeCarActivity.class, start).setup().get();
        ListView list = a.findViewById(R.id.listView);
        JobTestSupport.waitFrames(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Confirming before picking is refused on the screen with a toast, and no dialog opens.
        a.findViewById(R.id.tv_base_righthandle).performClick();
        assertTrue(ShadowToast.showedToast("请先选择车辆！"));

        shadowOf(list).performItemClick(0);
        JobTestSupport.enableClicks();
        a.findViewById(R.id.tv_base_righthandle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitFrames(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The recorded request carries the owner's driverId and the truck at position 0, which is
        // empty.
        assertEquals(owner.driverId, FleetRoutes.ownerRequests().get(0).driverId);
        assertEquals(empty.id, FleetRoutes.ownerRequests().get(0).truckId);

        // the request reaches the driver as a binding notice that opens the binding to answer
        NoticeDetailActivity notices = NoticeJobsTest.openDetail(2);
        RecyclerView rv = notices.findViewById(R.id.list_notice);
        // Exact width and at-most height, then a layout at the measured height, create the row
        // views so getChildAt(0) exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.getChildAt(0).findViewById(R.id.txt_next).performClick();
        // The notice opens the binding screen in showType 1, with the trucker id and the truck id
        // passed as strings.
        Intent show = MeJobSupport.started(notices, ShowBindDriverInfoActivity.class);
        assertEquals(1, show.getIntExtra("showType", 0));
        assertEquals(owner.truckerId, show.getStringExtra("truckerId"));
        assertEquals(String.valueOf(empty.id), show.getStringExtra("truck_id"));
    }

    @Test
    public void changeCarMovesADriverAndAcceptsADriversRequest() throws Exception {
        JobTestSupport.signIn(owner);
        // ChangeOrAdd 1 moves the driver off driven, which he drives now; only one truck is
        // offered, and pickAndConfirm takes it.
        Intent change = new Intent().putExtra("driver", Integer.parseInt(driverAccount.driverId))
                .putExtra("truck_id", driven.id).putExtra("ChangeOrAdd", 1);
        ChangeCarActivity a = Robolectric.buildActivity(ChangeCarActivity.class, change).setup().get();
        ListView list = a.findViewById(R.id.listView);
        JobTestSupport.waitFrames(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        pickAndConfirm(a, list);
        // After confirming, the driver's account points at empty.
        assertEquals(String.valueOf(empty.id), driverAccount.truckId);

        Accounts.Account other = Accounts.create("13800000003", "pw123456");
        Accounts.Account asking = Accounts.makeDriver(other, "DL-9");
        JobTestSupport.signIn(other);
        // The driver asks the owner (by phone), then the owner answers with a truck (mode 2).
        assertEquals("绑定请求已发出", FleetTestSupport.post(com.galmeza.meiwenti_transport.Config.URL.urlBindTruck,
                "id", other.driverId, "ByIdAndTel", owner.account));
        JobTestSupport.signIn(owner);
        // ChangeOrAdd 2 answers that request; both of the owner's trucks are offered and the first
        // one, empty, is picked.
        Intent dispose = new Intent().putExtra("driver", Integer.parseInt(other.driverId)).putExtra("ChangeOrAdd", 2);
        ChangeCarActivity b = Robolectric.buildActivity(ChangeCarActivity.class, dispose).setup().get();
        ListView list2 = b.findViewById(R.id.listView);
        JobTestSupport.waitFrames(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 2);
        pickAndConfirm(b, list2);
        assertEquals(String.valueOf(empty.id), asking.truckId);
        // Accepting uses up the request, so MeRoutes has none left for that driver.
        assertNull(MeRoutes.bindRequest(other.driverId));
    }

    @Test
    public void driverDetailAndDriverListLeadToDismissalAndTruckChoice() throws Exception {
        JobTestSupport.signIn(owner);
        DriverManageActivity list = Robolectric.buildActivity(DriverManageActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_driver_manage_list);
        // Only driven has a driver, so the list shows one row.
        JobTestSupport.waitFrames(() -> rowCount(rv) == 1);
        row(rv, 0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DriverDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // The intent the list started is reused to build the detail, so its extras are exactly the
        // ones the list sends.
        DriverDetailActivity a = Robolectric.buildActivity(DriverDetailActivity.class, detailIntent).setup().get();
        TextView truck = a.findViewById(R.id.txt_truck);
        // The truck plate arrives asynchronously; the name is checked only after it shows.
        JobTestSupport.waitFrames(() -> "晋A10002".equals(truck.getText().toString()));
        assertEquals("李四", ((TextView) a.findViewById(R.id.tv_driver_d_name)).getText().toString());
        a.findViewById(R.id.tv_driver_d_changeCar).performClick();
        Intent change = shadowOf(a).getNextStartedActivity();
        // Change car passes ChangeOrAdd 1 with the current truck's id, the same extras
        // changeCarMovesADriverAndAcceptsADriversRequest builds by hand.
        assertEquals(1, change.getIntExtra("ChangeOrAdd", 0));
        assertEquals(driven.id, change.getIntExtra("truck_id", 0));

        JobTestSupport.enableClicks();
        // Firing from the detail confirms, finishes with RESULT_OK and leaves driven with no
        // drivers.
        a.findViewById(R.id.tv_driver_d_fire).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitFrames(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(Accounts.truck(String.valueOf(driven.id)).driverIds.isEmpty());
    }

    @Test
    public void ownerAddsADriverByPhoneAndTheResultReachesTheVehicle() throws Exception {
        JobTestSupport.signIn(owner);
        Intent start = new Intent().putExtra("truckId", String.valueOf(empty.id));
        AddDriverActivity add = Robolectric.buildActivity(AddDriverActivity.class, start).setup().get();
        View sure = add.findViewById(R.id.tv_addDriver_besure);
        // With no phone entered the confirm button is not clickable. A seven-digit entry is then
        // refused on the screen with a toast.
        assertFalse(sure.isClickable());
        ((EditText) add.findViewById(R.id.et_addDriver_phone)).setText("1380000");
        sure.performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的手机号码"));
        ((EditText) add.findViewById(R.id.et_addDriver_phone)).setText(driverAccount.account);
        JobTestSupport.enableClicks();
        sure.performClick();
        Intent info = shadowOf(add).getNextStartedActivity();
        assertEquals(0, info.getIntExtra("showType", -1));

        ShowBindDriverInfoActivity a = Robolectric.buildActivity(ShowBindDriverInfoActivity.class, info).setup().get();
        TextView name = a.findViewById(R.id.tv_bind_driverName);
        JobTestSupport.waitFrames(() -> "李四".equals(name.getText().toString()));
        // Tapping the ID-card image opens the photo preview.
        a.findViewById(R.id.iv_bind_idCard).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(AllPhotosPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Confirming records the owner's request for the empty truck and finishes with RESULT_OK.
        a.findViewById(R.id.tv_bind_besure).performClick();
        JobTestSupport.waitFrames(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(empty.id, FleetRoutes.ownerRequests().get(0).truckId);

        // AddDriverActivity stays open until the info screen's OK comes back. It then finishes
        // with RESULT_OK itself, which is the result CarDetailActivity reloads on.
        assertFalse(add.isFinishing());
        shadowOf(add).receiveResult(info, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void aScannedPhoneOpensTheDriverAndANonDriverIsRefused() throws Exception {
        JobTestSupport.signIn(owner);
        AddDriverActivity add = Robolectric.buildActivity(AddDriverActivity.class,
                new Intent().putExtra("truckId", String.valueOf(empty.id))).setup().get();
        // The QR button opens BindingQRActivity. The phone in its result, under "phone", is
        // forwarded to the info screen.
        add.findViewById(R.id.ll_addDriver_qr).performClick();
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(BindingQRActivity.class.getName(), scan.getComponent().getClassName());
        // The owner's own phone is used as the scan. In this test the owner has no driver record,
        // so the info screen's failure text reads 该用户不是司机.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("phone", owner.account));
        Intent info = shadowOf(add).getNextStartedActivity();
        assertEquals(owner.account, info.getStringExtra("phone"));

        ShowBindDriverInfoActivity a = Robolectric.buildActivity(ShowBindDriverInfoActivity.class, info).setup().get();
        TextView fail = a.findViewById(R.id.tv_loadfail);
        JobTestSupport.waitFrames(() -> "该用户不是司机".equals(fail.getText().toString()));
    }

    @Test
    public void driverAcceptsOrRefusesAnOwnersBinding() throws Exception {
        JobTestSupport.signIn(owner);
        // The owner's request is posted directly. The driver then opens the binding in showType 1,
        // with the extras a notice would carry.
        assertEquals("申请已发送，等待司机同意", FleetTestSupport.post(com.galmeza.meiwenti_transport.Config.URL.urlapplyBindDriver,
                "truckId", String.valueOf(empty.id), "truckerId", owner.truckerId, "driverId", driverAccount.driverId));
        JobTestSupport.signIn(driverAccount);
        Intent notice = new Intent().putExtra("truckerId", owner.truckerId).putExtra("truck_id", String.valueOf(empty.id))
                .putExtra("showType", 1).putExtra("centralityId", 5);
        ShowBindDriverInfoActivity a = Robolectric.buildActivity(ShowBindDriverInfoActivity.class, notice).setup().get();
        TextView cars = a.findViewById(R.id.tv_bind_carNumb);
        // The driver sees the owner's truck count, 2, and the owner's name.
        JobTestSupport.waitFrames(() -> "车辆：2".equals(cars.getText().toString()));
        assertEquals("王车主", ((TextView) a.findViewById(R.id.tv_bind_driverName)).getText().toString());
        // Accepting binds the driver to the empty truck.
        a.findViewById(R.id.tv_bind_besure).performClick();
        JobTestSupport.waitFrames(a::isFinishing);
        assertEquals(String.valueOf(empty.id), driverAccount.truckId);

        // The same notice again: the request is used up.
        ShowBindDriverInfoActivity b = Robolectric.buildActivity(ShowBindDriverInfoActivity.class, notice).setup().get();
        JobTestSupport.enableClicks();
        b.findViewById(R.id.tv_bind_refuce).performClick();
        JobTestSupport.waitFrames(() -> ShadowToast.showedToast("该绑定申请已失效"));
        assertFalse(b.isFinishing());
    }

    @Test
    public void photoPreviewCountsPagesFromTheGivenIndex() throws Exception {
        List<PhotoItem> photos = new ArrayList<>();
        photos.add(new PhotoItem("file:///a.jpg", 0));
        photos.add(new PhotoItem("file:///b.jpg", 1));
        // Index 1 of two photos must show "2/2": the position counted from one, over the total.
        Intent start = new Intent().putExtra("Photos", (Serializable) photos).putExtra("index", 1);
        AllPhotosPreviewActivity a = Robolectric.buildActivity(AllPhotosPreviewActivity.class, start).setup().get();
        assertEquals("2/2", ((TextView) a.findViewById(R.id.tv_photoindex)).getText().toString());
    }

    /**
     * Picks the first offered truck and confirms through the dialog. enableClicks between the item
     * click and the title button lets the second tap through, and the method returns once the
     * screen finished with RESULT_OK.
     */
    private static void pickAndConfirm(ChangeCarActivity a, ListView list) throws Exception {
        shadowOf(list).performItemClick(0);
        JobTestSupport.enableClicks();
        a.findViewById(R.id.tv_base_righthandle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfort__forask).performClick();
        JobTestSupport.waitFrames(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The driver rows CarDetailActivity adds to its list. */
    private static final class LinearLayoutHolder {
        /**
         * The detail activity whose driver container is searched on each call.
         */
        private final Activity a;

        LinearLayoutHolder(Activity a) {
            this.a = a;
        }

        /**
         * Returns the first child of ll_car_d_driver that holds a fire button, or null while no
         * such row exists. Callers poll it until the reload adds one.
         */
        View driverRow() {
            android.widget.LinearLayout rows = a.findViewById(R.id.ll_car_d_driver);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(R.id.tv_car_d_fire) != null) {
                    return rows.getChildAt(i);
                }
            }
            return null;
        }
    }

    /**
     * For a BaseLoadMoreAdapter the size of its data list is counted rather than getItemCount; any
     * other adapter reports getItemCount.
     */
    static int rowCount(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter instanceof com.galmeza.meiwenti_transport.base.BaseLoadMoreAdapter
                ? ((com.galmeza.meiwenti_transport.base.BaseLoadMoreAdapter<?>) adapter).getList().size()
                : adapter.getItemCount();
    }

    /**
     * Measures exactly 1080x1920 and lays out so holders are bound. A position with no bound
     * holder makes findViewHolderForAdapterPosition return null, and reading itemView then throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        // The id must name a TextView inside that row, or the cast fails.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
