package com.jallatro.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the uploads and requests that must not run on the caller's thread.
 */
public class ThreadPoolUtils {
    /**
     * A cached pool starts a new thread when none is idle, so no task waits behind another.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
