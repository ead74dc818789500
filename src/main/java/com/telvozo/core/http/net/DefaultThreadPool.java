package com.telvozo.core.http.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool for HTTP requests and socket tasks. It grows as needed (a socket's receive loop
 * keeps one thread for as long as the socket is open) and lets idle threads go.
 */
public class DefaultThreadPool {
    private static DefaultThreadPool instance;

    private final ExecutorService pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    private DefaultThreadPool() {
    }

    public static synchronized DefaultThreadPool getInstance() {
        if (instance == null) {
            instance = new DefaultThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
