/*
 * Exercises the fuel screens under Robolectric against the test backend. Orders and limits are
 * seeded straight into OrderRoutes, each screen is built from the intent the previous one started,
 * and asynchronous loads are awaited with waitUntil or waitFrames. Every payment goes through
 * payThroughGestureGate, which supplies the pattern-lock screen's result by hand. setUp gives the
 * driver the pattern 0124, so that pattern pays and 0125 is refused. Order state "2" is what the
 * tests read as paid. Latitude and Longitude are static, so tearDown zeroes them for later tests.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.PayGasDetailAdapter;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.lzy.okgo.entity.EntityGasQR;
import com.lzy.okgo.entity.EntityQR;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.Accounts;
import standin.backend.OrderRoutes;

/** Fuel centre, transactions, paying fixed and typed amounts, stations and oils. */
@RunWith(RobolectricTestRunner.class)
public class FuelJobsTest {

    private Accounts.Account driver;

    @Before
    public void setUp() {
        JobTestSupport.reset();
        driver = Accounts.makeDriver(Accounts.create("13900000020", "pw123456"), "DL-20");
        driver.gesturesPass = "0124";
        JobTestSupport.signIn(driver);
    }

    @After
    public void tearDown() {
        UserInfoManage.Latitude = 0;
        UserInfoManage.Longitude = 0;
    }

