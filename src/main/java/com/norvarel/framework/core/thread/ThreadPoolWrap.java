/*
 * A package-private ThreadPoolExecutor subclass that adds no behaviour; its constructor passes all
 * seven settings unchanged to the parent, so sizing, queueing, thread creation and rejection
 * follow the standard rules.
 */
package com.norvarel.framework.core.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool's executor.
 */
class ThreadPoolWrap extends ThreadPoolExecutor {

    ThreadPoolWrap(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                   RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}
