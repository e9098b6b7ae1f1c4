package com.nd.apf.update.builder;

import android.content.Context;

import com.nd.apf.update.Constant;
import com.nd.apf.update.command.impl.DefaultCommand;
import com.nd.apf.update.command.interfaces.ICommand;
import com.nd.apf.update.version.impl.DefaultVersionConverter;
import com.nd.apf.update.version.impl.DefaultVersionRequest;
import com.nd.apf.update.version.interfaces.IVersionConverter;
import com.nd.apf.update.version.interfaces.IVersionRequest;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The settings of one update check. What is not given comes from the app's configuration: the update server
 * (update_host), the client environment (env_client), the days that "later" silences the dialog
 * (dont_remind_update_interval) and the minutes between background checks (updataGapMinute).
 */
public final class UpdateBuilder {
    private final Builder mBuilder;
    private final Context mContext;
    private final Executor mExecutor;
    private final IVersionConverter mVersionConverter;
    private final IVersionRequest mRequest;
    private final ICommand mCommand;

    private UpdateBuilder(Builder builder) {
        mBuilder = builder;
        mContext = builder.context == null ? null : builder.context.getApplicationContext();
        mExecutor = builder.executor != null ? builder.executor : Executors.newSingleThreadExecutor();
        mVersionConverter = builder.versionConverter != null ? builder.versionConverter : new DefaultVersionConverter();
        String host = builder.updateHost != null ? builder.updateHost
                : AppFactory.instance().getEnvironment(Constant.UPDATE_HOST, Constant.DEFAULT_UPDATE_HOST);
        mRequest = builder.request != null ? builder.request
                : new DefaultVersionRequest(mContext, host, AppFactory.instance().getEnvironment(Constant.CONFIG_ENV_CLIENT));
        mCommand = builder.command != null ? builder.command : new DefaultCommand(mContext, builder.isUserTriggered);
    }

    public Context getContext() { return mContext; }
    public Executor getExecutor() { return mExecutor; }
    public IVersionConverter getVersionConverter() { return mVersionConverter; }
    public IVersionRequest getRequest() { return mRequest; }
    public ICommand getCommand() { return mCommand; }
    public boolean isUserTriggered() { return mBuilder.isUserTriggered; }
    public boolean isMultiCheck() { return mBuilder.isMultiCheck; }
    public boolean getDownInNotWifi() { return mBuilder.downInNotWifi; }
    public boolean shouldDownloadNotifyUI() { return mBuilder.downloadNotifyUI; }
    public String getInterruptReceiverClassName() { return mBuilder.interruptReceiverClassName; }
    /** Below 0 an auto-paused download keeps its service, 0 stops it at once. */
    public int getAutoPauseDelay() { return mBuilder.autoPauseDelay; }

    public int getDontRemindUpdateInterval() {
        return mBuilder.dontRemindUpdateInterval != null ? mBuilder.dontRemindUpdateInterval
                : BuilderUtils.getInt(Constant.KEY_DONT_REMIND_UPDATE_INTERVAL, 0);
    }

    /** The time between two background checks: updataGapMinute when configured, else 30 minutes. */
    public long getCheckUpdateInterval() {
        int minutes = BuilderUtils.getInt(Constant.KEY_UPDATA_GAP_MINUTE, -1);
        return minutes >= 0 ? minutes * 60 * 1000L : Constant.DEFAULT_CHECK_UPDATE_INTERVAL;
    }

    /** A builder with these settings, to change some of them. */
    public Builder newBuild() {
        return mBuilder.copy();
    }

    public static final class Builder {
        private Context context;
        private Executor executor;
        private IVersionConverter versionConverter;
        private IVersionRequest request;
        private ICommand command;
        private String updateHost;
        private boolean isUserTriggered;
        private boolean isMultiCheck;
        private boolean downInNotWifi;
        private boolean downloadNotifyUI;
        private String interruptReceiverClassName;
        private int autoPauseDelay;
        private Integer dontRemindUpdateInterval;

        public Builder context(Context context) { this.context = context; return this; }
        public Builder executor(Executor executor) { this.executor = executor; return this; }
        public Builder versionConverter(IVersionConverter converter) { this.versionConverter = converter; return this; }
        public Builder request(IVersionRequest request) { this.request = request; return this; }
        public Builder command(ICommand command) { this.command = command; return this; }
        /** The update server; by default the app's update_host. */
        public Builder updateHost(String updateHost) { this.updateHost = updateHost; return this; }
        public Builder isUserTriggered(boolean userTriggered) { this.isUserTriggered = userTriggered; return this; }
        public Builder isMultiCheck(boolean multiCheck) { this.isMultiCheck = multiCheck; return this; }
        public Builder downInNotWifi(boolean downInNotWifi) { this.downInNotWifi = downInNotWifi; return this; }
        public Builder downloadNotifyUI(boolean notifyUI) { this.downloadNotifyUI = notifyUI; return this; }
        public Builder interruptReceiverClassName(String name) { this.interruptReceiverClassName = name; return this; }
        public Builder autoPauseDelay(int delay) { this.autoPauseDelay = delay; return this; }
        public Builder dontRemindUpdateInterval(int days) { this.dontRemindUpdateInterval = days; return this; }

        public UpdateBuilder build() {
            return new UpdateBuilder(this);
        }

        private Builder copy() {
            Builder copy = new Builder();
            copy.context = context;
            copy.executor = executor;
            copy.versionConverter = versionConverter;
            copy.request = request;
            copy.command = command;
            copy.updateHost = updateHost;
            copy.isUserTriggered = isUserTriggered;
            copy.isMultiCheck = isMultiCheck;
            copy.downInNotWifi = downInNotWifi;
            copy.downloadNotifyUI = downloadNotifyUI;
            copy.interruptReceiverClassName = interruptReceiverClassName;
            copy.autoPauseDelay = autoPauseDelay;
            copy.dontRemindUpdateInterval = dontRemindUpdateInterval;
            return copy;
        }
    }
}
