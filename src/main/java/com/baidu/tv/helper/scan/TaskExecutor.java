/*
 * Wraps a thread pool that runs the scanner's ping tasks.
 */
package com.baidu.tv.helper.scan;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private final Executor executor;

    public TaskExecutor() {
        ThreadFactory threadFactory = new NamedThreadFactory("thread-pool", 10);
        BlockingQueue<Runnable> runnableQueue = new LinkedBlockingDeque<Runnable>();
        // Because the queue is unbounded, the pool never grows past its 16 core threads, so at
        // most 16 probes run at once and the maximum of 255 is never reached.
        executor = new ThreadPoolExecutor(16, 255, 4L, TimeUnit.SECONDS, runnableQueue, threadFactory);  
     }

    public void submit(Runnable runnable) {
            executor.execute(runnable);
    }

}
