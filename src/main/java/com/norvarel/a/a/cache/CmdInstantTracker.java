/*
 * Sends command log entries straight away instead of storing them, with no config, no periodic
 * timer and a max count of 1. With instant batching enabled in TrackerSettings, entries queue in
 * pending and postPending sends up to 20 at a time, with one batch in flight guarded by isPosting.
 * When a post ends, resetState releases the guard, and onPosted or onPostFailed call postPending
 * again to send what is left. With batching disabled, each entry or list goes straight to
 * postAsync. Failed batches go to the next listener, which is null unless set with
 * setNextListener.
 */
package com.norvarel.a.a.cache;

import android.content.Context;

import com.norvarel.a.a.util.DebugLog;
import com.norvarel.a.a.util.DeviceParams;
import com.norvarel.tracker.CmdLogEntry;
import com.norvarel.tracker.DataCallback;
import com.norvarel.tracker.TrackerSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CmdInstantTracker extends BaseTracker<CmdLogEntry> {

    /**
     * Single-thread executor, so posts from this tracker run one after another.
     */
    private ExecutorService executor;
    /**
     * Separate from the base posting flag; it marks that a batch taken from pending is in flight.
     */
    private AtomicBoolean isPosting = new AtomicBoolean(false);
    private static final String TAG = "c";
    /**
     * Static, so names run dataTracker_cmdInstant_1, _2 and on across all instances.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_cmdInstant_" + counter.getAndIncrement());
        }
    };
    /**
     * Every read and change of this queue happens inside synchronized on the list itself.
     */
    private final List<CmdLogEntry> pending = new LinkedList<>();

    public CmdInstantTracker(Context context) {
        // No config and no callback; getPeriod returns 0 here, so the base constructor sets up no
        // timer.
        super(context, null, null);
        executor = Executors.newSingleThreadExecutor(threadFactory);
    }

    @Override
    protected boolean isEncryptionEnabled() {
        return false;
    }

    @Override
    protected String getUrl() {
        return DeviceParams.getSessionConfig().getReportUrl();
    }

    @Override
    protected HashMap<String, String> buildHeaders(String mid, String localId) {
        return DeviceParams.buildLogParams(mid, localId);
    }

    @Override
    protected HashMap<String, String> buildHeaders(String mid, String localId, boolean encrypt) {
        return DeviceParams.buildLogParams(mid, localId);
    }

    @Override
    protected ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(threadFactory);
        }
        return executor;
    }

    @Override
    protected int getBatchSize() {
        // Largest number of queued entries postPending sends in one request.
        return 20;
    }

    @Override
    protected int getMaxCount() {
        return 1;
    }

    @Override
    protected long getPeriod() {
        return 0L;
    }

    @Override
    public void onResultReady(Map<String, Object> result) {
        CmdLogEntry event = CmdLogEntry.fromMap(result);
        if (TrackerSettings.isInstantBatchEnabled()) {
            synchronized (pending) {
                pending.add(event);
            }
            postPending();
        } else {
            postAsync(event);
        }
    }

    @Override
    public void add(CmdLogEntry event) {
        if (TrackerSettings.isInstantBatchEnabled()) {
            synchronized (pending) {
                pending.add(event);
            }
            postPending();
        } else {
            postAsync(event);
        }
    }

    @Override
    public void onItemsReady(List<CmdLogEntry> batch) {
        if (TrackerSettings.isInstantBatchEnabled()) {
            synchronized (pending) {
                pending.addAll(batch);
            }
            postPending();
        } else {
            postAsync(batch);
        }
    }

    /**
     * Returns at once if a batch is in flight; queued entries wait, because the end of that post
     * calls postPending again.
     */
    private void postPending() {
        if (!TrackerSettings.isInstantBatchEnabled()) {
            return;
        }
        if (isPosting.compareAndSet(false, true)) {
            List<CmdLogEntry> events;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    // An empty queue releases the guard that compareAndSet just set.
                    resetState();
                    return;
                }
                List<CmdLogEntry> temp = new LinkedList<>();
                int batchSize = getBatchSize();
                // Nulls are removed first, so realCount counts only real entries; with 25 queued
                // and batch size 20, the first 20 are taken and 5 stay for the next call.
                pending.removeAll(Collections.singleton(null));
                int realCount = pending.size();
                for (int i = 0; i < (batchSize > realCount ? realCount : batchSize); i++) {
                    CmdLogEntry event = pending.get(i);
                    if (event == null) {
                        continue;
                    }
                    temp.add(event);
                }
                if (temp.isEmpty()) {
                    resetState();
                    return;
                }
                events = new LinkedList<>(temp);
                pending.removeAll(temp);
            }
            if (events.isEmpty()) {
                return;
            }
            postAsync(events);
        } else {
            DebugLog.debug(TAG, "CmdInstantTrackerService: try to post instant tracker data when app is posting and delay next request!!!");
        }
    }

    protected boolean acceptEvent(CmdLogEntry event) {
        return true;
    }

    protected CmdLogEntry toEvent(Map<String, Object> result) {
        return CmdLogEntry.fromMap(result);
    }

    @Override
    protected CmdLogEntry createEvent(Map<String, Object> result) {
        return toEvent(result);
    }

    @Override
    protected boolean store(CmdLogEntry event) {
        return acceptEvent(event);
    }

    @Override
    protected boolean deletePosted(List events) {
        return true;
    }

    @Override
    protected List<CmdLogEntry> loadBatch(int maxCount) {
        return null;
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Also clears isPosting, so every end of a post releases the batch lock.
        isPosting.set(false);
    }

    @Override
    public void onPosted(List<CmdLogEntry> events) {
        super.onPosted(events);
        resetState();
        postPending();
    }

    @Override
    public void onPostFailed(List<CmdLogEntry> events, Throwable throwable) {
        super.onPostFailed(events, throwable);
        resetState();
        if (events == null || events.isEmpty()) {
            return;
        }
        DataCallback listener = getNextListener();
        if (listener != null) {
            listener.onItemsReady(events);
        }
        postPending();
    }

}
