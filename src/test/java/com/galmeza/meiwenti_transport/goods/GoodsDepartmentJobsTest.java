/*
 * Robolectric tests cover the information-department screens: the department list with its bound
 * trucks, unbinding a truck, a driver binding a department's lines, refusals for a non-driver and
 * an unknown department, and the information-fee pay request. setUp resets JobTestSupport, turns
 * clicks on and creates the shared account user and department dept. Each test then sets the
 * account fields it needs before JobTestSupport.signIn and reads results back from GoodsRoutes,
 * such as dept.bindings and feeTokens. Screens fill in after they start, so each test waits for a
 * visible text through GoodsViews or for the latest toast before acting or asserting.
 */
package com.galmeza.meiwenti_transport.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.BindInformationActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.InfoBindCarListActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.InformationDepartmentListActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.PayMessageFeeActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.SupplyListActivity;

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

/** Departments, bound trucks and unbinding; binding to lines; the information fee. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDepartmentJobsTest {

    private Accounts.Account user;
    private GoodsRoutes.Department dept;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
        user = Accounts.create("13800000212", "pw1234");
        dept = GoodsRoutes.addDepartment("顺达信息部", "王经理", "0351-1234567", "太原市小店区",
                new String[]{"山西", "古交", "河北", "唐山"}, new String[]{"山西", "清徐", "山东", "济南"});
    }

    @Test
    public void ownerSeesDepartmentsAndUnbindsATruck() {
        // The trucker id set on the account is the one the trucks below are bound under, so both
        // departments appear in this user's list.
        user.truckerId = "K12";
        JobTestSupport.signIn(user);
        GoodsRoutes.bindTruck(dept, "T1", "K12", "晋A11111", true);
        GoodsRoutes.bindTruck(dept, "T2", "K12", "晋A22222", true);
        GoodsRoutes.Department other = GoodsRoutes.addDepartment("远通信息部", "李经理", "0351-7654321", "太原市");
        // The final false leaves this binding unapproved, which is why the list must show the
        // pending text.
        GoodsRoutes.bindTruck(other, "T3", "K12", "晋A33333", false);

        InformationDepartmentListActivity list = Robolectric.buildActivity(InformationDepartmentListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Waits for the department added last before reading rows, so the list has finished
        // loading.
        JobTestSupport.waitUntil(() -> GoodsViews.find(root, "信息部名称:远通信息部") != null);
        assertTrue(GoodsViews.texts(root).contains("申请中"));
        View row = GoodsViews.row(root, "信息部名称:顺达信息部");
        // Two trucks were bound to dept, so its row shows a count of 2; tapping the car list
        // starts the next screen with dept.id as "id".
        assertEquals("绑定车辆：2", ((TextView) row.findViewById(R.id.tv_iidl_car_num)).getText().toString());
        row.findViewById(R.id.ll_iidl_carlist).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(dept.id, next.getStringExtra("id"));

        // The intent captured from the list is passed on, so the car list loads the same
        // department.
        InfoBindCarListActivity cars = Robolectric.buildActivity(InfoBindCarListActivity.class, next).setup().get();
        View carsRoot = cars.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> GoodsViews.find(carsRoot, "晋A22222") != null);
        GoodsViews.row(carsRoot, "晋A11111").findViewById(R.id.tv_iibc_unbind).performClick();
        confirm("确定解绑车辆?");
        JobTestSupport.waitUntil(() -> "解绑成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A successful unbind removes T1 from dept.bindings and drops its row from the screen.
        assertNull(dept.bindings.get("T1"));
        assertNull(GoodsViews.find(carsRoot, "晋A11111"));

        // A truck the department no longer holds: the refusal is shown, the row stays.
        dept.bindings.remove("T2");
        // T2 was removed from dept directly, so the screen still lists its plate and the unbind
        // request for it is refused.
        GoodsViews.row(carsRoot, "晋A22222").findViewById(R.id.tv_iibc_unbind).performClick();
        confirm("确定解绑车辆?");
        JobTestSupport.waitUntil(() -> "该车辆未绑定此信息部".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(GoodsViews.texts(carsRoot).contains("晋A22222"));
    }

    @Test
    public void driverBindsTheSelectedLines() {
        // driverId and truckId make the account a driver, and the binding is stored under the
        // truck id "T12".
        user.driverId = "D12";
        user.truckId = "T12";
        JobTestSupport.signIn(user);
        Intent intent = new Intent().putExtra("departmentId", dept.id);
        BindInformationActivity a = Robolectric.buildActivity(BindInformationActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        JobTestSupport.waitUntil(() -> GoodsViews.find(root, "信息部名称：顺达信息部") != null);
        assertTrue(GoodsViews.texts(root).contains("清徐"));

        // Nothing selected: the department refuses.
        a.findViewById(R.id.tv_abi_bind).performClick();
        JobTestSupport.waitUntil(() -> "请选择线路".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refusal leaves the activity open.
        assertFalse(a.isFinishing());

        // Select-all ticks every line, and idling lets the view update before bind is tapped.
        a.findViewById(R.id.iv_abi_select_all).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.tv_abi_bind).performClick();
        // Success finishes the activity with RESULT_OK and stores an unapproved binding whose
        // lineIds joins the two line ids with a comma, in line order.
        JobTestSupport.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        GoodsRoutes.Binding b = dept.bindings.get("T12");
        assertFalse(b.approved);
        assertEquals(dept.lines.get(0)[0] + "," + dept.lines.get(1)[0], b.lineIds);
    }

    @Test
    public void bindingChecksTheDriverAndTheDepartment() {
        // This account has no driverId, and the bind is refused at once with a toast.
        JobTestSupport.signIn(user);
        BindInformationActivity a = Robolectric.buildActivity(BindInformationActivity.class,
                new Intent().putExtra("departmentId", dept.id)).setup().get();
        JobTestSupport.waitUntil(() -> GoodsViews.find(a.getWindow().getDecorView(), "联系电话：0351-1234567") != null);
        a.findViewById(R.id.tv_abi_bind).performClick();
        assertEquals("不是司机无法绑定信息部！", ShadowToast.getTextOfLatestToast());

        // "404" names no department, so the screen shows the not-found text in place of the
        // department details.
        BindInformationActivity none = Robolectric.buildActivity(BindInformationActivity.class,
                new Intent().putExtra("departmentId", "404")).setup().get();
        JobTestSupport.waitUntil(() -> GoodsViews.find(none.getWindow().getDecorView(), "该信息部不存在！") != null);
    }

    @Test
    public void informationFeeGetsAPayOrderThatStaysUnpaid() {
        JobTestSupport.signIn(user);
        PayMessageFeeActivity a = Robolectric.buildActivity(PayMessageFeeActivity.class).setup().get();
        // With no fee record the pay request fails, which shows the order-missing toast.
        a.findViewById(R.id.apmf_bt_pay).performClick();
        JobTestSupport.waitUntil(() -> "订单不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // After addFee("3", "50") the pay request gets a token stored under "3" that starts with
        // "TK3-", yet the status reported stays unpaid.
        GoodsRoutes.addFee("3", "50");
        a.findViewById(R.id.apmf_bt_pay).performClick();
        JobTestSupport.waitUntil(() -> "未支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(GoodsRoutes.feeTokens.get("3").startsWith("TK3-"));
    }

    @Test
    public void supplyListStarts() {
        // The supply list needs no sign-in; its title view comes from the com.jr.findcoal R class.
        SupplyListActivity a = Robolectric.buildActivity(SupplyListActivity.class).setup().get();
        assertEquals("货源运单", ((TextView) a.findViewById(com.jr.findcoal.R.id.txt_title)).getText().toString());
    }

    /**
     * Idles the looper so the confirm dialog shows, checks that the latest dialog contains the
     * question, then presses its tv_comfort__forask button.
     */
    private static void confirm(String question) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(GoodsViews.texts(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.tv_comfort__forask).performClick();
    }
}
