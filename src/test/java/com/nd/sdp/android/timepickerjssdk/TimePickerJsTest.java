package com.nd.sdp.android.timepickerjssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.nd.sdp.android.timepickerjssdk.instance.timepicker.TimePicker;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The light apps' time picker ("sdp.timepicker", which the JS SDK provider hands the bridge): initialize with a type
 * and format, show, and the picked times come back to the script in that format; a cancel comes back as "cancel".
 */
@RunWith(RobolectricTestRunner.class)
public class TimePickerJsTest {
    private final List<Object> answers = new ArrayList<>();

    private INativeContext script(Activity activity) {
        return new INativeContext() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void fail(Object error) {
                answers.add("fail " + error);
            }
        };
    }

    private static void collect(View view, List<DatePicker> dates) {
        if (view instanceof DatePicker) {
            dates.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), dates);
            }
        }
    }

    @Test
    public void aDateRangeComesBackInTheScriptsFormat() throws Exception {
        Class<?> instance = new TimePickerJsSdkProvider().getJsInstanceList().get(0);
        assertEquals("sdp.timepicker", instance.getAnnotation(JsClass.class).name());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        INativeContext script = script(activity);
        TimePicker picker = (TimePicker) instance.getDeclaredConstructor().newInstance();

        picker.initialize(script, new JSONObject().put("type", "date_range").put("time_formatter", "yyyy-MM-dd")
                .put("start_time", "2026-03-02").put("end_time", "2026-03-09"));
        picker.show(script, new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<DatePicker> dates = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), dates);
        assertEquals(2, dates.size());
        dates.get(1).updateDate(2026, 2, 12);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject picked = (JSONObject) answers.get(0);
        assertEquals("selected", picked.getString("type"));
        assertEquals("2026-03-02", picked.getJSONObject("data").getString("start_time"));
        assertEquals("2026-03-12", picked.getJSONObject("data").getString("end_time"));

        TimePicker clock = new TimePicker();
        clock.initialize(script, new JSONObject().put("type", "time_single").put("time_formatter", "HH:mm"));
        clock.show(script, new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", ((JSONObject) answers.get(1)).getString("type"));
        assertTrue(answers.size() == 2);
    }

    @Test
    public void aDateAskedInATimesFormatComesBackAsADate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        INativeContext script = script(activity);
        TimePicker picker = new TimePicker();
        picker.initialize(script, new JSONObject().put("type", "date_single").put("time_formatter", "HH:mm")
                .put("time", "2026-03-02"));
        picker.show(script, new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-03-02", ((JSONObject) answers.get(0)).getJSONObject("data").getString("time"));
    }
}
