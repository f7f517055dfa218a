/*
 * Holds one shared executor with a single worker thread and an unbounded queue, so submitted tasks
 * run one at a time in submission order. Its thread comes from NamedThreadFactory, which calls
 * back into newNamedThread to name the thread and set its priority.
 */
package com.norvarel.framework.core.thread;

import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程按名字命名, 一旦发生异常, 可以从对应名字的线程信息中看出
 */
public class SingleThreadPool {
    public final static ThreadPoolExecutor sharedExecutor =
            new ThreadPoolExecutor(1, 1, 10, TimeUnit.MINUTES,
                    new LinkedBlockingQueue<Runnable>(), createThreadFactory("qtt_single_thread_pool"));

    private static ThreadFactory createThreadFactory(final String name) {
        return NamedThreadFactory.create(name);
    }

    static {
        // Lets the single core thread exit after 10 idle minutes. The next submitted task starts a
        // fresh thread through the factory.
        sharedExecutor.allowCoreThreadTimeOut(true);
    }

    static Thread newNamedThread(String name, Runnable runnable) {
        final AtomicInteger counter = new AtomicInteger(1);
        // An empty or null name falls back to a default prefix plus a counter suffix instead of
        // leaving the thread unnamed.
        final String threadName = TextUtils.isEmpty(name) ? "single_pool_by_no_name" + "-" + counter.getAndIncrement() : name;
        Thread t = new Thread(runnable);
        t.setName(threadName);
        t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
