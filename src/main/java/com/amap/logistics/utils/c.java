package com.amap.logistics.utils;

/**
 * 用户端网络请求使用的线程池入口，任务交给{@link TaskExecutor}执行
 */
public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /**
     * 提交后台任务
     */
    public void a(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
