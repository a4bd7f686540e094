/*
 * Lazily creates one process-wide executor and hands tasks to it through addTask.
 */
package com.ph.integrated.lib_printer.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the printer's blocking work (opening the Bluetooth socket).
 */
public class ThreadPool {
    private static volatile ThreadPool instance;
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so tasks never
     * wait in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstantiation() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
