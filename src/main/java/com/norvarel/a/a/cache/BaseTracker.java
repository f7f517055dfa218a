/*
 * Buffers tracking events through subclass storage and uploads them in JSON batches to a
 * subclass-given URL. Uploads are triggered by a count threshold, an optional fixed period, or
 * direct async posts. Incoming events go through add or the DataCallback methods into store and
 * raise pendingCount; once it reaches getMaxCount, or when the period elapses, onComplete claims
 * the posting flag and runs periodicTask on the subclass executor. periodicTask loads a batch, and
 * sendBatch serializes it, may encrypt it, and posts it; on a 2xx response the batch is deleted
 * and the next one loaded, so one claim drains storage until a batch comes back empty or a post
 * fails. resetState, reached through onNothingToPost or onPostFailed, releases the posting flag
 * and zeroes the counter.
 */
package com.norvarel.a.a.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norvarel.a.a.util.DebugLog;
import com.norvarel.framework.core.util.JsonUtils;
import com.norvarel.framework.core.util.SecureCache;
import com.norvarel.tracker.AppConfig;
import com.norvarel.tracker.CryptoConstants;
import com.norvarel.tracker.DataCallback;
import com.norvarel.tracker.LogConfig;
import com.norvarel.tracker.PostCallback;
import com.norvarel.tracker.TrackEvent;
import com.norvarel.tracker.TrackerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T is the event type; implementing DataCallback lets other producers feed single results or whole
 * batches into this tracker.
 */
