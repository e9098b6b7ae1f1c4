package com.nd.sdp.star.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import com.nd.sdp.star.wallet.module.activity.WalletAccountEditActivity;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailActivity;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailItemActivity;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.module.activity.WalletLoveFoundationBillNoDetailActivity;
import com.nd.sdp.star.wallet.module.activity.WalletMyAccountActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPayChannelSelectActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPaymentSettingActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSettingActivity;
import com.nd.sdp.star.wallet.module.activity.WalletWithDrawActivity;
import com.nd.sdp.star.wallet.module.activity.WalletWithDrawResultActivity;
import com.nd.sdp.star.wallet.stub.WalletServer;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletThirdAccountHideStringUtil;
import com.nd.sdp.walletpaycommon.service.WalletPaymentCommonService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The wallet's jobs, from its pages as the program opens them, against the loopback wallet server.
 */
@RunWith(RobolectricTestRunner.class)
// The account SDK is set up once per sandbox, with the address of the UC server that set it up: its package is
// instrumented here only so that this class gets a sandbox (and an account SDK) of its own.
@Config(qualifiers = "w360dp-h1200dp", instrumentedPackages = "com.nd.uc.account.internal.di")
public class WalletJobsTest {

    private static final String CMP = "cmp://com.nd.sdp.component.wallet/";
    private static WalletServer server;
    private static UcServer ucServer;

    @BeforeClass
    public static void startServer() throws Exception {
        ucServer = new UcServer();
        ucServer.start();
        // The uc component sets the account SDK up from this service setting when the program starts.
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", ucServer.getBaseUrl());
        server = new WalletServer(0);
        // The wallet reads its server settings when it first needs them; they point here.
        for (String key : new String[]{"wallet_host", "wallet_cert", "loveFund_host", "uc_host"}) {
            System.setProperty("service.com.nd.sdp.component.wallet." + key, server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        ucServer.stop();
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
    }

    @Before
    public void setUp() throws Exception {
        // Signs in as a new user of the account SDK, as the program does before the wallet opens.
        try {
            NdUc.buildConfiguration().withContext(RuntimeEnvironment.getApplication())
                    .withBaseUrl(ucServer.getBaseUrl()).withAccountType("person").build();
        } catch (IllegalStateException alreadyBuilt) {
            // the SDK is set up once per process
        }
        if (NdUc.getIAuthenticationManager().getCurrentUser() == null) {
            // a new account that joins the app's organisation: the uc component's main account type
            NdUc.getIAuthenticationManager().registerByUserName("w" + System.nanoTime() % 100000000, "Secret123", null);
            long orgId = RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last();
            RemoteDataHelper.joinOrgObservable(orgId, 0L, null).toBlocking().lastOrDefault(null);
        }
        server.reset();
        server.addCurrency("CHANNEL_EMONEY", "Coins", "coins", "120");
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static WalletConfigAbleMainActivity openHome() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "wallet_home_page");
        final WalletConfigAbleMainActivity home = open(next(WalletConfigAbleMainActivity.class));
        waitFor(() -> texts(home).contains("My Coins"));
        return home;
    }

    @Test
    public void homePageShowsTheBalanceOfEachCurrency() throws Exception {
        server.addCurrency("CHANNEL_EMONEY_RMB", "Cash", "yuan", "8.5");
        WalletConfigAbleMainActivity home = openHome();
        waitFor(() -> texts(home).contains("My Cash"));
        List<String> texts = texts(home);
        assertEquals(texts.indexOf("My Coins") + 1, texts.indexOf("120"));
        assertEquals(texts.indexOf("My Cash") + 1, texts.indexOf("8.5"));
    }

    @Test
    public void theHomePageOpensFromANonActivityContextAsANewTask() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "wallet_home_page");
        Intent intent = next(WalletConfigAbleMainActivity.class);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void billsOfTheMonthListAndOpenTheirDetail() throws Exception {
        long now = System.currentTimeMillis();
        server.addBill("CHANNEL_EMONEY", "20", false, "Flowers for Ann", now);
        server.addBill("CHANNEL_EMONEY", "50", true, "Red packet from Bo", now);
        WalletConfigAbleMainActivity home = openHome();
        home.findViewById(R.id.wallet_btn_account_detail).performClick();
        final WalletBillNoDetailActivity bills = open(next(WalletBillNoDetailActivity.class));
        waitFor(() -> texts(bills).contains("Flowers for Ann"));
        assertTrue(texts(bills).contains("Red packet from Bo"));

        // the totals and each row name their currency, not its code
        assertEquals("(Coins)", ((TextView) bills.findViewById(R.id.wallet_bill_no_outcome_unit)).getText().toString());
        ListView list = bills.findViewById(R.id.WalletDetailLoadinView);
        int row = list.getHeaderViewsCount() + 1;
        View flowers = list.getAdapter().getView(row, null, list);
        assertTrue(texts(flowers).toString(), texts(flowers).contains("Coins") && !texts(flowers).contains("CHANNEL_EMONEY"));
        list.performItemClick(flowers, row, row);
        final WalletBillNoDetailItemActivity detail = open(next(WalletBillNoDetailItemActivity.class));
        waitFor(() -> texts(detail).contains("Flowers for Ann"));
        assertEquals("-20", ((TextView) detail.findViewById(R.id.trade_amount)).getText().toString());
        assertEquals("Coins", ((TextView) detail.findViewById(R.id.trade_channel)).getText().toString());
    }

