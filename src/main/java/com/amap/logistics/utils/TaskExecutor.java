/*
 * Lazily creates one shared holder whose cached pool runs each submitted task on a daemon thread
 * named AMapLogisticsTask.
 */
package com.amap.logistics.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK后台任务线程池（网络查询等）
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    /**
     * The pool reuses an idle thread or starts a new one. Daemon threads do not keep the process
     * alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "AMapLogisticsTask");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Synchronized, so concurrent first calls cannot build two pools.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
