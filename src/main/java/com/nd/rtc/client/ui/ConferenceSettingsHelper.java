/*
 * Holds conference settings: boolean flags kept in fields and mirrored to shared preferences, plus
 * a Tenant and an ItemConfig loaded lazily from preferences and cached. The constructor first
 * clears stored keys when the stored settings version differs from VERSION, then fills the flags
 * either from a LocalConfig or from preferences. Feature queries ask ItemConfig for the current
 * mode, obtained from ConferenceManager, and fall back to Tenant, returning a fixed default when
 * anything throws. Setters write the preference before the field, so a later instance built
 * without LocalConfig reads the newest values.
 */
package com.nd.rtc.client.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils;
import com.nd.rtc.client.sdk.adapter.model.ItemConfig;
import com.nd.rtc.client.sdk.adapter.model.Tenant;
import com.nd.rtc.logger.Logger;

import java.util.Random;

public class ConferenceSettingsHelper {

    /**
     * Flags supplied by the host. When passed to the constructor they replace the stored values
     * for that instance only; the first four fields are never read by this class.
     */
    public static class LocalConfig {

        @SuppressWarnings("unused")
        public boolean defaultClassroomPage;
        @SuppressWarnings("unused")
        public boolean noClassroomVideoListMini;
        @SuppressWarnings("unused")
        public boolean noClassroomMenuCloud;
        @SuppressWarnings("unused")
        public boolean noAnnotation;


        public boolean noJoinTone;
        public boolean noUpdateNameForFuture;
        public boolean defaultAudioRoutetoSpeakerphone;
        public boolean defaultMuteAllRemoteVideoStreams;
        public boolean noMinimizeToDesktop;
        public boolean noFeedback;
        public boolean localDeviceTesting;
        public boolean forceSyncItemConfig;
    }

    private static final String TAG = "ConferenceSettingsHelper";

    // Local Options
    private static final String SETTINGS_VERSION = "SETTINGS_VERSION";
    /**
     * Preference keys under which getTenant and getItemConfig read, and setTenant and
     * setItemConfig write, serialized objects.
     */
    private static final String TENANT = "TENANT";

    private static final String ITEM_CONFIG = "ITEM_CONFIG";

    /**
     * Saved under SETTINGS_VERSION. Changing this value makes the next construction clear the
     * listed stored settings once and record the new value.
     */
    private static final String VERSION = "7";

    // Conference Settings
    private static final String NO_JOIN_TONE = "NO_JOIN_TONE";
    private static final String NO_UPDATE_NAME_FOR_FUTURE = "NO_UPDATE_NAME_FOR_FUTURE";
    private static final String DEFAULT_AUDIO_ROUTETO_SPEAKERPHONE = "DEFAULT_AUDIO_ROUTETO_SPEAKERPHONE";
    private static final String DEFAULT_MUTE_ALL_REMOTE_VIDEO_STREAMS = "DEFAULT_MUTE_ALL_REMOTE_VIDEO_STREAMS";
    private static final String NO_MINIMIZE_TO_DESKTOP = "NO_MINIMIZE_TO_DESKTOP";
    private static final String NO_FEEDBACK = "NO_FEEDBACK";
    private static final String FORCE_SYNC_ITEM_CONFIG = "FORCE_SYNC_ITEM_CONFIG";
    /**
     * setLocalDeviceTestingOpen stores its argument under this key as given, not negated, and the
     * constructor reads it back into mLocalDeviceTestingOpen.
     */
    private static final String NO_LOCAL_DEVICE_TESTING = "NO_LOCAL_DEVICE_TESTING";

    /**
     * Cached objects; each stays null until its getter finds a stored value or its setter runs.
     */
    Tenant mTenant;
    ItemConfig mItemConfig;
    boolean mNoJoinTone;
    boolean mNoUpdateNameForFuture;
    boolean mDefaultAudioRoutetoSpeakerphone;
    boolean mDefaultMuteAllRemoteVideoStreams;
    boolean mNoMinimizeToDesktop;
    boolean mNoFeedback;
    boolean mLocalDeviceTestingOpen;
    boolean mForceSyncItemConfig;

    /**
     * Context used for every later preference read and write.
     */
    private Context appCtx;

    protected ConferenceSettingsHelper() { }

