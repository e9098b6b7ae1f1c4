package com.nd.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.nd.exception.constant.ExceptionLevel;
import com.nd.exception.db.DataBaseHelper;
import com.nd.exception.db.ExceptionDBOper;
import com.nd.exception.entity.ExceptionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExceptionReportTest {

    @Test
    public void aPostedExceptionIsStoredOnceWithItsTagAndExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExceptionReport.INSTANCE.init(app);
        IllegalStateException error = new IllegalStateException("camera busy");
        ExceptionReport.INSTANCE.postCatchException("ND-RTC", ExceptionLevel.ERROR, error,
                Collections.singletonMap("cid", "42"));
        // the same tag and stack trace again: one row
        ExceptionReport.INSTANCE.postCatchException("ND-RTC", ExceptionLevel.ERROR, error,
                Collections.singletonMap("cid", "42"));
        SQLiteDatabase db = DataBaseHelper.Companion.instance(app).getReadableDatabase();
        List<ExceptionEntity> stored = Collections.emptyList();
        for (int i = 0; i < 50 && stored.size() < 1; i++) {
            Thread.sleep(100);
            stored = ExceptionDBOper.INSTANCE.getExceptionList(db, 0, 10);
        }
        Thread.sleep(300);
        stored = ExceptionDBOper.INSTANCE.getExceptionList(db, 0, 10);
        assertEquals(1, stored.size());
        assertEquals("ND-RTC", stored.get(0).getTag());
        assertTrue(stored.get(0).getMessage().contains("camera busy"));
        assertTrue(stored.get(0).getExtend().contains("\"cid\":\"42\""));
        assertTrue(stored.get(0).getExtend().contains("\"level\":\"ERROR\""));
    }
}
