/*
 * ThreadFactory that gives every thread it creates the same fixed name. Construction is delegated
 * to SingleThreadPool.newNamedThread, and instances are obtained only through create.
 */
package com.norvarel.framework.core.thread;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    private final String threadName;

    private NamedThreadFactory(String name) {
        this.threadName = name;
    }

    public static ThreadFactory create(String name) {
        return new NamedThreadFactory(name);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return SingleThreadPool.newNamedThread(threadName, runnable);
    }
}
