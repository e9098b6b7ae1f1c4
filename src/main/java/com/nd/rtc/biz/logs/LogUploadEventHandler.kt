/*
 * Listens to RTC engine callbacks and turns them into log uploads. Both handlers act only in the
 * process that runs the conference: when started alone, only in the alone process, and otherwise
 * always. A "log_command" message is parsed into a LogCommand and checked as an upload strategy.
 * Leaving a channel flushes the log buffer, then checks for pending uploads and sends queued
 * exception reports at once.
 */
package com.nd.rtc.biz.logs

import com.nd.exception.ExceptionReport
import com.nd.rtc.client.log.NDLogUploadService
import com.nd.rtc.client.log.NDRtcLogger
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.response.LogCommand
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger
import org.json.JSONObject
import java.io.IOException

class LogUploadEventHandler : RtcEngineEventHandler() {

    override fun onOtherMessage(type: String, data: JSONObject) {
        super.onOtherMessage(type, data)
        // && binds tighter than ||, so this reads (alone and in the alone process) or not alone,
        // and in both cases the type must also be "log_command".
        if ((ConferenceManager.getInstance().isStartAlone && ConferenceManager.getInstance()
                        .isStartAloneProcess(
                                ConferenceManager.getInstance().context) || !ConferenceManager.getInstance().isStartAlone) &&
                type == "log_command") {
            Logger.info("LogUploadEventHandler", "checkAutoUpload log_command")
            try {
                // A parse failure surfaces as an IOException, which Jackson's processing
                // exceptions extend, and is logged. Other runtime exceptions propagate to the
                // caller.
                val command = ObjectMapperUtils.getMapperInstance().readValue(data.toString(), LogCommand::class.java)
                NDLogUploadService.checkAutoUpload(NDRtcUploadStrategy(command), null)
            } catch (e: IOException) {
                Logger.error("LogUploadEventHandler", "checkAutoUpload failed ${e.message}", e)
            }
        }
    }

    override fun onLeaveChannel() {
        super.onLeaveChannel()
        Logger.info("LogUploadEventHandler", "onLeaveChannel")
        // This runs before the process check, so the buffer is refreshed in every process.
        NDRtcLogger.refreshBuffer()
        if (ConferenceManager.getInstance().isStartAlone && ConferenceManager.getInstance().isStartAloneProcess(ConferenceManager.getInstance().context) ||
                !ConferenceManager.getInstance().isStartAlone) {
            NDRtcUploadStrategy.checkIfNeedUploadLogs()
            // Sends queued exception reports now instead of waiting for the reporter's own
            // schedule.
            ExceptionReport.startReportImmediately()
        }
    }
}
