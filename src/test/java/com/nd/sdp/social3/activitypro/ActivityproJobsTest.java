package com.nd.sdp.social3.activitypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.ent.datepicker.DatePickerFragment;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.LocationUtil;
import com.nd.sdp.social3.activitypro.lbs.CountryCode;
import com.nd.sdp.social3.activitypro.lbs.IActLocation;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyAddFieldActivity;
import com.nd.sdp.social3.activitypro.ui.activity.AttachmentActivity;
import com.nd.sdp.social3.activitypro.ui.activity.FilterSelectTimeActivity;
import com.nd.sdp.social3.activitypro.view.applyfield.editor.SelectOptionEditorAdapter;
import com.nd.sdp.social3.activitypro.viewmodel.PublishActListViewModel;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.stub.ActivityServer;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The activity part's jobs through its view models, as its screens call them, against the loopback activity server
 * (stubs/java/com/nd/sdp/social3/conference/stub/ActivityServer.java).
 */
@RunWith(RobolectricTestRunner.class)
// the pages keep static state (event bus, login listeners): this class takes a sandbox of its own
@Config(instrumentedPackages = "com.nd.sdp.social3.activitypro")
public class ActivityproJobsTest {
    private static final String BIZ = "biz";
    private static final long HOUR = 3600_000L;
    private static ActivityServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ActivityServer(UCManager.getInstance().getCurrentUserId());
        for (String key : new String[]{"activitypro_host_url", "apply_url", "sign_url", "voting_url", "cfgcenter_url",
                "portal_host", "area_url"}) {
            System.setProperty("service.com.nd.social.activitypro." + key, server.baseUrl());
        }
        forgetHosts();
    }

    /** The conference part keeps the hosts it read once; another test class of the sandbox may have set others. */
    private static void forgetHosts() throws Exception {
        Field field = ComponentHostManager.class.getDeclaredField("sComponent");
        field.setAccessible(true);
        field.set(null, null);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        forgetHosts();
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void myPublishedActivitiesListByStatus() throws Exception {
        ActivityEntity entity = new ActivityEntity();
        entity.setName("Reading club");
        entity.setType(server.addType("Club"));
        entity.setBeginTime(System.currentTimeMillis() + HOUR);
        entity.setEndTime(System.currentTimeMillis() + 3 * HOUR);
        String id = RepositoryManager.getRepository().getActivityBizRepository().saveActivity(BIZ, entity).getId();

        Application app = RuntimeEnvironment.getApplication();
        PublishActListViewModel notBegun = new PublishActListViewModel(app);
        notBegun.mStatusLiveData.setValue(0);
        notBegun.loadPublishActList(BIZ, 0, "");
        List<ActivityEntity> list = await(notBegun.mMyActListLiveData);
        assertNotNull(list);
        List<String> ids = new ArrayList<>();
        for (ActivityEntity a : list) {
            ids.add(a.getId());
        }
        assertTrue(ids.contains(id));

        PublishActListViewModel ended = new PublishActListViewModel(app);
        ended.mStatusLiveData.setValue(2);
        ended.loadPublishActList(BIZ, 0, "");
        assertTrue(await(ended.mMyActListLiveData).isEmpty());
    }

    @Test
    public void failuresBecomeTheSystemErrorResponse() {
        Application app = RuntimeEnvironment.getApplication();
        BasicViewModel.Response response = new BasicViewModel(app).instance(new IllegalStateException("broken"));
        assertFalse(response.isSuccess());
        assertEquals(app.getString(R.string.act_common_error_system), response.getMessage());
    }

    /** The time filter's date picker: a year chosen, it offers "Any" and the twelve months, no blank thirteenth. */
    @Test
    public void theTimeFiltersDatePickerOffersTheTwelveMonthsOfTheYearChosen() {
        FilterSelectTimeActivity page = Robolectric.buildActivity(FilterSelectTimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerFragment picker = (DatePickerFragment) page.getSupportFragmentManager().getFragments().get(0);
        NumberPicker year = picker.getDialog().findViewById(com.nd.ent.datepicker.R.id.wvYear);
        year.setValue(1);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 0, 1);
        String[] months = ((NumberPicker) picker.getDialog().findViewById(com.nd.ent.datepicker.R.id.wvMonth)).getDisplayedValues();
        assertEquals(13, months.length);
    }

    /** Turned while its picker shows, the time filter keeps one picker, and leaving that picker closes the page. */
    @Test
    public void theTimeFilterTurnedKeepsOnePickerThatStillAnswers() {
        ActivityController<FilterSelectTimeActivity> turned = Robolectric.buildActivity(FilterSelectTimeActivity.class)
                .setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pickers = turned.get().getSupportFragmentManager().getFragments();
        assertEquals(1, pickers.size());
        DatePickerFragment picker = (DatePickerFragment) pickers.get(0);
        picker.onCancel(picker.getDialog());
        assertTrue(turned.get().isFinishing());
    }

    /** Two quick taps on an attachment's delete remove it once, and the page goes on. */
    @Test
    public void twoQuickTapsOnDeleteRemoveTheAttachmentOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File notes = new File(app.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "agenda".getBytes());
        List<AttachmentManager.AttachmentModel> attachments = AttachmentManager.INSTANCE.getAttachmentModel();
        attachments.add(new AttachmentManager.AttachmentModel().setLocalFile(notes));
        AttachmentActivity page = Robolectric.buildActivity(AttachmentActivity.class,
                new Intent(app, AttachmentActivity.class).putExtra("bizContextId", BIZ)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = page.findViewById(R.id.right_menu);
        delete.performClick();
        delete.performClick();
        assertTrue(attachments.isEmpty());
    }

    /** A single-choice field's option row, rebound to another option (as scrolling recycles it), leaves the first option's text. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void anOptionRowReboundToAnotherOptionKeepsTheFirstOptionsText() {
        Application app = RuntimeEnvironment.getApplication();
        ApplyField field = new ApplyField();
        field.setTitle("Colour");
        field.setOptions(Arrays.asList("Red", "Blue"));
        ApplyAddFieldActivity page = Robolectric.buildActivity(ApplyAddFieldActivity.class,
                new Intent(app, ApplyAddFieldActivity.class).putExtra(ApplyAddFieldActivity.KEY_FIELD_TYPE, "RADIO")
                        .putExtra(ApplyAddFieldActivity.KEY_FIELD, field).putExtra(ApplyAddFieldActivity.KEY_FIELD_POSITION, 0))
                .setup().get();
        RecyclerView options = page.findViewById(R.id.recycler_view_options);
        RecyclerView.Adapter adapter = options.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(options, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(Arrays.asList("Red", "Blue"), ((SelectOptionEditorAdapter) adapter).getOptionValue());
    }

    /**
     * The activity list asks the lbs part for the location (its event); the lbs part's answer comes back through the
     * component's location event and becomes the list's location, with the country's code.
     */
    @Test
    public void theLbsPartsLocationBecomesTheListLocationWithTheCountryCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MessageSubscriber subscriber = new MessageSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            LocationUtil.getInstance().startMainLocation(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 100 && subscriber.got.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(1, subscriber.got.size());
        assertEquals(2008, subscriber.got.get(0).what);
        IActLocation location = (IActLocation) subscriber.got.get(0).obj;
        assertEquals("\u798f\u5efa\u7701\u798f\u5dde\u5e02\u9f13\u697c\u533a\u4e94\u56db\u8def1\u53f7", location.getAddress());
        assertEquals(CountryCode.getISO3166Code("\u4e2d\u56fd"), location.getCurrentAdministrativeRegions()[0].getAreaId());
        assertTrue(location.getCurrentAdministrativeRegions()[0].getAreaId() > 0);
    }

    public static class MessageSubscriber {
        final List<Message> got = new ArrayList<>();

        public void onEvent(Message msg) {
            got.add(Message.obtain(msg));
        }
    }
}
