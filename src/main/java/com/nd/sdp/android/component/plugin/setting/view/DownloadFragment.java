/*
 * Shows the download and load progress of a component's plugin and reports the loaded component to
 * the hosting activity. The component id comes from the arguments and selects the injection graph
 * in onAttach. onViewCreated starts a load, and the retry button starts another. Each load pairs a
 * progress subject, handed to the wrapper with the task and rendered here, with a control subject
 * through which the screen answers the download check. After the background plugin load, the
 * component goes through the gateway engine, the fake proxy component is told the result, and the
 * host callback gets it on the main thread.
 */
package com.nd.sdp.android.component.plugin.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.component.plugin.setting.PluginApplication;
import com.nd.sdp.android.component.plugin.setting.R;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoader;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoaderDispatcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWay;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWayTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.FetchException;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.android.component.plugin.setting.log.PluginLogger;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.GateWayEngineName;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.ProgressiveTask;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.NetTool;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.FakeProxyComponent;
import com.qihoo360.replugin.RePlugin;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * UI版本
 */

public class DownloadFragment extends CommonBaseFragment {

    public static final String TAG = "DownloadFragment";
    /**
     * Argument key for the component id; newInstance writes it and setArguments reads it back.
     */
    private static final String PARAM_COMPONENT_ID = "component_id";
    /**
     * The injected fields below are filled in onAttach from the fake proxy component for
     * mComponentId, so they are null before attach.
     */
    @Inject
    IComponentLoader mComponentLoader;
    @Inject
    IComponentLoaderDispatcher mComponentLoaderDispatcher;
    @Inject
    IPluginInfoFetcher mPluginNameFetcher;
    @GateWayEngineName(LoadComponentGateWay.class)
    @Inject
    TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask> mTaskGateWayEngine;
    @Inject
    FakeProxyComponent mFakeProxyComponent;
    private Button mBtnRetry;
    private ProgressBar mProgressBar;
    /**
     * Set only when the host context implements DownloadFragmentCallback.
     */
    private DownloadFragmentCallback mDownloadFragmentCallback;
    private Button mBtnDownload;
    private LinearLayout mLlProgress;
    private LinearLayout mLlHint;

    /**
     * Stores the id in the arguments; the overridden setArguments copies it into mComponentId
     * straight away.
     */
    public static DownloadFragment newInstance(String componentId) {
        Bundle args = new Bundle();
        DownloadFragment fragment = new DownloadFragment();
        args.putString(PARAM_COMPONENT_ID, componentId);
        fragment.setArguments(args);
        return fragment;
    }

    private String mComponentId;
    private TextView mTvPeriod;
    /**
     * Both subscriptions are kept so onDestroy can unsubscribe; each startLoad overwrites them
     * with the newest load's subscriptions.
     */
    private Subscription mProgressSubscription;
    private Subscription mLoadSubscription;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Copying here makes the id available in onAttach, before onCreate; a missing key gives
        // null.
        mComponentId = args.getString(PARAM_COMPONENT_ID, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The component id must be set before attach, because it picks the fake proxy component
        // whose graph injects this fragment.
        PluginApplication.INSTANCE.getFakeProxyCmp(mComponentId).loadFragment().inject(this);
        if (context instanceof DownloadFragmentCallback) {
            mDownloadFragmentCallback = (DownloadFragmentCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.plugin_setting_fragment_load_plugin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvPeriod = (TextView) view.findViewById(R.id.tvDownloadPeriod);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pbDownload);
        mLlProgress = (LinearLayout) view.findViewById(R.id.layout_progress);
        mLlHint = (LinearLayout) view.findViewById(R.id.layout_hint);
        mBtnDownload = (Button) view.findViewById(R.id.btnConfirm);
        mBtnRetry = (Button) view.findViewById(R.id.btnRetry);

        // Retry starts a fresh load with new subjects instead of resuming the earlier one.
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });

        // The first load starts only once the views exist, because progress events write to them.
        startLoad();

    }

    private void startLoad() {
        try {
            // Maps the component id to plugin info; a FetchException skips the load and shows the
            // failure text.
            final PluginInfo pluginInfo = mPluginNameFetcher.fetch(mComponentId);


            // A new pair of subjects for each attempt; a BehaviorSubject replays its latest value
            // to a subscriber that arrives late.
            final BehaviorSubject<Progress<Period>> progressSubject
                    = BehaviorSubject.create();

            final BehaviorSubject<Boolean> controlSubject = BehaviorSubject.create();

            // Subscribing before loadPlugin means progress events are rendered as they arrive, and
            // the 20-second timeout starts counting now.
            subscribeProgress(controlSubject, progressSubject);

            ProgressiveTask progressiveTask = new ProgressiveTask(pluginInfo.pluginName,
                    new IPluginLoadedCallback() {
                        @Override
                        public void onBackgroundPluginLoaded() {
                            // The callback can arrive after the screen has gone; a null or
                            // finishing activity skips the component load.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // needCheckPluginInfo is the plugin info only when RePlugin reports
                            // the plugin installed, and null otherwise; it is passed on to
                            // onLoadComplete.
                            PluginInfo info = RePlugin.isPluginInstalled(pluginInfo.pluginName) ? pluginInfo : null;
                            final PluginInfo needCheckPluginInfo = info;
                            final LoadComponentTask loadComponentTask = new LoadComponentTask(mComponentId, pluginInfo.pluginName);

                            // doOnNext tells the fake proxy component the result on the emitting
                            // thread, before observeOn moves delivery to the main thread.
                            mLoadSubscription = mTaskGateWayEngine
                                    .load(new LoadComponentGateWayTask(loadComponentTask))
                                    .doOnNext(new Action1<LoadComponentGateWayTask>() {
                                        @Override
                                        public void call(LoadComponentGateWayTask loadComponentGateWayTask) {
                                            mFakeProxyComponent.onLoadComplete(loadComponentGateWayTask.getResult(), needCheckPluginInfo);
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<LoadComponentGateWayTask>() {
                                @Override
                                public void call(LoadComponentGateWayTask loadComponentGateWayTask) {
                                    // Checked again because the activity may finish while the
                                    // component loads.
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    LoadComponentTask loadComponentTask = loadComponentGateWayTask.task;
                                    // Hands the loaded component and its plugin name to the host.
                                    mDownloadFragmentCallback.onComplete(loadComponentGateWayTask.getResult(), loadComponentTask.mPluginName);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A component load error shows the failure text in the period
                                    // label.
                                    throwable.printStackTrace();
                                    Log.e(TAG, "Plugin load Failed");
                                    mTvPeriod.setText(R.string.ndplugin_load_failed);

                                }
                            });
                        }

                        // No action on completion; the component load is started from
                        // onBackgroundPluginLoaded.
                        @Override
                        public void onPluginLoadedComplete() {

                        }

                        @Override
                        public void onPluginLoadedFailed() {
                            // Shows only the failure text; the retry button appears only through a
                            // FAILED or PAUSE event or the progress timeout.
                            Log.e(TAG, "Plugin load Failed");
                            mTvPeriod.setText(R.string.ndplugin_load_failed);

                        }
                    }, controlSubject, progressSubject);

            // Starts the wrapper's load of the task with both subjects attached.
            RepluginWrapper.Instance.loadPlugin(progressiveTask);
        } catch (FetchException e) {
            e.printStackTrace();
            PluginLogger.e(TAG, "Fetch NDPlugin Info Error" + e.getMessage());
            mTvPeriod.setText(R.string.ndplugin_load_failed);
        }
    }

    /**
     * Renders progress events on the main thread and answers the download check through
     * controlSubject.
     */
    private void subscribeProgress(final BehaviorSubject<Boolean> controlSubject, BehaviorSubject<Progress<Period>> progressSubject) {
        // timeout fails the stream with TimeoutException if 20 seconds pass with no event since
        // subscription or the last event; with events at 0 s and 25 s, the error fires at 20 s and
        // the later event is never shown.
        mProgressSubscription = progressSubject
                .timeout(20, TimeUnit.SECONDS)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        controlSubject.onError(throwable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Progress<Period>>() {
                    @Override
                    public void call(Progress<Period> progress) {
                        // Each event first hides retry and shows the bar; FAILED and PAUSE undo
                        // this below.
                        mBtnRetry.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        switch (progress.period) {
                            case READY_START_DOWNLOAD:
                                mTvPeriod.setText(R.string.ndplugin_period_ready_download);
                                break;
                            case CHECK_DOWNLOAD:
                                // Off WiFi, the hint replaces the progress area and true is sent
                                // only after the user confirms; on WiFi, true is sent at once.
                                if (!NetTool.isWifiConnected(getContext())) {
                                    mLlHint.setVisibility(View.VISIBLE);
                                    mLlProgress.setVisibility(View.GONE);

                                    // Confirming sends true and swaps the hint back for the
                                    // progress area.
                                    mBtnDownload.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            controlSubject.onNext(true);
                                            mLlHint.setVisibility(View.GONE);
                                            mLlProgress.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    Log.d(TAG, "controlSubject onNext");
                                    controlSubject.onNext(true);
                                }

                                break;
                            case CONTROLLING:
                                mTvPeriod.setText(R.string.ndplugin_period_controlling);
                                break;
                            case PROGRESS:
                                mTvPeriod.setText(R.string.ndplugin_period_downloading);
                                break;
                            case INSTALL:
                                mTvPeriod.setText(R.string.ndplugin_period_installing);
                                break;
                            // PAUSE and FAILED are handled alike: failure text, retry shown, bar
                            // hidden.
                            case PAUSE:
                            case FAILED:
                                mTvPeriod.setText(R.string.ndplugin_load_failed);
                                mBtnRetry.setVisibility(View.VISIBLE);
                                mProgressBar.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }

                        // The bar's value is updated for every event, whatever its period.
                        mProgressBar.setProgress(progress.progress);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Only a timeout shows the failure text and retry; other errors just hide
                        // the bar.
                        if (throwable instanceof TimeoutException) {
                            mTvPeriod.setText(R.string.ndplugin_load_failed);
                            mBtnRetry.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops further progress events and load results from reaching this
        // fragment's views.
        if (mProgressSubscription != null) {
            mProgressSubscription.unsubscribe();
        }
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
    }

    /**
     * Implemented by the host activity to receive the loaded component and its plugin name on the
     * main thread.
     */
    public interface DownloadFragmentCallback {
        void onComplete(ComponentBase componentBase, String mPluginName);
    }
}