    @Test
    public void theFuelCentrePaysItsUnpaidOrderThroughTheGestureGate() {
        // One paid order of 300 and one unpaid order of 128. The centre shows 300 in agl_tv_money
        // and both orders in the contract list, while go-pay opens the unpaid one.
        OrderRoutes.addFuelOrder(driver.driverId, "1", "11", "300").orderState = "2";
        OrderRoutes.FuelOrder unpaid = OrderRoutes.addFuelOrder(driver.driverId, "2", "21", "128");
        GasListActivity a = Robolectric.buildActivity(GasListActivity.class).setup().get();
        RecyclerView contracts = a.findViewById(R.id.agl_rv_list);
        JobTestSupport.waitUntil(() -> a.findViewById(R.id.agl_refuel_gas).getVisibility() == View.VISIBLE
                && "300".equals(text(a, R.id.agl_tv_money)) && contracts.getAdapter().getItemCount() == 2);
        // Nothing in this test sets the monthly limit of 2000.00 yuan or the station name, so both
        // come from the backend's own data.
        assertEquals("每月加油上限2000.00元", text(a, R.id.agl_tv_describe));
        assertEquals("城北加油站", text(a, R.id.agl_tv_gasStationName));

        a.findViewById(R.id.agl_pay_detail).performClick();
        assertEquals(PayGasDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Drains main-looper tasks queued by the first tap before go-pay is tapped.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.agl_go_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        PayGasolineActivity p = Robolectric.buildActivity(PayGasolineActivity.class, pay).setup().get();
        assertEquals("128", text(p, R.id.txt_money));
        // A wrong pattern only raises the wrong-payment-password toast. The right one then starts
        // PaySuccessActivity, and the backend marks the order paid.
        payThroughGestureGate(p, "0125");
        JobTestSupport.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        payThroughGestureGate(p, "0124");
        JobTestSupport.waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", unpaid.orderState);
    }

    @Test
    public void aScannedStationQrCreatesTheOrderThatIsThenPaid() {
        // The QR payload: 20 litres at 7.20 gives the 144 amount. Launching again with the same
        // intent is refused further down.
        EntityQR.GasBean bean = new EntityQR().new GasBean();
        bean.gid = "1";
        bean.oilProductId = "12";
        bean.money = "144";
        bean.refuelLitre = "20";
        bean.oilPrice = "7.20";
        bean.uuid = "qr-1";
        bean.qrType = "2";
        // With type 0 the pay screen creates the order itself, so fuelOrders holds exactly one
        // entry afterwards.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayGasolineActivity.class)
                .putExtra("type", 0).putExtra("EntityGasQR", new EntityGasQR(bean));
        PayGasolineActivity p = Robolectric.buildActivity(PayGasolineActivity.class, intent).setup().get();
        JobTestSupport.waitUntil(() -> "144".equals(text(p, R.id.txt_money)));
        OrderRoutes.FuelOrder order = OrderRoutes.fuelOrders.values().iterator().next();
        assertEquals("144", order.money);
        payThroughGestureGate(p, "0124");
        JobTestSupport.waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", order.orderState);

        // The same QR cannot make a second order.
        PayGasolineActivity again = Robolectric.buildActivity(PayGasolineActivity.class, intent).setup().get();
        // The QR-already-used message appears in tv_loadfail, and no order exists to pay.
        JobTestSupport.waitUntil(() -> "该二维码已使用".equals(text(again, R.id.tv_loadfail)));
        // and with no order there is nothing to pay
        again.findViewById(R.id.btn_pay).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void transactionsFilterByStateAndSearchAndAnUnpaidRowGoesToPay() {
        // A paid 65 plus an unpaid 64 gives the 129 total. Searching for the north-city station
        // leaves only the 64 order.
        OrderRoutes.addFuelOrder(driver.driverId, "1", "11", "65").orderState = "2";
        OrderRoutes.addFuelOrder(driver.driverId, "2", "21", "64");
        PayGasDetailActivity a = Robolectric.buildActivity(PayGasDetailActivity.class).setup().get();
        JobTestSupport.waitFrames(() -> "129".equals(text(a, R.id.apgd_tv_refuelMoneryTotal)));
        assertEquals("20.00", text(a, R.id.apgd_tv_refuelLitreTotal));

        EditText search = a.findViewById(R.id.apgd_et_quickSearch);
        search.setText("城北");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JobTestSupport.waitFrames(() -> "64".equals(text(a, R.id.apgd_tv_refuelMoneryTotal)));
        RecyclerView list = a.findViewById(R.id.apgd_rv_list);
        JobTestSupport.waitFrames(() -> ((PayGasDetailAdapter) list.getAdapter()).getList().size() == 1
                && "城北加油站".equals(((PayGasDetailAdapter) list.getAdapter()).getItem(0).gasStationName));
        // Runs three seconds of frames before the row is laid out and its pay button tapped.
        JobTestSupport.runFrames(Duration.ofSeconds(3));
        firstRow(list).findViewById(R.id.ipgd_tv_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        // type 2 is how a transaction row opens the pay screen for an existing order.
        assertEquals(2, pay.getIntExtra("type", -1));
        PayGasolineActivity p = Robolectric.buildActivity(PayGasolineActivity.class, pay).setup().get();
        assertEquals("64", text(p, R.id.txt_money));

        // Once paid and back, the list is reloaded and the row shows as paid.
        payThroughGestureGate(p, "0124");
        JobTestSupport.waitUntil(() -> p.isFinishing());
        // The result code is RESULT_CANCELED, yet the list still reloads, so the reload follows
        // the return itself and not the code.
        shadowOf(a).receiveResult(pay, Activity.RESULT_CANCELED, null);
        JobTestSupport.waitFrames(() -> "已支付".equals(((TextView) firstRow(list).findViewById(R.id.ipgd_tv_refuelState)).getText().toString()));
        assertEquals(View.GONE, firstRow(list).findViewById(R.id.ipgd_tv_pay).getVisibility());

        // The search is cleared so only the state filter applies. Both orders are now paid, so the
        // paid radio gives 65 + 64 = 129 again.
        search.setText("");
        a.findViewById(R.id.tv_base_righthandle).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.RadioButton paid = popup.findViewById(R.id.pgs_radio_2);
        assertEquals("已支付", paid.getText().toString());
        paid.setChecked(true);
        popup.findViewById(R.id.pgs_tv_confirm).performClick();
        JobTestSupport.waitFrames(() -> "129".equals(text(a, R.id.apgd_tv_refuelMoneryTotal)));
    }

    /** Lays the list out as on a phone screen and returns its first row. */
    private static View firstRow(RecyclerView list) {
        // Robolectric does not lay views out on its own, and RecyclerView binds view holders only
        // during layout. Without measure and layout, the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void payingATypedAmountKeepsToTheAllowance() {
        // Sets this driver's allowance to 500, which tv_limit shows and the 600 attempt exceeds.
        OrderRoutes.fuelLimits.put(driver.driverId, "500");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayGasManualActivity.class)
                .putExtra("gasId", "1").putExtra("productId", "11");
        PayGasManualActivity p = Robolectric.buildActivity(PayGasManualActivity.class, intent).setup().get();
        JobTestSupport.waitUntil(() -> "0号柴油".equals(text(p, R.id.apg_tv_gasoline)));
        assertEquals("500", text(p, R.id.tv_limit));

        p.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        EditText money = p.findViewById(R.id.edit_money);
        // The field accepts at most two decimals: "12.345" is not kept, and the field ends up
        // empty.
        money.setText("12.345");
        assertEquals("", money.getText().toString());
        money.setText("600");
        p.findViewById(R.id.btn_pay).performClick();
        assertEquals("加油金额超过最大加油额度", ShadowToast.getTextOfLatestToast());
        // "0.00" counts as no amount. None of the refused taps opened the gesture gate.
        money.setText("0.00");
        p.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());
        // typing over selected digits is checked on the text that results
        money.setText("12.34");
        // Replacing "34" at indices 3 to 5 of "12.34" with "5" yields "12.5". The check applies to
        // the resulting text, which has one decimal, so it is kept.
        money.getText().replace(3, 5, "5");
        assertEquals("12.5", money.getText().toString());

        money.setText("100");
        // The litres for 100 are computed from the amount and shown to two decimals as 15.38. The
        // same value is saved on the order as refuelLitre.
        assertEquals("15.38", text(p, R.id.tv_fuel_charge));
        payThroughGestureGate(p, "0124");
        JobTestSupport.waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        OrderRoutes.FuelOrder order = OrderRoutes.fuelOrders.values().iterator().next();
        assertEquals("2", order.orderState);
        assertEquals("15.38", order.refuelLitre);
    }

    @Test
    public void stationsAreListedNearestFirstWithTheirOils() {
        // Sets a position so distances can be computed. The north-city station comes first at 1
        // km.
        UserInfoManage.Latitude = 37.96;
        UserInfoManage.Longitude = 112.55;
        GasStationActivity a = Robolectric.buildActivity(GasStationActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.ags2_rv_list);
        JobTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("城北加油站", ((TextView) first.findViewById(R.id.igs_tv_name)).getText().toString());
        assertEquals("1公里", ((TextView) first.findViewById(R.id.igs_tv_distance)).getText().toString());

        // The oil list is loaded for gid 1, which has two oils.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasolineShowActivity.class)
                .putExtra("gid", "1").putExtra("gasStationName", "城南加油站");
        GasolineShowActivity s = Robolectric.buildActivity(GasolineShowActivity.class, intent).setup().get();
        RecyclerView oils = s.findViewById(R.id.ags_rv_list);
        JobTestSupport.waitUntil(() -> oils.getAdapter().getItemCount() == 2);
    }

    /** Taps pay; the gesture gate (pay mode) answers 114 with the drawn pattern as "paw". */
    private static void payThroughGestureGate(Activity payScreen, String pattern) {
        // The pay screen must start PatternLockActivity in pay mode instead of paying at once.
        payScreen.findViewById(R.id.btn_pay).performClick();
        Intent gate = shadowOf(payScreen).getNextStartedActivity();
        assertEquals(PatternLockActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("pay", gate.getStringExtra("type"));
        // Feeding result 114 with the pattern back into the pay screen is what triggers the
        // payment request, checked against the driver's pattern.
        shadowOf(payScreen).receiveResult(gate, 114, new Intent().putExtra("paw", pattern));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
