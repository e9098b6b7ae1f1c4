/*
 * Handles two intent actions and then closes itself. The return-to-conference action cancels a
 * notification and hands the bundled params and options to the conference activity delegate. A
 * VIEW intent reads the conference number, nickname and audio/video switches from URI query
 * parameters and asks the conference service to join. Any other action only finishes the activity.
 * getTargetActivityClass returns the empty subclass when the manager reports a standalone start,
 * so callers can build intents for the class matching that mode.
 */
package com.nd.rtc.client.ui.views;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.params.ConfParams;
import com.nd.rtc.client.ui.utils.ToastUtils;
import com.nd.rtc.logger.Logger;

public class IntegrationActivity extends AppCompatActivity {
    /**
     * Built from the class's fully qualified name, so the action string is unique to this
     * activity.
     */
    public static final String ACTION_RETURN_TO_CONF = IntegrationActivity.class.getName() + ".action.RETURN_TO_CONF";
    /**
     * Keys under which handleActionReturnToConf reads Serializable extras.
     */
    public static final String BK_CONF_PARAMS = "conf_params";
    public static final String BK_CONF_OPTIONS = "conf_options";

    /**
     * Adds no behaviour; only its class differs from the parent's.
     */
    public static class IntegrationRemoteActivity extends IntegrationActivity {
    }

    public static Class<? extends IntegrationActivity> getTargetActivityClass() {
        return ConferenceManager.getInstance().isStartAlone() ? IntegrationRemoteActivity.class : IntegrationActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches below end with true, and other actions leave it true, so the activity
        // finishes on every path.
        boolean finishMyself = true;
        final Intent intent = getIntent();
        final String action = intent.getAction();

        if (ACTION_RETURN_TO_CONF.equals(action)) {
            finishMyself = handleActionReturnToConf();
        } else if (Intent.ACTION_VIEW.equals(action)) {
            final Uri uri = intent.getData();
            finishMyself = true;
            if (uri != null) {
                final String confNo = uri.getQueryParameter("confno");
                final String nickName = uri.getQueryParameter("nickname");
                final String noAudio = uri.getQueryParameter("noAudio");
                final String noVideo = uri.getQueryParameter("noVideo");
                // Only the exact string "1" turns audio or video off; a missing parameter or any
                // other value leaves it on. Example: ?confno=123&noAudio=1 gives noAudio true and
                // noVideo false. If the URI is null, nothing is joined.
                joinConference(confNo, nickName, "1".equals(noAudio), "1".equals(noVideo));
            }
        }

        Logger.info(IntegrationActivity.class.getSimpleName(), "handle action "
                + action + ", finish "
                + finishMyself);

        if (finishMyself) {
            finish();
        }
    }


    private void joinConference(String confNo,final String nickName, boolean noAudio, boolean noVideo) {
        ConfParams confParams = new ConfParams(confNo);
        confParams.setNickName(nickName);
        ConfOptions options = new ConfOptions();
        options.setNoAudio(noAudio);
        options.setNoVideo(noVideo);

        // On an unsupported device, a toast is shown and no join is attempted.
        if(ConferenceManager.getInstance().isDeviceSupported(this)) {
            ConferenceManager.getInstance().getConferenceService().joinConference(this, confParams, options);
        } else {
            ToastUtils.toast("该设备暂不支持使用该功能");
        }
    }

    private boolean handleActionReturnToConf() {
        final boolean init = ConferenceManager.getInstance().checkInitialized(this);
        // When not initialized, it returns before the notification is cancelled or the delegate is
        // called.
        if (!init) {
            Logger.warn(IntegrationActivity.class.getSimpleName(), "ND-RTC sdk hasn't been initialized");
            return true;
        }
        NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification posted under this id before returning to the conference.
        notifyManager.cancel(65793);
        final ConfParams confParams;
        final ConfOptions confOptions;
        // With no extras, both values are null. With extras but a missing key, getSerializable
        // also yields null for that value.
        if (getIntent().getExtras() == null) {
            confParams = null;
            confOptions = null;
        } else {
            confParams = (ConfParams) getIntent().getExtras().getSerializable(BK_CONF_PARAMS);
            confOptions = (ConfOptions) getIntent().getExtras().getSerializable(BK_CONF_OPTIONS);
        }
        ConferenceActivityDelegate.getInstance().returnActivity(this, confParams, confOptions);
        return true;
    }
}
