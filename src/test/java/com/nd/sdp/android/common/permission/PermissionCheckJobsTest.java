package com.nd.sdp.android.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.nd.sdp.android.common.permission.view.PermissionCheckActivity;
import com.nd.sdp.android.common.permission.outinterface.PermissionErrorCode;
import com.nd.sdp.android.common.permission.outinterface.PermissionExternalUseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * The permission check, as other parts ask for a permission through PermissionExternalUseUtils (the clock-in before
 * it saves a QR code to the gallery): the check screen names the permission's group, "Allow" asks the system, and the
 * action runs once it is granted; the next time it runs at once. A refusal for good offers the app's settings and
 * runs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckJobsTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private int saved;

    /** Opens the check screen that the request started and answers the system's request with {@code result}. */
    private Activity checkAndAnswer(Activity host, String confirm, int result) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionCheckActivity.class.getName(), started.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(PermissionCheckActivity.class, started).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_permission_dialog_title)).getText().toString()
                .endsWith("needs these permissions"));
        assertEquals(confirm, ((TextView) dialog.findViewById(R.id.tv_permission_confirm)).getText().toString());
        dialog.findViewById(R.id.tv_permission_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the system's request runs in the fragment that the check added to its screen
        Fragment request = check.getFragmentManager().getFragments().get(0);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        request.onRequestPermissionsResult(request.getArguments().getInt("request_code"), new String[]{STORAGE},
                new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
        return check;
    }

    @Test
    public void aGrantedPermissionRunsTheActionAndIsNotAskedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionExternalUseUtils.requestPermission(host, STORAGE, () -> saved++);
        assertEquals(0, saved);
        Activity check = checkAndAnswer(host, "Allow", PackageManager.PERMISSION_GRANTED);
        assertTrue(check.isFinishing());
        assertEquals(1, saved);

        shadowOf(host).clearNextStartedActivities();
        PermissionExternalUseUtils.requestPermission(host, STORAGE, () -> saved++);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(2, saved);
    }

    @Test
    public void aPermissionRefusedForGoodOffersTheSettingsAndRunsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<PermissionErrorCode> failed = new ArrayList<>();
        PermissionExternalUseUtils.requestPermission(host, STORAGE, () -> saved++, (refused, code) -> failed.add(code));
        Activity check = checkAndAnswer(host, "Allow", PackageManager.PERMISSION_DENIED);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("Storage", ((TextView) settings.findViewById(R.id.tv_permission)).getText().toString().trim());
        shadowOf(check).clearNextStartedActivities();
        settings.findViewById(R.id.tv_setting_confirm).performClick();
        Intent opened = shadowOf(check).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertTrue(check.isFinishing());
        assertEquals(0, saved);
        assertEquals(Collections.singletonList(PermissionErrorCode.REFUSE_PERMISSION), failed);
    }

    @Test
    public void aPermissionThatNoGroupKnowsIsToldAsFailed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<PermissionErrorCode> failed = new ArrayList<>();
        PermissionExternalUseUtils.requestPermission(host, "com.example.permission.UNKNOWN", () -> saved++,
                (refused, code) -> failed.add(code));
        Robolectric.buildActivity(PermissionCheckActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(PermissionErrorCode.UNKNOWN_PERMISSION), failed);
        assertEquals(0, saved);
    }
}
