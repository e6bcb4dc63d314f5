/*
 * Checks the capital account and wallet screens with no backend data prepared. On the capital
 * screen each tap must start the expected activity, the account detail list opens with six rows
 * and a filter popup, and withdrawal shows a code dialog. The wallet and owner pages must open
 * nothing from their rows and finish only from their back controls. click() idles the main looper
 * after each tap so that posted work has run before the next check.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.galmeza.meiwenti_transport.MeJobSupport;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.register.OpenAccountActivity;
import com.galmeza.meiwenti_transport.activity.me.BillingDetailsActivity;
import com.galmeza.meiwenti_transport.activity.me.CarOwnerMeActivity;
import com.galmeza.meiwenti_transport.activity.me.MyWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/** Capital account screens (no requests); the wallet and owner pages (rows without actions). */
@RunWith(RobolectricTestRunner.class)
public class CapitalScreensTest {

    @Before
    public void setUp() throws Exception {
        JobTestSupport.reset();
        JobTestSupport.enableClicks();
    }

    /** Leaves clicks on for the tests that follow (see JobTestSupport.enableClicks). */
    @After
    public void tearDown() throws Exception {
        JobTestSupport.enableClicks();
    }

    /**
     * Idling after the tap lets any posted start, popup or dialog change happen before it is
     * checked.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void capitalScreensOpenEachOtherWithoutRequests() {
        Activity capital = Robolectric.buildActivity(CapitalActivity.class).setup().get();
        click(capital, R.id.ac_bt_extract);
        // Each tap is checked right after it, so the next started activity can only come from that
        // tap.
        MeJobSupport.started(capital, ExtractMoneyActivity.class);
        click(capital, R.id.ac_gci_zhxq);
        MeJobSupport.started(capital, CapitalAccountInfoActivity.class);
        click(capital, R.id.ac_gci_zhmx);
        MeJobSupport.started(capital, CapitalAccountDetailActivity.class);
        click(capital, R.id.ac_gci_txlb);
        MeJobSupport.started(capital, ExtractListActivity.class);

        Activity detail = Robolectric.buildActivity(CapitalAccountDetailActivity.class).setup().get();
        RecyclerView rows = detail.findViewById(R.id.acad_rv_list);
        // Six rows appear with no request made, so the list is filled by the screen itself.
        assertEquals(6, rows.getAdapter().getItemCount());
        click(detail, R.id.acad_tv_select);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing recharge relabels the filter button and closes the popup.
        popup.getContentView().findViewById(R.id.ps_tv_recharge).performClick();
        assertEquals("充值", ((TextView) detail.findViewById(R.id.acad_tv_select)).getText().toString());
        assertFalse(popup.isShowing());

        AppCompatActivity extract = Robolectric.buildActivity(ExtractMoneyActivity.class).setup().get();
        click(extract, R.id.aem_tv_extract);
        // The code dialog is a DialogFragment added under the tag "mes".
        DialogFragment code = (DialogFragment) extract.getSupportFragmentManager().findFragmentByTag("mes");
        assertNotNull(code);
        code.getDialog().findViewById(R.id.dec_tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // After confirm the dialog is either gone or no longer showing; either passes.
        assertFalse(code.getDialog() != null && code.getDialog().isShowing());

        Activity account = Robolectric.buildActivity(CapitalAccountActivity.class).setup().get();
        // The open-account label shows, so the centre button leads to OpenAccountActivity.
        assertEquals("开立资金账户", ((TextView) account.findViewById(R.id.aca_tv_center)).getText().toString());
        click(account, R.id.aca_tv_center);
        MeJobSupport.started(account, OpenAccountActivity.class);
        click(account, R.id.aca_gci_account);
        MeJobSupport.started(account, BillingDetailsActivity.class);
        // These screens are only built, to show they come up without throwing.
        Robolectric.buildActivity(BillingDetailsActivity.class).setup();
        Robolectric.buildActivity(CapitalAccountInfoActivity.class).setup();
        Robolectric.buildActivity(ExtractListActivity.class).setup();
    }

    @Test
    public void walletAndOwnerPagesComeUpAndOnlyBackActs() {
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertEquals("钱包", ((TextView) wallet.findViewById(R.id.tv_base_title)).getText().toString());
        for (int id : new int[] {R.id.ll_wallet_enchange, R.id.ll_wallet_crash, R.id.ll_wallet_history,
                R.id.ll_wallet_bankcard, R.id.ll_wallet_password}) {
            click(wallet, id);
        }
        // None of the five wallet rows started an activity.
        assertNull(org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity());
        assertFalse(wallet.isFinishing());
        click(wallet, R.id.ll_base_back);
        assertTrue(wallet.isFinishing());

        Activity owner = Robolectric.buildActivity(CarOwnerMeActivity.class).setup().get();
        for (int id : new int[] {R.id.ll_carOwner_wallet, R.id.iv_carOwner_qr, R.id.ll_carOwner_carManage,
                R.id.ll_carOwner_setting}) {
            click(owner, id);
        }
        assertNull(org.robolectric.Shadows.shadowOf(owner).getNextStartedActivity());
        // The owner page's back control is an icon with its own id, not the wallet's ll_base_back.
        click(owner, R.id.iv_base_backicon);
        assertTrue(owner.isFinishing());
    }
}
