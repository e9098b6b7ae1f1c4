/*
 * Polls WebRTC statistics on a fixed timer for published local streams and subscribed remote
 * streams, turns each report into one StatsData per track, and periodically logs a summary and
 * passes each entry to an observer. The add methods register each track id with its identifying
 * Ids and start an interval that calls report. On success, report runs getAllStats and pushes the
 * list onto a PublishSubject, and a sampled subscription on that subject calls print. Streams use
 * either one pipeline each, keyed by stream id, or a single shared pipeline per direction that
 * lives while any stream of that direction is registered. Static maps keep the previous counter
 * values needed for per-poll deltas, plus a round-trip cache and per-stream audio byte totals that
 * getCurrentRoundTripTime and getAudioBytesReceivedByStreamId read. stop tears down both modes and
 * clears all of this state.
 */
package com.nd.rtc.client.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.rtc.client.internal.DeviceUtils;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.OwtError;
import owt.conference.Publication;
import owt.conference.RemoteStream;
import owt.conference.Subscription;

/**
 * All members are static, so the registrations, pipelines and counters are shared by every caller
 * in the process.
 */
public class StatsReportPrinter {
    private static final String TAG = "NdConferenceClient-Stats";
    /**
     * Poll period for getStats. The bitrate formulas divide by STATS_INTERVAL_MS/1000 in long
     * arithmetic, which is 2 here, so a per-poll byte delta becomes kilobits per second.
     */
    public static final long STATS_INTERVAL_MS = 2000L;
    /**
     * Sampling period for printing: each 10 s window passes on only its newest list, so roughly
     * one in five 2 s reports reaches print. It also sets the 4000 ms staleness limit in
     * getCurrentRoundTripTime.
     */
    public static final long PRINTER_INTERVAL_MS = 10000L;
    /**
     * These six maps hold the previous cumulative counters that turn WebRTC's running totals into
     * per-poll deltas. The rtp branch of getAllStats keys them by ssrc, and the remote-inbound
     * branch also stores lost counts under track ids. A missing key counts as 0, so the first poll
     * of a new ssrc yields its whole total as the delta.
     */
    private static final Map<String, BigInteger> lastAudioBytesMap = new HashMap<>();
    private static final Map<String, Long> lastAudioPacketsMap = new HashMap<>();
    private static final Map<String, Integer> lastAudioPacketsLostMap = new HashMap<>();
    private static final Map<String, BigInteger> lastVideoBytesMap = new HashMap<>();
    private static final Map<String, Long> lastVideoPacketsMap = new HashMap<>();
    private static final Map<String, Integer> lastVideoPacketsLostMap = new HashMap<>();
    /**
     * Latest round-trip time in seconds per ssrc, paired with the wall-clock millis when it was
     * stored. It is a ConcurrentHashMap, whose iterators allow the removals
     * getCurrentRoundTripTime makes while looping.
     */
    private static final Map<String, Pair<Double, Long>> lastRoundTripTimeMap = new ConcurrentHashMap<>();
    /**
     * Last cumulative audio byte count per stream id: bytes sent for local streams, bytes received
     * for remote ones. It is written in the track branch of getAllStats.
     */
    private static final Map<String, BigInteger> streamId2AudioBytesReceivedMap = new ConcurrentHashMap<>();
    /**
     * A one-thread executor behind every interval and sample here, so polling ticks and printing
     * run one at a time. The unbounded queue lets ticks wait rather than be rejected, and the
     * false flag makes the thread non-daemon.
     */
    private static final Scheduler scheduler = Schedulers.from(
            new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS
                    , new LinkedBlockingQueue<Runnable>()
                    , Util.threadFactory("ND-RTC-Stats", false)));

    /**
     * Per-stream mode: the reporter, subject and printer of each local stream id.
     * addPublicationStats creates them together and removePublicationStats removes them together.
     */
    private static final Map<String, Disposable> localStreamIdStatsReporter = new HashMap<>();
    private static final Map<String, PublishSubject<List<StatsData>>> localStreamStatsDataSubject = new HashMap<>();
    private static final Map<String, Disposable> localStreamStatsPrinter = new HashMap<>();
    /**
     * Ids of currently registered local streams in either mode. In shared mode the shared pipeline
     * is torn down only once this set becomes empty.
     */
    private static final Set<String> localStreamIds = new HashSet<>();

    /**
     * Shared mode: one reporter, printer and subject serve every local stream. The reporter polls
     * the stream and publication passed by the call that created it.
     */
    private static Disposable singlePcLocalStreamStatsReporter;
    private static Disposable singlePcLocalStreamsStatsPrinter;
    private static PublishSubject<List<StatsData>> singlePcLocalStreamsStatsDataSubject;


    /**
     * Per-stream mode for subscriptions, keyed by remote stream id, with the same lifecycle as the
     * local maps.
     */
    private static final Map<String, Disposable> remoteStreamStatsReporter = new HashMap<>();
    private static final Map<String, PublishSubject<List<StatsData>>> remoteStreamStatsDataSubject = new HashMap<>();
    private static final Map<String, Disposable> remoteStreamStatsPrinter = new HashMap<>();
    /**
     * Remote stream ids registered in either mode; emptiness of this set ends the shared remote
     * pipeline.
     */
    private static final Set<String> remoteStreamIds = new HashSet<>();


    /**
     * Shared remote pipeline. Its reporter polls the subscription given when it was created, and
     * its printer keeps the observer given then.
     */
    private static Disposable singlePcRemoteStreamStatsReporter;
    private static Disposable singlePcRemoteStreamStatsPrinter;
    private static PublishSubject<List<StatsData>> singlePcRemoteStreamStatsDataSubject;

    /**
     * Maps a media track id from audioTrackId() or videoTrackId() to its Ids. getAllStats looks
     * entries up by the trackIdentifier of track stats, and only stop clears the map.
     */
    private static final Map<String, StatsData.Ids> trackIdentifier2StatsIds = new HashMap<>();


    /**
     * Two-decimal format used for levels, loss ratios, freeze rates and temperature; for example,
     * 0.456 prints as 0.46.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static void addPublicationStats(Context context, LocalStream localStream,
                                           Publication publication,
                                           StatsObserver statsObserver,
                                           String audioDeviceId,
                                           String videoDeviceId,
                                           String pid,
                                           String userId,
                                           boolean singlePC) {
        Logger.info(TAG, "addPublicationStats " +  localStream.id());

        // Clearing first makes a repeated add for the same id replace its pipeline rather than
        // leave a second interval running. In shared mode, when this is the only registered id,
        // the clear disposes the shared pipeline, and the code below recreates it.
        removePublicationStats(localStream.id(), singlePC);


        localStreamIds.add(localStream.id());

        // Audio and video get separate Ids because each fills only its own device and source
        // fields. Both share the pid, user, session and stream id.
        if (localStream.hasAudio()){
            StatsData.Ids ids = new StatsData.Ids();
            ids.pid = pid;
            ids.userId = userId;
            ids.sessionId = publication.id();
            ids.streamId = localStream.id();
            ids.audioDeviceId = audioDeviceId;
            ids.audioSource = localStream.getStreamSourceInfo().audioSourceInfo.type;
            trackIdentifier2StatsIds.put(localStream.audioTrackId(), ids);
        }

        if (localStream.hasVideo()){
            StatsData.Ids ids = new StatsData.Ids();
            ids.pid = pid;
            ids.userId = userId;
            ids.sessionId = publication.id();
            ids.streamId = localStream.id();
            ids.videoDeviceId = videoDeviceId;
            ids.videoSource = localStream.getStreamSourceInfo().videoSourceInfo.type;
            trackIdentifier2StatsIds.put(localStream.videoTrackId(), ids);
        }

        // Shared mode only starts what is missing. A later stream adds its track ids above but
        // keeps the existing reporter, still polling the first caller's publication, and the
        // existing printer with the first caller's observer.
        if (singlePC){
            if (singlePcLocalStreamStatsReporter == null || singlePcLocalStreamStatsReporter.isDisposed()){
                // The first tick fires after 2 s and then every 2 s. An error ends this
                // subscription, after which isDisposed is true, so the next shared add starts a
                // new one.
                singlePcLocalStreamStatsReporter = Observable.interval(STATS_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                        .subscribe(aLong -> report(context, localStream, publication, true),
                                e -> Logger.warn(TAG, localStream.id() + " publication stats report failed", e));
            }

            // The subject is created once and may outlive a restarted printer, so a new printer
            // samples the same subject that report pushes to.
            if (singlePcLocalStreamsStatsDataSubject == null){
                singlePcLocalStreamsStatsDataSubject = PublishSubject.create();
            }
            PublishSubject<List<StatsData>> statsDataSubject1 = singlePcLocalStreamsStatsDataSubject;
            if (singlePcLocalStreamsStatsPrinter == null || singlePcLocalStreamsStatsPrinter.isDisposed()){
                singlePcLocalStreamsStatsPrinter = statsDataSubject1.sample(PRINTER_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                        .subscribe(statsDataList -> StatsReportPrinter.print(statsDataList, statsObserver, /*isLocalStream*/true),
                                e -> Logger.warn(TAG,"print failed " + e.getMessage(), e));
            }
        }else{
            // Each stream gets its own reporter, subject and printer, all stored under its id so
            // that removal can find them.
            Disposable statsReporter = Observable.interval(STATS_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe(aLong -> report(context, localStream, publication, false),
                            e -> Logger.warn(TAG, localStream.id() + " publication stats report failed", e));
            localStreamIdStatsReporter.put(localStream.id(), statsReporter);


            // Stored before the first tick, 2 s later, so that report finds the subject through
            // localStreamStatsDataSubject.
            PublishSubject<List<StatsData>> statsDataSubject = PublishSubject.create();
            localStreamStatsDataSubject.put(localStream.id(), statsDataSubject);
            // sample on the stats scheduler emits the newest list of each 10 s window, if one
            // arrived, and runs print on that thread.
            Disposable statsPrinter = statsDataSubject.sample(PRINTER_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe(statsDataList -> StatsReportPrinter.print(statsDataList, statsObserver, /*isLocalStream*/true),
                            e -> Logger.warn(TAG,"print failed " + e.getMessage(), e));
            localStreamStatsPrinter.put(localStream.id(), statsPrinter);
        }


    }

    public static void addSubscriptionStats(Context context, RemoteStream remoteStream, Subscription subscription,
                                            StatsObserver statsObserver,
                                            String pid,
                                            String userId,
                                            boolean singlePC) {
        Logger.info(TAG, "addSubscriptionStats " + remoteStream.id() + subscription.id);

        // As with publications, clearing first keeps one pipeline per remote stream id and
        // restarts the shared one when this id was its only user.
        removeSubscriptionStats(remoteStream.id(), singlePC);

        remoteStreamIds.add(remoteStream.id());

        if (remoteStream.hasAudio()){
            StatsData.Ids ids = new StatsData.Ids();
            ids.pid = pid;
            ids.userId = userId;
            ids.sessionId = subscription.id;
            ids.streamId = remoteStream.id();
            // Unlike publications, device ids come from the remote stream itself, not from
            // parameters.
            ids.audioDeviceId = remoteStream.getAudioDeviceId();
            ids.audioSource = remoteStream.getStreamSourceInfo().audioSourceInfo.type;
            trackIdentifier2StatsIds.put(remoteStream.audioTrackId(), ids);
        }

        if (remoteStream.hasVideo()){
            StatsData.Ids ids = new StatsData.Ids();
            ids.pid = pid;
            ids.userId = userId;
            ids.sessionId = subscription.id;
            ids.streamId = remoteStream.id();
            ids.videoDeviceId = remoteStream.getVideoDeviceId();
            ids.videoSource = remoteStream.getStreamSourceInfo().videoSourceInfo.type;
            trackIdentifier2StatsIds.put(remoteStream.videoTrackId(), ids);
        }

        // Starts only the missing shared parts. Later subscriptions only register their track ids,
        // and polling stays on the subscription that created the reporter.
        if (singlePC){
            if (singlePcRemoteStreamStatsReporter == null || singlePcRemoteStreamStatsReporter.isDisposed()){
                singlePcRemoteStreamStatsReporter = Observable.interval(STATS_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                        .subscribe(aLong -> report(context, remoteStream, subscription, true),
                                e -> Logger.error(TAG, remoteStream.id() + " subscription stats report failed", e));
            }
            if (singlePcRemoteStreamStatsDataSubject == null){
                singlePcRemoteStreamStatsDataSubject = PublishSubject.create();
            }
            PublishSubject<List<StatsData>> statsDataSubject1 = singlePcRemoteStreamStatsDataSubject;
            if (singlePcRemoteStreamStatsPrinter == null || singlePcRemoteStreamStatsPrinter.isDisposed()){
                singlePcRemoteStreamStatsPrinter = statsDataSubject1.sample(PRINTER_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                        .subscribe(statsDataList -> StatsReportPrinter.print(statsDataList, statsObserver, /*isLocalStream*/false),
                                e -> Logger.error(TAG,"start failed " + e.getMessage(), e));
            }
        }else{
            // Per-stream mode: reporter, subject and printer are stored under the remote stream id
            // for removeSubscriptionStats.
            Disposable statsReporter = Observable.interval(STATS_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe(aLong -> report(context, remoteStream, subscription, false),
                            e -> Logger.error(TAG, remoteStream.id() + " subscription stats report failed", e));
            remoteStreamStatsReporter.put(remoteStream.id(), statsReporter);


            PublishSubject<List<StatsData>> statsDataSubject = PublishSubject.create();
            remoteStreamStatsDataSubject.put(remoteStream.id(), statsDataSubject);
            Disposable statsPrinter = statsDataSubject.sample(PRINTER_INTERVAL_MS, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe(statsDataList -> StatsReportPrinter.print(statsDataList, statsObserver, /*isLocalStream*/false),
                            e -> Logger.error(TAG,"print failed " + e.getMessage(), e));
            remoteStreamStatsPrinter.put(remoteStream.id(), statsPrinter);
        }
    }

    public static void removePublicationStats(String streamId, boolean singlePC) {
        Logger.info(TAG, "removePublicationStats streamId=" + streamId);

        // Removing first lets the check below count only the remaining streams. An unknown id
        // changes nothing.
        localStreamIds.remove(streamId);
        // In shared mode other streams may still rely on the pipeline, so only the last removal
        // disposes it. Track ids stay in trackIdentifier2StatsIds until stop.
        if (singlePC){
            if (localStreamIds.isEmpty()){
                Logger.info(TAG, "stop local stats printer");
                if (singlePcLocalStreamStatsReporter != null){
                    singlePcLocalStreamStatsReporter.dispose();
                    singlePcLocalStreamStatsReporter = null;
                }
                if (singlePcLocalStreamsStatsDataSubject != null){
                    // Completing the subject ends the sampled stream. The fields are then nulled
                    // so the next add builds a fresh pipeline.
                    singlePcLocalStreamsStatsDataSubject.onComplete();
                    singlePcLocalStreamsStatsDataSubject = null;
                }
                if (singlePcLocalStreamsStatsPrinter != null){
                    singlePcLocalStreamsStatsPrinter.dispose();
                    singlePcLocalStreamsStatsPrinter = null;
                }
            }

        }else{
            // Each lookup tolerates a missing entry, so an id added in shared mode, or never
            // added, does nothing in this branch.
            Disposable statsReporter = localStreamIdStatsReporter.remove(streamId);
            if (statsReporter != null){
                statsReporter.dispose();
            }
            PublishSubject<List<StatsData>> statsDataSubject = localStreamStatsDataSubject.remove(streamId);
            if (statsDataSubject != null){
                statsDataSubject.onComplete();
            }
            Disposable statsPrinter = localStreamStatsPrinter.remove(streamId);
            if (statsPrinter != null){
                statsPrinter.dispose();
            }
        }

    }

    public static void removeSubscriptionStats(String streamId, boolean singlePC) {
        Logger.info(TAG, "removeSubscriptionStats streamId=" + streamId);

        // Same rules as removePublicationStats, applied to the remote maps and the shared remote
        // pipeline.
        remoteStreamIds.remove(streamId);
        if (singlePC){
            if (remoteStreamIds.isEmpty()){
                Logger.info(TAG, "stop remote stats printer");

                if (singlePcRemoteStreamStatsReporter != null){
                    singlePcRemoteStreamStatsReporter.dispose();
                    singlePcRemoteStreamStatsReporter = null;
                }
                if (singlePcRemoteStreamStatsDataSubject != null){
                    singlePcRemoteStreamStatsDataSubject.onComplete();
                    singlePcRemoteStreamStatsDataSubject = null;
                }
                if (singlePcRemoteStreamStatsPrinter != null){
                    singlePcRemoteStreamStatsPrinter.dispose();
                    singlePcRemoteStreamStatsPrinter = null;
                }
            }

        }else{
            Disposable statsReporter = remoteStreamStatsReporter.remove(streamId);
            if (statsReporter != null){
                statsReporter.dispose();
            }
            PublishSubject<List<StatsData>> statsDataSubject = remoteStreamStatsDataSubject.remove(streamId);
            if (statsDataSubject != null){
                statsDataSubject.onComplete();
            }
            Disposable statsPrinter = remoteStreamStatsPrinter.remove(streamId);
            if (statsPrinter != null){
                statsPrinter.dispose();
            }
        }
    }

    /**
     * Disposes the pipelines of both modes in both directions and clears every counter. After a
     * restart, every ssrc is therefore treated as new, with a previous value of 0.
     */
    public static void stop() {
        Logger.info(TAG, "stop");

        //local stream
        localStreamIds.clear();
        if (singlePcLocalStreamStatsReporter != null)
        {
            singlePcLocalStreamStatsReporter.dispose();
            singlePcLocalStreamStatsReporter = null;
        }
        if (singlePcLocalStreamsStatsDataSubject != null){
            singlePcLocalStreamsStatsDataSubject.onComplete();
            singlePcLocalStreamsStatsDataSubject = null;
        }
        if (singlePcLocalStreamsStatsPrinter != null){
            singlePcLocalStreamsStatsPrinter.dispose();
            singlePcLocalStreamsStatsPrinter = null;
        }

        for (Disposable disposable : localStreamIdStatsReporter.values()) {
            disposable.dispose();
        }
        localStreamIdStatsReporter.clear();
        for (PublishSubject<List<StatsData>> statsDataSubject : localStreamStatsDataSubject.values()) {
            statsDataSubject.onComplete();
        }
        localStreamStatsDataSubject.clear();
        for (Disposable printer : localStreamStatsPrinter.values()) {
            printer.dispose();
        }
        localStreamStatsPrinter.clear();

        // remote stream
        remoteStreamIds.clear();
        if (singlePcRemoteStreamStatsReporter != null)
        {
            singlePcRemoteStreamStatsReporter.dispose();
            singlePcRemoteStreamStatsReporter = null;
        }
        if (singlePcRemoteStreamStatsDataSubject != null){
            singlePcRemoteStreamStatsDataSubject.onComplete();
            singlePcRemoteStreamStatsDataSubject = null;
        }
        if (singlePcRemoteStreamStatsPrinter != null){
            singlePcRemoteStreamStatsPrinter.dispose();
            singlePcRemoteStreamStatsPrinter = null;
        }
        for (Disposable disposable : remoteStreamStatsReporter.values()) {
            disposable.dispose();
        }
        remoteStreamStatsReporter.clear();
        for (PublishSubject<List<StatsData>> statsDataSubject : remoteStreamStatsDataSubject.values()) {
            statsDataSubject.onComplete();
        }
        remoteStreamStatsDataSubject.clear();
        for (Disposable printer : remoteStreamStatsPrinter.values()) {
            printer.dispose();
        }
        remoteStreamStatsPrinter.clear();


        // Clearing these also empties what getCurrentRoundTripTime and
        // getAudioBytesReceivedByStreamId read, so both return -1 until new data arrives.
        trackIdentifier2StatsIds.clear();

        lastAudioBytesMap.clear();
        lastAudioPacketsMap.clear();
        lastAudioPacketsLostMap.clear();
        lastVideoBytesMap.clear();
        lastVideoPacketsMap.clear();
        lastVideoPacketsLostMap.clear();
        lastRoundTripTimeMap.clear();
        streamId2AudioBytesReceivedMap.clear();
    }

    /**
     * One poll: the stats request is asynchronous, and results reach print only through the
     * subject, never through a return value.
     */
    public static void report(Context context, LocalStream localStream, Publication publication, boolean singlePC) {
        if (localStream == null || publication == null) {
            return;
        }
        publication.getStats(new ActionCallback<RTCStatsReport>() {
            @Override
            public void onSuccess(RTCStatsReport rtcStatsReport) {
                try {
                    // Casts and missing members can throw inside getAllStats. The catch logs them,
                    // so a bad report does not escape the callback and the interval keeps running.
                    List<StatsData> statsDataList = StatsReportPrinter.getAllStats(rtcStatsReport, /*isLocalStream*/true);
                    PublishSubject<List<StatsData>> statsDataSubject;
                    // The subject is looked up when the callback runs, not when the tick fired. A
                    // report that completes after removal finds null, and its list is dropped.
                    if (singlePC){
                        statsDataSubject = singlePcLocalStreamsStatsDataSubject;
                    }else{
                        statsDataSubject = localStreamStatsDataSubject.get(localStream.id());
                    }
                    if (statsDataSubject != null){
                        statsDataSubject.onNext(statsDataList);
                    }

                } catch (Exception e) {
                    Logger.error(TAG, "getAllStats failed " + e.getMessage(), e);
                }

            }

            @Override
            public void onFailure(OwtError owtError) {
                // Failures are only logged at debug level, and the interval keeps polling.
                Logger.debug(TAG, "Publication id = " + publication.id() + ", stats error ===> " + owtError.errorCode + ", message = " + owtError.errorMessage);
            }
        });

    }

    /**
     * Only the subscription is null-checked; in per-stream mode the callback reads
     * remoteStream.id() to find its subject.
     */
    public static void report(Context context, RemoteStream remoteStream, Subscription subscription, boolean singlePC) {
        if (subscription == null) {
            return;
        }
        subscription.getStats(new ActionCallback<RTCStatsReport>() {
            @Override
            public void onSuccess(RTCStatsReport rtcStatsReport) {
                try {
                    List<StatsData> statsDataList = StatsReportPrinter.getAllStats(rtcStatsReport, /*isLocalStream=*/false);
                    PublishSubject<List<StatsData>> statsDataSubject;
                    if (singlePC){
                        statsDataSubject = singlePcRemoteStreamStatsDataSubject;
                    }else{
                        statsDataSubject = remoteStreamStatsDataSubject.get(remoteStream.id());
                    }
                    if (statsDataSubject != null){
                        statsDataSubject.onNext(statsDataList);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "getAllStats failed " + e.getMessage(), e);
                }
            }

            @Override
            public void onFailure(OwtError owtError) {
                Logger.debug(TAG, "Subscription id = " + subscription.id + ", stats error ===> " + owtError.errorCode + ", message = " + owtError.errorMessage);
            }
        });
    }

    private static void print(List<StatsData> statsDataList, StatsObserver statsObserver, boolean isLocalStream) {
        // An empty list logs nothing and calls no observer.
        if (statsDataList.isEmpty()){
            return;
        }
        // Entries are assumed grouped by stream id, and a header is written whenever the id
        // changes. For example, ids A, A, B give two headers.
        String lastStreamId = null;
        boolean printedCommon = false;
        StringBuilder sb = new StringBuilder("print stats ===>");
        for (StatsData statsData : statsDataList) {
            // An entry without ids or stream id ends the method at once. The accumulated text is
            // not logged, though the observer was already called for earlier entries.
            if (statsData.ids != null && statsData.ids.streamId != null){
                if (lastStreamId == null || !lastStreamId.equals(statsData.ids.streamId)){
                    lastStreamId = statsData.ids.streamId;
                    printedCommon = false;

                    sb.append(isLocalStream ? "\nLocalStream " : "\nRemoteStream ");
                    sb.append(statsData.ids.streamId);
                    sb.append("(");
                    sb.append(statsData.ids.userId);
                    sb.append(")");
                }
                StringBuilder sb1 = new StringBuilder();
                // AOB and temperature are written once per header, on the first entry of each
                // stream.
                if (!printedCommon){
                    sb1.append("\tAOB: ");
                    sb1.append(statsData.availableOutgoingBitrate);
                    sb1.append("kbps");
                    sb1.append("\ttemp: ");
                    // The reading is divided by 1000 and shown with two decimals, so 45500 prints
                    // as 45.50.
                    sb1.append(StatsReportPrinter.decimalFormat.format(DeviceUtils.getCpuTemperature()/1000f));

                    printedCommon = true;
                }
                // A section appears only when getAllStats set a codec, which only the rtp branch
                // does.
                if (!TextUtils.isEmpty(statsData.audioCodec)){
                    sb1.append("\n- Audio -");
                    sb1.append("\tSource: ");
                    sb1.append(statsData.ids.audioSource);
                    sb1.append("\tCodec: ");
                    sb1.append(statsData.audioCodec);
                    sb1.append("\tBitrate: ");
                    sb1.append(statsData.audioBitrate);
                    sb1.append("kbps");
                    sb1.append("\tPacketsLost: ");
                    // audioPacketsLost is a ratio of lost to packets, formatted before the % sign;
                    // 3 lost of 150 prints 0.02%.
                    sb1.append(StatsReportPrinter.decimalFormat.format(statsData.audioPacketsLost));
                    sb1.append("%");
                    sb1.append("\tJitter: ");
                    // Jitter and RTT are single fields per entry, so the audio and video lines of
                    // one entry show the same values.
                    sb1.append(statsData.jitter);
                    sb1.append("ms");
                    sb1.append("\tRTT: ");
                    sb1.append(statsData.currentRoundTripTime);
                    sb1.append("ms");
                    sb1.append("\tAudioLevel: ");
                    sb1.append(StatsReportPrinter.decimalFormat.format(statsData.audioLevel));
                    sb1.append("\tconcealmentEvents: ");
                    sb1.append(statsData.concealmentEvents);

                    //remote stream
                    if (!isLocalStream){
                        sb1.append("\tFreezeRate: ");
                        sb1.append(StatsReportPrinter.decimalFormat.format(statsData.audioFreezeRate));
                    }


                }
                if (!TextUtils.isEmpty(statsData.videoCodec)){
                    sb1.append("\n- Video -");
                    sb1.append("\tSource: ");
                    sb1.append(statsData.ids.videoSource);
                    sb1.append("\tCodec: ");
                    sb1.append(statsData.videoCodec);
                    sb1.append("\tBitrate: ");
                    sb1.append(statsData.videoBitrate);
                    sb1.append("kbps");
                    sb1.append("\tPacketsLost: ");//被接收端丢包率
                    sb1.append(StatsReportPrinter.decimalFormat.format(statsData.videoPacketsLost));
                    sb1.append("%");
                    sb1.append("\tJitter: ");
                    sb1.append(statsData.jitter);
                    sb1.append("ms");
                    sb1.append("\tRTT: ");//rtt 往返的time
                    sb1.append(statsData.currentRoundTripTime);
                    sb1.append("ms");
                    sb1.append("\tResolution: ");
                    sb1.append(statsData.width);
                    sb1.append("x");
                    sb1.append(statsData.height);
                    sb1.append("\tFrameRate: ");
                    sb1.append(statsData.frameRate);

                    //remote stream
                    if (!isLocalStream){
                        sb1.append("\tFreezeRate: ");
                        sb1.append(StatsReportPrinter.decimalFormat.format(statsData.videoFreezeRate));
                    }
                }
                sb.append(sb1);

                // Called once per printed entry, on the stats thread, with the user id from that
                // entry's Ids.
                if (statsObserver != null){
                    statsObserver.onStatsCallback(statsData.ids.userId, statsData);
                }
            }else{
                return;
            }
        }
        Logger.info(TAG, sb.toString());

    }

    /**
     * Builds one StatsData per track id from a single report. The loop visits each stat once in
     * map order, and several branches fill the same entry, so a branch can depend on stats seen
     * earlier, such as ssrcByTrackId. It also updates the static last-value maps, so calling it
     * twice on one report changes the deltas.
     */
    public static List<StatsData> getAllStats(RTCStatsReport stats, boolean isLocalStream) {
        String trackId;
        String trackIdentifier;
        double audioLevel;
        // Track stat id to trackIdentifier, used after the loop to attach Ids and media-source
        // audio levels.
        Map<String, String> trackIdentifierById = new HashMap<>();

        // Track id to ssrc, filled by the rtp branch and searched by ssrc in the remote-inbound
        // branch.
        Map<String, String> ssrcByTrackId = new HashMap<>();
        Map<String, Double> audioLevelByTrackIdentifier = new HashMap<>();
        Map<String, Long> audioPacketsDeltaByTrackId = new HashMap<>();
        Map<String, Integer> audioPacketsLostDeltaByTrackId = new HashMap<>();
        Map<String, Long> videoPacketsDeltaByTrackId = new HashMap<>();
        Map<String, Integer> videoPacketsLostDeltaByTrackId = new HashMap<>();

        // Insertion-ordered, so the returned list follows the order in which track ids first
        // appeared.
        Map<String, StatsData> statsDataMap = new LinkedHashMap<>();

        // Set from the nominated, succeeded candidate pair; the last such pair wins, and after the
        // loop its value is copied into every entry.
        double availableOutgoingBitrate = 0;
        double currentRoundTripTime = 0;
        for(RTCStats stat: stats.getStatsMap().values()){
            // Local streams read outbound-rtp and remote streams read inbound-rtp; an rtp stat
            // without a trackId is skipped.
            if (stat.getType().equals(isLocalStream ? "outbound-rtp" : "inbound-rtp")){
                Map<String, Object> statsMembers = stat.getMembers(); //获取连接的一个成员集
                String ssrc = String.valueOf(statsMembers.get("ssrc"));
                trackId = (String) statsMembers.get("trackId");
                if (TextUtils.isEmpty(trackId)){
                    continue;//用于流程控制语句，表示“继续执行循环”
                }
                ssrcByTrackId.put(trackId, ssrc);
                StatsData statsData;
                if (statsDataMap.containsKey(trackId)){
                    statsData = statsDataMap.get(trackId);
                }else{
                    statsData = new StatsData();
                }
                if ("video".equals(statsMembers.get("mediaType"))){
                    String codecId = (String) statsMembers.get("codecId");
                    long bytesDelta;
                    if (isLocalStream){
                        BigInteger bytes = (BigInteger) statsMembers.get("bytesSent");
                        // The delta is taken against the previous total for this ssrc. On the
                        // first poll the previous value is 0, so the delta is the full total.
                        long lastBytes = lastVideoBytesMap.containsKey(ssrc) ?  lastVideoBytesMap.get(ssrc).longValue() : 0;
                        bytesDelta = bytes.longValue() - lastBytes;
                        lastVideoBytesMap.put(ssrc, bytes);

                        Long packetsSent = (Long) statsMembers.get("packetsSent");
                        long lastPacketsSent = lastVideoPacketsMap.containsKey(ssrc) ? lastVideoPacketsMap.get(ssrc) : 0;
                        videoPacketsDeltaByTrackId.put(trackId, packetsSent - lastPacketsSent);
                        lastVideoPacketsMap.put(ssrc, packetsSent);
                    }else{
                        BigInteger bytes = (BigInteger) statsMembers.get("bytesReceived");
                        long lastBytes = lastVideoBytesMap.containsKey(ssrc) ?  lastVideoBytesMap.get(ssrc).longValue() : 0;
                        bytesDelta = bytes.longValue() - lastBytes;
                        lastVideoBytesMap.put(ssrc, bytes);

                        Long packetsReceived = (Long) statsMembers.get("packetsReceived");
                        long lastPacketsReceived = lastVideoPacketsMap.containsKey(ssrc) ? lastVideoPacketsMap.get(ssrc) : 0;
                        videoPacketsDeltaByTrackId.put(trackId, packetsReceived - lastPacketsReceived);
                        lastVideoPacketsMap.put(ssrc, packetsReceived);

                        // Lost counts are taken here only for inbound stats. For local streams the
                        // lost delta is filled by the remote-inbound-rtp branch, so this entry's
                        // ratio is set only if that branch has already run.
                        Integer packetsLost = (Integer) statsMembers.get("packetsLost");
                        int lastPacketsLost = lastVideoPacketsLostMap.containsKey(ssrc) ? lastVideoPacketsLostMap.get(ssrc) : 0;
                        videoPacketsLostDeltaByTrackId.put(trackId, packetsLost - lastPacketsLost);
                        lastVideoPacketsLostMap.put(ssrc, packetsLost);
                    }

                    // The codec is the mimeType of the referenced codec stat. If the id or the
                    // stat is missing, it becomes Unknown-<codecId>, for example Unknown-null.
                    String videoCodec = "Unknown";
                    if (codecId != null && stats.getStatsMap().get(codecId) != null){
                        Map<String, Object> codecMembers = stats.getStatsMap().get(codecId).getMembers();
                        videoCodec = (String) codecMembers.get("mimeType");
                    }else{
                        videoCodec += ("-" + codecId);
                    }
                    statsData.videoCodec = videoCodec;
                    // Kilobits per second: a 500000-byte delta gives 500000*8/2/1000 = 2000. Long
                    // arithmetic truncates, so 1000 bytes gives 4.
                    statsData.videoBitrate = bytesDelta * 8 / (STATS_INTERVAL_MS/1000) / 1000;

                    // Loss ratio for this poll, with 0 when the packet delta is 0 instead of
                    // dividing; 5 lost of 250 gives 0.02.
                    if (videoPacketsDeltaByTrackId.containsKey(trackId) && videoPacketsLostDeltaByTrackId.containsKey(trackId)){
                        statsData.videoPacketsLost = (float) videoPacketsDeltaByTrackId.get(trackId) == 0 ? 0
                                : videoPacketsLostDeltaByTrackId.get(trackId) * 1.0f / (float) videoPacketsDeltaByTrackId.get(trackId);
                    }

                    // framesPerSecond is truncated, so 29.97 becomes 29; when absent the rate is
                    // 0.
                    statsData.frameRate = (long)(statsMembers.containsKey("framesPerSecond") ? (double) statsMembers.get("framesPerSecond") : 0);

                    statsDataMap.put(trackId, statsData);
                }else if(statsMembers.get("mediaType").equals("audio")){
                    String codecId = (String) statsMembers.get("codecId");
                    long bytesDelta;
                    long concealmentEvents = 0;
                    if (isLocalStream){
                        BigInteger bytes = (BigInteger) statsMembers.get("bytesSent");
                        long lastBytes = lastAudioBytesMap.containsKey(ssrc) ? lastAudioBytesMap.get(ssrc).longValue() : 0;
                        bytesDelta = bytes.longValue() - lastBytes;
                        lastAudioBytesMap.put(ssrc, bytes);

                        Long packetsSent = (Long) statsMembers.get("packetsSent");
                        long lastPacketsSent = lastAudioPacketsMap.containsKey(ssrc) ? lastAudioPacketsMap.get(ssrc) : 0;
                        audioPacketsDeltaByTrackId.put(trackId, packetsSent - lastPacketsSent);
                        lastAudioPacketsMap.put(ssrc, packetsSent);
                    }else{
                        BigInteger bytes = (BigInteger) statsMembers.get("bytesReceived");
                        long lastBytes = lastAudioBytesMap.containsKey(ssrc) ? lastAudioBytesMap.get(ssrc).longValue() : 0;
                        bytesDelta = bytes.longValue() - lastBytes;
                        lastAudioBytesMap.put(ssrc, bytes);

                        Long packetsReceived = (Long) statsMembers.get("packetsReceived");
                        long lastPacketsReceived = lastAudioPacketsMap.containsKey(ssrc) ? lastAudioPacketsMap.get(ssrc) : 0;
                        audioPacketsDeltaByTrackId.put(trackId, packetsReceived - lastPacketsReceived);
                        lastAudioPacketsMap.put(ssrc, packetsReceived);

                        Integer packetsLost = (Integer) statsMembers.get("packetsLost");
                        int lastPacketsLost = lastAudioPacketsLostMap.containsKey(ssrc) ?  lastAudioPacketsLostMap.get(ssrc) : 0;
                        audioPacketsLostDeltaByTrackId.put(trackId, packetsLost - lastPacketsLost);
                        lastAudioPacketsLostMap.put(ssrc, packetsLost);

                        // Concealment events are the running total, not a delta, and are read only
                        // for inbound audio; local entries keep 0.
                        BigInteger concealmentEventsB = (BigInteger) statsMembers.get("concealmentEvents");
                        concealmentEvents = concealmentEventsB.longValue();
                    }
                    String audioCodec = "Unknown";
                    if (codecId != null && stats.getStatsMap().get(codecId) != null){
                        Map<String, Object> codecMembers = stats.getStatsMap().get(codecId).getMembers();
                        audioCodec = (String) codecMembers.get("mimeType");
                    }else{
                        audioCodec += ("-" + codecId);
                    }
                    statsData.audioCodec = audioCodec;
                    statsData.audioBitrate = bytesDelta * 8 / (STATS_INTERVAL_MS/1000) / 1000;
                    if (audioPacketsDeltaByTrackId.containsKey(trackId) && audioPacketsLostDeltaByTrackId.containsKey(trackId)){
                        statsData.audioPacketsLost = (float)audioPacketsDeltaByTrackId.get(trackId) == 0 ? 0
                                : audioPacketsLostDeltaByTrackId.get(trackId) * 1.0f / (float)audioPacketsDeltaByTrackId.get(trackId);
                    }
                    statsData.concealmentEvents = concealmentEvents;

                    statsDataMap.put(trackId, statsData);
                }
            }
            // A track stat is keyed by its own id, which the rtp stats reference as trackId, so
            // both branches fill the same entry whichever comes first.
            if(stat.getType().equals("track")){
                Map<String, Object> statsMembers = stat.getMembers();
                trackId = stat.getId();
                StatsData statsData;
                if (statsDataMap.containsKey(trackId)){
                    statsData = statsDataMap.get(trackId);
                }else{
                    statsData = new StatsData();
                }
                if ("video".equals(statsMembers.get("kind"))){
                    // Frame size and freeze rate default to 0 when the member is absent.
                    long width = statsMembers.get("frameWidth") == null ? 0 : (long)statsMembers.get("frameWidth");
                    long height = statsMembers.get("frameHeight") == null ? 0 : (long)statsMembers.get("frameHeight");
                    statsData.width = width;
                    statsData.height = height;
                    statsData.videoFreezeRate = statsMembers.get("videoFreezeRate") == null ? 0d : (double) statsMembers.get("videoFreezeRate");
                }else if(statsMembers.get("kind").equals("audio")){
                    audioLevel = statsMembers.get("audioLevel") == null ? 0 : (double)statsMembers.get("audioLevel");
                    statsData.audioLevel = audioLevel;
                    statsData.audioFreezeRate = statsMembers.get("audioFreezeRate") == null ? 0d : (double) statsMembers.get("audioFreezeRate");
                }
                statsDataMap.put(trackId, statsData);
                // Records this track's trackIdentifier so Ids and media-source levels can be
                // attached after the loop.
                String statsTrackIdentifier = (String) statsMembers.get("trackIdentifier");
                trackIdentifierById.put(trackId, statsTrackIdentifier);
                // For a registered track, copies the latest audio byte total of its ssrc to
                // streamId2AudioBytesReceivedMap. The total is found only if the track's rtp stat
                // came earlier in this loop, and video ssrcs have no audio total.
                StatsData.Ids ids = trackIdentifier2StatsIds.get(statsTrackIdentifier);
                if (ids != null){
                    BigInteger bytes =  lastAudioBytesMap.get(ssrcByTrackId.get(trackId));
                    String streamId1 = ids.streamId;
                    if (bytes != null){
                        streamId2AudioBytesReceivedMap.put(streamId1, bytes);
                    }
                }

            }

            // media-source stats carry the sending-side audio level. Only non-zero levels are
            // kept, and after the loop they replace the level taken from the track stat.
            if(stat.getType().equals("media-source")){
                Map<String, Object> statsMembers = stat.getMembers();
                if ("audio".equals(statsMembers.get("kind")) && statsMembers.get("audioLevel") != null){
                    audioLevel = (double) statsMembers.get("audioLevel");
                }else{
                    audioLevel = 0;
                }
                if(audioLevel != 0){
                    trackIdentifier = (String)statsMembers.get("trackIdentifier");
                    audioLevelByTrackIdentifier.put(trackIdentifier, audioLevel);
                }
            }

            // Only a succeeded, nominated pair supplies RTT and outgoing bitrate. nominated is
            // cast without a null check, so it must be present whenever the state is succeeded.
            if (stat.getType().equals("candidate-pair")){
                Map<String, Object> statsMembers = stat.getMembers();
                if (statsMembers.get("state") != null && "succeeded".equals(statsMembers.get("state")) && (boolean)statsMembers.get("nominated")){
                    currentRoundTripTime = statsMembers.get("currentRoundTripTime") == null ? 0 : (double)statsMembers.get("currentRoundTripTime");
                    availableOutgoingBitrate = statsMembers.get("availableOutgoingBitrate") == null ? 0 : (double)statsMembers.get("availableOutgoingBitrate");
                }

            }
            // Receiver-side view: remote-inbound-rtp for local streams, and inbound-rtp again for
            // remote streams. Since && binds tighter than ||, each direction checks only its own
            // type.
            if(isLocalStream && stat.getType().equals("remote-inbound-rtp") || !isLocalStream && stat.getType().equals("inbound-rtp")){
                Map<String, Object> statsMembers = stat.getMembers();
                String ssrc = String.valueOf(statsMembers.get("ssrc"));
                String trackId2 = null;
                // With several matching ssrcs, the last one iterated wins. With none, trackId2
                // stays null, and the fresh StatsData below is filled but never added to the
                // result.
                for (Map.Entry<String, String> entry : ssrcByTrackId.entrySet()) {
                    if (ssrc.equals(entry.getValue())) {
                        trackId2 = entry.getKey();
                    }
                }
                StatsData statsData;
                if (statsDataMap.containsKey(trackId2)){
                    statsData = statsDataMap.get(trackId2);
                }else{
                    statsData = new StatsData();
                }

                // Jitter in seconds becomes whole milliseconds, so 0.0125 becomes 12; zero or
                // absent leaves the field unchanged.
                double jitterSecond = statsMembers.get("jitter") == null ? 0 : (double) statsMembers.get("jitter");
                if (jitterSecond > 0){
                    statsData.jitter = (long) (jitterSecond * 1000);
                }
                // Falls back to the candidate-pair RTT seen so far in this loop. 0.045 s becomes
                // 45 ms and is cached with the current time for getCurrentRoundTripTime.
                double roundTripTimeNow = statsMembers.get("roundTripTime") == null ? currentRoundTripTime : (double)statsMembers.get("roundTripTime");
                if (roundTripTimeNow > 0){
                    statsData.currentRoundTripTime = (long) (roundTripTimeNow * 1000);
                    long receivedTimestamp = System.currentTimeMillis();
                    lastRoundTripTimeMap.put(ssrc, new Pair<>(roundTripTimeNow, receivedTimestamp));
                }

                // Here the previous lost counts are keyed by track id, not ssrc, and this delta
                // replaces any the rtp branch set for the same track.
                Integer packetsLost = (Integer) statsMembers.get("packetsLost");
                String mediaType = String.valueOf(statsMembers.get("kind"));
                if ("video".equals(mediaType)){
                    int lastPacketsLost = lastVideoPacketsLostMap.containsKey(trackId2) ? lastVideoPacketsLostMap.get(trackId2) : 0;
                    videoPacketsLostDeltaByTrackId.put(trackId2, packetsLost - lastPacketsLost);
                    lastVideoPacketsLostMap.put(trackId2, packetsLost);

                    // Recomputes the loss ratio from the packet delta of the rtp branch; if that
                    // branch has not yet seen this track, the ratio is left unchanged.
                    if (videoPacketsDeltaByTrackId.containsKey(trackId2) && videoPacketsLostDeltaByTrackId.containsKey(trackId2)){
                        statsData.videoPacketsLost = (float) videoPacketsDeltaByTrackId.get(trackId2) == 0 ? 0
                                : videoPacketsLostDeltaByTrackId.get(trackId2) * 1.0f / (float) videoPacketsDeltaByTrackId.get(trackId2);
                    }

                }else if ("audio".equals(mediaType)){
                    int lastPacketsLost = lastAudioPacketsLostMap.containsKey(trackId2) ?  lastAudioPacketsLostMap.get(trackId2) : 0;
                    audioPacketsLostDeltaByTrackId.put(trackId2, packetsLost - lastPacketsLost);
                    lastAudioPacketsLostMap.put(trackId2, packetsLost);

                    if (audioPacketsDeltaByTrackId.containsKey(trackId2) && audioPacketsLostDeltaByTrackId.containsKey(trackId2)){
                        statsData.audioPacketsLost = (float) audioPacketsDeltaByTrackId.get(trackId2) == 0 ? 0
                                : audioPacketsLostDeltaByTrackId.get(trackId2) * 1.0f / (float) audioPacketsDeltaByTrackId.get(trackId2);
                    }

                }

            }

        }

        //bitrate
        for (StatsData statsData : statsDataMap.values()) {
            // Bits per second become whole kbps, so 1234567 becomes 1234, and the same value is
            // applied to every entry.
            statsData.availableOutgoingBitrate = (long) (availableOutgoingBitrate / 1000);
        }

        for (String id : statsDataMap.keySet()) {
            StatsData statsData = statsDataMap.get(id);
            // Ids are attached through trackIdentifier. An entry without a track stat, or with an
            // unregistered track, gets null ids, which stops print at that entry.
            statsData.ids = trackIdentifier2StatsIds.get(trackIdentifierById.get(id));
            //audioLevel
            Double statsAudioLevel = audioLevelByTrackIdentifier.get(trackIdentifierById.get(id));
            if(statsAudioLevel != null){
                statsData.audioLevel = statsAudioLevel;
            }
        }
        return new ArrayList<>(statsDataMap.values());
    }

    /**
     * Averages the RTTs cached within the last PRINTER_INTERVAL_MS*0.4 = 4000 ms and converts
     * seconds to milliseconds, removing older entries as it goes. Fresh values of 0.05 and 0.07
     * give 60. It returns -1 when nothing is fresh.
     */
    public static long getCurrentRoundTripTime(){
        long timestamp = System.currentTimeMillis();
        double totalTimeInMs = 0;
        long roundTripTimeInMs = 0;
        int useful = 0;
        for (Map.Entry<String, Pair<Double, Long>> entry : lastRoundTripTimeMap.entrySet()) {
            Pair<Double, Long> value = entry.getValue();
            if ((timestamp - value.second) > (PRINTER_INTERVAL_MS*0.4)){
                lastRoundTripTimeMap.remove(entry.getKey());
            }else{
                useful++;
                totalTimeInMs += value.first;
            }
        }
        if (useful != 0){
            roundTripTimeInMs = (long) ((totalTimeInMs / useful) * 1000);
        }else{
            Logger.debug(TAG, "there is no useful data in statsId2CurrentRoundTripTime");
            roundTripTimeInMs = -1;
        }
        return roundTripTimeInMs;
    }

    /**
     * Latest audio byte total for the stream, or -1 when none has been recorded since start or
     * since stop.
     */
    public static BigInteger getAudioBytesReceivedByStreamId(String streamId){
        return streamId2AudioBytesReceivedMap.containsKey(streamId)
                ? streamId2AudioBytesReceivedMap.get(streamId)
                : BigInteger.valueOf(-1);
    }

    /**
     * One entry per track id per report. Bitrates and availableOutgoingBitrate are in kbps, jitter
     * and currentRoundTripTime in ms, and the packets-lost fields are ratios of poll deltas.
     */
    public static class StatsData{
        public long videoBitrate;
        public long audioBitrate;
        public String videoCodec;
        public String audioCodec;
        public long width;
        public long height;
        public long frameRate;
        public long jitter;
        public double audioLevel;
        public long concealmentEvents;

        public Ids ids;
        public long currentRoundTripTime;
        public long availableOutgoingBitrate;

        public double videoPacketsLost;
        public double audioPacketsLost;

        public double videoFreezeRate;//卡顿率
        public double audioFreezeRate;//卡顿率


        /**
         * Identity of a registered track, set by the add methods; each instance fills only the
         * audio or only the video device and source fields.
         */
        public static class Ids{
            public String pid;
            public String userId;
            public String sessionId;
            public String streamId;
            public String audioDeviceId;
            public String videoDeviceId;
            public String audioSource;
            public String videoSource;

        }

        /**
         * Includes jitter, RTT and AOB only when non-zero, and each media section only when its
         * codec is set; it omits loss, freeze rates and sources.
         */
        @Override
        public String toString() {
            String stats = "";
            if (jitter !=0){
                stats += "\tJitter: " + jitter + "ms";
            }
            if (currentRoundTripTime!=0){
                stats += "\tRTT: " + currentRoundTripTime + "ms";
            }
            if (availableOutgoingBitrate!=0){
                stats += "\tAOB: " + availableOutgoingBitrate + "kbps";
            }
            if (!TextUtils.isEmpty(audioCodec)){
                stats += "\n- Audio -\tCodec: " + audioCodec + "\tBitrate: " + audioBitrate
                        + "kbps\tAudioLevel: " + StatsReportPrinter.decimalFormat.format(audioLevel)
                        + "\tconcealmentEvents: " + concealmentEvents;
            }
            if (!TextUtils.isEmpty(videoCodec)){
                stats += "\n- Video -\tCodec: " + videoCodec + "\tBitrate: " + videoBitrate
                        + "kbps\tResolution: " + width + "x" + height + "\tFrameRate: " + frameRate ;
            }

            // Every appended part starts with a tab or newline, which substring(1) drops. An
            // empty result is returned as is.
            return stats.isEmpty() ? stats : stats.substring(1);
        }
    }

    /**
     * Receives each printed entry every PRINTER_INTERVAL_MS on the stats thread, along with the
     * user id from the entry's Ids.
     */
    public interface StatsObserver{
        void onStatsCallback(String userId, StatsData statsData);
    }
}