    /** Taps the digits on the password dialog that is showing. */
    static void typePassword(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            View key = find(dialog.getWindow().getDecorView(), String.valueOf(c), Button.class);
            key.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        return find(view, text, TextView.class);
    }

    static View find(View view, String text, Class<? extends TextView> type) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands an order to the wallet as another component does: the payment event. */
    static void pay(String orderId) {
        MapScriptable<String, Object> params =
                new MapScriptable<>();
        params.put("pay_params", "{\"order_id\":\"" + orderId + "\"}");
        params.put("source_component_id", "com.nd.sdp.component.shop");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "emoney_pay", params);
    }

    @Test
    public void chargeCreatesAnOrderThatStaysUnpaid() throws Exception {
        server.addGood("virtualMoney", "g1", "CHANNEL_EMONEY", 100, "10");
        server.addGood("virtualMoney", "g2", "CHANNEL_EMONEY", 500, "50");
        WalletConfigAbleMainActivity home = openHome();
        find(home.getWindow().getDecorView(), "Charge").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final WalletChargeActivity charge = open(next(WalletChargeActivity.class));
        final GridView grid = charge.findViewById(R.id.module_wallet_charge_num_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // the rate of its goods: 100 coins for ¥10
        assertEquals("10 coins = ¥1", ((TextView) charge.findViewById(R.id.module_wallet_charge_money_trans_tip_tv)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("To pay: ¥50.00", ((TextView) charge.findViewById(R.id.module_wallet_charge_payrmb_fee)).getText().toString());
        View confirm = charge.findViewById(R.id.module_wallet_charge_confirm_pay_btn);
        assertFalse(confirm.isEnabled());
        ((CheckBox) find(charge.getWindow().getDecorView(), "I agree to the payment protocol")).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitFor(() -> server.orders().size() == 1);
        assertTrue(server.orders().toString(), server.orders().values().iterator().next().endsWith(":unpaid"));
        // the payment stand-in answers the charge unpaid, and the page says so
        waitFor(() -> "Payment is not available".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && confirm.isEnabled());
    }

    @Test
    public void theRechargePageWithoutACodeShowsTheGoodsOfTheDefaultCurrency() throws Exception {
        server.addGood("virtualMoney", "g1", "CHANNEL_EMONEY", 100, "10");
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "recharge");
        final WalletChargeActivity charge = open(next(WalletChargeActivity.class));
        final GridView grid = charge.findViewById(R.id.module_wallet_charge_num_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
        assertEquals("10 coins = ¥1", ((TextView) charge.findViewById(R.id.module_wallet_charge_money_trans_tip_tv)).getText().toString());
    }

    @Test
    public void aChargeAmountViewReusedForAnotherGoodShowsThatGood() throws Exception {
        server.addGood("virtualMoney", "g1", "CHANNEL_EMONEY", 100, "10");
        server.addGood("virtualMoney", "g2", "CHANNEL_EMONEY", 500, "50");
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "recharge");
        final WalletChargeActivity charge = open(next(WalletChargeActivity.class));
        final GridView grid = charge.findViewById(R.id.module_wallet_charge_num_grid_view);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // the grid hands the first row's view back for the second good, as when it scrolls
        View row = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertEquals("500", ((TextView) row.findViewById(R.id.module_wallet_charge_num_tv_item)).getText().toString());
    }

    @Test
    public void payingWithoutAPasswordAsksToSetOneFirst() throws Exception {
        String order = server.addOrder("CHANNEL_EMONEY", "30", "Rose");
        pay(order);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = next(WalletSetPasswordConfirmActivity.class);
        assertEquals("first_set_password", intent.getStringExtra("page_type_key"));
        open(intent);
        typePassword("135790");
        typePassword("135790");
        waitFor(() -> server.passwordHash() != null);
        assertFalse(server.isPaid(order));
    }

    @Test
    public void payingIsLeftUnpaidByTheBillingStandIn() throws Exception {
        server.setPasswordHash(passwordHash("246810"));
        String order = server.addOrder("CHANNEL_EMONEY", "30", "Rose");
        pay(order);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = next(WalletSetPasswordConfirmActivity.class);
        assertEquals("consume", intent.getStringExtra("page_type_key"));
        open(intent);
        typePassword("246810");
        waitFor(() -> server.payAttempts() == 1);
        assertFalse(server.isPaid(order));
        assertEquals("120", server.balance("CHANNEL_EMONEY"));

        server.setPaymentEnabled(true);
        pay(order);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(next(WalletSetPasswordConfirmActivity.class));
        typePassword("246810");
        waitFor(() -> server.isPaid(order));
        assertEquals("90", server.balance("CHANNEL_EMONEY"));
    }

    @Test
    public void anOrderBeyondTheBalanceOpensTheChannelChoice() throws Exception {
        String order = server.addOrder("CHANNEL_EMONEY", "500", "Piano");
        pay(order);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = next(WalletPayChannelSelectActivity.class);
        assertEquals(order, intent.getStringExtra("order_id"));
        WalletPayChannelSelectActivity select = open(intent);
        assertTrue(texts(select).toString(), texts(select).contains("CHANNEL_CASH"));
        find(select.getWindow().getDecorView(), "CHANNEL_CASH").performClick();
        assertTrue(select.isFinishing());
    }

    static String passwordHash(String password) {
        return WalletPaymentCommonService.getSHA512(
                NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserId() + password);
    }

    @Test
    public void settingsOpenThePaymentSettingsThatTurnPasswordFreePaymentOn() throws Exception {
        server.setPasswordHash(passwordHash("246810"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletSettingActivity.class);
        intent.putExtra(WalletConstants.WALLET_SETTING_KEY_IS_SUPPORT_NDCOIN, true);
        WalletSettingActivity settings = open(intent);
        settings.findViewById(R.id.module_wallet_setting_emoney_payment_setting).performClick();
        final WalletPaymentSettingActivity payment = open(next(WalletPaymentSettingActivity.class));
        final SwitchCompat free = payment.findViewById(R.id.module_wallet_small_avoid_pass_switch);
        // the page has applied the config that it read once (its answer sets the switch and binds the limit's row)
        final View limitRow = payment.findViewById(R.id.module_wallet_setting_payment_setting_small_avoid_pass_max_num);
        waitFor(limitRow::hasOnClickListeners);
        assertEquals(1, server.exemptConfigReads());
        free.setChecked(true);
        // the limit's picker: the wheel turned to its last limit
        limitRow.performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        drag(picker.getContentView().findViewById(R.id.module_wallet_max_num), -100000);
        find(picker.getContentView(), "Done").performClick();
        payment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        Intent confirm = next(WalletSetPasswordConfirmActivity.class);
        assertEquals("exempt_password", confirm.getStringExtra("page_type_key"));
        open(confirm);
        typePassword("246810");
        waitFor(() -> server.exemptStatus().startsWith("1:"));
        assertEquals("1:200", server.exemptStatus());
    }

    @Test
    public void myAccountsListTheWithdrawalAccounts() throws Exception {
        server.addAccount("CHANNEL_BANK", "6222020000001234", "Ann Lee");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletSettingActivity.class);
        WalletSettingActivity settings = open(intent);
        settings.findViewById(R.id.module_wallet_setting_my_account).performClick();
        final WalletMyAccountActivity accounts = open(next(WalletMyAccountActivity.class));
        waitFor(() -> texts(accounts).contains("Bank card"));
        assertTrue(texts(accounts).toString(), texts(accounts).contains(
                WalletThirdAccountHideStringUtil.getHideStr("6222020000001234")));
    }

    @Test
    public void anAccountWithAnEmptyNumberIsListedMasked() throws Exception {
        server.addAccount("CHANNEL_BANK", "", "Ann Lee");
        final WalletMyAccountActivity accounts = open(new Intent(RuntimeEnvironment.getApplication(), WalletMyAccountActivity.class));
        waitFor(() -> texts(accounts).contains("Bank card"));
        assertTrue(texts(accounts).toString(), texts(accounts).contains("****"));
    }

    @Test
    public void withdrawTakesTheAmountAndItsFeeFromTheBalance() throws Exception {
        server.setPasswordHash(passwordHash("246810"));
        server.addAccount("CHANNEL_BANK", "6222020000001234", "Ann Lee");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletWithDrawActivity.class);
        final WalletWithDrawActivity withdraw = open(intent);
        final EditText amount = withdraw.findViewById(R.id.module_wallet_withdraw_max_num_et);
        waitFor(() -> amount.getHint() != null && amount.getHint().length() > 0);
        amount.setText("20");
        withdraw.findViewById(R.id.module_wallet_withdraw_confirm_but).performClick();
        typePassword("246810");
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        assertEquals("99.8", server.balance("CHANNEL_EMONEY"));
        final Activity result = open(next(WalletWithDrawResultActivity.class));
        waitFor(() -> texts(result).contains("Submitted"));
        assertTrue(texts(result).toString(), texts(result).contains("20.00yuan"));
    }

    @Test
    public void withdrawShowsItsLimitWhereTheDecimalSeparatorIsAComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            final WalletWithDrawActivity withdraw = open(new Intent(RuntimeEnvironment.getApplication(), WalletWithDrawActivity.class));
            final EditText amount = withdraw.findViewById(R.id.module_wallet_withdraw_max_num_et);
            waitFor(() -> amount.getHint() != null && amount.getHint().length() > 0);
            assertEquals("At most 5,000.00 CNY this time", amount.getHint().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aWrongPaymentPasswordIsCountedAndPaysNothing() throws Exception {
        server.setPasswordHash(passwordHash("246810"));
        server.setPaymentEnabled(true);
        String order = server.addOrder("CHANNEL_EMONEY", "30", "Rose");
        pay(order);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(next(WalletSetPasswordConfirmActivity.class));
        typePassword("111111");
        waitFor(() -> server.payAttempts() == 1);
        waitFor(() -> "Wrong payment password, 4 tries left".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.isPaid(order));
        assertEquals("120", server.balance("CHANNEL_EMONEY"));
    }

    @Test
    public void theBillFilterKeepsOnlyIncome() throws Exception {
        long now = System.currentTimeMillis();
        server.addBill("CHANNEL_EMONEY", "20", false, "Flowers for Ann", now);
        server.addBill("CHANNEL_EMONEY", "50", true, "Red packet from Bo", now);
        final WalletBillNoDetailActivity bills = open(new Intent(RuntimeEnvironment.getApplication(), WalletBillNoDetailActivity.class));
        waitFor(() -> texts(bills).contains("Flowers for Ann"));
        find(bills.getWindow().getDecorView(), "Income").performClick();
        find(bills.getWindow().getDecorView(), "Confirm").performClick();
        waitFor(() -> !texts(bills).contains("Flowers for Ann"));
        assertTrue(texts(bills).contains("Red packet from Bo"));
    }

    /** Turns the picker's wheel as a finger does: down, a drag of dy pixels, up. */
    static void drag(View wheel, float dy) {
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, dy, 0));
    }

    @Test
    public void theBillsOfAnotherMonthArePickedFromTheDatePicker() throws Exception {
        Calendar earliest = Calendar.getInstance();
        earliest.set(Calendar.YEAR, 2013); // the first year that the bills' date picker offers
        server.addBill("CHANNEL_EMONEY", "20", false, "Flowers for Ann", System.currentTimeMillis());
        server.addBill("CHANNEL_EMONEY", "50", true, "Red packet from Bo", earliest.getTimeInMillis());
        final WalletBillNoDetailActivity bills = open(new Intent(RuntimeEnvironment.getApplication(), WalletBillNoDetailActivity.class));
        waitFor(() -> texts(bills).contains("Flowers for Ann"));
        bills.findViewById(R.id.module_wallet_tv_date).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        drag(picker.getContentView().findViewById(R.id.picker_year), 100000);
        find(picker.getContentView(), "Done").performClick();
        waitFor(() -> texts(bills).contains("Red packet from Bo"));
        assertFalse(texts(bills).contains("Flowers for Ann"));
    }

    @Test
    public void otherPartsGetABalanceViewThroughTheEvent() throws Exception {
        MapScriptable<String, Object> params =
                new MapScriptable<>();
        params.put("code", Collections.singletonList("CHANNEL_EMONEY"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable[] results = AppFactory.instance().triggerEventSync(
                host, "wallet_event_balance_view", params);
        final View view = (View) results[0].get("view");
        waitFor(() -> texts(view).toString().contains("120"));
    }

    @Test
    public void theLoveFundPageShowsTheDonationsAndTheirTotals() throws Exception {
        long now = System.currentTimeMillis();
        server.addDonation("CHANNEL_EMONEY", "30", "red packet", "For the school library", now);
        server.addDonation("CHANNEL_EMONEY", "12", "gift", "For the river clean-up", now);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), CMP + "loveFund");
        final Activity fund = open(next(WalletLoveFoundationBillNoDetailActivity.class));
        waitFor(() -> texts(fund).contains("For the river clean-up"));
        assertTrue(texts(fund).contains("For the school library"));
        assertEquals("42", ((TextView) fund.findViewById(R.id.love_found_nd_tv)).getText().toString());
    }

    @Test
    public void anAccountIsAddedAfterThePaymentPassword() throws Exception {
        server.setPasswordHash(passwordHash("246810"));
        final WalletMyAccountActivity accounts = open(new Intent(RuntimeEnvironment.getApplication(), WalletMyAccountActivity.class));
        waitFor(() -> find(accounts.getWindow().getDecorView(), "Add account") != null);
        ((View) find(accounts.getWindow().getDecorView(), "Add account").getParent()).performClick();
        typePassword("246810");
        waitFor(() -> shadowOf(accounts).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(accounts).getNextStartedActivityForResult().intent;
        final WalletAccountEditActivity edit = open(intent);
        ((TextView) edit.findViewById(R.id.module_wallet_et_account)).setText("6222020000005678");
        ((TextView) edit.findViewById(R.id.module_wallet_et_name)).setText("Bo Chen");
        edit.findViewById(R.id.module_wallet_btn_confirm).performClick();
        waitFor(() -> server.accountCount() == 1);
        waitFor(edit::isFinishing);
    }
}
