/*
 * Connects the internal Logger to the platform logger, the exception reporter and the app
 * analytics event bus. log() routes each message by level and also reports error-level messages as
 * exceptions. event() either sends an Event to another process as a JSON broadcast, or renames
 * network and media stats ids and hands them to analytics. The receiver registered in the
 * constructor decodes incoming broadcasts and passes them back into event().
 */
package com.nd.rtc.biz.logs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.rtc.client.log.NDRtcLogger;
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.logger.Event;
import com.nd.rtc.logger.LogAdapter;
import com.nd.rtc.logger.Logger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.asynLog.PrinterLogHelper;

import java.util.Map;

public class NDRtcLoggerAdapter implements LogAdapter {
    public static final String ACTION_FILTER = "com.nd.rtc.biz.NDRtcLoggerAdapter";
    public static final String BK_EVENT = "event";

    /**
     * Sets the print level to INFO. The receiver is registered on the application context only in
     * the main process and only when the conference is not started in its own process;
     * registration errors are printed and otherwise ignored.
     */
    public NDRtcLoggerAdapter(Context context, boolean mainProcess) {
        PrinterLogHelper.setLogLevel(Log.INFO);
        if (mainProcess && !ConferenceManager.getInstance().isStartAloneProcess(context)) {
            try {
                // From API 33 (TIRAMISU) dynamic receivers must state an export flag;
                // RECEIVER_NOT_EXPORTED keeps the receiver private to this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.getApplicationContext().registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_FILTER), null, null, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.getApplicationContext().registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_FILTER), null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decodes the JSON string under BK_EVENT into an Event with the shared ObjectMapper and calls
     * event(). Intents without extras are ignored, and decoding errors are printed.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    Event e = ObjectMapperUtils.getMapperInstance().readValue(bundle.getString(BK_EVENT), Event.class);
                    event(e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void log(int level, String tag, String logMsg) {
        switch (level) {
            case 3:
                NDRtcLogger.d(tag, logMsg);
                break;
            case 4:
                NDRtcLogger.i(tag, logMsg);
                break;
            case 5:
                NDRtcLogger.w(tag, logMsg);
                break;
            case 6:
                NDRtcLogger.e(tag, logMsg);
                reportException(level, tag, logMsg);
                break;
            default:
                break;
        }
    }

    /**
     * An empty tag becomes "UNKNWON". Level 5 maps to WARN and any other level to ERROR, and a
     * false return from the reporter is logged through Logger.info.
     */
    void reportException(int level, String tag, String logMsg) {
        if (TextUtils.isEmpty(tag)) {
            tag = "UNKNWON";
        }

        BusinessException exception = new BusinessException("ndrtcconference-android", tag, logMsg);

        exception.setLevel(level == 5 ? ExcLevel.WARN : ExcLevel.ERROR);

        boolean succ = ExceptionReporter.reportException(exception);
        if (!succ) {
            Logger.info("NDRtcLoggerAdapter", "reportException failed");
        }
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }


    @Override
    public void event(Event event) {
        // Broadcasts only when the manager is initialized and reports a separate conference
        // process. The intent is restricted to this package and carries the Event serialized as
        // JSON; otherwise the event goes to analytics here.
        if (ConferenceManager.getInstance().isInitialized()
                && ConferenceManager.getInstance().isStartAloneProcess(ConferenceManager.getInstance().getContext())) {
            try {
                Intent intent = new Intent(ACTION_FILTER);
                intent.setPackage(ConferenceManager.getInstance().getContext().getPackageName());
                intent.putExtra(BK_EVENT, ObjectMapperUtils.getMapperInstance().writeValueAsString(event));
                ConferenceManager.getInstance().getContext().sendBroadcast(intent, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String eventId = event.getId();

            // The five stats ids are renamed, and when the manager is initialized they also get
            // the current conference id in their info map. For example "inbound_video" is sent as
            // "com_meeting_inbound_video", while other ids pass through unchanged.
            if ("outbound_network".equals(event.getId()) ||
                    "outbound_audio".equals(event.getId()) ||
                    "outbound_video".equals(event.getId()) ||
                    "inbound_audio".equals(event.getId()) ||
                    "inbound_video".equals(event.getId())) {
                if (ConferenceManager.getInstance().isInitialized())
                    event.getInfo().put("conference_id", ConferenceManager.getInstance().getConferenceService().getCurrentConferenceId());
                if (eventId.equals("outbound_network")) {
                    eventId = "com_meeting_network_stats";
                } else if (eventId.equals("outbound_audio")) {
                    eventId = "com_meeting_outbound_audio";
                } else if (eventId.equals("outbound_video")) {
                    eventId = "com_meeting_outbound_video";
                } else if (eventId.equals("inbound_audio")) {
                    eventId = "com_meeting_inbound_audio";
                } else if (eventId.equals("inbound_video")) {
                    eventId = "com_meeting_inbound_video";
                }
                triggerDataAnalysisEvent(eventId, event.getInfo());
            } else {
                triggerDataAnalysisEvent(event.getId(), event.getInfo());
            }
        }
    }

    /**
     * Packs the id and info map into a MapScriptable with operate_name "onEventValue" and fires it
     * as "appfactory_data_analytics_event" on the application context; failures are logged, not
     * thrown.
     */
    private void triggerDataAnalysisEvent(String eventId, Map<String, Object> eventObj) {
        try {
            final MapScriptable scriptable = new MapScriptable();
            scriptable.put("operate_name", "onEventValue");
            scriptable.put("operate_param", eventId);
            scriptable.put("operate_param_map", eventObj);
            AppFactory.instance().getIApfEvent().triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(), "appfactory_data_analytics_event", scriptable);
        } catch (Exception e) {
            Logger.error("ConferenceComponent", "triggerDataAnalysisEvent failed: " + e.getMessage(), e);
        }
    }
}