    public ConferenceSettingsHelper(final Context context, final LocalConfig localConfig) {
        appCtx = context;
        long lastTime = SystemClock.elapsedRealtime();

        String oldSettingsVersion = SharePrefUtils.getString(context,
                SETTINGS_VERSION, null);
        // On first run the stored version is null, so this branch also runs, removing keys that
        // may not exist and stamping VERSION. NO_LOCAL_DEVICE_TESTING is not in the removal list,
        // so its stored value survives a version change.
        if (!VERSION.equals(oldSettingsVersion)) {
            SharePrefUtils.remove(context,
                    TENANT,
                    NO_JOIN_TONE, NO_UPDATE_NAME_FOR_FUTURE,
                    DEFAULT_AUDIO_ROUTETO_SPEAKERPHONE, DEFAULT_MUTE_ALL_REMOTE_VIDEO_STREAMS,
                    NO_MINIMIZE_TO_DESKTOP, NO_FEEDBACK, ITEM_CONFIG, FORCE_SYNC_ITEM_CONFIG);
            SharePrefUtils.putString(context,
                    SETTINGS_VERSION, VERSION);
        }

        // LocalConfig values are only copied to fields, not written to preferences, so a later
        // instance constructed without one still sees the previously stored values.
        if (localConfig != null) {
            mNoJoinTone = localConfig.noJoinTone;
            mNoUpdateNameForFuture = localConfig.noUpdateNameForFuture;
            mDefaultAudioRoutetoSpeakerphone = localConfig.defaultAudioRoutetoSpeakerphone;
            mDefaultMuteAllRemoteVideoStreams = localConfig.defaultMuteAllRemoteVideoStreams;
            mNoMinimizeToDesktop = localConfig.noMinimizeToDesktop;
            mNoFeedback = localConfig.noFeedback;
            mForceSyncItemConfig = localConfig.forceSyncItemConfig;
            mLocalDeviceTestingOpen = localConfig.localDeviceTesting;
        } else {
            // With no LocalConfig, most flags default to true when unset; NO_MINIMIZE_TO_DESKTOP,
            // the device-testing flag and the force-sync flag default to false.
            mNoJoinTone = SharePrefUtils.getBoolean(context, NO_JOIN_TONE, true);
            mNoUpdateNameForFuture = SharePrefUtils.getBoolean(context, NO_UPDATE_NAME_FOR_FUTURE, true);
            mDefaultAudioRoutetoSpeakerphone = SharePrefUtils.getBoolean(context, DEFAULT_AUDIO_ROUTETO_SPEAKERPHONE, true);
            mDefaultMuteAllRemoteVideoStreams = SharePrefUtils.getBoolean(context, DEFAULT_MUTE_ALL_REMOTE_VIDEO_STREAMS, true);
            mNoMinimizeToDesktop = SharePrefUtils.getBoolean(context, NO_MINIMIZE_TO_DESKTOP, false);
            mNoFeedback = SharePrefUtils.getBoolean(context, NO_FEEDBACK, true);
            mLocalDeviceTestingOpen = SharePrefUtils.getBoolean(context, NO_LOCAL_DEVICE_TESTING, false);
            mForceSyncItemConfig = SharePrefUtils.getBoolean(context, FORCE_SYNC_ITEM_CONFIG, false);
        }
        // Logs the construction time in milliseconds, measured with SystemClock.elapsedRealtime.
        Logger.info(TAG, "get config cost:" + (SystemClock.elapsedRealtime() - lastTime));
    }

    /**
     * Reads preferences only while the cache is null; if nothing is stored, the field stays null
     * and the read repeats on every call.
     */
    public Tenant getTenant() {
        if (mTenant == null) {
            mTenant = SharePrefUtils.getObject(appCtx, TENANT, null, Tenant.class);
        }
        return mTenant;
    }

    /**
     * Persists first, then updates the cache, so getTenant returns this object without rereading
     * preferences.
     */
    public void setTenant(final Tenant tenant) {
        SharePrefUtils.putObject(appCtx, TENANT, tenant);
        mTenant = tenant;
    }

    /**
     * Same lazy load as getTenant; while no ItemConfig is stored, every call logs a warning with a
     * fresh stack trace.
     */
    public ItemConfig getItemConfig() {
        if (mItemConfig == null) {
            mItemConfig = SharePrefUtils.getObject(appCtx, ITEM_CONFIG, null, ItemConfig.class);
            if (null == mItemConfig) {
                Logger.warn(TAG, "ItemConfig is null", new Throwable("ItemConfig is null"));
            }
        }
        return mItemConfig;
    }

    public void setItemConfig(final ItemConfig itemConfig) {
        SharePrefUtils.putObject(appCtx, ITEM_CONFIG, itemConfig);
        mItemConfig = itemConfig;
    }

