package com.ellatia.baselibrary.util;

import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {

    //    The minimum number of threads, including idle threads
    private static int corePoolSize = 5;

    //    The maximum number of threads
    private static int maximumPoolSize = 100;
    //    The time, in seconds, that the extra threads exist when idle
    private static int keepAliveTime = 10 * 1000;
    //    Bounded work queue: once it and the pool are full, new tasks are rejected
    private static BlockingQueue workQueue = new ArrayBlockingQueue(10);

    private static ThreadPoolExecutor executor;




    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger();
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable,"myThreadPool thread:" + threadCount.getAndIncrement());
        }
    };

    static {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS,
                workQueue, threadFactory);
    }
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    /** Runs on the main thread, later. */
    public static void post(Runnable runnable) {
        HandlerUtils.getHandler().post(runnable);
    }

    /** Runs on the main thread: now when already on it, else posted. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
