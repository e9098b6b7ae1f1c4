/*
 * ConferenceService implementation that does no conference work. Many of its calls log "failed to
 * <method>" at error level. It keeps only the last ConfParams and ConfOptions handed to
 * joinConference, and the last ConfOptions given to setConfOptions, and the two getters return
 * those. The other queries return null, false or IDLE. Listeners are not stored, so no status
 * callbacks are ever delivered.
 */
package com.nd.rtc.client.ui;

import android.content.Context;

import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.params.ConfParams;
import com.nd.rtc.client.ui.params.ParticipantInfo;
import com.nd.rtc.client.ui.status.GlobalRtcStatus;
import com.nd.rtc.logger.Logger;

import io.reactivex.ObservableTransformer;

/**
 * Mock ConferenceService
 */

public class ConferenceServiceMock implements ConferenceService {

    public static final String TAG = "ConferenceServiceMock";

    private ConfParams mParams;
    private ConfOptions mOptions;

    /**
     * Logs "failed to " plus the method name under TAG at error level, marking a call that had no
     * real effect.
     */
    private void printError(final String methodName) {
        Logger.error(TAG, "failed to " + methodName);
    }

    @Override
    public void addListener(final ConferenceServiceListener conferenceServiceListener) {
        printError("addListener");
    }

    @Override
    public void removeListener(final ConferenceServiceListener conferenceServiceListener) {
        printError("removeListener");
    }

    @Override
    public void joinConference(Context context, ConfParams confParams, final ConfOptions confOptions) {
        printError("joinConference");
        // joinConference only records its arguments; these are the values getConfParams and
        // getConfOptions later return.
        mParams = confParams;
        mOptions = confOptions;
    }

    @Override
    public ConfParams getConfParams() {
        printError("getConfParams");
        return mParams;
    }

    @Override
    public ConfOptions getConfOptions() {
        printError("getConfOptions");
        return mOptions;
    }

    @Override
    public void setConfOptions(final ConfOptions confOptions) {
        // Replaces the stored options without logging; a later joinConference overwrites them
        // again.
        mOptions = confOptions;
    }

    /**
     * Empty body, so params passed here are dropped and getConfParams still returns what
     * joinConference last stored, or null before any join.
     */
    @Override
    public void setConfParams(final ConfParams confParams) {

    }

    @Override
    public void leaveCurrentConference(boolean cancelRinging) {
        // Passes a null reason so both overloads go through the same logging path.
        leaveCurrentConference(cancelRinging, null);
    }

    @Override
    public void leaveCurrentConference(boolean cancelRinging, final String cancelReason) {
        printError("leaveCurrentConference");
    }

    @Override
    public String getCurrentConferenceId() {
        printError("getCurrentConferenceId");
        return null;
    }

    @Override
    public String getCurrentConferenceUrl() {
        printError("getCurrentConferenceUrl");
        return null;
    }

    @Override
    public ParticipantInfo[] getParticipantList(Context context) {
        return null;
    }

    @Override
    public boolean hasJoined(Context context) {
        return false;
    }

    @Override
    public ConferenceStatus getConferenceStatus() {
        printError("getConferenceStatus");
        // Always reports IDLE, in line with hasJoined always returning false.
        return ConferenceStatus.IDLE;
    }

    @Override
    public void setupEngineEventHandler(InConferenceService inConferenceService) {

    }

    @Override
    public boolean isInConferenceView(final boolean flag) {
        return false;
    }

    @Override
    public <T> ObservableTransformer<T, T> applyConfigTransformer(final Context context, final ConfOptions confOptions, final ConfParams confParams) {
        return null;
    }

    @Override
    public boolean existsConferenceActivity(final Context context) {
        return false;
    }

    @Override
    public void returnConferenceActivity(final Context context) {

    }

    @Override
    public GlobalRtcStatus getGlobalRtcStatus(Context context) {
        return null;
    }
}