    public boolean isNoJoinTone() {
        return mNoJoinTone;
    }

    /**
     * Each flag setter persists the value under its key, then updates the field; the matching
     * getter returns only the field.
     */
    public void setNoJoinTone(boolean value) {
        SharePrefUtils.putBoolean(appCtx, NO_JOIN_TONE, value);
        mNoJoinTone = value;
    }

    public boolean isNoUpdateNameForFuture() {
        return mNoUpdateNameForFuture;
    }

    public void setNoUpdateNameForFuture(boolean value) {
        SharePrefUtils.putBoolean(appCtx, NO_UPDATE_NAME_FOR_FUTURE, value);
        mNoUpdateNameForFuture = value;
    }

    public boolean isDefaultAudioRoutetoSpeakerphone() {
        return mDefaultAudioRoutetoSpeakerphone;
    }

    public void setDefaultAudioRoutetoSpeakerphone(boolean value) {
        SharePrefUtils.putBoolean(appCtx, DEFAULT_AUDIO_ROUTETO_SPEAKERPHONE, value);
        mDefaultAudioRoutetoSpeakerphone = value;
    }

    public boolean isDefaultMuteAllRemoteVideoStreams() {
        return mDefaultMuteAllRemoteVideoStreams;
    }

    public void setDefaultMuteAllRemoteVideoStreams(boolean value) {
        SharePrefUtils.putBoolean(appCtx, DEFAULT_MUTE_ALL_REMOTE_VIDEO_STREAMS, value);
        mDefaultMuteAllRemoteVideoStreams = value;
    }

    public boolean isNoMinimizeToDesktop() {
        return mNoMinimizeToDesktop;
    }

    public void setNoMinimizeToDesktop(boolean value) {
        SharePrefUtils.putBoolean(appCtx, NO_MINIMIZE_TO_DESKTOP, value);
        mNoMinimizeToDesktop = value;
    }

    public boolean isNoFeedback() {
        // Disabled feedback always means true here, whatever the stored flag says.
        if (!isFeedbackEnable()) {
            return true;
        }
        // nextInt(10) yields 0 to 9, and only 0 falls through. So with mNoFeedback false this
        // returns true in about nine calls out of ten and false in about one; with mNoFeedback
        // true it returns true.
        if (!mNoFeedback && new Random().nextInt(10) > 0) {
            return true;
        }
        return mNoFeedback;
    }

    public void setNoFeedback(boolean value) {
        SharePrefUtils.putBoolean(appCtx, NO_FEEDBACK, value);
        mNoFeedback = value;
    }

    public void setLocalDeviceTestingOpen(boolean isLocalDeviceTestingOpen) {
        SharePrefUtils.putBoolean(appCtx, NO_LOCAL_DEVICE_TESTING, isLocalDeviceTestingOpen);
        mLocalDeviceTestingOpen = isLocalDeviceTestingOpen;
    }

    public boolean isLocalDeviceTestingOpen() {
        return mLocalDeviceTestingOpen;
    }


    public boolean isForceSyncItemConfig() {
        return mForceSyncItemConfig;
    }

    public void setForceSyncItemConfig(boolean value) {
        SharePrefUtils.putBoolean(appCtx, FORCE_SYNC_ITEM_CONFIG, value);
        mForceSyncItemConfig = value;
    }

