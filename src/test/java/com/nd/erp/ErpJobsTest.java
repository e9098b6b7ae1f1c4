package com.nd.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.erp.android.view.activity.ErpMainWorkActivity;
import com.erp.service.CloudPersonComponent;
import com.nd.erp.attendance.AttendanceMainActivity;
import com.nd.erp.attendance.ERPAttendanceComponent;
import com.nd.erp.attendance.FillOrderActivity;
import com.nd.erp.receiver.ReceiverComponent;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nd.erp.ERPComponent;

/**
 * The ERP part's jobs from the program's start: its components come from the config and their pages open
 * through goPage with their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class ErpJobsTest {

    private static Intent open(String address) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, address);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened for " + address, started);
        return started;
    }

    @Test
    public void theComponentsStartFromTheConfig() {
        assertTrue(AppFactory.instance().getComponent("com.nd.social.ERP") instanceof ERPComponent);
        assertTrue(AppFactory.instance().getComponent("com.nd.erp.atnd") instanceof ERPAttendanceComponent);
        assertTrue(AppFactory.instance().getComponent("com.nd.erp.receiver") instanceof ReceiverComponent);
        assertTrue(AppFactory.instance().getComponent("com.nd.erp.userlibrary") instanceof CloudPersonComponent);
    }

    @Test
    public void theWorkPlatformOpens() {
        Intent intent = open("cmp://com.nd.social.ERP/erpMain");
        assertEquals(ErpMainWorkActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ErpMainWorkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(com.erp.android.R.id.work_main));
    }

    @Test
    public void attendanceOpensFromTheWorkPlatformAndItsOwnComponent() {
        Intent intent = open("cmp://com.nd.social.ERP/attendance");
        assertEquals(AttendanceMainActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AttendanceMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(com.nd.erp.attendance.R.id.container));
    }

    @Test
    public void anAttendanceFormOpensWithItsOrderType() {
        Intent intent = open("cmp://com.nd.erp.atnd/atndForm?type=59");
        assertEquals(FillOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("OrderType", -9));
    }
}