public abstract class BaseTracker<T extends TrackEvent> implements DataCallback<T> {
    protected Context context;
    private LogConfig config;
    /**
     * Never called by this class; subclasses read it through getNextListener to hand events on,
     * and it may be null.
     */
    private DataCallback nextListener;
    /**
     * True from the moment onComplete hands periodicTask to the executor until resetState; while
     * it is true, further onComplete calls are dropped, not queued.
     */
    private AtomicBoolean posting = new AtomicBoolean(false);
    /**
     * Events stored since the last resetState, compared with getMaxCount to decide when to post;
     * it returns to zero whenever a post attempt ends.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);
    private static final String TAG = "a";
    /**
     * Static, so thread numbers keep rising across all trackers: the first thread is
     * dataTracker_task_1, the next dataTracker_task_2.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_task_" + counter.getAndIncrement());
        }
    };
    /**
     * Single-thread scheduler created lazily; it only fires onComplete, while the upload itself
     * runs on the executor from getExecutor.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Reads at most getBatchSize stored events and sends them; onComplete runs it, and it is rerun
     * after each successful delete, which is how storage is drained batch by batch.
     */
    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            final int batchSize = getBatchSize();
            List<T> batch = loadBatch(batchSize);
            sendBatch(context, batch);
        }
    };

    /**
     * Scheduling happens inside this constructor, so getPeriod is called before any subclass
     * constructor body runs; an override must not depend on subclass fields.
     */
    public BaseTracker(Context context, LogConfig config, DataCallback callback) {
        this.context = context;
        this.config = config;
        this.nextListener = callback;
        schedulePeriodic();
    }

    /**
     * Period is in seconds and the first run comes one full period after construction: a config
     * period of 30 fires onComplete every 30000 ms. Zero or below leaves only count-triggered
     * posts.
     */
    private void schedulePeriodic() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1, threadFactory);
        }
        final long period = getPeriod();
        DebugLog.debug(TAG, "Tracker: execute period task to post statistic log and period time = " + period);
        if (period <= 0) {
            return;
        }
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    // Caught so one failing run does not throw out of the task, which would
                    // suppress every later run of a fixed-rate schedule.
                    onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, period * 1000, period * 1000, TimeUnit.MILLISECONDS);

    }

    /**
     * Runs onComplete on the scheduler thread with no delay, so the thread calling add never does
     * the upload work.
     */
    private void scheduleOnce() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1, threadFactory);
        }
        DebugLog.debug(TAG, "Tracker: execute single task to post statistic log");
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, TimeUnit.MILLISECONDS);

    }

    /**
     * With no config the max count is 0, so every stored event triggers an attempt; with a max
     * count of 5, the fifth stored event triggers it. Attempts made while a post is running are
     * dropped by onComplete.
     */
    private void postIfReady() {
        int maxCount = getMaxCount();
        if (pendingCount.get() < maxCount) {
            /*-----Tracking data not ready to post-----*/
            return;
        }
        scheduleOnce();
    }

    /**
     * Events with a null or empty topic are discarded before storage and never counted.
     */
    public void add(T event) {
        if (event == null || isBlank(event.get("topic"))) {
            return;
        }
        store(event);
        pendingCount.incrementAndGet();
        postIfReady();
    }

    @Override
    public void onItemsReady(List<T> batch) {
        if (batch == null || batch.isEmpty()) {
            return;
        }
        for (T event : batch) {
            if (event == null) {
                continue;
            }
            store(event);
            pendingCount.incrementAndGet();
        }
        postIfReady();
    }

    @Override
    public void onResultReady(Map<String, Object> result) {
        // A null from createEvent is dropped by add's null check.
        T event = createEvent(result);
        add(event);
    }

    /**
     * Only null or the exact empty String counts as blank; whitespace or a non-String value
     * passes.
     */
    private boolean isBlank(Object topic) {
        return topic == null || "".equals(topic);
    }

    protected abstract T createEvent(Map<String, Object> result);

    protected abstract boolean store(T event);

    /**
     * Called by periodicTask with getBatchSize; a null or empty return ends the drain through
     * onNothingToPost.
     */
    protected abstract List<T> loadBatch(int maxCount);

    /**
     * Called on the executor after a 2xx response, before the next batch is loaded; its return
     * value is ignored here.
     */
    protected abstract boolean deletePosted(List<T> events);

    protected abstract String getUrl();

    public DataCallback getNextListener() {
        return nextListener;
    }

    public void setNextListener(DataCallback callback) {
        this.nextListener = callback;
    }

    /**
     * Headers for a plain post; the three-argument form is used only when the body was actually
     * replaced by ciphertext.
     */
    protected abstract HashMap<String, String> buildHeaders(String mid, String localId);

    protected abstract HashMap<String, String> buildHeaders(String mid, String localId,
                                                            boolean encrypt);

    /**
     * A null executor makes onComplete and postAsync return without doing anything, and on success
     * skips deletion and only resets state.
     */
    protected abstract ExecutorService getExecutor();

    /**
     * A negative configured size becomes 10; zero, or a missing config, stays 0 and is passed to
     * loadBatch unchanged.
     */
    protected int getBatchSize() {
        int batchSize = 0;
        if (config != null) {
            batchSize = config.getBatchSize();
        }
        if (batchSize < 0) {
            batchSize = 10;
        }
        return batchSize;
    }

    protected int getMaxCount() {
        int maxCount = 0;
        if (config != null) {
            maxCount = config.getMaxEvents();
        }
        return maxCount;
    }

    /**
     * In seconds; no config gives 0, which disables the periodic schedule.
     */
    protected long getPeriod() {
        long period = 0L;
        if (config != null) {
            period = config.getPeriod();
        }
        return period;
    }

    @Override
    public void onComplete() {
        DebugLog.debug(TAG, "Tracker: Start to post statistic log");
        ExecutorService executor = getExecutor();
        if (executor == null) {
            return;
        }
        // compareAndSet lets only one caller win when the timer and the count trigger fire
        // together; the loser logs and returns, leaving the work to the running drain.
        if (posting.compareAndSet(false, true)) {
            executor.execute(periodicTask);
        } else {
            DebugLog.debug(TAG, "Tracker: Try to post statistic when app is posting and ignore this request!!!");
        }
    }

    /**
     * Hook called from the post callback right after a 2xx response, before the batch is deleted.
     */
    public void onPosted(List<T> events) {
    }

    /**
     * Sends the given events directly on the executor, skipping storage, the counter and the
     * posting flag; success still goes through deletePosted and reloads a batch from storage.
     */
    public void postAsync(final List<T> events) {
        ExecutorService executor = getExecutor();
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendBatch(context, events);
            }
        });
    }

    /**
     * Null or blank-topic events are dropped; otherwise the event is wrapped in a one-element
     * list.
     */
    public void postAsync(T event) {
        if (event == null || isBlank(event.get("topic"))) {
            return;
        }
        List<T> events = new ArrayList<T>();
        events.add(event);
        postAsync(events);
    }

    private void sendBatch(Context context, List<T> events) {
        // A null context or an empty list ends the attempt through onPostFailed or
        // onNothingToPost, both of which reset state, so these early exits never leave the posting
        // flag set.
        if (context == null) {
            onPostFailed(null, new NullPointerException("Tracker try to post and context is Null"));
            return;
        }
        if (events == null || events.isEmpty()) {
            onNothingToPost();
            return;
        }
        boolean encrypt = false;
        String body = "";
        try {
            JSONArray array = new JSONArray();
            // Each event's toJson string is parsed back into a JSONObject so the inno_secure
            // marker can be read and stripped before the body is built; any parse failure aborts
            // the whole batch through onPostFailed.
            for (TrackEvent event : events) {
                if (event == null) {
                    continue;
                }
                JSONObject o = new JSONObject(event.toJson());
                if (o.has("inno_secure")) {
                    Object obj = o.get("inno_secure");
                    // Compared as text, so both the number 1 and the string "1" ask for
                    // encryption; one marked event is enough for the whole batch, and the marker
                    // is removed either way.
                    if (obj != null && "1".equals(String.valueOf(obj))) {
                        encrypt = true;
                    }
                    o.remove("inno_secure");
                }
                array.put(o);
            }
            body = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            onPostFailed(events, e);
            return;
        }
        if (TextUtils.isEmpty(body)) {
            DebugLog.error(TAG, "Tracker: build report events content failed, body = null");
            onPostFailed(events, new NullPointerException("Tracker try to post content failed & body is Null"));
            return;
        }
        DebugLog.debug(TAG, "Tracker: 上报：" + body);
        // mid and localId for the headers come from the first event only; the other events' values
        // are not used.
        TrackEvent trackEvent = events.get(0);
        final String mid = trackEvent.getMid();
        final String localId = trackEvent.getLocalId();
        // The events only request encryption; isEncryptionEnabled must also agree, and it returns
        // false unless a subclass overrides it.
        encrypt = encrypt && isEncryptionEnabled();
        String encrypted = null;
        if (encrypt) {
            byte[] data = SecureCache.encryptV2(context, CryptoConstants.KEY, CryptoConstants.IV, context.getPackageName(), body);
            // A null result from encryptV2 becomes an empty string, so encrypted stays null and
            // the plain body is sent with the two-argument headers.
            String value = data != null ? Base64.encodeToString(data, Base64.NO_WRAP) : "";
            if (!TextUtils.isEmpty(value)) {
                // The Base64 ciphertext, without line breaks, is wrapped in a JSON object whose
                // only field is qdata, and that object replaces the body.
                HashMap<String, String> params = new HashMap<>(16);
                params.put("qdata", value);
                encrypted = JsonUtils.toJson(params);
            }
            DebugLog.debug(TAG, "Tracker: encrypt数据上报：" + encrypted);
        }
        HashMap<String, String> header;
        if (encrypt && !TextUtils.isEmpty(encrypted)) {
            header = buildHeaders(mid, localId, encrypt);
            body = encrypted;
        } else {
            header = buildHeaders(mid, localId);
        }
        AppConfig poster = TrackerConfig.getInstance().getSettings();
        poster.post(getUrl(), header, body, new PostCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                Log.d("zzzzz", "statusCode = " + statusCode);
                // Statuses 200 through 299 count as success; 199 or 300 is a failure handed to
                // onPostFailed along with the events.
                if (statusCode < 200 || statusCode >= 300) {
                    DebugLog.debug(TAG, "Tracker: Post statistic onFailed statusCode:" + statusCode + ", response:" + response);
                    onPostFailed(events, new Exception("Statistic StatusCode: " + statusCode + ", " + "failed"));
                } else {
                    DebugLog.debug(TAG, "Tracker: Post statistic onSuccess statusCode:" + statusCode + ", response:" + response);
                    onPosted(events);
                    // Nothing to delete, so state is reset here, because the drain step below will
                    // not run.
                    if (BaseTracker.this.context == null || events == null || events.isEmpty()) {
                        resetState();
                        return;
                    }
                    ExecutorService executor = getExecutor();
                    if (executor == null) {
                        resetState();
                        return;
                    }
                    // Deletion and the next periodicTask run share one executor task; periodicTask
                    // loads the next batch and calls sendBatch again, and posting stays true until
                    // some batch comes back empty or fails.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("zzzzz", "即将删除任务：" + events.size());
                            deletePosted(events);
                            periodicTask.run();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String response, Throwable throwable) {
                DebugLog.debug(TAG, "Tracker: Post statistic onFailed " + response);
                onPostFailed(events, throwable);
            }
        });
    }

    /**
     * Returning both fields to their start values lets the next onComplete claim the flag and
     * restarts the count toward getMaxCount.
     */
    protected void resetState() {
        posting.set(false);
        pendingCount.set(0);
    }

    public void onNothingToPost() {
        resetState();
    }

    /**
     * Base handling only resets state; the failed events are not deleted from storage, and nothing
     * here retries them.
     */
    public void onPostFailed(List<T> events, Throwable throwable) {
        resetState();
    }

    /**
     * Returns the text after the last colon: "app:remote" gives "remote", "a:b:c" gives "c", and a
     * name with no colon, or one ending in a colon, gives "".
     */
    protected String lastSegment(String processName) {
        if (TextUtils.isEmpty(processName) || !processName.contains(":")) {
            return "";
        }
        try {
            return processName.substring(processName.lastIndexOf(":") + 1, processName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * False here, so encrypted uploads happen only in a subclass that overrides this.
     */
    protected boolean isEncryptionEnabled() {
        return false;
    }

}