    /**
     * Uses ItemConfig's URL for the current mode, else Tenant's. If ItemConfig is absent and
     * getTenant returns null, the dereference throws and "" is returned.
     */
    public String getFeedbackUrl() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.getFeedbackUrl(getMode()) : getTenant().getFeedbackUrl();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Lookup pattern shared by the methods below: ItemConfig for the current mode, else Tenant;
     * any Throwable, such as getTenant returning null, yields true. isLiveEnable through
     * isFeedbackEnable default to true this way.
     */
    public boolean isLiveEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isLiveEnable(getMode()) : getTenant().isLiveEnable();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isCloudRecordEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isCloudRecordEnable(getMode()) : getTenant().isCloudRecordEnable();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isConferenceIdEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isConferenceIdEnable(getMode()) : getTenant().isConferenceIdEnable();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isInviteEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isInviteEnable(getMode()) : getTenant().isInviteEnable();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isAutoLiveEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isAutoLiveEnable(getMode()) : getTenant().isAutoLiveEnable();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isLinkEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isLinkEnable(getMode()) : getTenant().isLinkEnable();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isShortcutEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isShortcutEnable(getMode()) : getTenant().isShortcutEnable();
        } catch (Throwable e) {
            return true;
        }
    }

    public boolean isFeedbackEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            // Both branches also require a non-empty URL. getFeedbackUrl calls getItemConfig
            // again, so a missing ItemConfig is warned about twice per call.
            return itemConfig != null ? itemConfig.isFeedbackEnable(getMode()) && !TextUtils.isEmpty(getFeedbackUrl())
                    : getTenant().isFeedbackEnable() && !TextUtils.isEmpty(getFeedbackUrl());
        } catch (Throwable e) {
            return true;
        }
    }

    @Deprecated
    public boolean isSinglePCEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isSinglePCEnable(getMode()) : getTenant().isSinglePCEnable();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * From here through isPublishLiveStream the same lookup falls back to false when anything
     * throws.
     */
    public boolean isAuthorizeEnable() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isAuthorizeEnable(getMode()) : getTenant().isAuthorizeEnable();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isStopLiveBeforeSetHost() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isStopLiveBeforeSetHost(getMode()) : getTenant().isStopLiveBeforeSetHost();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isDeviceTestingOpen() {
        try {
            ItemConfig itemConfig = getItemConfig();
            // Unlike its neighbours, this passes null to ItemConfig instead of getMode(), so the
            // current mode is not consulted.
            return itemConfig != null ? itemConfig.isDeviceTestingOpen(null) : getTenant().isDeviceTestingOpen();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isShowLiveStatus() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isShowLiveStatus(getMode()) : getTenant().isShowLiveStatus();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isPublishLiveStream() {
        try {
            ItemConfig itemConfig = getItemConfig();
            return itemConfig != null ? itemConfig.isPublishLiveStream(getMode()) : getTenant().isPublishLiveStream();
        } catch (Throwable e) {
            return false;
        }
    }

    public int liveLinkRequestMax() {
        ItemConfig itemConfig = getItemConfig();
        // Returns ItemConfig's limit for the current mode only when it is positive, else 100. A
        // configured 0 or -1, or no ItemConfig, gives 100. There is no try here, so an exception
        // from getMode propagates.
        return itemConfig != null && itemConfig.liveLinkRequestMax(getMode()) > 0 ? itemConfig.liveLinkRequestMax(getMode()) : 100;
    }

    /**
     * This and the following lookups have no Tenant fallback: with no ItemConfig they return
     * false, or 0 for getMaxStreamCount.
     */
    @Deprecated
    public boolean isSignalingArrive() {
        ItemConfig itemConfig = getItemConfig();
        return itemConfig != null && itemConfig.isSignalingArrive(getMode());
    }

    @Deprecated
    public int getMaxStreamCount() {
        ItemConfig itemConfig = getItemConfig();
        return itemConfig != null ? itemConfig.getMaxStreamCount(getMode()) : 0;
    }

    public boolean isReqCloudRecord() {
        ItemConfig itemConfig = getItemConfig();
        return itemConfig != null && itemConfig.isReqCloudRecord(getMode());
    }

    /**
     * isAppModeSwitch and isAnnotation query ItemConfig without a mode.
     */
    public boolean isAppModeSwitch() {
        ItemConfig itemConfig = getItemConfig();
        return itemConfig != null && itemConfig.isAppModeSwitch();
    }

    public boolean isAnnotation() {
        ItemConfig itemConfig = getItemConfig();
        return itemConfig != null && itemConfig.isAnnotation();
    }

    /**
     * Resolves the mode used by the feature queries. ConfOptions from the conference service win,
     * converted by modeToString. If they are null, the in-conference service's channel mode is
     * used. If that is also null, this logs a warning and returns "meeting".
     */
    private String getMode() {
        if (ConferenceManager.getInstance().getConferenceService().getConfOptions() != null) {
            // getConfOptions is fetched again here, so this relies on it still being non-null
            // after the check above.
            return com.nd.rtc.client.sdk.adapter.Constants.INSTANCE.modeToString(ConferenceManager.getInstance().getConferenceService().getConfOptions().getMode());
        } else {
            SdkEngine.ChannelModeInfo channelModeInfo = ConferenceManager.getInstance().getInConferenceService().getChannelMode();
            if (channelModeInfo != null) {
                return channelModeInfo.getMode();
            }
        }
        Logger.warn(TAG, "getMode channelModeInfo is null return ROOM_MODE_MEETING");
        return "meeting";
    }

}
