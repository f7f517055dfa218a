/*
 * Builds a general-purpose pool sized from the CPU count and exposes it through execute on a
 * lazily created singleton. sharedExecutor re-exports SingleThreadPool's one-thread executor, so
 * both executors are reachable from this class.
 */
package com.norvarel.framework.core.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolManager {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Worked numbers: with 4 CPUs, core = max(8, 8) = 8 and max = max(17, 16) = 17. With 2 CPUs,
     * core = 8 and max = 16.
     */
    private static final int corePoolSize = Math.max(2 * cpuCount, 8);
    private static final int maximumPoolSize = Math.max((4 * cpuCount) + 1, 16);
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // One counter is shared by every thread this factory makes, so names run
        // qtt_base_threadpool_1, _2, _3 and so on.
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, "qtt_base_threadpool_" + counter.getAndIncrement());
        }
    };

    private static class PriorityThread extends Thread {
        public PriorityThread(Runnable r, String name) {
            super(r, name);
            setPriority(Thread.NORM_PRIORITY);
        }
    }

    public static final ThreadPoolExecutor sharedExecutor;
    private static final ThreadPoolWrap baseExecutor;

    static {
        // The arguments follow ThreadPoolExecutor's constructor order: the core and maximum sizes
        // above, a 30-second keep-alive, the 128-slot queue, the numbering factory, and
        // CallerRunsPolicy. CallerRunsPolicy runs a rejected task on the submitting thread instead
        // of throwing.
        ThreadPoolWrap executor = new ThreadPoolWrap(corePoolSize, maximumPoolSize,
                30, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.CallerRunsPolicy());
        // Core threads also die after 30 idle seconds, so a pool with no work holds no threads.
        executor.allowCoreThreadTimeOut(true);
        baseExecutor = executor;
        sharedExecutor = SingleThreadPool.sharedExecutor;
    }

    private ThreadPoolManager() {
    }

    private static volatile Handler mainHandler = null;
    private static HandlerThread handlerThread = null;
    private static final Object lock = new Object();

    /**
     * The holder class is initialized on the first getInstance call, which creates the singleton
     * lazily under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private final static ThreadPoolManager instance = new ThreadPoolManager();
    }

    /**
     * Instance method over a static pool, so every caller's tasks share one baseExecutor.
     */
    public void execute(Runnable runnable) {
        baseExecutor.execute(runnable);
    }

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.instance;
    }
}
