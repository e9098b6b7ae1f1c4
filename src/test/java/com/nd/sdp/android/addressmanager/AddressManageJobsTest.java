package com.nd.sdp.android.addressmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lottery.stub.LotteryServer;
import com.nd.sdp.android.addressmanager.activity.AddingAddressActivity;
import com.nd.sdp.android.addressmanager.activity.AreaPickerActivity;
import com.nd.sdp.android.addressmanager.activity.MyAddressListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The address manager's jobs (component com.nd.social.component.address-manage), from its page, pages for a result
 * and event as the running program reaches them, against the trade server's address service of the loopback
 * LotteryServer (stubs/java/com/nd/social/trade/sdk/address/stub/TradeAddressBook.java).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: its pages need the person that the start signed in, and sign-out tests share the common one.
@Config(instrumentedPackages = "com.nd.sdp.android.addressmanager.config")
public class AddressManageJobsTest {
    private static final String CMP = "cmp://com.nd.social.component.address-manage/";
    private static final String EVENT = "address.manage.event.default.address.request";
    private static LotteryServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LotteryServer(0, 1);
        // The lottery component sets the same address SDK up after this one: both point at the trade server.
        System.setProperty("service.com.nd.social.component.address-manage.address_api_host", server.baseUrl() + "/trade");
        System.setProperty("service.com.nd.social.lottery.trade_url", server.baseUrl() + "/trade");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("service.com.nd.social.component.address-manage.address_api_host");
        System.clearProperty("service.com.nd.social.lottery.trade_url");
    }

    @Before
    public void setUp() {
        server.reset();
        server.addressBook().addArea(11, 100000, "Guangdong");
        server.addressBook().addArea(12, 100000, "Fujian");
        server.addressBook().addArea(1101, 11, "Shenzhen");
        server.addressBook().addArea(110101, 1101, "Nanshan");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The control that shows the text in the row that shows the other text. */
    private static View inRow(Activity page, String rowText, String control) {
        View view = find(page.getWindow().getDecorView(), rowText);
        while (find(view, control) == null) {
            view = (View) view.getParent();
        }
        return find(view, control);
    }

    private static MyAddressListActivity openList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, CMP + "MyAddress?biz.type=auction");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAddressListActivity.class.getName(), intent.getComponent().getClassName());
        MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class, intent).setup().get();
        return list;
    }

    private static Activity forResult(String page) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPageForResult(new PageUri(CMP + page + "?biz.type=auction&country=100000"),
                new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return caller;
                    }

                    @Override
                    public int getRequestCode() {
                        return 5;
                    }
                });
        return caller;
    }

    private static String name(Map<String, Object> address) {
        return (String) address.get("consignee");
    }

    /** Fills the add screen in and chooses Guangdong, Shenzhen, Nanshan in the area picker that it opens. */
    private static void fillIn(AddingAddressActivity adding, String consignee, String mobile) throws Exception {
        ((EditText) adding.findViewById(R.id.addrmgr_consignee_input)).setText(consignee);
        ((EditText) adding.findViewById(R.id.addrmgr_mobile_input)).setText(mobile);
        ((EditText) adding.findViewById(R.id.addrmgr_addr_detail_input)).setText("1 Keji Road");
        adding.findViewById(R.id.addrmgr_area_line).performClick();
        Intent request = shadowOf(adding).getNextStartedActivityForResult().intent;
        AreaPickerActivity picker = Robolectric.buildActivity(AreaPickerActivity.class, request).setup().get();
        ListView areas = picker.findViewById(R.id.addrmgr_activity_area_picker_area_list);
        for (String area : new String[]{"Guangdong", "Shenzhen", "Nanshan"}) {
            waitFor(() -> areas.getCount() > 0 && area.equals(((TextView) areas.getAdapter()
                    .getView(0, null, areas)).getText().toString()));
            areas.performItemClick(null, 0, 0);
        }
        assertTrue(picker.isFinishing());
        shadowOf(adding).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Guang...", ((TextView) adding.findViewById(R.id.addrmgr_area_sheng)).getText().toString());
    }

    @Test
    public void myAddressPageListsTheAddressesWithTheDefaultFirst() throws Exception {
        server.addressBook().setDefaultAddress(0, "Wang", "13800000001", "Fujian", "Xiamen", "Siming", "2 Sea Road");
        server.addressBook().setDefaultAddress(0, "Li", "13800000002", "Guangdong", "Shenzhen", "Nanshan", "1 Keji Road");
        MyAddressListActivity list = openList();
        waitFor(() -> find(list.getWindow().getDecorView(), "Wang") != null);
        assertNotNull(find(list.getWindow().getDecorView(), "GuangdongShenzhenNanshan1 Keji Road"));
        // Li is the default: its row shows the mark, Wang's offers to become the default
        assertNotNull(inRow(list, "Li", "Default"));
        inRow(list, "Wang", "Set as default").performClick();
        waitFor(() -> "Wang".equals(name(server.addressBook().addresses(0).get(0))));
        assertEquals(true, server.addressBook().addresses(0).get(0).get("is_default"));
    }

    @Test
    public void deletingAnAddressRemovesItOnTheServer() throws Exception {
        server.addressBook().setDefaultAddress(0, "Wang", "13800000001", "Fujian", "Xiamen", "Siming", "2 Sea Road");
        MyAddressListActivity list = openList();
        waitFor(() -> find(list.getWindow().getDecorView(), "Wang") != null);
        inRow(list, "Wang", "Delete").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightBtn).performClick();
        waitFor(() -> server.addressBook().addresses(0).isEmpty());
    }

    @Test
    public void addingAnAddressWithTheAreaPickerSavesIt() throws Exception {
        MyAddressListActivity list = openList();
        list.findViewById(R.id.addmrg_btn_add_address).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        // the started page gets its own copy of the intent, as on a device (it reuses its intent for the area picker)
        AddingAddressActivity adding = Robolectric.buildActivity(AddingAddressActivity.class, new Intent(add)).setup().get();
        fillIn(adding, "Zhao", "13900000003");
        shadowOf(adding).clickMenuItem(1);
        waitFor(adding::isFinishing);
        // the list reloads on the add screen's result
        shadowOf(list).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        waitFor(() -> find(list.getWindow().getDecorView(), "Zhao") != null);
        List<Map<String, Object>> saved = server.addressBook().addresses(0);
        assertEquals(1, saved.size());
        assertEquals("Zhao", name(saved.get(0)));
        assertEquals("Nanshan", saved.get(0).get("area_name3"));
        assertEquals(110101, saved.get(0).get("area_code3"));
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
    }

    @Test
    public void aShortMobileNumberIsNotSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AddingAddressActivity adding = Robolectric.buildActivity(AddingAddressActivity.class,
                new Intent(app, AddingAddressActivity.class)).setup().get();
        fillIn(adding, "Zhao", "1390");
        shadowOf(adding).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(adding.isFinishing());
        assertTrue(server.addressBook().addresses(0).isEmpty());
    }

    @Test
    public void anEditThatFailsKeepsTheScreenOpen() throws Exception {
        server.addressBook().setDefaultAddress(0, "Wang", "13800000001", "Fujian", "Xiamen", "Siming", "2 Sea Road");
        MyAddressListActivity list = openList();
        waitFor(() -> find(list.getWindow().getDecorView(), "Wang") != null);
        inRow(list, "Wang", "Edit").performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddingAddressActivity adding = Robolectric.buildActivity(AddingAddressActivity.class, edit).setup().get();
        // the address is deleted elsewhere meanwhile: the server refuses the change
        server.addressBook().clear();
        ((EditText) adding.findViewById(R.id.addrmgr_consignee_input)).setText("Wang Li");
        shadowOf(adding).clickMenuItem(1);
        androidx.appcompat.widget.Toolbar bar = adding.findViewById(R.id.toolbar);
        assertFalse(bar.getMenu().findItem(1).isEnabled());
        waitFor(() -> bar.getMenu().findItem(1).isEnabled());
        assertFalse(adding.isFinishing());
    }

    @Test
    public void theAreaPickerOpensOnceUntilItAnswers() {
        AddingAddressActivity adding = Robolectric.buildActivity(AddingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddingAddressActivity.class)).setup().get();
        View area = adding.findViewById(R.id.addrmgr_area_line);
        area.performClick();
        // a second tap before the picker shows finds the field disabled
        assertFalse(area.isEnabled());
        Intent request = shadowOf(adding).getNextStartedActivityForResult().intent;
        shadowOf(adding).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(area.isEnabled());
    }

    @Test
    public void theDefaultAddressEventAnswersTheConsignee() {
        Application app = RuntimeEnvironment.getApplication();
        MapScriptable ask = new MapScriptable();
        ask.put("biz.type", "auction");
        ask.put("country", "100000");
        MapScriptable[] none = AppFactory.instance().triggerEventSync(app, EVENT, ask);
        assertEquals("200", none[0].get("error.code"));
        assertNull(none[0].get("consignee.info.selected"));
        server.addressBook().setDefaultAddress(0, "Wang", "13800000001", "Fujian", "Xiamen", "Siming", "2 Sea Road");
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, EVENT, ask);
        Map<?, ?> info = (Map<?, ?>) answers[0].get("consignee.info.selected");
        assertEquals("Wang", info.get("consignee"));
        assertEquals("FujianXiamenSiming2 Sea Road", info.get("address"));
        assertEquals(server.addressBook().addresses(0).get(0).get("id"), info.get("address.id"));
    }

    @Test
    public void choosingAnAddressForAnotherPageHandsItBack() throws Exception {
        server.addressBook().setDefaultAddress(0, "Wang", "13800000001", "Fujian", "Xiamen", "Siming", "2 Sea Road");
        Activity caller = forResult("getDefaultAddress");
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class, request).setup().get();
        waitFor(() -> find(list.getWindow().getDecorView(), "Wang") != null);
        // the row's text area chooses the address
        ((View) find(list.getWindow().getDecorView(), "Wang").getParent()).performClick();
        assertTrue(list.isFinishing());
        Map<?, ?> chosen = (Map<?, ?>) shadowOf(list).getResultIntent().getSerializableExtra("consignee.info.selected");
        assertEquals("13800000001", chosen.get("mobile"));
        assertEquals("FujianXiamenSiming2 Sea Road", chosen.get("address"));
    }

    @Test
    public void addingTheFirstAddressForAnotherPageHandsItBack() throws Exception {
        Activity caller = forResult("addDefaultAddress");
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(AddingAddressActivity.class.getName(), request.getComponent().getClassName());
        AddingAddressActivity adding = Robolectric.buildActivity(AddingAddressActivity.class, request).setup().get();
        fillIn(adding, "Zhao", "13900000003");
        shadowOf(adding).clickMenuItem(1);
        waitFor(adding::isFinishing);
        Map<?, ?> added = (Map<?, ?>) shadowOf(adding).getResultIntent().getSerializableExtra("consignee.info.selected");
        assertEquals("Zhao", added.get("consignee"));
        assertEquals("GuangdongShenzhenNanshan1 Keji Road", added.get("address"));
        // the first address of a user becomes the default one
        assertEquals(true, server.addressBook().addresses(0).get(0).get("is_default"));
    }

}
